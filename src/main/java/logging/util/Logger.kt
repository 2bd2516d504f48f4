package logging.util

import android.util.Log

/**
 * The app's log of receipt printing, under one tag. The screens' other Logger imports
 * (logging.api, app.logging, util.log, log.core) are pointed at this one.
 */
object Logger {
    private const val TAG = "Pelvatix"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun log(message: String) {
        Log.v(TAG, message)
    }
}
