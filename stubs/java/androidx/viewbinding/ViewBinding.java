// Stand-in for the androidx data binding runtime, which this registry does not serve.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

/** Stand-in for androidx.databinding:viewbinding (not served by this Maven registry). */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
