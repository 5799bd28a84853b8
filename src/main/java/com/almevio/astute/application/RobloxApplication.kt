/*
 * Sets up app-wide services when the process starts: it activates AppMetrica with a config key and
 * activity auto-tracking, then registers billing and ad lifecycle callbacks and a connectivity
 * receiver.
 */
package com.almevio.astute.application

import android.content.IntentFilter
import android.net.ConnectivityManager
import app.billing.BillingManager
import app.service.BaseApplication
import com.almevio.astute.mobAds.ActivityCallbackAttach
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class RobloxApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        // Reading this property initializes the BillingManager object before its callbacks are
        // registered.
        BillingManager.subscriptionIds
        registerActivityLifecycleCallbacks(BillingManager.BillingCallbacks)
        registerActivityLifecycleCallbacks(ActivityCallbackAttach())
        // The connectivity broadcast keeps ReceiverForInternet.networkState current.
        registerReceiver(services.receiverService.get(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
