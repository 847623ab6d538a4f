package com.dalmenia.betdroid_lib.pos;

import java.util.HashMap;

/**
 * The site's content (texts of pop-ups and screens), loaded at start from
 * assets/site_core_data.json.
 */
public class SiteCoreData {
    private UpdatePopUpContent androidAppStrings;
    private UpdatePopUpContent touchFaceIdPopUpContent;
    private UpdatePopUpContent osPrimersPopUpContent;
    private UpdatePopUpContent playStorePopUpContent;
    private HashMap<String, String> localizationStrings = new HashMap<>();

    public UpdatePopUpContent getAndroidAppStrings() {
        return androidAppStrings;
    }

    public UpdatePopUpContent getTouchFaceIdPopUpContent() {
        return touchFaceIdPopUpContent;
    }

    public UpdatePopUpContent getOsPrimersPopUpContent() {
        return osPrimersPopUpContent;
    }

    /**
     * @return the text, or null when the key is absent.
     */
    public String getLocalizationStringsContent(String key) {
        return localizationStrings.get(key);
    }

    /**
     * @return the text, or null when there is no such pop-up text.
     */
    public String getPlayStorePopUpContent(String key) {
        return playStorePopUpContent == null ? null : playStorePopUpContent.getParameters().get(key);
    }
}
