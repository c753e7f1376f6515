/*
 * The three states of a Resource, tested by isLoading, isSuccessful and isError.
 */
package com.welmetec.base.http

enum class Status {
    LOADING,
    SUCCESSFUL,
    ERROR
}
