package com.pelvatix.home.ui.fragment

import cn.aigestudio.downloader.interfaces.SimpleDListener
import java.io.File

/**
 * Runs the base onError handling, then deletes file2; a failed delete is ignored.
 */
class CashierAccoutDetailDeleteFileOnDownloadCallback2 internal constructor(private val file2: File): SimpleDListener() {
	override
	fun onError(path: String?) {
		super.onError(path)
		file2.delete()
	}
}
