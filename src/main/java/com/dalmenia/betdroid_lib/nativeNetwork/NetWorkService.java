/*
 * Sends the app's requests to the mobile service through one shared instance. Each public method
 * builds a fresh Retrofit Call from MobileServiceApi and hands it to enqueue, which runs it
 * asynchronously. A reply with an error status still counts as a response: a 500 reaches onSuccess
 * with response.isSuccessful() false. Only an exchange that produced no usable response reaches
 * onFailure.
 */
package com.dalmenia.betdroid_lib.nativeNetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalmenia.betdroid_lib.nativeNetwork.contest.EntryLeg;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Balance;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestLegChoices;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestSubmitSportsBetRes;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetActiveEntries;
import com.dalmenia.betdroid_lib.nativeNetwork.response.DepositResp;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayPalWithdrawalInitResp;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's calls to the mobile service. Each answer reaches the callbacks on the main thread.
 */
public class NetWorkService {

    /**
     * The mobile service's endpoints, relative to its located base URL.
     */
    interface MobileServiceApi {
        /**
         * Paths have no leading slash, so Retrofit appends them to the base URL's path; with a
         * base ending in api/, this requests api/Contest/GetActiveEntries.
         */
        @GET("Contest/GetActiveEntries")
        Call<GetActiveEntries> getActiveEntries();

        @GET("Account/GetBalance")
        Call<Balance> getBalance();

        /**
         * The caller's JsonObject becomes the POST body; this class adds nothing to it.
         */
        @POST("PayPal/Withdraw")
        Call<PayPalWithdrawalInitResp> paypalWithdraw(@Body JsonObject body);

        @POST("PayPal/Deposit")
        Call<DepositResp> payPalDeposit(@Body JsonObject body);

        /**
         * getEntryDetails(42) requests Contest/GetEntryDetails?entryId=42.
         */
        @GET("Contest/GetEntryDetails")
        Call<List<EntryLeg>> getEntryDetails(@Query("entryId") long entryId);

        /**
         * getLegChoices(42, 3) requests Contest/GetLegChoices?entryId=42&leg=3.
         */
        @GET("Contest/GetLegChoices")
        Call<ContestLegChoices> getLegChoices(@Query("entryId") long entryId, @Query("leg") long leg);

        @POST("Contest/SubmitPicks")
        Call<ContestSubmitSportsBetRes> submitPicks(@Body JsonObject body);
    }

    private static final NetWorkService sInstance = new NetWorkService();

    /**
     * Bound to the main looper, so posted results run on the UI thread, whichever thread enqueued
     * the call or ran its callback.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static NetWorkService getInstance(Context context) {
        return sInstance;
    }

    private MobileServiceApi api() {
        // Called for every request, so each request uses whatever ApisService.createService
        // returns at that moment.
        return ApisService.createService(MobileServiceApi.class, false);
    }

    public void GetActiveEntries(NetWorkCallBacks callBacks) {
        // A Retrofit Call can run only once, so each method builds a new one per request.
        enqueue(api().getActiveEntries(), callBacks);
    }

    public void getBalance(NetWorkCallBacks callBacks) {
        enqueue(api().getBalance(), callBacks);
    }

    public void paypalWithdraw(JsonObject body, NetWorkCallBacks callBacks) {
        enqueue(api().paypalWithdraw(body), callBacks);
    }

    public void payPalDeposit(JsonObject body, NetWorkCallBacks callBacks) {
        enqueue(api().payPalDeposit(body), callBacks);
    }

    /**
     * The legs of an entry, each with the picks made for it.
     */
    public void getEntryDetails(long entryId, NetWorkCallBacks callBacks) {
        enqueue(api().getEntryDetails(entryId), callBacks);
    }

    /**
     * What can be picked in a leg of an entry.
     */
    public void getLegChoices(long entryId, long leg, NetWorkCallBacks callBacks) {
        enqueue(api().getLegChoices(entryId, leg), callBacks);
    }

    /**
     * Submits {EntryId, Leg, Picks}; the answer is the ticket.
     */
    public void submitPicks(JsonObject body, NetWorkCallBacks callBacks) {
        enqueue(api().submitPicks(body), callBacks);
    }

    private <T> void enqueue(Call<T> call, final NetWorkCallBacks callBacks) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                // The response is passed on as is; its status is not checked here.
                mainHandler.post(() -> callBacks.onSuccess(response));
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                // Timeouts, unreachable hosts and errors converting the body arrive here as the
                // Throwable.
                mainHandler.post(() -> callBacks.onFailure(t));
            }
        });
    }
}
