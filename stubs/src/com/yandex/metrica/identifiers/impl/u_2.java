// Stand-in for a Yandex Metrica identifiers internal (the SDK is not served here): the status
// code its identifier resolver reads.
package com.yandex.metrica.identifiers.impl;

public final class u_2 {
    public static int c;
}
