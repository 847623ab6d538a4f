package com.dalmenia.betdroid_lib.nativeNetwork;

import android.util.Pair;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;

import asynctask.Log;

import java.net.CookieManager;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApisService {

    /**
     * Shared by all calls. Each createService sets it (false for the one-argument form) and builds
     * its service under the class lock, so no other call changes it meanwhile.
     */
    private static boolean isLocatorApiCall;

    public static synchronized <S> S createService(Class<S> serviceClass, boolean isLocatorApiCall) {
        ApisService.isLocatorApiCall = isLocatorApiCall;
        return getRetrofitClinet().create(serviceClass);
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, false);
    }

    public static CertificatePinner getCertificatePiner(String url, String publicHashKey) {
        return new CertificatePinner.Builder()
                .add(url, publicHashKey)
                .build();
    }

    /**
     * Builds the OkHttp client for the given pair of
     * the url from where the api is called and
     * the public key hashes to pin for that url's host.
     * Pinning is applied only when public pinning is enabled in the config.
     * @return the configured client
     */
    public static OkHttpClient getOkHttpClinet(Pair<String, ArrayList<String>> urlWithArrayHashKeys) throws MalformedURLException {

        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
        String hostname = new URL(urlWithArrayHashKeys.first).getHost(); //get only host name from url, CertificatePinner required only host name
        // With a null or empty hash list no pins are added, so the built pinner checks nothing.
        if (urlWithArrayHashKeys.second!=null && urlWithArrayHashKeys.second.size()>0) {
            for (String singlePublicKey :
                  urlWithArrayHashKeys.second) {
                pinnerBuilder.add(hostname, singlePublicKey);

                Log.log("pinning",urlWithArrayHashKeys.first+"  "+hostname+" "+singlePublicKey);
            }
        }
        // Each client gets a new CookieManager, so cookies are not shared between services built
        // by separate calls.
        final CookieManager cookieManager = new CookieManager();


        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .readTimeout(80, TimeUnit.SECONDS)
                .connectTimeout(80, TimeUnit.SECONDS);

        okHttpClient.cookieJar( new JavaNetCookieJar(cookieManager));

        //Pin certificates only when public pinning is enabled
        if (SingleInitConfig.getInstance().getFinalStadiumStateConfig().getEnablePublicPinning()) {

            okHttpClient.certificatePinner(pinnerBuilder.build());
        }

        return okHttpClient.build();
    }



    /**
     * Returns null when the base URL cannot be parsed, and createService then fails calling create
     * on that null.
     */
    public static Retrofit getRetrofitClinet() {
        try {
            Pair<String, ArrayList<String>> urlWithArrayHashKeys = getUrlAndPublicHashKeysPair();
            return new Retrofit.Builder()
                    .baseUrl(urlWithArrayHashKeys.first)
                    .client(getOkHttpClinet(urlWithArrayHashKeys))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }catch (MalformedURLException malformedURLException){
            malformedURLException.printStackTrace();
        }
        return null;
    }

    private static Pair<String,ArrayList<String>> getUrlAndPublicHashKeysPair() {
        if (isLocatorApiCall){
                // Retrofit requires a base URL ending in "/", which is why the slash is appended
                // in both branches.
                String url = SingleInitConfig.getInstance().getFinalStadiumStateConfig().getLaunchApiUrl()+"/";
                ArrayList<String> publicArrayHashKeys = SingleInitConfig.getInstance().getFinalStadiumStateConfig().getAndroidPublicKeyHash();
                return new Pair<>(url, publicArrayHashKeys);
        }else {
            String url = SingleInitConfig.instance().getLocatorApiResponse().getMobileServiceUrl()+"/";
            ArrayList<String> publicArrayHashKeys = SingleInitConfig.getInstance().getFinalStadiumStateConfig().getAndroidPublicKeyHash();
            return new Pair<>(url, publicArrayHashKeys);
        }
    }
}
