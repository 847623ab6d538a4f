package web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;


/**
 * The web container of the home screen: the page posts JSON messages through the JavaScript
 * object "BetdroidApp" (postMessage), every registered handler is handed each of them, and
 * messageToWeb(json) sends a JSON message to the page's window.onAppMessage.
 */
public class WebContainer {
    private final WebView webView;
    private final List<WebMessageHandler> handlers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebContainer(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "BetdroidApp");
    }

    public void addHandler(WebMessageHandler handler) {
        handler.setWebContainerCallback(this);
        handlers.add(handler);
    }

    /**
     * A message from the page; text that is not a JSON object is dropped.
     */
    @JavascriptInterface
    public void postMessage(final String message) {
        mainHandler.post(() -> {
            try {
                JSONObject json = new JSONObject(message);
                for (WebMessageHandler handler : handlers) {
                    handler.messageFromWeb(json);
                }
            } catch (JSONException e) {
                android.util.Log.e("WebContainer", "not a JSON message: " + message);
            }
        });
    }

    /**
     * Sends a JSON message to the page.
     */
    public void messageToWeb(final String json) {
        mainHandler.post(() -> webView.evaluateJavascript("window.onAppMessage && window.onAppMessage(" + json + ");", null));
    }
}
