/*
 * Stand-in for Ping An's face liveness engine settings (com.pingan.ai.face.control.LiveFaceConfig),
 * which cannot be had here: the extension values the page passes (qualityThr, resizeWidth).
 */
package com.pingan.ai.face.control;

import java.util.HashMap;
import java.util.Map;

public class LiveFaceConfig {
    private final Map<String, String> extensionMap;

    private LiveFaceConfig(Map<String, String> extensionMap) {
        this.extensionMap = extensionMap;
    }

    public Map<String, String> getExtensionMap() {
        return extensionMap;
    }

    public static class LiveFaceConfigBuilder {
        private Map<String, String> extensionMap = new HashMap<>();

        public LiveFaceConfigBuilder extensionMap(Map<String, String> map) {
            extensionMap = new HashMap<>(map);
            return this;
        }

        public LiveFaceConfig build() {
            return new LiveFaceConfig(extensionMap);
        }
    }
}
