/*
 * Loads image URIs into views; loader gives one lazily built, shared Glide implementation.
 */
package com.android.support.loader

import android.widget.ImageView

interface ImageLoader {

    fun load(uri: String, view: ImageView)

    companion object {

        val loader: GlideImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GlideImageLoader()
        }

    }
}
