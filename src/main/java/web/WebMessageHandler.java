package web;

import org.json.JSONObject;

/**
 * A handler of the web container: it is handed every JSON message the page posts and answers
 * through webContainerCallback, which the container sets when it registers the handler.
 */
public abstract class WebMessageHandler {
    protected WebContainer webContainerCallback;

    public void setWebContainerCallback(WebContainer webContainer) {
        webContainerCallback = webContainer;
    }

    public abstract boolean isValidCCB(String url);

    public abstract void messageFromWeb(JSONObject json);
}
