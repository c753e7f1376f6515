/*
 * Holds a country, city and IP with an optional id, and makes them parcelable. writeToParcel emits
 * id, country, city and ip in that order, and the Parcel constructor reads them back the same way.
 * toString returns the object as JSON text.
 */
package com.welmetec.base.model

import android.os.Parcel
import android.os.Parcelable
import com.android.support.json.JSON

class Address() : Parcelable {

    companion object {

        const val TYPE_UNKNOWN = -1

        const val TYPE_IP = 3

        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {

            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        // The field order must match writeToParcel exactly. A null string read back becomes "", so
        // after a round trip country, city and ip are never null.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        country = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        ip = parcel.readString() ?: ""
    }

    var id: Int? = null
    var country: String = ""
    var city: String = ""
    var ip: String = ""

    override fun toString(): String {
        // Logging an Address therefore prints its properties as a JSON object rather than the
        // default identity string.
        return JSON.toJSONString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(ip)
    }
}
