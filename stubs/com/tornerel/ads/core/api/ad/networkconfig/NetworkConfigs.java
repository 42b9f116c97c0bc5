// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.networkconfig;

import java.util.ArrayList;
import java.util.List;

/** The network configs the app gives an ad unit or, globally, TorneRelAds. */
public class NetworkConfigs {
    private final List<NetworkConfig> configs;

    private NetworkConfigs(List<NetworkConfig> configs) {
        this.configs = configs;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** The config of exactly that class, or null. */
    public <T extends NetworkConfig> T getConfig(Class<T> configClass) {
        for (NetworkConfig config : configs) {
            if (config.getClass() == configClass) {
                return configClass.cast(config);
            }
        }
        return null;
    }

    public static class Builder {
        private final List<NetworkConfig> configs = new ArrayList<>();

        public Builder addConfig(NetworkConfig config) {
            configs.add(config);
            return this;
        }

        public NetworkConfigs build() {
            return new NetworkConfigs(new ArrayList<>(configs));
        }
    }
}
