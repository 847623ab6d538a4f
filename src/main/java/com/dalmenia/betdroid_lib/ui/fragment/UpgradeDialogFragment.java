package com.dalmenia.betdroid_lib.ui.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app update dialog: soft (can be closed) or forced.
 */
public class UpgradeDialogFragment extends DialogFragment {
    private final boolean isSoft;

    public UpgradeDialogFragment(FragmentActivity activity, boolean isSoft) {
        this.isSoft = isSoft;
    }

    public void show(FragmentActivity activity) {
        throw new UnsupportedOperationException("not implemented");
    }
}
