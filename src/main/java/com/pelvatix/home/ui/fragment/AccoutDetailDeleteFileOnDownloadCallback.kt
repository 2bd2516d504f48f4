package com.pelvatix.home.ui.fragment

import cn.aigestudio.downloader.interfaces.SimpleDListener
import java.io.File

/**
 * Runs the base onError handling, then deletes logoFile; a failed delete is ignored.
 */
class AccoutDetailDeleteFileOnDownloadCallback internal constructor(private val logoFile: File): SimpleDListener() {
	override
	fun onError(path: String?) {
		super.onError(path)
		logoFile.delete()
	}
}
