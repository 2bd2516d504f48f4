package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * Whether the settle unit may borrow: hasRight "1" shows the loan entries.
 */
data class LoanQueryRightRes(val hasRight: String?) : Serializable
