/*
 * Checks AdvIdInterfaceResolver and OpenDeviceIdResolver with two kinds of binder. A binder that
 * carries a local interface under the right descriptor gives back that same object, while a plain
 * binder is wrapped in a proxy whose asBinder returns it.
 */
package identifier.binder

import android.os.Binder
import android.os.IBinder
import com.yandex.metrica.identifiers.impl.c_2
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentifierResolversTest {

    @Test
    fun inProcessBinderGivesItsOwnInterface() {
        val advIdBinder = Binder()
        val advId = object : c_2 { override fun asBinder(): IBinder = advIdBinder }
        // Binder.queryLocalInterface returns the attached object only for an equal descriptor
        // string, so this one must match the descriptor the resolver asks for.
        advIdBinder.attachInterface(advId, "com.yandex.android.advid.service.YandexAdvIdInterface")
        val oaidBinder = Binder()
        val oaid = object : ProtoMessage { override fun asBinder(): IBinder = oaidBinder }
        oaidBinder.attachInterface(oaid, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService")

        assertSame(advId, AdvIdInterfaceResolver(advIdBinder))
        assertSame(oaid, OpenDeviceIdResolver(oaidBinder))
    }

    @Test
    fun otherBindersAreWrappedInAProxy() {
        // Nothing is attached, so there is no local interface to return and each resolver has to
        // wrap the binder.
        val binder = Binder()

        val advId = AdvIdInterfaceResolver(binder)
        val oaid = OpenDeviceIdResolver(binder)

        assertTrue(advId is PreferencesServiceDecoder)
        assertSame(binder, advId.asBinder())
        assertTrue(oaid is OpenDeviceServiceProxy)
        assertSame(binder, oaid.asBinder())
    }
}
