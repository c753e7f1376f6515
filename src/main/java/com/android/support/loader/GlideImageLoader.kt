/*
 * Loads an image URI into an ImageView with Glide, center-cropped to the view's bounds.
 */
package com.android.support.loader

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class GlideImageLoader : ImageLoader {

    override fun load(uri: String, view: ImageView) {
        Glide.with(view)
            .load(uri)
            .apply(RequestOptions.centerCropTransform())
            .into(view)
    }

}
