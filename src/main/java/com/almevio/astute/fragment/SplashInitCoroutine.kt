package com.almevio.astute.fragment

import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.billing.BillingManager
import app.billing.BillingStatus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

suspend fun SplashFragment.splashInit() {
    // Collects only while the lifecycle is at least STARTED. It suspends below that and is
    // cancelled on destroy.
    whenStarted {
        dataLoaded.also {
            it.collect { show ->
                when {
                    show -> {
                        // Запускаем отдельную корутину, которая никак не прерывает основную
                        viewLifecycleOwner.lifecycleScope.launch {

                            when {
                                // ONCE_FLAG defaults to true. The first time the purchase state is
                                // YES, the flag is cleared and billingState() is skipped; any
                                // other state calls it. After that it runs on every true emission.
                                preferences.getBoolean("ONCE_FLAG", true) -> {
                                    if (when(BillingManager.purchaseState.getValue()) {
                                                BillingStatus.YES->{
                                                    preferences.edit {
                                                        putBoolean("ONCE_FLAG",false)
                                                    }
                                                    false
                                                }
                                                else->true
                                            }){
                                        billingState()
                                    }
                                }
                                else -> {
                                    billingState()
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
