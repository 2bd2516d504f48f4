/*
 * Holds the payment-method summary returned by queryPayMethod: overall totals plus one row per pay
 * way. Both levels implement Parcelable by hand. The outer writeToParcel writes three strings,
 * then the row count, then each row's eight strings in sequence. createFromParcel reads them back
 * in that same order. The nested row type is named List, so kotlin.collections.List has to be
 * written in full for the outer list field.
 */
package com.pelvatix.home.data.protocol.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.pelvatix.provider.common.data.PayMethodNew

@SuppressLint("ParcelCreator")
data class MethodResData(
    val totalAmount: String?,
    val payCount: String?, val refundCount: String?, val list: kotlin.collections.List<List>
) : Parcelable {
    /**
     * Inside this file, List refers to this row type and not Kotlin's collection.
     */
    data class List(
        val payWayType: String,
        val sumTranCount: String?,
        val sumTranAmt: String?,
        val payCount: String?,
        val refundCount: String?,
        val payTypeParam: String?,
        val countPercent: String?,
        val amountPercent: String?
    ) : Parcelable {
        /**
         * Hashes only payWayType, to match equals. An empty payWayType gives 0, which is also what
         * "".hashCode() returns.
         */
        override fun hashCode(): Int {
            return if (payWayType.isNotEmpty()) payWayType.hashCode() else 0
        }

        /**
         * Rows compare equal whenever payWayType matches, even if the amounts or counts differ. As
         * a result, sets or distinct() keep only one row per pay way.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is List) {
                payWayType == other.payWayType
            } else false
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null value is written as a null marker that readString turns back into null. Order
            // must match createFromParcel below.
            parcel.writeString(payWayType)
            parcel.writeString(sumTranCount)
            parcel.writeString(sumTranAmt)
            parcel.writeString(payCount)
            parcel.writeString(refundCount)
            parcel.writeString(payTypeParam)
            parcel.writeString(countPercent)
            parcel.writeString(amountPercent)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<List> {
                override fun createFromParcel(parcel: Parcel): List {
                    return List(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<List?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalAmount)
        parcel.writeString(payCount)
        parcel.writeString(refundCount)
        // The count goes before the rows so that the reader knows how many to read. For example, 2
        // rows produce the int 2 followed by 16 strings.
        parcel.writeInt(list.size)
        this.list.forEach {
            // Each row writes itself straight into the same parcel, right after the previous one,
            // with no per-row length marker.
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MethodResData> {
            override fun createFromParcel(parcel: Parcel): MethodResData {
                val totalAmount = parcel.readString()
                val payCount = parcel.readString()
                val refundCount = parcel.readString()
                val size = parcel.readInt()
                // The read count is used as the initial capacity, so the list does not grow while
                // rows are added.
                val list = ArrayList<List>(size)
                for (i in 0 until size) {
                    // Each call consumes exactly the eight strings one row wrote, leaving the
                    // parcel positioned at the next row.
                    list.add(List.CREATOR.createFromParcel(parcel))
                }
                return MethodResData(
                    totalAmount,
                    payCount,
                    refundCount,
                    list
                )
            }

            override fun newArray(size: Int): Array<MethodResData?> {
                return arrayOfNulls(size)
            }
        }
    }


}
