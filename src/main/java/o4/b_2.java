package o4;

import org.json.JSONObject;

import web.WebContainer;

/**
 * A handler of the web container: it is handed every JSON message the page posts and answers
 * through webContainerCallback, which the container sets when it registers the handler.
 */
public abstract class b_2 {
    protected WebContainer webContainerCallback;

    public void setWebContainerCallback(WebContainer webContainer) {
        webContainerCallback = webContainer;
    }

    public abstract boolean isValidCCB(String url);

    public abstract void messageFromWeb(JSONObject json);
}
