package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/**
 * One page of the income and expense flow (/v3/getInOutComeList, /v3/queryInOutComeDetail). Its screens are not yet in the build, so
 * it holds no fields yet.
 */
class TradingDetailNew : Serializable
