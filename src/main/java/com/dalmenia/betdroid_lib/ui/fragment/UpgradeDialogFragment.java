/*
 * Shows the app-update alert as a DialogFragment in one of two modes fixed at construction. Soft
 * mode can be cancelled and has a Later button. Forced mode has only Update and can't be closed by
 * back or an outside tap. Update opens the store page of the running app's own package through
 * PlayservicesUpdateHelper.openStorePage.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.PlayservicesUpdateHelper;

/**
 * The app update dialog: soft (can be closed) or forced. Update opens the app's store page.
 */
public class UpgradeDialogFragment extends DialogFragment {
    private final boolean isSoft;

    public UpgradeDialogFragment(FragmentActivity activity, boolean isSoft) {
        this.isSoft = isSoft;
        // The DialogFragment's cancelable flag, not the AlertDialog's, decides whether back and
        // outside taps close the dialog.
        setCancelable(isSoft);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "UpgradeDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(isSoft ? R.string.soft_upgrade_title : R.string.force_upgrade_title)
                .setMessage(getString(R.string.upgrade_message, getString(R.string.brand_name)))
                .setPositiveButton(R.string.update, null);
        if (isSoft) {
            builder.setNegativeButton(R.string.later, null);
        }
        // The Update handler is attached in the show listener because an AlertDialog's buttons
        // exist only once it is shown. Replacing the button's own click listener also skips the
        // dismiss AlertDialog would otherwise do, in both modes.
        AlertDialog dialog = builder.create();
        // The forced dialog stays up after Update, so the button does not close it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                PlayservicesUpdateHelper.openStorePage(requireActivity(), requireActivity().getPackageName())));
        return dialog;
    }
}
