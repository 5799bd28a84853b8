/*
 * Holds one game pass record with price, seller, identifier and thumbnail fields; every property
 * has a default, so Kotlin also generates a no-argument constructor.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class GamePasse(
    var created_at: String = "",
    var id: Long = 0L,
    var item_id: Long = 0L,
    var name: String = "",
    var price: Long = 0L,
    var product_id: Long = 0L,
    var roblox_id: Long = 0L,
    var seller_id: Long = 0L,
    var seller_name: String = "",
    var thumbnails: List<String> = emptyList(),
    var updated_at: String = ""
)
