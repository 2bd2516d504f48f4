/*
 * Holds the home screen's trading total, payment and refund counts and a list of PayMethodNew
 * entries, and writes them into a Parcel so they can pass between Android components.
 * writeToParcel and Creator.createFromParcel must use the same field order: amount, payment count,
 * list size followed by each item, then refund count.
 */
package com.pelvatix.home.data.protocol.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.pelvatix.provider.common.data.PayMethodNew

/**
 * description: 交易额
 */
@SuppressLint("ParcelCreator")
data class TradingVolume(
    val sumTranAmt: String,
    val payTranCount: String,
    val tradeList: List<PayMethodNew>,
    val refundTranCount: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(sumTranAmt)
            writeString(payTranCount)
            // The size is written before the items so the reader knows how many items to read
            // back; a size of zero gives an empty list.
            writeInt(tradeList.size)
            tradeList.forEach {
                writeParcelable(it, flags)
            }
            writeString(refundTranCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TradingVolume> {
        override fun createFromParcel(parcel: Parcel): TradingVolume {
            return TradingVolume(
                parcel.readString(),
                parcel.readString(),
                mutableListOf<PayMethodNew>().also {
                    var size = parcel.readInt()
                    while (size-- != 0) {
                        it.add(parcel.readParcelable(TradingVolume::class.java.classLoader))
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TradingVolume?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradingVolume> = Creator()
    }
}
