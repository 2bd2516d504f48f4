package com.kotlin.base.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The loading dialog of the MVP screens: a spinner with an optional state text.
 */
class LoadingDialog private constructor(context: Context) : Dialog(context) {
    private val stateTv = TextView(context)

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(ProgressBar(context))
        layout.addView(stateTv)
        setContentView(layout)
        setCancelable(false)
    }

    fun show(state: String) {
        stateTv.text = state
        show()
    }

    companion object {
        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }
}
