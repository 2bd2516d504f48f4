/*
 * Exposes a single typed value, used by enums such as PaperSize.
 */
package com.pelvatix.mendianbao.v3.mapper

interface ValueHolder<out T> {

    val value: T

}
