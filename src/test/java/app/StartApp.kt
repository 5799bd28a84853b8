package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.almevio.astute.activity.MainActivity
import com.android.billingclient.api.BillingClient
import contentserver.ContentServer
import java.io.File
import java.util.concurrent.TimeUnit
import net.dotusu.pohe.parkour.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (its name matches no test pattern, so only -Dtest=StartApp runs it):
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.data=<file>] [-Dapp.noCatalogue=true]
 * It serves the data file (default: the sample) from the local server replacement, gives the
 * billing stand-in its catalogue (none with app.noCatalogue), starts the app and runs it until the
 * splash has moved on, printing each screen's visible texts and saving its screenshot under
 * target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private var shots = 0

    @Test
    fun start() {
        val data = File(System.getProperty("app.data") ?: ContentServer.SAMPLE.path)
        ContentServer(data).use { server ->
            System.setProperty(ContentServer.PROPERTY, server.url)
            println("Serving ${data.path} at ${server.url}")
            if (System.getProperty("app.noCatalogue") != "true") {
                // One subscription: three free days, then a monthly price.
                BillingClient.setCatalogue(subscription("P3D" to "Free", "P1M" to "$4.99"))
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val navController = (activity.supportFragmentManager
                .findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
            run(500)
            show(activity, navController)
            // The splash waits for the server's answers (on IO threads) and for billing.
            val deadline = System.currentTimeMillis() + 30_000
            while (navController.currentDestination?.id == R.id.splashFragment && System.currentTimeMillis() < deadline) {
                run(100)
                Thread.sleep(20)
            }
            run(1000)
            show(activity, navController)
        }
    }

    private fun run(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    private fun show(activity: MainActivity, navController: NavController) {
        val name = activity.resources.getResourceEntryName(navController.currentDestination!!.id)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val windows = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
        windows.forEachIndexed { i, root ->
            val file = File("target/screens/${++shots}-$name${if (i > 0) "-dialog" else ""}.png")
            file.parentFile.mkdirs()
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== $name${if (i > 0) " (dialog)" else ""}: ${file.path}")
            texts(root).forEach { println("   $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
