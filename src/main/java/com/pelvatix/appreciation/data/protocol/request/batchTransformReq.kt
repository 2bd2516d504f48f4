/*
 * Body for batchTransform with plan IDs, optional bill keys, a password and a plan type.
 */
package com.pelvatix.appreciation.data.protocol.request

import java.util.ArrayList

data class batchTransformReq(var planIDList: ArrayList<String>, var billKeyList: ArrayList<String>?, var password: String,
                             var planType: Int)
