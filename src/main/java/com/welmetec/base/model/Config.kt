/*
 * App configuration; ads stays null until set, and bt_filters keeps insertion order.
 */
package com.welmetec.base.model

class Config {
    var ads: AD? = null
    var version: Long = 0
    var forced: Boolean = false
    var bt_filters: Set<String> = LinkedHashSet()
}
