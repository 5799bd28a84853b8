/*
 * Requests a set of runtime permissions through an intent that carries the names as an array
 * extra. Before launching, getSynchronousResult answers at once when the array is empty or every
 * permission is already granted; otherwise it returns null so the request goes out. Afterwards,
 * parseResult pairs the returned names with their grant codes into a name-to-boolean map, and
 * falls back to an empty map when the reply is unusable.
 */
package activity.result.contract

import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.network.MapCapacity

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(context: ComponentActivity, input: Array<String>): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }

        val allGranted = input.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        return if (allGranted) {
            // Capacity is floored at 16, and every entry is true, in input order, because each
            // permission was just checked as granted.
            val map = LinkedHashMap<String, Boolean>(MapCapacity.forSize(input.size).coerceAtLeast(16))
            input.forEach { map[it] = true }
            SynchronousResult(map)
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean>? {
        // A cancelled request or a missing intent yields an empty map rather than null, so callers
        // see no entries instead of denials.
        if (resultCode != ComponentActivity.RESULT_OK || intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        
        return if (grantResults == null || permissions == null) {
            emptyMap()
        } else {
            // A granted code maps to true, matching checkSelfPermission above; zip stops at the shorter
            // array, so unmatched entries are dropped.
            val booleanResults = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
            permissions.asList().zip(booleanResults).toMap()
        }
    }
}
