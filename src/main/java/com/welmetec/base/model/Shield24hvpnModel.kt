package com.welmetec.base.model

/**
 * The envelope every API response comes in: code 200 carries the AES-encrypted data, any other
 * code carries a message.
 */
class Shield24hvpnModel {
    var code: Int? = null
    var message: String? = null
    var data: String? = null
}
