/*
 * Makes calls to the mobile service that block until it answers, each through a new client from
 * HttpHelper. getTacContent reports failure by throwing, and setUserSettings by returning false.
 */
package com.dalmenia.betdroid_lib.pos;

import com.dalmenia.betdroid_lib.login.TaCContent;
import com.dalmenia.betdroid_lib.network.http.BwinHttpClient;
import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.dalmenia.betdroid_lib.settings.BettingSettings;
import com.google.gson.Gson;
import com.turbomanage.httpclient.HttpResponse;

import java.io.IOException;

/**
 * Blocking calls to the player's account on the mobile service.
 */
public class PosManager {
    private static final PosManager sInstance = new PosManager();

    public static PosManager instance() {
        return sInstance;
    }

    /**
     * @throws IOException when the service does not answer with the content.
     */
    public TaCContent getTacContent() throws IOException {
        BwinHttpClient client = HttpHelper.createClient();
        // A null answer means the request failed before any status came back.
        HttpResponse response = client.get("/TaC/GetContent", null);
        if (response == null || response.getStatus() != 200) {
            // With no response, asks the client for its error response so a status can still be
            // reported.
            response = response != null ? response : client.getHttpResponseError();
            // The message carries the status, for example "TaC content not loaded: 404", or "no
            // answer" when neither response exists.
            throw new IOException("TaC content not loaded: " + (response == null ? "no answer" : response.getStatus()));
        }
        // Malformed JSON throws Gson's own unchecked exception, not IOException.
        return new Gson().fromJson(response.getBodyAsString(), TaCContent.class);
    }

    /**
     * @return whether the service stored the settings.
     */
    public boolean setUserSettings(BettingSettings settings) {
        HttpResponse response = HttpHelper.createClient().post("/Account/SetUserSettings", "application/json",
                new Gson().toJson(settings).getBytes());
        // Only status 200 counts as stored; any other status or a null response gives false.
        return response != null && response.getStatus() == 200;
    }
}
