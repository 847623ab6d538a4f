package com.dalmenia.betdroid_lib.nativeNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * Display strings by dotted key, loaded at start from assets/string_resources.json.
 */
public class StringResourcesService {
    private static StringResourcesService sInstance = new StringResourcesService(new HashMap<>());

    private final Map<String, String> strings;

    public StringResourcesService(Map<String, String> strings) {
        this.strings = strings;
    }

    public static StringResourcesService getInstance() {
        return sInstance;
    }

    public static void setInstance(StringResourcesService service) {
        sInstance = service;
    }

    /**
     * @return the string, or the key itself when no string has that key.
     */
    public String getString(String key) {
        String value = strings.get(key);
        return value == null ? key : value;
    }
}
