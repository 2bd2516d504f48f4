package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * A shop's cashiers and shopkeeper (/casherListAndShopkeeper). Its screens are not yet in the build, so
 * it holds no fields yet.
 */
class CasherListAndShopkeeperInfo : Serializable
