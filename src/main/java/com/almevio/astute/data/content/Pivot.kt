/*
 * Holds four Long fields, each defaulting to zero, so Kotlin also generates a no-argument
 * constructor.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class Pivot(
    var content_id: Long = 0L,
    var id: Long = 0L,
    var premium: Long = 0L,
    var roblox_id: Long = 0L
)
