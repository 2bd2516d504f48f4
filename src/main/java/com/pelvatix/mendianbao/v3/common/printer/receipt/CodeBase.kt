/*
 * Shared base for receipt elements that carry code text, like BarCode.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

open class CodeBase(val code: String) : PrintElement(), Serializable
