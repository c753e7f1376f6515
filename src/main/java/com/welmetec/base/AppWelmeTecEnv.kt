/*
 * Holds two mutable global boolean switches, both false until some other code sets them.
 */
package com.welmetec.base

object AppWelmeTecEnv {
    var DEVELOP = false
    var OPEN_LOG = false
}
