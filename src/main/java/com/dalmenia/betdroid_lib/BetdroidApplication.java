/*
 * Keeps one process-wide instance of the Application and, in onCreate, fills the configuration
 * singletons and the site content from four JSON assets. Each asset goes through read, which
 * parses it with Gson into the requested type and turns a read failure into an
 * IllegalStateException, so a missing asset stops start-up. The getters hand out what onCreate
 * stored.
 */
package com.dalmenia.betdroid_lib;

import android.app.Application;
import android.content.Context;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.pos.Userdata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * The app. At start it loads the brand configuration, the init configuration, the site content
 * and the display strings from the JSON files in assets.
 */
public class BetdroidApplication extends Application {

    private static BetdroidApplication sInstance;

    private final EventBus eventBus = EventBus.getDefault();
    private SiteCoreData siteCoreData;
    private String countryID;
    private Userdata userData;
    private String ipAddressFromPos;

    public static BetdroidApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any asset is read, so instance() returns this object from here on, including
        // during the loads below.
        sInstance = this;
        // AppConfig and SingleInitConfig are replaced whole; until this line AppConfig.instance()
        // returns the default object made by its own field initializer.
        AppConfig.setInstance(read(this, "app_config.json", AppConfig.class));
        SingleInitConfig.setInstance(read(this, "single_init_config.json", SingleInitConfig.class));
        siteCoreData = read(this, "site_core_data.json", SiteCoreData.class);
        // The anonymous TypeToken subclass keeps the generic argument at run time, which
        // HashMap.class alone would lose, so Gson builds a map of string keys to string values.
        HashMap<String, String> strings = read(this, "string_resources.json",
                new TypeToken<HashMap<String, String>>() {}.getType());
        StringResourcesService.setInstance(new StringResourcesService(strings));
    }

    /**
     * Accepts both Class and generic targets because Class implements Type. try-with-resources
     * closes the stream on success and on failure; an IOException, such as a missing asset,
     * becomes an unchecked IllegalStateException naming the asset, while malformed JSON reaches
     * the caller as Gson's own exception.
     */
    private static <T> T read(Context context, String asset, java.lang.reflect.Type type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + asset, e);
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public SiteCoreData getSiteCoreData() {
        return siteCoreData;
    }

    public String getCountryID() {
        return countryID;
    }

    public Userdata getUserData() {
        return userData;
    }

    public String getIpAddressFromPos() {
        return ipAddressFromPos;
    }
}
