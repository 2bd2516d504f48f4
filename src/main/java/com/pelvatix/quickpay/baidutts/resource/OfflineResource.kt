package com.pelvatix.quickpay.baidutts.resource

import android.content.Context
import java.io.File

/**
 * The offline speech engine's model files for one voice type: copied once from the app's assets
 * (baidutts/) into its files folder, where the engine reads them.
 */
class OfflineResource(context: Context, voiceType: String) {
    val textFilename: String
    val modelFilename: String

    init {
        textFilename = copyFromAssets(context, "bd_etts_text.dat")
        modelFilename = copyFromAssets(context, "bd_etts_speech_$voiceType.dat")
    }

    private fun copyFromAssets(context: Context, name: String): String {
        val file = File(File(context.filesDir, "baidutts"), name)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            context.assets.open("baidutts/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return file.absolutePath
    }
}
