package com.welmetec.base.utils

object Constants {

    /**
     * The API's RSA public key (Base64 X.509), which ShieldInterceptor wraps each request's AES
     * key and IV with. It is the public half of the key pair of the local backend stand-in
     * (stubs/server), whose private half is in stubs/server/data/server_private_key.txt.
     */
    fun getPublicKey(): String {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApFmrN/49n15xzWDf/wsS+VrspgrzwGqOTshxD6jJ+pmg33H3dLGq6l8qNCu8EfoN1tlCOSFZ5fsgysJxe8zErqyOMVNAzISLmKlTVCIQ7pNZr7knnGaKfzMp2CbLxMAbu+uLtpXduXvsERyZe6KqcJ667BSbCkdO405LqR5kBy1gg7Vl/ANUf6wbctuvmVNEIOv6mKAP61XrLfton7n+33kZkYQAehDV1mlP7saAimDuifyqkmn+4QzqyAIfGWMckH6FSL2yoWFr5Lq2o3a9ySByO1cxGolT3KuNbNgK2YKHuv2r7D2dJwhSFloPsox+TDoxJXlAjFVJ3m9icnqbwwIDAQAB"
    }
}
