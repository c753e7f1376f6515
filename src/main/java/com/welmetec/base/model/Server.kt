/*
 * Describes one server entry and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. Adding, removing or moving a field means changing both together. Equality and
 * hashCode depend only on host, so two entries with the same host count as equal in sets and maps.
 */
package com.welmetec.base.model

import android.os.Parcel
import android.os.Parcelable
import com.android.support.json.JSON
import java.util.Objects

class Server() : Parcelable {
    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_ALL = 0
        /**
         * TYPE_OP shares the value 0 with TYPE_ALL, so the two cannot be told apart.
         */
        const val TYPE_OP = TYPE_ALL
        const val TYPE_WG = 1
        const val TYPE_IK = 2
        @JvmField
        val CREATOR: Parcelable.Creator<Server> = object : Parcelable.Creator<Server> {
            override fun createFromParcel(parcel: Parcel): Server {
                return Server(parcel)
            }

            override fun newArray(size: Int): Array<Server?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     *  id
     */
    var id: Int?=null
    /**
     *  服务器类型
     */
    var type: Int = -1
    /**
     *  国家
     */
    var country: String = ""
    var country_name: String = ""
        get() = field
    var alisa_name: String = ""
    var host: String = ""
    var password: String = ""
    var timeOut: Double = -1.0
    var enable: Boolean = true
    /**
     *  用户名
     */
    var username: String = ""
    var psk: String = ""


    constructor(parcel: Parcel) : this() {
        // writeValue lets a null id pass through the Parcel, and the safe cast keeps it null on
        // the way back.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readInt()
        // A null string read from the Parcel becomes an empty string here.
        country = parcel.readString()?:""
        country_name = parcel.readString()?:""
        alisa_name = parcel.readString()?:""
        host = parcel.readString()?:""
        password = parcel.readString()?:""
        username = parcel.readString()?:""
        psk = parcel.readString()?:""
        timeOut = parcel.readDouble()
        enable = parcel.readByte() != 0.toByte()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Server && other != null) {
            return this.host == other.host
        }
        // Any object that is not a Server falls back to identity comparison from Any.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(this.host)
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(type)
        parcel.writeString(country)
        parcel.writeString(country_name)
        parcel.writeString(alisa_name)
        parcel.writeString(host)
        parcel.writeString(password)
        parcel.writeString(username)
        parcel.writeString(psk)
        parcel.writeDouble(timeOut)
        parcel.writeByte(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


}
