/*
 * Declares the binding base for the rate-the-app bottom sheet, exposing one final, non-null field
 * per view with an id plus the nullable isEpcotEnabled variable. The views cover an entry screen
 * with positive and negative buttons, a rating bar, a feedback screen with a text field and submit
 * button, and two thank-you screens, one of them with the v4 prefix. Callers get an instance from
 * the static inflate method, then set the variable through the abstract setter that a subclass
 * must implement.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

/**
 * Generated shape: binding of frag_bottomsheet_rate_the_app with the variable isEpcotEnabled.
 */
public abstract class FragBottomsheetRateTheAppBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned once in the constructor; a subclass must pass the
     * views in the declared parameter order, since many share the TextView or LinearLayout type
     * and a swap would still compile.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomSheet;

    @NonNull
    public final android.widget.TextView btnClose;

    @NonNull
    public final android.widget.TextView feedbackDesc;

    @NonNull
    public final android.widget.EditText feedbackEditText;

    @NonNull
    public final android.widget.LinearLayout feedbackScreen;

    /**
     * Typed as the app's own LoadingButton class, not a platform widget.
     */
    @NonNull
    public final com.dalmenia.betdroid_lib.ui.view.LoadingButton feedbackSubmitBtn;

    @NonNull
    public final android.widget.TextView feedbackTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgHandle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgSuccess;

    @NonNull
    public final android.widget.LinearLayout llClose;

    /**
     * Typed as plain View, so code using it needs a cast for any rating-specific methods.
     */
    @NonNull
    public final android.view.View ratingBar;

    @NonNull
    public final android.widget.LinearLayout ratingBarImages;

    @NonNull
    public final android.widget.LinearLayout rtaEntryScreen;

    @NonNull
    public final android.widget.TextView rtaEntryScreenDesc;

    @NonNull
    public final android.widget.TextView rtaEntryScreenDesc2;

    @NonNull
    public final android.widget.TextView rtaEntryScreenNegativeBtn;

    @NonNull
    public final android.widget.TextView rtaEntryScreenPositiveBtn;

    @NonNull
    public final android.widget.TextView rtaEntryScreenTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rtaFinalDoneLottie;

    @NonNull
    public final android.widget.TextView rtaFinalScrDoneBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rtsThumbsup;

    @NonNull
    public final android.widget.LinearLayout thankYouScreen;

    @NonNull
    public final android.widget.TextView thankyouScreenDesc;

    @NonNull
    public final android.widget.TextView thankyouScreenTitle;

    /**
     * A second set of thank-you views, held apart from thankYouScreen and its own children.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView v4ImgSuccess;

    @NonNull
    public final android.widget.TextView v4RtaFinalScrDoneBtn;

    @NonNull
    public final android.widget.LinearLayout v4ThankYouScreen;

    @NonNull
    public final android.widget.TextView v4ThankyouScreenDesc;

    @NonNull
    public final android.widget.TextView v4ThankyouScreenTitle;

    /**
     * Boxed Boolean, so it can be null as well as true or false; it holds null until a value is
     * stored.
     */
    @Nullable
    protected Boolean mIsEpcotEnabled;

    protected FragBottomsheetRateTheAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout bottomSheet,
            android.widget.TextView btnClose,
            android.widget.TextView feedbackDesc,
            android.widget.EditText feedbackEditText,
            android.widget.LinearLayout feedbackScreen,
            com.dalmenia.betdroid_lib.ui.view.LoadingButton feedbackSubmitBtn,
            android.widget.TextView feedbackTitle,
            androidx.appcompat.widget.AppCompatImageView imgHandle,
            androidx.appcompat.widget.AppCompatImageView imgSuccess,
            android.widget.LinearLayout llClose,
            android.view.View ratingBar,
            android.widget.LinearLayout ratingBarImages,
            android.widget.LinearLayout rtaEntryScreen,
            android.widget.TextView rtaEntryScreenDesc,
            android.widget.TextView rtaEntryScreenDesc2,
            android.widget.TextView rtaEntryScreenNegativeBtn,
            android.widget.TextView rtaEntryScreenPositiveBtn,
            android.widget.TextView rtaEntryScreenTitle,
            androidx.appcompat.widget.AppCompatImageView rtaFinalDoneLottie,
            android.widget.TextView rtaFinalScrDoneBtn,
            androidx.appcompat.widget.AppCompatImageView rtsThumbsup,
            android.widget.LinearLayout thankYouScreen,
            android.widget.TextView thankyouScreenDesc,
            android.widget.TextView thankyouScreenTitle,
            androidx.appcompat.widget.AppCompatImageView v4ImgSuccess,
            android.widget.TextView v4RtaFinalScrDoneBtn,
            android.widget.LinearLayout v4ThankYouScreen,
            android.widget.TextView v4ThankyouScreenDesc,
            android.widget.TextView v4ThankyouScreenTitle) {
        // _localFieldCount tells the base class how many observable local fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.btnClose = btnClose;
        this.feedbackDesc = feedbackDesc;
        this.feedbackEditText = feedbackEditText;
        this.feedbackScreen = feedbackScreen;
        this.feedbackSubmitBtn = feedbackSubmitBtn;
        this.feedbackTitle = feedbackTitle;
        this.imgHandle = imgHandle;
        this.imgSuccess = imgSuccess;
        this.llClose = llClose;
        this.ratingBar = ratingBar;
        this.ratingBarImages = ratingBarImages;
        this.rtaEntryScreen = rtaEntryScreen;
        this.rtaEntryScreenDesc = rtaEntryScreenDesc;
        this.rtaEntryScreenDesc2 = rtaEntryScreenDesc2;
        this.rtaEntryScreenNegativeBtn = rtaEntryScreenNegativeBtn;
        this.rtaEntryScreenPositiveBtn = rtaEntryScreenPositiveBtn;
        this.rtaEntryScreenTitle = rtaEntryScreenTitle;
        this.rtaFinalDoneLottie = rtaFinalDoneLottie;
        this.rtaFinalScrDoneBtn = rtaFinalScrDoneBtn;
        this.rtsThumbsup = rtsThumbsup;
        this.thankYouScreen = thankYouScreen;
        this.thankyouScreenDesc = thankyouScreenDesc;
        this.thankyouScreenTitle = thankyouScreenTitle;
        this.v4ImgSuccess = v4ImgSuccess;
        this.v4RtaFinalScrDoneBtn = v4RtaFinalScrDoneBtn;
        this.v4ThankYouScreen = v4ThankYouScreen;
        this.v4ThankyouScreenDesc = v4ThankyouScreenDesc;
        this.v4ThankyouScreenTitle = v4ThankyouScreenTitle;
    }

    /**
     * Abstract, so a subclass supplies both storing the value and any rebinding; getIsEpcotEnabled
     * only reads the protected field.
     */
    public abstract void setIsEpcotEnabled(@Nullable Boolean isEpcotEnabled);

    @Nullable
    public Boolean getIsEpcotEnabled() {
        return mIsEpcotEnabled;
    }

    @NonNull
    public static FragBottomsheetRateTheAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with attachToRoot false the inflated view
        // comes back unattached and root only supplies its layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_bottomsheet_rate_the_app, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
