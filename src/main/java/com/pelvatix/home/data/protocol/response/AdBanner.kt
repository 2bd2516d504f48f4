/*
 * Holds one ad banner entry returned by getAdBanner. The class implements Parcelable by hand so it
 * can be put into an Intent or Bundle. writeToParcel and the CREATOR must use the same field
 * order.
 */
package com.pelvatix.home.data.protocol.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AdBanner(val photoURL: String, val link: String, val title: String, val description: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in exactly
        // this order.
        parcel.writeString(photoURL)
        parcel.writeString(link)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdBanner> {
            override fun createFromParcel(parcel: Parcel): AdBanner {
                return AdBanner(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AdBanner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
