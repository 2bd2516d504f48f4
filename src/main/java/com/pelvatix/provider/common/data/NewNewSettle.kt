package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The settle unit as the withdraw screen reads it (/v2/getSettleInfo). Its screens are not yet in the build, so
 * it holds no fields yet.
 */
class NewNewSettle : Serializable
