// Stand-in for Yandex Metrica's advertising-id service binder interface (the SDK is not served
// here).
package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;

public interface c_2 extends IInterface {
}
