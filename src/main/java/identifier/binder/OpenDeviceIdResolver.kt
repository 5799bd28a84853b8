/*
 * Returns the local ProtoMessage when queryLocalInterface yields one under this descriptor, and
 * otherwise wraps the binder in an OpenDeviceServiceProxy.
 */
package identifier.binder

import android.os.IBinder

object OpenDeviceIdResolver : (IBinder) -> ProtoMessage {

    override fun invoke(iBinder: IBinder): ProtoMessage {
        val localInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        return if (localInterface != null && localInterface is ProtoMessage) {
            localInterface
        } else {
            OpenDeviceServiceProxy(iBinder)
        }
    }
}
