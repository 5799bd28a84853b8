/*
 * Models one badge record whose fields all have defaults, so it can be built with no arguments.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class Badge(
    var created: String = "",
    var created_at: String = "",
    var description: String = "",
    var id: Long = 0,
    var item_id: Long = 0,
    var name: String = "",
    var past_day_awarded: Long = 0,
    var roblox_id: Long = 0,
    var thumbnails: List<String> = emptyList(),
    var total_awarded: Long = 0,
    var updated: String = "",
    var updated_at: String = "",
    var win_rate: Double = 0.0
)
