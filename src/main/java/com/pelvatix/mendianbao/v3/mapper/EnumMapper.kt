/*
 * Maps raw values to enum constants. It falls back to defaultValue and throws
 * IllegalArgumentException when both miss.
 */
package com.pelvatix.mendianbao.v3.mapper

abstract class EnumMapper<T, R : Enum<R>>(
        private val valueMap: Map<T, R>,
        private val defaultValue: R?
) {

    fun fromValue(value: T): R {
        return valueMap[value] ?: defaultValue ?: throw IllegalArgumentException()
    }

}
