/*
 * An XML element tree node holding text, attributes, child nodes and a parent link.
 */
package com.android.support.xml

data class Node(var name: String) {
    var value: String? = null
    var attributes: MutableList<Attribute> = ArrayList()
    var next: MutableList<Node> = ArrayList()
    var previous: Node? = null
}
