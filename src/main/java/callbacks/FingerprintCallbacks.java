package callbacks;

/**
 * Callbacks of the fingerprint login.
 */
public class FingerprintCallbacks {

    /**
     * Told the outcome of an identification request.
     */
    public interface IdentifyCallback {
    }
}
