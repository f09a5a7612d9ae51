package com.velreren.logging

object StringUtils {
    fun removeSubstring(sign: String, target: String): String {
        return target.replace(sign, "")
    }

    fun join(sign: String, list: List<String>): String {
        val sb = StringBuilder()
        for (value in list) {
            sb.append(value)
            sb.append(sign)
        }
        var join = sb.toString()
        // This strips the whole trailing separator. An empty list yields an empty string.
        join = join.removeSuffix(sign)
        return join
    }

    fun joinObjects(sign: String, vararg obj: Any): String {
        val sb = StringBuilder()
        for (value in obj) {
            sb.append(value.toString())
            sb.append(sign)
        }
        var join = sb.toString()
        // Same trailing-separator trim as join. An empty vararg yields an empty string.
        join = join.removeSuffix(sign)
        return join
    }
}
