/*
 * Robolectric tests of the app's network layer against the local mobile service that each test
 * starts and stops. Requests go through NetWorkService, and a helper waits until a callback stores
 * its result. The tests also check what the application loaded at start, how pinning and base URLs
 * follow SingleInitConfig, and how the HTTP client builds query strings and returns error
 * responses. The balance that the service keeps is read back to show the effect of each payment.
 */
package com.dalmenia.betdroid_lib.nativeNetwork;

import static com.dalmenia.betdroid_lib.nativeNetwork.MobileServiceTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Pair;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Balance;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetActiveEntries;
import com.dalmenia.betdroid_lib.network.http.BwinHttpClient;
import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import mobileservice.MobileServiceStub;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private MobileServiceStub stub;

    @Before
    public void startService() throws Exception {
        // Starting the service also points SingleInitConfig at it, so every request in the test
        // reaches this server.
        stub = MobileServiceTestSupport.start();
    }

    @After
    public void stopService() {
        stub.stop();
    }

    private static AtomicReference<Object> call(java.util.function.Consumer<NetWorkCallBacks> request) throws Exception {
        // Holds whichever callback result arrives first. If it is still null when the wait ends,
        // neither callback ran within 10 seconds.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                // Success must be delivered on the main thread. This assertion runs inside the
                // callback, which only executes when idleUntil drains the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set(response);
            }

            @Override
            public void onFailure(Object error) {
                result.set(error);
            }
        });
        idleUntil(() -> result.get() != null);
        return result;
    }

    @Test
    public void appStartLoadsConfigurationAndContent() {
        // These values come from configuration and content loaded when the application started
        // under Robolectric.
        assertEquals(1, AppConfig.instance().getFeaturesConfig().rateMyAppVersion);
        assertEquals("Betdroid", AppConfig.instance().getPlayMarketConfig().getBrandName());
        assertEquals("Having a good time?", BetdroidApplication.instance().getSiteCoreData().getLocalizationStringsContent("good_time_title"));
        assertEquals("Proceed", StringResourcesService.getInstance().getString("PXPPayment.WithdrawalButtonCaption"));
        // An unknown key is returned as it was given.
        assertEquals("no.such.key", StringResourcesService.getInstance().getString("no.such.key"));
    }

    @Test
    public void pinsOnlyWhenPinningIsOnAndUsesTheLocatorOrMobileUrl() throws Exception {
        Pair<String, ArrayList<String>> pins = new Pair<>("http://127.0.0.1/", new ArrayList<>(Collections.singletonList("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")));
        // The pinning flag is still off from start(), so the client gets no pins even though one
        // is supplied.
        assertTrue(ApisService.getOkHttpClinet(pins).certificatePinner().getPins().isEmpty());
        MobileServiceTestSupport.pointAt("http://127.0.0.1:" + stub.port(), true);
        // Once pinning is switched on in the config, the client gets exactly one pin.
        assertEquals(1, ApisService.getOkHttpClinet(pins).certificatePinner().getPins().size());

        ApisService.createService(NetWorkService.MobileServiceApi.class, true);
        // The two-argument form with true builds against the launch URL, and the base URL ends
        // with a slash.
        assertEquals("http://127.0.0.1:" + stub.port() + "/launch/", ApisService.getRetrofitClinet().baseUrl().toString());
        // the one-argument form is an ordinary call, whatever the call before it was
        ApisService.createService(NetWorkService.MobileServiceApi.class);
        assertEquals("http://127.0.0.1:" + stub.port() + "/mobile/", ApisService.getRetrofitClinet().baseUrl().toString());
    }

    @Test
    public void callsReachTheServiceAndReportOnTheMainThread() throws Exception {
        Response<?> balance = (Response<?>) call(cb -> NetWorkService.getInstance(null).getBalance(cb)).get();
        // The service starts with a balance of 250.
        assertEquals(250.0, ((Balance) balance.body()).getBalance(), 0.001);

        Response<?> entries = (Response<?>) call(cb -> NetWorkService.getInstance(null).GetActiveEntries(cb)).get();
        assertEquals(2, ((GetActiveEntries) entries.body()).getEntryGroups().size());

        JsonObject withdraw = new JsonObject();
        withdraw.add("AccountInfo", new JsonObject());
        withdraw.addProperty("Amount", 50.5);
        assertTrue(((Response<?>) call(cb -> NetWorkService.getInstance(null).paypalWithdraw(withdraw, cb)).get()).isSuccessful());
        // A withdrawal of 50.5 leaves 250 - 50.5 = 199.50.
        assertEquals("199.50", stub.balance());

        JsonObject deposit = new JsonObject();
        deposit.addProperty("QueryString", "?paymentId=7&amount=10.50");
        deposit.addProperty("TptcId", 7);
        assertTrue(((Response<?>) call(cb -> NetWorkService.getInstance(null).payPalDeposit(deposit, cb)).get()).isSuccessful());
        // The deposit amount is taken from the query string's amount=10.50, giving 199.50 + 10.50
        // = 210.00.
        assertEquals("210.00", stub.balance());

        withdraw.addProperty("Amount", 1000);
        Response<?> nsf = (Response<?>) call(cb -> NetWorkService.getInstance(null).paypalWithdraw(withdraw, cb)).get();
        // The rejected call still arrives through onSuccess as an unsuccessful Response. Its error
        // body parses into ApiFaultException with Gson.
        ApiFaultException fault = new Gson().fromJson(nsf.errorBody().string(), ApiFaultException.class);
        assertEquals(ApiFaultReason.NSF, fault.getFaultReason());
        assertEquals("Insufficient funds.", fault.getMessage());
        // A refused withdrawal of 1000 leaves the balance at 210.00.
        assertEquals("210.00", stub.balance());
    }

    @Test
    public void aCallWithNoServerGoesToOnFailure() throws Exception {
        // With the server already stopped, the request fails to connect and the error goes to
        // onFailure as an IOException.
        stub.stop();
        Object failure = call(cb -> NetWorkService.getInstance(null).getBalance(cb)).get();
        assertTrue(failure instanceof java.io.IOException);
    }

    @Test
    public void httpClientAppendsQueryOnceAndKeepsTheErrorResponse() {
        BwinHttpClient client = HttpHelper.createClient();
        ParameterMap params = client.newParams().add("b", "2");
        HttpResponse response = client.get("/TaC/GetContent?a=1", params);
        assertEquals(200, response.getStatus());
        // A path that already has a query gets the extra parameters after "&". A path without one
        // gets them after "?".
        assertTrue(response.getUrl().endsWith("/TaC/GetContent?a=1&b=2"));
        assertTrue(client.get("/TaC/GetContent", params).getUrl().endsWith("/TaC/GetContent?b=2"));
        // A successful response leaves the client's stored error empty.
        assertNull(client.getHttpResponseError());

        HttpResponse error = client.post("/Account/SetUserSettings", "application/json", "{}".getBytes());
        assertEquals(400, error.getStatus());
        // The 400 body from the error response stays readable and parses to InvalidRequest.
        assertEquals(ApiFaultReason.InvalidRequest, new Gson().fromJson(error.getBodyAsString(), ApiFaultException.class).getFaultReason());
        // The client request did not switch pinning on, so the config is unchanged from start().
        assertFalse(SingleInitConfig.getInstance().getFinalStadiumStateConfig().getEnablePublicPinning());
    }
}
