package com.kotlin.base.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text: parse a date in one pattern and show it in another.
 */
object util {

    fun defaultPattern(): String = "yyyy-MM-dd HH:mm:ss"

    fun parse(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.CHINA).parse(text)!!

    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)
}
