/*
 * Banner ad lists for the main, connect and disconnect placements, each starting empty.
 */
package com.welmetec.base.model

import java.io.Serializable

data class Banner(
    var main: MutableList<AdData> = ArrayList(),
    var connect: MutableList<AdData> = ArrayList(),
    var disconnect: MutableList<AdData> = ArrayList()
) : Serializable
