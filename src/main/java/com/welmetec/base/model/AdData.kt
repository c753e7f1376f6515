/*
 * Describes one ad entry and lets it pass through Android Parcels. writeToParcel writes id, then
 * the six strings, then enable, in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The type and source checks compare exact strings.
 */
package com.welmetec.base.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AdData() : Parcelable, Serializable {
    var source: String = ""
    var name: String = ""
    var key: String = ""
    var type: String = ""
    var place: String = ""
    var description: String = ""
    var enable: Boolean = true

    companion object {

        const val TYPE_INTERSTITIAL: String = "interstitial"

        const val TYPE_BANNER: String = "banner"

        @JvmField
        val CREATOR: Parcelable.Creator<AdData> = object : Parcelable.Creator<AdData> {

            override fun createFromParcel(parcel: Parcel): AdData {
                return AdData(parcel)
            }

            override fun newArray(size: Int): Array<AdData?> {
                return arrayOfNulls(size)
            }

        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads must mirror writeToParcel field for field. readValue restores a null id, and the
        // safe cast leaves id null for anything that is not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        source = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        key = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        place = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        // enable travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        enable = parcel.readByte() != 0.toByte()
    }

    /**
     * Although this is declared below the constructor, it is set to null before the constructor
     * body runs. The body's read of id therefore is not overwritten.
     */
    var id: Int? = null

    fun isInterstitial(): Boolean {
        return type == TYPE_INTERSTITIAL
    }

    fun isBanner(): Boolean {
        return type == TYPE_BANNER
    }

    fun isGoogle(): Boolean {
        // This is a case-sensitive match, so a source of "AdMob" counts as neither Google nor
        // Facebook.
        return "admob".equals(source)
    }

    fun isFacebook(): Boolean {
        return "Facebook".equals(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id apart from a number, which writeInt could not do.
        parcel.writeValue(id)
        parcel.writeString(source)
        parcel.writeString(name)
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(place)
        parcel.writeString(description)
        parcel.writeByte((if (enable) 1 else 0).toByte())
    }

}
