/*
 * Sealed root of the element types that one receipt line becomes.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

sealed class PrintElement : Serializable
