package com.welmetec.base.http.core

/**
 * How response bodies are converted: STRING leaves them to Retrofit's built-in converters, JSON
 * parses them with Gson into the models.
 */
enum class ConvertType {
    STRING,
    JSON
}
