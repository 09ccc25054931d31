// Stand-in for Yandex AppMetrica: the activation settings, built with newConfigBuilder(apiKey);
// nothing is activated, so they are not kept.
package com.yandex.metrica;

public class YandexMetricaConfig {

    private YandexMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder withLogs() {
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
