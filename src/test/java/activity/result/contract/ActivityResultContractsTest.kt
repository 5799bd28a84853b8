/*
 * Robolectric tests of the RequestMultiplePermissions and StartActivityForResult contracts, run
 * against a ComponentActivity set up through its lifecycle. They check that the permissions
 * contract answers synchronously only once every requested permission is granted, that it builds
 * its request intent and parses grant results, and that the activity contract passes intents and
 * results through unchanged.
 */
package activity.result.contract

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityResultContractsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Test
    fun permissionsAnswerAtOnceOnlyWhenAllAreGranted() {
        val contract = RequestMultiplePermissions()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // With only CAMERA granted the synchronous result is null, so a caller would have to
        // launch the request rather than answer at once.
        assertNull(contract.getSynchronousResult(activity, permissions))

        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)

        assertEquals(mapOf(Manifest.permission.CAMERA to true, Manifest.permission.RECORD_AUDIO to true),
            contract.getSynchronousResult(activity, permissions)!!.value)
        // The request intent carries the requested permissions, in their given order, under the
        // PERMISSIONS extra.
        assertEquals(permissions.toList(),
            contract.createIntent(activity, permissions).getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")!!.toList())
    }

    @Test
    fun permissionResultIntentIsParsed() {
        val contract = RequestMultiplePermissions()
        val data = Intent()
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
            .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))

        // Grant results pair with permissions by index: GRANTED for CAMERA gives true, and DENIED
        // for RECORD_AUDIO gives false.
        assertEquals(mapOf(Manifest.permission.CAMERA to true, Manifest.permission.RECORD_AUDIO to false),
            contract.parseResult(Activity.RESULT_OK, data))
        // A cancelled result gives an empty map even though the data still holds permissions.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, data))
    }

    @Test
    fun startActivityForResultPassesIntentAndResultThrough() {
        val contract = StartActivityForResult()
        val launch = Intent("com.example.PICK")
        val data = Intent().putExtra("picked", 3)

        assertSame(launch, contract.createIntent(activity, launch))
        // There is no synchronous result, so the intent has to be launched.
        assertNull(contract.getSynchronousResult(activity, launch))
        val result: ActivityResult = contract.parseResult(Activity.RESULT_OK, data)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // parseResult wraps the very data intent it received.
        assertSame(data, result.data)
    }
}
