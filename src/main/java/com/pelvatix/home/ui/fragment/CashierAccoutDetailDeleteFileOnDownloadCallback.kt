package com.pelvatix.home.ui.fragment

import cn.aigestudio.downloader.d.b_2
import java.io.File

/**
 * Runs the base a handling, then deletes file1; a failed delete is ignored.
 */
class CashierAccoutDetailDeleteFileOnDownloadCallback internal constructor(private val file1: File): b_2() {
	override
	fun a(path: String?) {
		super.a(path)
		file1.delete()
	}
}
