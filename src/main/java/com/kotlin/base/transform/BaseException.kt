package com.kotlin.base.transform

/**
 * A reply whose code is not "000": the server's code and message.
 */
class BaseException(val code: String, val errorMessage: String) : Throwable(errorMessage)
