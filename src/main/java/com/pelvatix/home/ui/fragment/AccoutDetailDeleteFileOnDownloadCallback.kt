package com.pelvatix.home.ui.fragment

import cn.aigestudio.downloader.interfaces.SimpleDListener
import java.io.File

/**
 * Runs the base onError handling, then deletes file1; a failed delete is ignored.
 */
class AccoutDetailDeleteFileOnDownloadCallback internal constructor(private val file1: File): SimpleDListener() {
	override
	fun onError(path: String?) {
		super.onError(path)
		file1.delete()
	}
}
