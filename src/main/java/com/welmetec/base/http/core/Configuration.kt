/*
 * Holds the HTTP client settings, which are filled in through the fluent Builder that build()
 * returns. getHost picks the development or the production host according to isDevelop.
 */
package com.welmetec.base.http.core

class Configuration private constructor() {
    /**
     * All three timeouts stay 0 until their setters run.
     */
    var connectTimeout: Long = 0
    var readTimeout: Long = 0
    var writeTimeout: Long = 0
    var isDevelop = false
    var openLog = false
    var developHost: String = ""
    var produceHost: String = ""
    var convertType=ConvertType.STRING

    /**
     * Returns an empty string if the chosen host was never set.
     */
    fun getHost(): String {
        return if (isDevelop)
            developHost
        else
            produceHost
    }

    class Builder {
        /**
         * Each Builder owns one instance, and every setter changes it directly.
         */
        private val configuration = Configuration()
        fun setConnectTimeout(timeout: Long): Builder {
            configuration.connectTimeout = timeout
            return this
        }

        fun setReadTimeout(timeout: Long): Builder {
            configuration.readTimeout = timeout
            return this
        }

        fun setWriteTimeout(timeout: Long): Builder {
            configuration.writeTimeout = timeout
            return this
        }

        fun setDevelop(isDevelop: Boolean): Builder {
            configuration.isDevelop = isDevelop
            return this
        }

        fun setOpenLog(openLog: Boolean): Builder {
            configuration.openLog = openLog
            return this
        }

        fun setDevelopHost(host: String): Builder {
            configuration.developHost = host
            return this
        }

        fun setProduceHost(host: String): Builder {
            configuration.produceHost = host
            return this
        }

        /**
         * 默认字符串
         */
        fun setConvertType(type:ConvertType): Builder {
            configuration.convertType = type
            return this
        }

        fun create(): Configuration {
            // Returns the same object every time, so setters called afterwards still change a
            // Configuration that was already handed out.
            return configuration
        }
    }

    companion object {
        /**
         * Each call starts a new Builder with a new Configuration.
         */
        fun build(): Builder {
            return Builder()
        }
    }
}
