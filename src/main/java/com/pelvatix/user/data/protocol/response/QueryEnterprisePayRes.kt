package com.pelvatix.user.data.protocol.response

/**
 * The enterprise-pay state: isOpen "10" not opened, "20" opening, "30" failed, "40" opened.
 */
data class QueryEnterprisePayRes(val isOpen: String?)
