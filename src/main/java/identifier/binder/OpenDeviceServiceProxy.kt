package identifier.binder

import android.os.IBinder

/**
 * Reaches an open device identifier service in another process through its binder.
 */
class OpenDeviceServiceProxy(private val remote: IBinder) : ProtoMessage {
    override fun asBinder(): IBinder = remote
}
