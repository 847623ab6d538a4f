package com.dalmenia.betdroid_lib.login;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.turbomanage.httpclient.HttpResponse;

import java.io.IOException;

/**
 * The player's login workflow.
 */
public class Authorize {
    private static final Authorize sInstance = new Authorize();

    public static Authorize instance() {
        return sInstance;
    }

    /**
     * Tells the service that the player accepted the terms; blocking.
     *
     * @throws IOException when the service does not confirm it.
     */
    public void finalizeTACWorkflow(FragmentActivity activity) throws IOException {
        HttpResponse response = HttpHelper.createClient().post("/TaC/Accept", "application/json", "{}".getBytes());
        if (response == null || response.getStatus() != 200) {
            throw new IOException("terms not accepted: " + (response == null ? "no answer" : response.getStatus()));
        }
    }
}
