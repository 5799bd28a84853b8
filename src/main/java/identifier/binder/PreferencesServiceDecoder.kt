package identifier.binder

import android.os.IBinder
import com.yandex.metrica.identifiers.impl.c_2

/**
 * Reaches a Yandex advertising id service in another process through its binder.
 */
class PreferencesServiceDecoder(private val remote: IBinder) : c_2 {
    override fun asBinder(): IBinder = remote
}
