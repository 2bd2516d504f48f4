/*
 * Lists the supported thermal paper sizes, and each one exposes its numeric width as
 * ValueHolder.value so it can be mapped by value.
 */
package com.pelvatix.mendianbao.v3.common.printer

import com.pelvatix.mendianbao.v3.mapper.ValueHolder

/**
 * 热敏打印纸尺寸。
 */
enum class PaperSize(private val width: Int) : ValueHolder<Int> {

  SIZE_80(80),
  SIZE_58(58),
  SIZE_40(40);

  override val value: Int
    get() = width

}
