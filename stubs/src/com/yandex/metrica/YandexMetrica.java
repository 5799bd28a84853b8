// Stand-in for the Yandex AppMetrica SDK's entry point, which no registry here serves: it accepts
// the app's calls and reports nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {
    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
