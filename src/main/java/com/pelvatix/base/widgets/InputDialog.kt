package com.pelvatix.base.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.pelvatix.base.R

/**
 * A dialog that asks for one line of text: confirm hands it to the listener and closes, cancel
 * only closes. The field is emptied each time the dialog shows.
 */
class InputDialog(context: Context, private val inputListener: InputListener) : Dialog(context) {

    interface InputListener {
        fun onConfirm(content: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input)
        val input = findViewById<EditText>(R.id.mInputEt)
        findViewById<TextView>(R.id.mCancelTv).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.mConfirmTv).setOnClickListener {
            dismiss()
            inputListener.onConfirm(input.text.toString().trim())
        }
        setOnShowListener { input.setText("") }
    }
}
