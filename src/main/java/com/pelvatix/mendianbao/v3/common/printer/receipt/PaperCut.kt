/*
 * Single stateless element the parser emits for a paper-cut line.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

object PaperCut : PrintElement(), Serializable
