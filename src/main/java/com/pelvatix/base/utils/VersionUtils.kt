package com.pelvatix.base.utils

object VersionUtils {
    val instance: VersionUtils get() = this

    /**
     * Compares dotted version names part by part as numbers: 1 when version1 is newer, -1 when it
     * is older, 0 when they are the same ("1.10" is newer than "1.9"; a missing part counts as 0).
     */
    fun compareVersion(version1: String, version2: String): Int {
        val parts1 = version1.split(".")
        val parts2 = version2.split(".")
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val part1 = parts1.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val part2 = parts2.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (part1 != part2) return if (part1 > part2) 1 else -1
        }
        return 0
    }
}
