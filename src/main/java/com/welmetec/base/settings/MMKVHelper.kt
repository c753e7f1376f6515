/*
 * Keeps one lazily created helper that hands out MMKV stores: the default store is cached in a
 * field and named stores are cached per id. `init` must run before any `get`, because MMKV has to
 * be initialized before a store is opened.
 */
package com.welmetec.base.settings

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.WeakHashMap

class MMKVHelper {

    companion object {
        @get:JvmName("instance")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MMKVHelper()
        }

        fun getInstance() = instance
    }

    private var mmkv: MMKV? = null
    /**
     * Keys are held weakly, so an entry can drop once no caller holds that id string. The next
     * `get(id)` then reopens the store through `mmkvWithID`.
     */
    private val mmkvMap = WeakHashMap<String, MMKV>()

    fun init(context: Context) {
        MMKV.initialize(context.applicationContext)
    }

    fun get(): MMKV {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv!!
    }

    fun get(id: String): MMKV {
        var mmkv = mmkvMap.get(id)
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(id)
            mmkvMap.put(id, mmkv)
        }
        return mmkv!!
    }

    fun getMMKV(): MMKV? {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv
    }
}
