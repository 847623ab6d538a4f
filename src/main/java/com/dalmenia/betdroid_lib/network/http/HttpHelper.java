/*
 * Builds clients for the mobile service at the address taken from the locator response.
 * createClient pairs a BwinHttpClient with a GzipBasicRequestHandler, which asks for gzip, unpacks
 * gzip bodies and records the last request exception so a caller can inspect a failure after the
 * call returns.
 */
package com.dalmenia.betdroid_lib.network.http;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.turbomanage.httpclient.BasicRequestHandler;
import com.turbomanage.httpclient.HttpRequestException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * Builds the plain HTTP client of the app's own services.
 */
public class HttpHelper {

    /**
     * A client of the located mobile service that logs nothing and keeps its last error.
     */
    public static BwinHttpClient createClient() {
        // Needs the locator response to be loaded first; each call builds a new client from the
        // address current at that moment.
        String baseUrl = SingleInitConfig.getInstance().getLocatorApiResponse().getMobileServiceUrl();
        BwinHttpClient client = new BwinHttpClient(baseUrl, new GzipBasicRequestHandler());
        client.setRequestLogger(new LiveRequestLogger());
        return client;
    }

    /**
     * Asks for gzip, unpacks gzip answers and keeps the last failed request's exception.
     */
    public static class GzipBasicRequestHandler extends BasicRequestHandler {
        /**
         * Overwritten by each failure and never cleared on success, so it may belong to an earlier
         * request on this handler.
         */
        private HttpRequestException httpRequestException;

        public GzipBasicRequestHandler() {
            super(new LiveRequestLogger());
        }

        @Override
        public void prepareConnection(HttpURLConnection urlConnection, com.turbomanage.httpclient.HttpMethod httpMethod,
                                      String contentType) throws IOException {
            // The parent sets up the connection first, then the gzip header is added on top.
            super.prepareConnection(urlConnection, httpMethod, contentType);
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
        }

        @Override
        public InputStream openInput(HttpURLConnection urlConnection) throws IOException {
            InputStream in = super.openInput(urlConnection);
            // Wraps the stream only when the server marks the body as gzip; the header is compared
            // ignoring case, and a missing header leaves the stream as it is.
            return "gzip".equalsIgnoreCase(urlConnection.getContentEncoding()) ? new GZIPInputStream(in) : in;
        }

        @Override
        public boolean onError(HttpRequestException e) {
            httpRequestException = e;
            // The parent's answer is still returned, so recording the error does not change how
            // the failure is handled.
            return super.onError(e);
        }

        public HttpRequestException getHttpRequestException() {
            return httpRequestException;
        }
    }
}
