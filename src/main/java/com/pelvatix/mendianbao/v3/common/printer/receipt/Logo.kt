/*
 * Single stateless element the parser emits for a logo line.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

object Logo : PrintElement(), Serializable
