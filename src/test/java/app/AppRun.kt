package app

import ad.AdHolder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.billing.BillingManager
import app.billing.BillingStatus
import com.almevio.astute.activity.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.JsonParser
import contentserver.ContentServer
import java.io.Closeable
import java.io.File
import net.dotusu.pohe.parkour.app.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as the tests run it: the content server replacement on the sample data (its check
 * replaced when given), the billing stand-in with [catalogue], BillingManager and the ad holder as at
 * process start (Robolectric keeps static state between tests), then MainActivity.
 */
class AppRun(check: String? = null, vararg catalogue: ProductDetails) : Closeable {
    val data: File = File.createTempFile("data", ".json").apply { deleteOnExit() }
    private val server: ContentServer
    lateinit var activity: MainActivity

    init {
        val json = JsonParser.parseString(ContentServer.SAMPLE.readText()).asJsonObject
        check?.let { json.add("check", JsonParser.parseString(it)) }
        data.writeText(json.toString())
        server = ContentServer(data)
        System.setProperty(ContentServer.PROPERTY, server.url)
        BillingClient.setCatalogue(*catalogue)
        for (field in listOf("connected", "productsLoaded", "selectedProduct", "billingClient", "lastPurchase")) {
            BillingManager::class.java.getDeclaredField(field).apply { isAccessible = true }
                .let { it.set(null, if (it.type == Boolean::class.javaPrimitiveType) false else null) }
        }
        BillingManager.productCache.clear()
        BillingManager.purchaseState.value = BillingStatus.NOT_CHECKED
        AdHolder.loadRequested = false
        AdHolder.adFree = false
        AdHolder.admobFullscreenAd = null
        AdHolder.admobInterstitial = null
    }

    fun start(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    val destination get() = navController.currentDestination?.id

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** Runs the main looper (the server answers on IO threads) until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle(100)
            Thread.sleep(10)
        }
    }

    /** The texts shown in [root] (the activity's window by default). */
    fun visibleTexts(root: View = activity.window.decorView): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    override fun close() = server.close()
}

/** The subscription BillingManager asks for, with one offer of the given (period, price) phases. */
fun subscription(vararg phases: Pair<String, String>) = ProductDetails(
    "subwithoutads", BillingClient.ProductType.SUBS, "No ads", "No ads (Parkour)",
    listOf(ProductDetails.SubscriptionOfferDetails("monthly", "offer-token",
        phases.map { ProductDetails.PricingPhase(it.first, it.second, "USD") }))
)

/** What the store would report after a purchase: BillingManager's purchases listener hears it. */
fun reportPurchase(purchaseState: Int, result: Int = BillingClient.BillingResponseCode.OK) =
    BillingManager.BillingCallbacks.onPurchasesUpdated(
        BillingResult(result),
        mutableListOf(Purchase("""{"purchaseState":$purchaseState,"purchaseToken":"token","acknowledged":false}""", ""))
    )
