/*
 * Carries the outcome of a check as a status flag and a nullable URL.
 */
package com.almevio.astute.data.check

data class CheckResponse(
    var status: Boolean,
    var url: String?
)
