/*
 * Returns the local c_2 when queryLocalInterface yields one under this descriptor, and otherwise
 * wraps the raw binder in a PreferencesServiceDecoder.
 */
package identifier.binder

import android.os.IBinder
import com.yandex.metrica.identifiers.impl.c_2

object AdvIdInterfaceResolver : (IBinder) -> c_2 {

    override fun invoke(iBinder: IBinder): c_2 {
        val iInterface = iBinder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface")
        return if (iInterface != null && iInterface is c_2) {
            iInterface
        } else {
            PreferencesServiceDecoder(iBinder)
        }
    }
}
