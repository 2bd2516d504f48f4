package com.pelvatix.mendianbao.v3.common.printer

import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob

/**
 * @param job   原始打印任务配置
 * @param completed 本次打印任务已处理份数
 */
data class PrintResult(
        val job: PrintJob,
        val completed: Int
)
