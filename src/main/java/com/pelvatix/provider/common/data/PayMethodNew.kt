package com.pelvatix.provider.common.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One pay channel's takings on the home dashboard: the amount, the pay and refund counts, the
 * channel key (ALIPAY, WEIXIN, UNIONPAY or OTHER) and name, and the pay type that the trade list
 * filters by. Parcelable, as TradingVolume carries a list of them.
 */
data class PayMethodNew(
    val sumTranAmt: String?,
    val payTranCount: String?,
    val payWayType: String,
    val refundTranCount: String?,
    val payWayTypeName: String?,
    val payTypeParam: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (text in listOf(sumTranAmt, payTranCount, payWayType, refundTranCount, payWayTypeName, payTypeParam)) {
            parcel.writeString(text)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayMethodNew> {
            override fun createFromParcel(parcel: Parcel) = PayMethodNew(parcel.readString(), parcel.readString(),
                    parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString() ?: "")

            override fun newArray(size: Int): Array<PayMethodNew?> = arrayOfNulls(size)
        }
    }
}
