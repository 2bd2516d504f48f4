/*
 * Receives the chosen FilteringAccount, or notice that the selection was dismissed.
 */
package com.pelvatix.provider.common.callback

import com.pelvatix.provider.common.data.FilteringAccount

interface AccountCallback {
    fun onAccountSelected(account: FilteringAccount)

    fun onDismiss()
}
