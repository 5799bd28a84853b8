package identifier.binder

import android.os.IInterface

/**
 * The open device identifier service's binder interface.
 */
interface ProtoMessage : IInterface
