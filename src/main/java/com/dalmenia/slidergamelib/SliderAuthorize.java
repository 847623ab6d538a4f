/*
 * Holds the account, locale, network and game-type settings for one slider-game session as a
 * read-only value assembled through the nested Builder. Callers chain Builder setters in any order
 * and then call build, which creates a new instance and copies every builder field into it. The
 * private constructor leaves build as the only way to obtain an instance, and the built object
 * exposes its values only through getters, with no setters.
 */
package com.dalmenia.slidergamelib;

public class SliderAuthorize {

    /**
     * Private so instances come only from Builder.build, which as a nested class can write these
     * private fields directly.
     */
    private SliderAuthorize() {
    }

    private String accountName;
    private String authToken;
    private String baseUrl;
    private String brand;
    private String countryCode;
    private String currencyCode;
    /**
     * Stays 0 when Builder.defaultGameType is never called, since int fields default to zero;
     * unset String fields stay null.
     */
    private int defaultGameType;
    private int[] gameTypes;
    private String ipAddress;
    private String ipCountryCode;
    private String language;
    private String nameIdentifier;
    private String screenName;

    public String getAccountName() {
        return accountName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getDefaultGameType() {
        return defaultGameType;
    }

    /**
     * Returns the same array that was passed to Builder.gameTypes, because neither build nor this
     * getter copies it, so writes through it change what this object reports.
     */
    public int[] getGameTypes() {
        return gameTypes;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpCountryCode() {
        return ipCountryCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getNameIdentifier() {
        return nameIdentifier;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Fluent builder: each setter stores its argument and returns this so calls can chain, and
     * setting a field twice keeps the last value.
     */
    public static class Builder {

        private String accountName;
        private String authToken;
        private String baseUrl;
        private String brand;
        private String countryCode;
        private String currencyCode;
        private int defaultGameType;
        private int[] gameTypes;
        private String ipAddress;
        private String ipCountryCode;
        private String language;
        private String nameIdentifier;
        private String screenName;

        /**
         * Each call produces a fresh instance from the builder's current values, so one builder
         * can build several objects. Later setter calls do not affect objects already built,
         * except through a gameTypes array they still share.
         */
        public SliderAuthorize build() {

            SliderAuthorize sliderAuthorize = new SliderAuthorize();
            sliderAuthorize.accountName = accountName;
            sliderAuthorize.screenName = screenName;
            sliderAuthorize.currencyCode = currencyCode;
            sliderAuthorize.countryCode = countryCode;
            sliderAuthorize.ipCountryCode = ipCountryCode;
            sliderAuthorize.authToken = authToken;
            sliderAuthorize.nameIdentifier = nameIdentifier;
            sliderAuthorize.brand = brand;
            sliderAuthorize.gameTypes = gameTypes;
            sliderAuthorize.language = language;
            sliderAuthorize.ipAddress = ipAddress;
            sliderAuthorize.baseUrl = baseUrl;
            sliderAuthorize.defaultGameType = defaultGameType;
            return sliderAuthorize;
        }

        public Builder accountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder currencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder ipCountryCode(String ipCountryCode) {
            this.ipCountryCode = ipCountryCode;
            return this;
        }

        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder nameIdentifier(String nameIdentifier) {
            this.nameIdentifier = nameIdentifier;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder gameTypes(int[] gameTypes) {
            this.gameTypes = gameTypes;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder defaultGameType(int defaultGameType) {
            this.defaultGameType = defaultGameType;
            return this;
        }
    }
}
