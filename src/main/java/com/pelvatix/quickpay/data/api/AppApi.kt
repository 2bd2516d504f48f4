/*
 * Declares an interface with no members, so it defines no endpoints.
 */
package com.pelvatix.quickpay.data.api

interface AppApi {
}
