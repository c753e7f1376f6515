/*
 * Holds one XML attribute's name and its possibly null value.
 */
package com.android.support.xml

data class Attribute(var name: String, var value: String?) {
}
