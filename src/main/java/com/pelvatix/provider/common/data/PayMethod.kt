package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * One pay method's takings in a settle unit's day. Its screens are not yet in the build, so
 * it holds no fields yet.
 */
class PayMethod : Serializable
