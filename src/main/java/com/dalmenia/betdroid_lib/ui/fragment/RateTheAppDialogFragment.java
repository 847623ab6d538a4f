/*
 * Shows a non-cancelable rate-the-app dialog that first asks for a thumbs up or thumbs down and
 * can then switch to a free-text feedback form. onCreateView inflates the layout, creates the
 * fragment-scoped RateTheAppViewModel and registers observers on it. It then applies Epcot theming
 * and configured fonts, and fills the texts from localized strings, overridden by non-empty site
 * core parameters. Thumbs up hands the decision to the view model, whose observed events dismiss
 * the dialog, open the feedback form, start an in-app review or fetch a rating. Thumbs down opens
 * the feedback form directly. Submitting sends the trimmed text with the current rating through
 * the view model, shows a thank-you alert and dismisses.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.AlertPopupStyleGuide;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedAppStyles;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.tracking.GTMTracker;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.ThemeHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.viewModel.RateTheAppViewModel;
import com.dalmenia.kibana.model.KibanaEventTracker;

import java.util.HashMap;

public class RateTheAppDialogFragment extends AbstractDialogFragment {

    /**
     * Created in onCreateView with the fragment as ViewModelStoreOwner, so observers and click
     * handlers must not run before the view has been created.
     */
    public RateTheAppViewModel rateTheAppViewModel;

    private Button mSubmitButton;
    private EditText mEditField;
    private String mText = "";
    /**
     * Set by showFeedbackOptions and read by the close button, which sends different tracking
     * events depending on whether the feedback form is showing.
     */
    private boolean isInFeedbackOptions;
    /**
     * Rating sent with the feedback: it stays 1 after thumbs down and becomes 5 when the view
     * model's show-feedback event fires after thumbs up.
     */
    private int mRating = 1;
    /**
     * Backing field for getInstance; it is cleared in onDestroy only when it still points at the
     * instance being destroyed.
     */
    private static RateTheAppDialogFragment mRateTheAppDialogFragment = null;
    /**
     * Keys looked up in the site core parameter map; a present, non-empty value replaces the
     * matching localized default text.
     */
    public static final String RATE_APP_DIALOG_TITLE = "rate_app_dialog_title";
    public static final String RATE_APP_DIALOG_DESC = "rate_app_dialog_desc";
    public static final String RATE_APP_FEEDBACK_DIALOG_HINT = "rate_app_feedback_dialog_hint";
    public static final String RATE_APP_FEEDBACK_DIALOG_SUBMIT = "rate_app_feedback_dialog_submit";
    public static final String RATE_APP_FEEDBACK_DIALOG_TITLE = "rate_app_feedback_dialog_title";
    public static final String RATE_APP_FEEDBACK_DIALOG_DESC = "rate_app_feedback_dialog_desc";
    /**
     * Key for the OK button label, which is read from the touch/face ID popup content rather than
     * from the app strings.
     */
    public static final String OK = "okay";
    public static final String THANKYOU_FEEDBACK = "thankyou_feedback";
    private TextView dialogInfoTV;
    private AppCompatTextView epcotDialogInfoTitleTV;
    private TextView dialogDescTV;
    private String feedBackDlgTitle;
    private String howWasExp;
    /**
     * Description shown in the feedback form after thumbs down; the positive path passes an empty
     * description instead.
     */
    private String thumbDownDesc;

    private void addObservers() {
        // Each observer is tied to the fragment's lifecycle, so events are delivered only while
        // the fragment is at least started.
        rateTheAppViewModel.getDialogDismiss().observe(this, value -> {
            GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppLike);
            dismiss();
        });

        rateTheAppViewModel.getShowFeedBack().observe(this, value -> {
            // The positive path records the top rating before the form opens, so a later submit
            // sends 5 rather than the default 1.
            mRating = 5;
            showFeedbackOptions(feedBackDlgTitle, "");
            // The description view is hidden here because the positive feedback form is shown with
            // an empty description.
            dialogDescTV.setVisibility(View.GONE);
        });

        rateTheAppViewModel.getShowInAppRating().observe(this, value -> {
            // Only a true value triggers the review; the view is made invisible so the in-app
            // review flow appears without the dialog content behind it, while the dialog window
            // itself stays open.
            if (value) {
                KibanaEventTracker.getInstance().logInAppRTA();
                this.requireView().setVisibility(View.INVISIBLE);
                rateTheAppViewModel.inAppRating(requireActivity());
            }
        });

        rateTheAppViewModel.getShowRTAFromPS().observe(this, value -> {
            rateTheAppViewModel.getRatingFromPS();
            KibanaEventTracker.getInstance().logRTADialogLikeEvent();
        });
    }

    /**
     * Returns one shared fragment until it is destroyed, and creates it when there is none.
     */
    public static synchronized RateTheAppDialogFragment getInstance() {
        // Creation and lookup share the class lock with onDestroy, so a fragment being destroyed
        // cannot be handed out after its reference has been cleared.
        if (null == mRateTheAppDialogFragment)
            mRateTheAppDialogFragment = new RateTheAppDialogFragment();

        return mRateTheAppDialogFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (RateTheAppDialogFragment.class) {
            // The identity check keeps a newer instance, created after this one, from being
            // cleared when the older one is destroyed.
            if (mRateTheAppDialogFragment == this)
                mRateTheAppDialogFragment = null;
        }
    }

    private static boolean isEpcotEnabled() {
        // Any exception while reading the feature config is printed and treated as the feature
        // being off.
        try {
            return AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets every default text from localized resources; the Epcot and regular titles get the same
     * string, whichever of them is visible.
     */
    private void setRateTheDialogText(View v, EditText editField, Button btnOkay) {
        dialogInfoTV.setText(LocaleHelper.getString(getActivity(), R.string.rate_app_dialog_title));
        epcotDialogInfoTitleTV.setText(LocaleHelper.getString(getActivity(), R.string.rate_app_dialog_title));
        // The description resource is a format template whose specifier receives the app name, so
        // it must contain exactly the arguments String.format gets here.
        howWasExp = String.format(LocaleHelper.getString(getActivity(), R.string.rate_app_dialog_desc), getString(R.string._app_name));
        dialogDescTV.setText(howWasExp);
        editField.setHint(LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_hint));
        btnOkay.setText(LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_submit));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title feature has to be requested before the dialog content is set, which is why
        // this is done right after the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);
        dialog.setCanceledOnTouchOutside(false);
        // Back press and outside taps are both blocked on the dialog and on the fragment, so the
        // dialog closes only through its close button or the code paths that call dismiss.
        dialog.setCancelable(false);
        setCancelable(false);

        if (isEpcotEnabled()) {
            // For Epcot the window attributes are set to top gravity with a vertical offset of
            // 400, keeping the horizontal offset at zero.
            WindowManager.LayoutParams windowManagerParams = dialog.getWindow().getAttributes();
            windowManagerParams.gravity = Gravity.TOP;
            windowManagerParams.x = 0;
            windowManagerParams.y = 400;
        }

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_dialog_rate_the_app, container, false);
        rateTheAppViewModel = new ViewModelProvider(this).get(RateTheAppViewModel.class);
        // Observers are registered before any click listener exists, so no view model event can be
        // missed.
        addObservers();

        EditText editField = v.findViewById(R.id.rate_app_dialog_edit_text);
        Button btnOkay = v.findViewById(R.id.rate_app_dialog_button_ok);
        // The feedback title and description defaults are read here and may be replaced from site
        // core parameters below, before the thumbs listeners capture them.
        feedBackDlgTitle = LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_title);
        thumbDownDesc = LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_desc);

        epcotDialogInfoTitleTV = v.findViewById(R.id.epcot_dialog_info_title);
        dialogDescTV = v.findViewById(R.id.dialog_info_subtitle_1);
        dialogInfoTV = v.findViewById(R.id.dialog_info_title);
        // This chain is outside the try block below, so a missing play market or style guide
        // config fails view creation rather than being logged.
        UnifiedAppStyles unifiedAppStyles = AppConfig.instance().getPlayMarketConfig().getNewRateMyAppStyleGuideConfig().getUnifiedAppStyles();

        if (isEpcotEnabled()) {
            ThemeHelper.initialize();
            RelativeLayout constraintLayout = v.findViewById(R.id.dialog_header_layout);
            LinearLayout linearLayout = v.findViewById(R.id.rta_desc_background_color);
            linearLayout.setBackgroundColor(ThemeHelper.getEpcotBackgroundColor());
            // The header vector and button shape are tinted from ThemeHelper, which is initialized
            // just above, before these colors are read.
            VectorDrawable vectorDrawable = (VectorDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.epcot_card_header);
            if (vectorDrawable != null)
                vectorDrawable.setTint(ThemeHelper.getHeaderBgColor());
            constraintLayout.setBackground(vectorDrawable);

            FrameLayout frameLayout = v.findViewById(R.id.rta_root_layout);

            GradientDrawable gradientDrawable =
                    (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.epcot_positive_button_bg);
            if (gradientDrawable != null)
                gradientDrawable.setTint(ThemeHelper.getPositiveBtnBg());
            btnOkay.setBackground(gradientDrawable);
            btnOkay.setTextColor(ThemeHelper.getPositiveBtnTxtColor());

            AppCompatImageView closePopUpIV = v.findViewById(R.id.rate_app_close);
            ImageViewCompat.setImageTintList(closePopUpIV, ColorStateList.valueOf(ThemeHelper.getCancelIconColor()));
            frameLayout.setBackgroundColor(ThemeHelper.getEpcotBackgroundColor());

            dialogInfoTV.setVisibility(View.GONE);
            epcotDialogInfoTitleTV.setVisibility(View.VISIBLE);
            epcotDialogInfoTitleTV.setTextColor(ThemeHelper.getTitleColor());
            dialogDescTV.setTextColor(ThemeHelper.getDescColor());
        } else
            epcotDialogInfoTitleTV.setVisibility(View.GONE);

        if (unifiedAppStyles != null) {
            // The title font is also applied to the submit button; the subtitle font also goes to
            // the text field; blank or missing font names leave the layout defaults.
            if (unifiedAppStyles.getFeedbackFirstScreenTitleFont() != null && !unifiedAppStyles.getFeedbackFirstScreenTitleFont().isEmpty()) {
                Typeface face = ResourcesCompat.getFont(getActivity(), Utility.getFontIdBasedOnFont(unifiedAppStyles.getFeedbackFirstScreenTitleFont()));
                dialogInfoTV.setTypeface(face);
                btnOkay.setTypeface(face);
            }
            if (unifiedAppStyles.getFeedbackFirstScreenSubTitleFont() != null && !unifiedAppStyles.getFeedbackFirstScreenSubTitleFont().isEmpty()) {
                Typeface face = ResourcesCompat.getFont(getActivity(), Utility.getFontIdBasedOnFont(unifiedAppStyles.getFeedbackFirstScreenSubTitleFont()));
                dialogDescTV.setTypeface(face);
                editField.setTypeface(face);
            }
        }

        // Defaults are always set first in each branch and then overridden key by key, so a
        // missing or empty parameter keeps its localized text; any exception is logged and the
        // remaining setup still runs.
        try {
            if (BetdroidApplication.instance().getSiteCoreData() != null) {
                UpdatePopUpContent updatePopUpContent = BetdroidApplication.instance().getSiteCoreData().getAndroidAppStrings();
                if (updatePopUpContent != null) {
                    setRateTheDialogText(v, editField, btnOkay);
                    HashMap<String, String> hashMap = updatePopUpContent.getParameters();
                    if (hashMap.containsKey(RATE_APP_DIALOG_TITLE) && !hashMap.get(RATE_APP_DIALOG_TITLE).isEmpty()) {
                        dialogInfoTV.setText(hashMap.get(RATE_APP_DIALOG_TITLE));
                        epcotDialogInfoTitleTV.setText(hashMap.get(RATE_APP_DIALOG_TITLE));
                    }
                    if (hashMap.containsKey(RATE_APP_DIALOG_DESC) && !hashMap.get(RATE_APP_DIALOG_DESC).isEmpty()) {
                        // The configured description is used as a format template with the app
                        // name, like the localized default.
                        howWasExp = String.format(hashMap.get(RATE_APP_DIALOG_DESC), getString(R.string._app_name));
                        dialogDescTV.setText(howWasExp);
                    }
                    if (hashMap.containsKey(RATE_APP_FEEDBACK_DIALOG_HINT) && !hashMap.get(RATE_APP_FEEDBACK_DIALOG_HINT).isEmpty()) {
                        editField.setHint(hashMap.get(RATE_APP_FEEDBACK_DIALOG_HINT));
                    }
                    if (hashMap.containsKey(RATE_APP_FEEDBACK_DIALOG_SUBMIT) && !hashMap.get(RATE_APP_FEEDBACK_DIALOG_SUBMIT).isEmpty())
                        btnOkay.setText(hashMap.get(RATE_APP_FEEDBACK_DIALOG_SUBMIT));
                    if (hashMap.containsKey(RATE_APP_FEEDBACK_DIALOG_TITLE) && !hashMap.get(RATE_APP_FEEDBACK_DIALOG_TITLE).isEmpty())
                        feedBackDlgTitle = hashMap.get(RATE_APP_FEEDBACK_DIALOG_TITLE);
                    if (hashMap.containsKey(RATE_APP_FEEDBACK_DIALOG_DESC) && !hashMap.get(RATE_APP_FEEDBACK_DIALOG_DESC).isEmpty())
                        thumbDownDesc = hashMap.get(RATE_APP_FEEDBACK_DIALOG_DESC);
                } else
                    setRateTheDialogText(v, editField, btnOkay);
            } else
                setRateTheDialogText(v, editField, btnOkay);
        } catch (Exception e) {
            Logger.e(Logger.Type.other, "RateTheApp dlg " + e.getMessage());
        }

        // Title and description are passed by value here, so thumbs down uses the values chosen
        // above even if the fields change later.
        setupThumbsUp(v.findViewById(R.id.thumb_up), feedBackDlgTitle);
        setupThumbsDown(v.findViewById(R.id.thumb_down), feedBackDlgTitle, thumbDownDesc);
        setupSubmitButton(btnOkay);
        setupEditField(editField);
        setupCloseButton(v.findViewById(R.id.rate_app_close));

        // The thumbs choice is the first screen and the feedback form starts hidden.
        setVisibility(R.id.thumbs_options, View.VISIBLE);
        setVisibility(R.id.feedback_options, View.GONE);

        return v;
    }

    private void onEnteredDataChanged() {
        // The trimmed text must have at least 3 characters: "  ok " trims to "ok" (2) and keeps
        // the button disabled, while "good" (4) enables it.
        mSubmitButton.setEnabled(mText.length() >= 3);
        // The background is rebuilt after each enable change because its color depends on the
        // enabled state.
        setButtonBackground();
    }

    private void setButtonBackground() {
        // Without a feedback alert style guide the button keeps its layout background and text
        // color.
        AlertPopupStyleGuide alertPopupStyleGuide = AppConfig.instance().getFeedbackConfig() == null ? null : AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide();
        if (alertPopupStyleGuide != null) {
            // The drawable is mutated so that recoloring and reshaping it does not change the same
            // resource used elsewhere; the cast below assumes this resource is a GradientDrawable.
            Drawable drawabledisable = ContextCompat.getDrawable(getContext(), R.drawable.soft_upgrade_get_the_app).mutate();
            mSubmitButton.setBackground(drawabledisable);
            GradientDrawable gradientDrawable = (GradientDrawable) mSubmitButton.getBackground();
            if (mSubmitButton.isEnabled()) {
                // Colors are applied only when they pass Utility.isValidColor; otherwise the
                // drawable's own color stays.
                if (Utility.isValidColor(alertPopupStyleGuide.getBtnBGColor()))
                    gradientDrawable.setColor(Color.parseColor(alertPopupStyleGuide.getBtnBGColor()));
            } else {
                if (Utility.isValidColor(alertPopupStyleGuide.getBtnBGDisableColor()))
                    gradientDrawable.setColor(Color.parseColor(alertPopupStyleGuide.getBtnBGDisableColor()));
            }

            // The corner radius is a dp string converted to pixels, e.g. "8" becomes 8dp in
            // pixels; with rounding off or an empty value the radius is 0.
            if (alertPopupStyleGuide.isRoundCorne() && !alertPopupStyleGuide.getCornerRadius().isEmpty())
                gradientDrawable.setCornerRadius(Utility.convertPixelForDp(getContext(), Float.parseFloat(alertPopupStyleGuide.getCornerRadius())));
            else
                gradientDrawable.setCornerRadius(Utility.convertPixelForDp(getContext(), 0));
            if (Utility.isValidColor(alertPopupStyleGuide.getBtnTextColor()))
                mSubmitButton.setTextColor(Color.parseColor(alertPopupStyleGuide.getBtnTextColor()));
        }
    }

    private void setupCloseButton(View closeButton) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first; the tracking and preference updates after it still use the
                // activity and context the fragment holds.
                dismiss();
                // Closing the first screen counts as a declined prompt: the pending flag is
                // cleared and the cancel count is incremented, whereas closing the feedback form
                // only records tracking events.
                if (!isInFeedbackOptions) {
                    KibanaEventTracker.getInstance().logRTADialogCloseEvent();
                    Prefs.setRateAppPending(getActivity(), false);
                    Prefs.incrementCancelCount(getContext(), false);
                    GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppClose);
                } else {
                    KibanaEventTracker.getInstance().logRTAFeedBackDialogCloseEvent();
                    GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppFbClose);
                }
            }
        });
    }

    private void setVisibility(int id, int visibility) {
        // Does nothing while the fragment has no view, because the lookup goes through getView.
        if (getView() != null) {
            getView().findViewById(id).setVisibility(visibility);
        }
    }

    private void setupEditField(EditText recommendation) {
        mEditField = recommendation;
        // Input is capped at 250 characters by the filter, independent of the 3-character minimum
        // for submitting.
        mEditField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        mEditField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the dialog window is asked to keep the soft keyboard visible;
                    // losing focus hides it again.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    UiHelper.hideVirtualKeyboard(mEditField, 0);
                }
            }
        });

        mEditField.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text on every change, so submit always reads the latest value
                // without querying the field.
                mText = s.toString().trim();
                onEnteredDataChanged();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupThumbsUp(View thumbUp, String dlgTitle) {
        thumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view model decides what follows; the outcome arrives through the
                // observers registered in addObservers.
                rateTheAppViewModel.handleRTAPositiveButtonClick();
            }
        });
    }

    private void setupThumbsDown(View thumbDown, String dlgTitle, String dlgDesc) {
        thumbDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbs down clears the pending prompt and opens the form with the description;
                // mRating keeps its default of 1.
                Prefs.setRateAppPending(getActivity(), false);
                KibanaEventTracker.getInstance().logRTADialogDisLikeEvent();
                showFeedbackOptions(dlgTitle, dlgDesc);
                GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppDisLike);
            }
        });
    }

    private void setupSubmitButton(Button submitButton) {
        mSubmitButton = submitButton;
        mSubmitButton.setEnabled(false);
        setButtonBackground();
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setRateAppPending(getActivity(), false);
                // Clearing focus triggers the focus listener, which hides the keyboard before the
                // dialog goes away.
                if (mEditField.hasFocus()) {
                    mEditField.clearFocus();
                }
                // The submit work is posted to run after the current event handling, after the
                // focus change has been processed.
                mSubmitButton.post(new Runnable() {
                    public void run() {
                        KibanaEventTracker.getInstance().logRTADialogFeedbackSubmittedEvent();
                        // The host activity must be a HomeActivity, since the cast here fails
                        // otherwise.
                        submitFeedback((HomeActivity) getActivity(), mText, mRating);
                        GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppSubmit);
                        // Dismiss comes after submitFeedback, which shows its alert on the
                        // activity, so the alert is independent of this dialog.
                        dismiss();
                    }
                });
            }
        });
    }

    private void showFeedbackOptions(String dlgTitle, String dlgDesc) {
        setVisibility(R.id.thumbs_options, View.GONE);
        setVisibility(R.id.feedback_options, View.VISIBLE);
        dialogInfoTV.setText(dlgTitle);
        epcotDialogInfoTitleTV.setText(dlgTitle);
        dialogDescTV.setText(dlgDesc);
        isInFeedbackOptions = true;
        // Opening the form, from either thumbs path, marks a rating as given in preferences.
        Prefs.setRatingGiven(getActivity(),true);
    }

    private void submitFeedback(@NonNull HomeActivity parentActivity, @NonNull String feedback, int rating) {
        // Don't send the data in case nothing is entered so that the API will not
        // be called
        if (feedback.length() < 3 && rating < 1) return;

        rateTheAppViewModel.submitFeedback(feedback, rating);

        // Inform user about feedback send
        String feedBackMsg = LocaleHelper.getString(parentActivity, R.string.feedback_submitted);
        // Localized defaults are used when site core data, either content block or the specific
        // key is missing or empty.
        String strOk = LocaleHelper.getString(parentActivity, R.string.ok);
        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            UpdatePopUpContent updatePopUpContent = BetdroidApplication.instance().getSiteCoreData().getAndroidAppStrings();
            if (updatePopUpContent != null) {
                HashMap<String, String> stringHashMap = updatePopUpContent.getParameters();
                if (stringHashMap.containsKey(THANKYOU_FEEDBACK) && !stringHashMap.get(THANKYOU_FEEDBACK).isEmpty())
                    feedBackMsg = stringHashMap.get(THANKYOU_FEEDBACK);
            }
            // The OK label comes from a separate content block than the thank-you message, and
            // each is checked independently.
            UpdatePopUpContent popUpContent = BetdroidApplication.instance().getSiteCoreData().getTouchFaceIdPopUpContent();
            if (popUpContent != null) {
                HashMap<String, String> stringHashMap = popUpContent.getParameters();
                if (stringHashMap.containsKey(OK) && !stringHashMap.get(OK).isEmpty())
                    strOk = stringHashMap.get(OK);
            }
        }

        // The alert is built on the parent activity so it stays visible after this dialog is
        // dismissed.
        EpcotAlertDialog alertDialog = new EpcotAlertDialog.Builder(parentActivity)
                .message(feedBackMsg)
                .positiveButton(strOk)
                .build();
        alertDialog.show();

    }
}
