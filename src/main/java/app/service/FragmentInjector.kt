/*
 * Fills fragments' members from the ApiServices it was built with, and SessionBuilder.build makes
 * one each time Hilt asks for a fragment component. The billing, details, favourites and
 * more-games injector interfaces share the single no-argument inject, which leaves their fragments
 * untouched.
 */
package app.service

import app.ui.click.BillingFragmentInjector
import app.ui.click.DetailsFragmentInjector
import app.ui.click.FavoritesFragmentInjector
import app.ui.click.HomeFragmentListener
import app.ui.click.MoreGamesFragmentInjector
import app.ui.click.SplashFragmentListener
import com.almevio.astute.fragment.HomeFragment
import com.almevio.astute.fragment.SplashFragment
import dagger.hilt.android.components.FragmentComponent

/**
 * The fragment component: only the splash and home screens have a member to inject.
 */
class FragmentInjector(private val services: ApiServices) : FragmentComponent,
    SplashFragmentListener, HomeFragmentListener, BillingFragmentInjector, DetailsFragmentInjector,
    FavoritesFragmentInjector, MoreGamesFragmentInjector {
    override fun inject(fragment: SplashFragment) {
        // The checker is read through the provider when inject runs, not when this component is
        // built.
        fragment.internetChecker = services.receiverService.get()
    }

    override fun inject(fragment: HomeFragment) {
        fragment.internetChecker = services.receiverService.get()
    }

    override fun inject() {}
}
