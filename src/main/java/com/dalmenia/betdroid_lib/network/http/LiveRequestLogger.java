/*
 * A RequestLogger that reports logging as disabled and ignores every message, request and response
 * given to it, so a client using it logs nothing.
 */
package com.dalmenia.betdroid_lib.network.http;

import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

import java.io.IOException;
import java.net.HttpURLConnection;

class LiveRequestLogger implements RequestLogger {
    public LiveRequestLogger() {
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public void log(String message) {
    }

    @Override
    public void logRequest(HttpURLConnection request, Object content) throws IOException {
    }

    @Override
    public void logResponse(HttpResponse response) {
    }
}
