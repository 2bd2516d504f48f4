package com.pelvatix.base.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    @JvmStatic
    fun showToast(context: Context?, text: String, duration: Int) {
        context ?: return
        Toast.makeText(context, text, duration).show()
    }
}
