package com.almevio.astute.fragment

/**
 * The like toggle of the details screen as a click action (ClickHandler kind 1).
 */
class FavoriteToggleAction(private val fragment: DetailsFragment) {
    operator fun invoke() = fragment.toggleFavorite()
}
