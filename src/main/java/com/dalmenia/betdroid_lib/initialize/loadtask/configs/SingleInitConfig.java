/*
 * Holds one process-wide configuration, reached through the static accessors. setInstance swaps
 * the whole object, and any caller that kept the old reference goes on reading the old values. The
 * three parts start as empty objects, so their getters return non-null on a default instance. The
 * values inside StadiumStateConfig and LocatorApiResponse are still null or false there.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;

import java.util.ArrayList;

/**
 * The configuration the app loads once at start (assets/single_init_config.json, read by
 * BetdroidApplication): where the launch API and the located mobile service are, which public
 * keys to pin, and the settings of the app's auth response.
 */
public class SingleInitConfig {

    /**
     * Starts as an empty config, so getInstance returns non-null until setInstance is given
     * something else.
     */
    private static SingleInitConfig sInstance = new SingleInitConfig();

    private StadiumStateConfig finalStadiumStateConfig = new StadiumStateConfig();
    private LocatorApiResponse locatorApiResponse = new LocatorApiResponse();
    private AppAuthResponse appAuthResponse = new AppAuthResponse();

    public static SingleInitConfig getInstance() {
        return sInstance;
    }

    /**
     * Returns the same object as getInstance; the two names are interchangeable.
     */
    public static SingleInitConfig instance() {
        return getInstance();
    }

    public static void setInstance(SingleInitConfig config) {
        sInstance = config;
    }

    public StadiumStateConfig getFinalStadiumStateConfig() {
        return finalStadiumStateConfig;
    }

    public LocatorApiResponse getLocatorApiResponse() {
        return locatorApiResponse;
    }

    public AppAuthResponse getAppAuthResponse() {
        return appAuthResponse;
    }

    /**
     * A shortcut through appAuthResponse; on a default instance it returns the empty
     * ConfigSettings created in AppAuthResponse.
     */
    public ConfigSettings getConfigSettings() {
        return appAuthResponse.getConfigSettings();
    }

    public static class StadiumStateConfig {
        private boolean enablePublicPinning;
        private String launchApiUrl;
        /**
         * A default instance holds null here, not an empty list.
         */
        private ArrayList<String> androidPublicKeyHash;

        /**
         * False unless set, as Java's boolean default.
         */
        public boolean getEnablePublicPinning() {
            return enablePublicPinning;
        }

        public String getLaunchApiUrl() {
            return launchApiUrl;
        }

        public ArrayList<String> getAndroidPublicKeyHash() {
            return androidPublicKeyHash;
        }
    }

    public static class LocatorApiResponse {
        private String mobileServiceUrl;

        public String getMobileServiceUrl() {
            return mobileServiceUrl;
        }
    }

    public static class AppAuthResponse {
        private ConfigSettings configSettings = new ConfigSettings();

        public ConfigSettings getConfigSettings() {
            return configSettings;
        }
    }
}
