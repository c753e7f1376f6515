/*
 * Holds interstitial and banner ad settings, both non-null by default.
 */
package com.welmetec.base.model

import java.io.Serializable

data class AD(
    var interstitial: Interstitial = Interstitial(),
    var banner: Banner = Banner()
) : Serializable
