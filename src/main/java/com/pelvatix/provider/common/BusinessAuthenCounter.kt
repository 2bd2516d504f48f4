/*
 * Limits how many times each settle ID may be authenticated for the logged-in phone number. The
 * counts live in one preference string of the form phone&entries, where each entry is id=count and
 * the list is split and joined by the StringListUtils comma helpers. isAuthenAllowed reads that
 * string and refuses an ID once its count reaches 5, and recordAuthen adds one to the count and
 * writes the string back. Both compare against the "loginPhoneNumber" preference, so counts stored
 * under another phone number are ignored by the check and replaced on the next record.
 */
package com.pelvatix.provider.common

import com.pelvatix.base.utils.StringListUtils
import com.kotlin.base.common.PreferenceStore

object BusinessAuthenCounter {
    val instance: BusinessAuthenCounter get() = this

    /**
     * Returns false when not logged in. Otherwise it returns true unless the stored phone matches
     * the login phone and the entry for mSettleID holds 5 or more. An empty store, a value without
     * "&" or an unknown ID all leave the result true.
     */
    fun isAuthenAllowed(mSettleID: String): Boolean {
        var result = true
        val businessAuthenCount =
            PreferenceStore.getString("businessAuthenCount")
        if (!LoginHelper.isLoggedIn()) return false
        if (!businessAuthenCount.isNullOrEmpty()) {
            if (businessAuthenCount.contains("&")) {
                val arr = businessAuthenCount.split("&").toTypedArray()
                val phoneNumber = arr[0]
                val countArr = arr[1]
                if (phoneNumber == PreferenceStore
                        .getString("loginPhoneNumber")
                ) {
                    val stringArr = StringListUtils.splitByComma(countArr) as ArrayList<String>
                    for (data in stringArr) {
                        val map = data.split("=").toTypedArray()
                        // The key is trimmed before the comparison, so " A=4" still matches "A"; a
                        // count of 4 gives 4 < 5, which is allowed, and a count of 5 is refused.
                        if (map[0].trim() == mSettleID) {
                            // 同一结算单元的认证次数达到5次后不再允许
                            result = map[1].trim().toInt() < 5
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Adds one to the count for settleId. With nothing stored, or with a different stored phone,
     * the whole value is replaced by the login phone and "settleId=1", which drops the counts of
     * every other ID.
     */
    fun recordAuthen(settleId: String) {
        val businessAuthenCount =
            PreferenceStore.getString("businessAuthenCount")
        if (businessAuthenCount.isNullOrEmpty()) {
            val skuIDCount = ArrayList<String>()
            val key = settleId
            val value = "1"
            skuIDCount.add("$key=$value")
            val phoneNumber = PreferenceStore
                .getString("loginPhoneNumber")
            PreferenceStore.putString(
                "businessAuthenCount",
                phoneNumber + "&" + StringListUtils.joinWithComma(skuIDCount)!!
            )
        } else {
            if (businessAuthenCount.contains("&")) {
                val arr = businessAuthenCount.split("&").toTypedArray()
                val phoneNumber = arr[0]
                val count = arr[1]
                val loginPhoneNumber = PreferenceStore
                    .getString("loginPhoneNumber")

                if (phoneNumber == loginPhoneNumber) {
                    val skuIDCount =
                        StringListUtils.splitByComma(count) as ArrayList<String>
                    var skuGoodsCount = ""
                    // Removes the entry for settleId but keeps its count, so the entry can be
                    // added again once with the new number; for example "A=4" becomes "A=5" at the
                    // end of the list.
                    val iterator = skuIDCount.iterator()
                    while (iterator.hasNext()) {
                        val map = iterator.next().split("=").toTypedArray()
                        if (map[0] == settleId) {
                            skuGoodsCount = map[1]
                            iterator.remove()
                        }
                    }

                    if (skuGoodsCount.isEmpty()) {
                        skuIDCount.add("$settleId=1")
                    } else {
                        val num = skuGoodsCount.trim().toInt() + 1
                        skuIDCount.add("$settleId=$num")
                    }
                    PreferenceStore.putString(
                        "businessAuthenCount",
                        loginPhoneNumber + "&" + StringListUtils.joinWithComma(skuIDCount)!!
                    )
                } else {
                    val skuIDCount = ArrayList<String>()
                    val key = settleId
                    val value = "1"
                    skuIDCount.add("$key=$value")
                    val phoneNumber = PreferenceStore
                        .getString("loginPhoneNumber")
                    PreferenceStore.putString(
                        "businessAuthenCount",
                        phoneNumber + "&" + StringListUtils.joinWithComma(skuIDCount)!!
                    )
                }
            }
        }
    }
}
