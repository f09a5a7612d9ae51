package com.iqiyi.snap.utils

/**
 * Runs block and returns its result, or null when it throws; the failure is logged under "runSafe".
 */
inline fun <T> runSafe(block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        SnapLogUtils.error(Throwable::class.java, "runSafe", e)
        null
    }
}
