package com.pelvatix.provider.common.data

/**
 * A shop as /getShopInfo answers it; shopPayMethod names the pay methods the shop takes
 * (e.g. "WEIXINPAY,ALIPAY,UNION_WALLET").
 */
class NewShop(val shopPayMethod: String? = null)
