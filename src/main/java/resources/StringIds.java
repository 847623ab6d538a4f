package resources;

import com.dalmenia.betdroid_lib.R;

/**
 * String resource ids of the web clients' dialogs.
 */
public class StringIds {
    public static final int ssl_error_message = R.string.ssl_error_message;
    public static final int positive_button = R.string.positive_button;
}
