/*
 * Holds the brand's feature switches, rating prompt style, feedback addresses and tracking keys as
 * plain nested objects that Gson fills from JSON by field name. One static instance is shared by
 * the process; setInstance replaces it whole, and code that kept a reference to the older object
 * keeps reading the old values. Field initializers give defaults that stay in place when the JSON
 * leaves a field out, while fields without one, such as enableInAppRating or gPayConfig, are null
 * then and callers must check them.
 */
package com.dalmenia.betdroid_lib.brandconfig;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.AlertPopupStyleGuide;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableInAppRating;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedAppStyles;

import java.util.ArrayList;

/**
 * The brand's app configuration, read at start from assets/app_config.json
 * (BetdroidApplication). It is one mutable object for the whole process.
 */
public class AppConfig {

    /**
     * Starts as an empty object so instance() has a value before start-up replaces it; after
     * setInstance it is whatever was passed, which Gson returns as null if the JSON document is
     * just null.
     */
    private static AppConfig sInstance = new AppConfig();

    /**
     * Defaults used when the JSON has no such section; a section written as JSON null replaces the
     * default with null.
     */
    private FeaturesConfig featuresConfig = new FeaturesConfig();
    private PlayMarketConfig playMarketConfig = new PlayMarketConfig();
    private FeedbackConfig feedbackConfig = new FeedbackConfig();
    private TrackerConfig trackerConfig = new TrackerConfig();

    public static AppConfig instance() {
        return sInstance;
    }

    public static void setInstance(AppConfig config) {
        sInstance = config;
    }

    public FeaturesConfig getFeaturesConfig() {
        return featuresConfig;
    }

    public PlayMarketConfig getPlayMarketConfig() {
        return playMarketConfig;
    }

    public FeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public TrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public static class FeaturesConfig {
        public boolean enableEpcotFeature;
        /**
         * Stays 1 unless the JSON gives another number.
         */
        public int rateMyAppVersion = 1;
        public boolean enablePlayServicesUpdate;
        public boolean maintenanceMode;
        /**
         * Public fields and private fields with getters are filled alike, because Gson sets fields
         * by reflection and never calls getters or setters.
         */
        public Biometricdata biometricdata = new Biometricdata();
        private boolean enablePushNotificationCCB;
        private EnableInAppRating enableInAppRating;
        private OsPrimersConfig osPrimersConfig = new OsPrimersConfig();
        private GPayConfig gPayConfig;

        public boolean isEnableEpcotFeature() {
            return enableEpcotFeature;
        }

        public boolean isEnablePushNotificationCCB() {
            return enablePushNotificationCCB;
        }

        public EnableInAppRating getEnableInAppRating() {
            return enableInAppRating;
        }

        public OsPrimersConfig getOsPrimersConfig() {
            return osPrimersConfig;
        }

        public GPayConfig getgPayConfig() {
            return gPayConfig;
        }
    }

    public static class Biometricdata {
        public boolean enableNewUI;
    }

    public static class OsPrimersConfig {
        /**
         * Plain int day counts; both are 0 when missing from the JSON.
         */
        private int firstAttemptDurationDays;
        private int secondAttemptDurationDays;

        public int getFirstAttemptDurationDays() {
            return firstAttemptDurationDays;
        }

        public int getSecondAttemptDurationDays() {
            return secondAttemptDurationDays;
        }
    }

    public static class GPayConfig {
        private boolean enableGpay;
        private boolean enableProdEnv;

        public boolean isEnableGpay() {
            return enableGpay;
        }

        public boolean isEnableProdEnv() {
            return enableProdEnv;
        }
    }

    public static class PlayMarketConfig {
        private String brandName;
        private NewRateMyAppStyleGuideConfig newRateMyAppStyleGuideConfig;

        public String getBrandName() {
            return brandName;
        }

        public NewRateMyAppStyleGuideConfig getNewRateMyAppStyleGuideConfig() {
            return newRateMyAppStyleGuideConfig;
        }
    }

    public static class NewRateMyAppStyleGuideConfig {
        private UnifiedAppStyles unifiedAppStyles;
        /**
         * Colours and the corner radius are kept as the raw JSON strings; nothing in this class
         * parses or checks them.
         */
        private String rtaPositiveButtonColor;
        private String ratingFillColor;
        private String rtaPositiveButtonTextColor;
        private String emptyStarColor;
        private String cornerRadius;
        /**
         * A bare number with no unit recorded in this class; 0 when the JSON leaves it out.
         */
        private int confirmationScreenDismissTime;
        private boolean enableOutsideClick;
        private boolean roundedCornersForButtons;

        public UnifiedAppStyles getUnifiedAppStyles() {
            return unifiedAppStyles;
        }

        public String getRtaPositiveButtonColor() {
            return rtaPositiveButtonColor;
        }

        public String getRatingFillColor() {
            return ratingFillColor;
        }

        public String getRtaPositiveButtonTextColor() {
            return rtaPositiveButtonTextColor;
        }

        public String getEmptyStarColor() {
            return emptyStarColor;
        }

        public String getCornerRadius() {
            return cornerRadius;
        }

        public int getConfirmationScreenDismissTime() {
            return confirmationScreenDismissTime;
        }

        public boolean isEnableOutsideClick() {
            return enableOutsideClick;
        }

        public boolean isRoundedCornersForButtons() {
            return roundedCornersForButtons;
        }
    }

    public static class FeedbackConfig {
        private AlertPopupStyleGuide alertPopupStyleGuide;
        private String brandName;
        private int feedbackTextMaxLength;
        private String feedbackEmail;
        /**
         * Both lists are null, not empty, when the JSON leaves them out, so callers must test for
         * null before iterating.
         */
        private ArrayList<String> feedbackCCEmails;
        private String feedbackEmailPositive;
        private ArrayList<String> feedbackCCEmailsPositive;

        public AlertPopupStyleGuide getAlertPopupStyleGuide() {
            return alertPopupStyleGuide;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getFeedbackTextMaxLength() {
            return feedbackTextMaxLength;
        }

        public String getFeedbackEmail() {
            return feedbackEmail;
        }

        public ArrayList<String> getFeedbackCCEmails() {
            return feedbackCCEmails;
        }

        public String getFeedbackEmailPositive() {
            return feedbackEmailPositive;
        }

        public ArrayList<String> getFeedbackCCEmailsPositive() {
            return feedbackCCEmailsPositive;
        }
    }

    public static class TrackerConfig {
        private FtKeys ftKeys;

        public FtKeys getFtKeys() {
            return ftKeys;
        }
    }

    /**
     * Field names use underscores because Gson matches each field to the JSON key spelled exactly
     * the same way.
     */
    public static class FtKeys {
        public String notification_popup_close;
        public String notification_popup_click;
        public String notification_popup_load;
    }
}
