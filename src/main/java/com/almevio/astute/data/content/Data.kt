/*
 * Holds one content record as a mutable value object; every property has a default, so an instance
 * can be built with no arguments and filled in later.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members. Defaults are
 * zero, empty strings and empty lists, so an unset value looks the same as a real zero or empty
 * one.
 */
@Keep
data class Data(
    var badges: List<Badge> = emptyList(),
    var bundles: List<Any> = emptyList(),
    var created: String = "",
    var created_at: String = "",
    var creator_id: Long = 0,
    var creator_name: String = "",
    var creator_url: String = "",
    var description: String = "",
    var game_passes: List<GamePasse> = emptyList(),
    var genres: String = "",
    var id: Int = 0,
    var item_id: Long = 0,
    var keyword: String = "",
    var max_player: Int = 0,
    var name: String = "",
    var pivot: Pivot = Pivot(),
    var place_id: Long = 0,
    var players_online: Int = 0,
    var price: Int = 0,
    var product_id: Int = 0,
    var subtype: String = "",
    var thumbnails: List<String> = emptyList(),
    var total_bought: Int = 0,
    var total_down_votes: Int = 0,
    var total_favorited: Int = 0,
    var total_up_votes: Int = 0,
    var total_visits: Long = 0,
    var type: String = "",
    var updated: String = "",
    var updated_at: String = "",
    var url: String = ""
)
