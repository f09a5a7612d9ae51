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
        // This strips one trailing character, which is the whole separator only when sign is one
        // character. An empty list makes substring(0, -1) throw.
        join = join.substring(0, join.length - 1)
        return join
    }

    fun joinObjects(sign: String, vararg obj: Any): String {
        val sb = StringBuilder()
        for (value in obj) {
            sb.append(value.toString())
            sb.append(sign)
        }
        var join = sb.toString()
        // Same single-character trim as join. An empty vararg throws here.
        join = join.substring(0, join.length - 1)
        return join
    }
}
