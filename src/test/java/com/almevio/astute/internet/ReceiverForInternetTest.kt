/*
 * Checks the connectivity receiver through real CONNECTIVITY_ACTION broadcasts, first with no
 * active network and then with Wi-Fi connected. Each broadcast is delivered by idling the main
 * looper, and then isOnline and the shared networkState flow must agree with the new network.
 */
package com.almevio.astute.internet

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.almevio.astute.application.RobloxApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ReceiverForInternetTest {
    @Test
    fun reportsOfflineAndOnlineAndTheRegisteredReceiverFollows() {
        val app = ApplicationProvider.getApplicationContext<RobloxApplication>()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The app's own registered receiver instance, so the broadcast reaches the same object the
        // app uses.
        val receiver = app.services.receiverService.get()

        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Broadcasts are delivered on the main looper; idling runs onReceive before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(receiver.isOnline(app))
        // networkState holds true while offline
        assertEquals(true, ReceiverForInternet.networkState.value)

        // Arguments are the detailed state, type Wi-Fi, subtype 0, available true and state
        // CONNECTED.
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED
            )
        )
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(receiver.isOnline(app))
        // networkState flips to false once a connected network is back.
        assertEquals(false, ReceiverForInternet.networkState.value)
    }
}
