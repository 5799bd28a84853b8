// Stand-in for the Yandex AppMetrica SDK's configuration and its builder, which no registry here
// serves.
package com.yandex.metrica;

public final class YandexMetricaConfig {
    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static final class Builder {
        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
