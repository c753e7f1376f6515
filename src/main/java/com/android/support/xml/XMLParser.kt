/*
 * Parses an XML stream into a tree of Node objects with a pull parser, and can then map that tree
 * onto a class by reflection. parser(stream) walks the pull events with a cursor node that
 * descends into each start tag and climbs back to the parent on each end tag. parser(stream,
 * clazz) builds an instance and fills the fields named after the node's attributes and child tags,
 * recursing for nested objects and for list and set elements. Errors are printed and then either
 * skipped or turned into a null result.
 */
package com.android.support.xml

import android.util.Log
import com.android.support.UnsafeAllocator
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object XMLParser {

    /**
     * 解析Xml生成节点数
     */
    fun parser(stream: InputStream): Node? {
        // This is the cursor: the element currently open, or null before the first start tag, in
        // which case null is returned.
        var node: Node? = null
        try {
            val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            // The encoding is fixed to UTF-8 whatever the stream declares.
            parser.setInput(stream, "utf-8")
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                printEvent(event, node)
                when (event) {
                    XmlPullParser.START_TAG -> {
                        val startNode = Node(parser.name)
                        for (i in 0 until parser.attributeCount) {
                            startNode.attributes.add(
                                Attribute(
                                    parser.getAttributeName(i),
                                    parser.getAttributeValue(i)
                                )
                            )
                        }
                        node?.let {
                            it.next.add(startNode)
                            startNode.previous = it
                        }
                        node = startNode
                    }
                    XmlPullParser.END_TAG -> {
                        // The root has no parent, so its end tag leaves the cursor on it, and the
                        // method returns the root.
                        node?.previous?.let {
                            node = it
                        }
                    }
                    XmlPullParser.TEXT -> {
                        // Each TEXT event overwrites the current element's value, so the last text
                        // run wins; for example, "<a><b/>\n</a>" leaves a.value as "\n".
                        node?.value = parser.text
                    }
                }
                event = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception discards the partly built tree.
            return null
        }
        return node
    }

    /**
     * Returns null when parsing fails.
     */
    fun <T> parser(stream: InputStream, clazz: Class<T>): T? {
        parser(stream)?.let {
            return create(it, clazz)
        }
        return null
    }

    private fun <T> create(node: Node, clazz: Class<T>): T {
        val result: T = UnsafeAllocator.create().newInstance(clazz)
        // The element's own text goes into a declared field named "text", if there is one.
        getField("text", clazz)?.let { field ->
            setValue(field, result, node.value)
        }
        node.attributes.forEach { attribute ->
            getField(getFieldName(attribute.name), clazz)?.let { field ->
                setValue(field, result, attribute.value)
            }
        }
        // Each child tag maps to the field with the same name, first letter lowercased, and the
        // field's declared type selects how the child is stored.
        node.next.forEach { sub ->
            getField(getFieldName(sub.name), clazz)?.let { field ->
                val fieldClass = field.type
                // These checks compare exact classes: MutableList::class.java is java.util.List,
                // so a field declared as ArrayList falls through to the nested-object branch.
                if (fieldClass == MutableList::class.java) {
                    setListValue(field, sub, result)
                } else if (fieldClass == MutableSet::class.java) {
                    setSetValue(field, sub, result)
                } else  if (fieldClass == MutableMap::class.java) {
                    setMapValue(field, sub, result)
                } else {
                    // The recursion builds a nested object from the child node and assigns it
                    // through the Any? overload of setValue.
                    setValue(field, result, create(sub, fieldClass))
                }
            }
        }
        return result
    }

    private fun setMapValue(field: Field, node: Node, result: Any?) {
        val genericType = getGenericType(field)
        if (genericType !is Class<*>) {
            return
        }

    }

    /**
     * Each matching child appends one element, and the list is created on the first one; for
     * example, <item/><item/> yields a list of two elements.
     */
    private fun setListValue(field: Field, node: Node, result: Any?) {
        val genericType = getGenericType(field)
        if (genericType !is Class<*>) {
            return
        }
        var value = getValue(field, result)
        if (value == null) {
            value = ArrayList<Any>()
            setValue(field, result, value)
        }
        create(node, genericType)?.let {
            (value as MutableList<Any>).add(it)
        }
    }

    /**
     * Works like setListValue, but uses an insertion-ordered set, so children that are equal by
     * equals collapse into one element.
     */
    private fun setSetValue(field: Field, node: Node, result: Any?) {
        val genericType = getGenericType(field)
        if (genericType !is Class<*>) {
            return
        }
        var value = getValue(field, result)
        if (value == null) {
            value = LinkedHashSet<Any>()
            setValue(field, result, value)
        }
        create(node, genericType)?.let {
            (value as MutableSet<Any>).add(it)
        }
    }

    /**
     * getDeclaredField sees only fields declared on clazz itself, not inherited ones. An unknown
     * name prints a stack trace and returns null, so that attribute or child is skipped.
     */
    private fun getField(fieldName: String, clazz: Class<*>): Field? {
        try {
            return clazz.getDeclaredField(fieldName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Converts the text to the field's declared type. A boxed type such as Integer, or any other
     * unlisted type, is left unset, and a malformed number throws a NumberFormatException that is
     * caught and printed.
     */
    private fun setValue(field: Field, result: Any?, value: String?) {
        if (value == null)
            return
        try {
            field.isAccessible = true
            val clazz = field.type
            when (clazz) {
                java.lang.String::class.java -> {
                    field.set(result, value)
                }
                java.lang.Integer.TYPE -> {
                    field.set(result, value.toInt())
                }
                java.lang.Long.TYPE -> {
                    field.set(result, value.toLong())
                }
                java.lang.Double.TYPE -> {
                    field.set(result, value.toDouble())
                }
                java.lang.Float.TYPE -> {
                    field.set(result, value.toFloat())
                }
                java.lang.Boolean.TYPE -> {
                    // toBoolean is true only for "true", ignoring case; any other text sets false.
                    field.set(result, value.toBoolean())
                }
                java.lang.Short.TYPE -> {
                    field.set(result, value.toShort())
                }
                java.lang.Byte.TYPE -> {
                    field.set(result, value.toByte())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Assigns the object unchanged; this is used for nested objects and for newly created
     * collections.
     */
    private fun setValue(field: Field, result: Any?, value: Any?) {
        if (value == null) {
            return
        }
        try {
            field.isAccessible = true
            field.set(result, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getValue(field: Field, result: Any?): Any? {
        try {
            field.isAccessible = true
            return field.get(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the element type for List and Set fields and the value type for Map fields. A raw
     * field, or any other type, gives null. An argument that is itself parameterized, as in
     * List<List<X>>, is not a Class, so callers skip it.
     */
    private fun getGenericType(field: Field): Type? {
        var genericType: Type? = null
        field.type.let {
            if (it == MutableList::class.java || it == MutableSet::class.java) {
                genericType = field.genericType
                if (genericType != null && genericType is ParameterizedType) {
                    val actualTypeArguments = (genericType as ParameterizedType).actualTypeArguments
                    if (actualTypeArguments.isNotEmpty()) {
                        return actualTypeArguments[0]
                    }
                }
            } else if (it == MutableMap::class.java) {
                genericType = field.genericType
                if (genericType != null && genericType is ParameterizedType) {
                    val actualTypeArguments = (genericType as ParameterizedType).actualTypeArguments
                    // the value type of the map
                    if (actualTypeArguments.size > 1) {
                        return actualTypeArguments[1]
                    }
                }
            }
        }
        return null
    }

    /**
     * Lowercases only the first character: "UserName" becomes "userName".
     */
    private fun getFieldName(name: String): String {
        val arr = name.toCharArray()
        arr[0] = name.get(0).lowercaseChar()
        return String(arr)
    }

    /**
     * Logs each pull event at debug level under the tag "XML".
     */
    private fun printEvent(event: Int, node: Node?) {
        var eventName = "UNKNOWN"
        when (event) {
            XmlPullParser.START_DOCUMENT -> {
                eventName = "START_DOCUMENT"
            }
            XmlPullParser.END_DOCUMENT -> {
                eventName = "END_DOCUMENT"
            }
            XmlPullParser.START_TAG -> {
                eventName = "START_TAG"
            }
            XmlPullParser.END_TAG -> {
                eventName = "END_TAG"
            }
            XmlPullParser.TEXT -> {
                eventName = "TEXT"
            }
            XmlPullParser.CDSECT -> {
                eventName = "CDSECT"
            }
            XmlPullParser.ENTITY_REF -> {
                eventName = "ENTITY_REF"
            }
            XmlPullParser.IGNORABLE_WHITESPACE -> {
                eventName = "IGNORABLE_WHITESPACE"
            }
            XmlPullParser.PROCESSING_INSTRUCTION -> {
                eventName = "PROCESSING_INSTRUCTION"
            }
            XmlPullParser.COMMENT -> {
                eventName = "COMMENT"
            }
            XmlPullParser.DOCDECL -> {
                eventName = "DOCDECL"
            }
        }
        // node is the cursor as it was before this event was handled, so a START_TAG logs the
        // parent's name.
        if (node != null) {
            Log.d("XML", "event -> ${node.name}:$eventName")
        } else {
            Log.d("XML", "event -> NULL:$eventName")
        }
    }
}
