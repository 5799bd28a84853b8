/*
 * Reports connectivity through a process-wide LiveData: each received broadcast checks the active
 * network and posts the inverted result to networkState. The instance isOnline delegates to the
 * companion, so both give the same answer.
 */
package com.almevio.astute.internet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData

class ReceiverForInternet : BroadcastReceiver() {
    fun isOnline(context: Context?) = Companion.isOnline(context)

    companion object {
        // Returns false for a null context, or when no active network is connected or connecting.
        fun isOnline(context: Context?): Boolean {
            if (context != null) {
                val connMgr = context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                // activeNetworkInfo is null when there is no default network.
                val networkInfo = connMgr.activeNetworkInfo
                if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting)) {
                    return true
                }
            }
            return false
        }

        // true while the device is offline
        @JvmField
        val networkState = MutableLiveData<Boolean> ()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (isOnline(context)) {
            true -> {
                networkState.value = false }
            false -> {
                networkState.value = true
            }
        }
    }


}
