/*
 * Binds the rate-the-app bottom sheet layout to typed view fields. The public constructor maps the
 * root and 29 id-carrying views into one array. The private constructor casts each slot into the
 * superclass and then marks the binding dirty. mDirtyFlags is read and written only under
 * synchronized (this). No expression reads a variable or an observable, so a rebind writes to no
 * view and only clears the flags.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;

/**
 * Generated shape: isEpcotEnabled is only stored; no view expression reads it.
 */
public class FragBottomsheetRateTheAppBindingImpl extends FragBottomsheetRateTheAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so slots run 1
        // to 29 and the array is 30 long; for example, R.id.btn_close goes to slot 29, which the
        // constructor casts to a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet, 1);
        sViewsWithIds.put(R.id.img_handle, 2);
        sViewsWithIds.put(R.id.rta_entry_screen, 3);
        sViewsWithIds.put(R.id.rts_thumbsup, 4);
        sViewsWithIds.put(R.id.rta_entry_screen_title, 5);
        sViewsWithIds.put(R.id.rta_entry_screen_desc, 6);
        sViewsWithIds.put(R.id.rta_entry_screen_desc2, 7);
        sViewsWithIds.put(R.id.rating_bar_images, 8);
        sViewsWithIds.put(R.id.rta_entry_screen_positive_btn, 9);
        sViewsWithIds.put(R.id.rta_entry_screen_negative_btn, 10);
        sViewsWithIds.put(R.id.rating_bar, 11);
        sViewsWithIds.put(R.id.feedback_screen, 12);
        sViewsWithIds.put(R.id.feedback_title, 13);
        sViewsWithIds.put(R.id.feedback_desc, 14);
        sViewsWithIds.put(R.id.feedback_edit_text, 15);
        sViewsWithIds.put(R.id.feedback_submit_btn, 16);
        sViewsWithIds.put(R.id.thank_you_screen, 17);
        sViewsWithIds.put(R.id.img_success, 18);
        sViewsWithIds.put(R.id.rta_final_done_lottie, 19);
        sViewsWithIds.put(R.id.thankyou_screen_title, 20);
        sViewsWithIds.put(R.id.thankyou_screen_desc, 21);
        sViewsWithIds.put(R.id.rta_final_scr_done_btn, 22);
        sViewsWithIds.put(R.id.v4_thank_you_screen, 23);
        sViewsWithIds.put(R.id.v4_img_success, 24);
        sViewsWithIds.put(R.id.v4_thankyou_screen_title, 25);
        sViewsWithIds.put(R.id.v4_thankyou_screen_desc, 26);
        sViewsWithIds.put(R.id.v4_rta_final_scr_done_btn, 27);
        sViewsWithIds.put(R.id.ll_close, 28);
        sViewsWithIds.put(R.id.btn_close, 29);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragBottomsheetRateTheAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 covers the root's slot 0 plus slots 1 to 29 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private FragBottomsheetRateTheAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which is why onFieldChange has nothing
        // to handle. The casts follow the alphabetical order of the ids (bottom_sheet, btn_close,
        // feedback_desc, ...), not slot order. A new view's cast goes in at its alphabetical place
        // with its slot from sViewsWithIds; a wrong slot wires the wrong view or fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (com.dalmenia.betdroid_lib.ui.view.LoadingButton) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            );
        // The root is slot 0 and has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Runs after every view field is set, replacing the all-ones initial value of mDirtyFlags
        // with 0x2 and scheduling the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only flag 1, which has no variable behind it; any non-zero value keeps
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, since only invalidateAll sets a
            // flag in this class.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isEpcotEnabled == variableId) {
            // A non-Boolean value throws ClassCastException; null passes the cast and is stored.
            setIsEpcotEnabled((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsEpcotEnabled(@Nullable Boolean isEpcotEnabled) {
        // Raises no dirty flag and requests no rebind.
        this.mIsEpcotEnabled = isEpcotEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears every pending flag; with no view expressions, this is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    // flag 0 (0x1L): isEpcotEnabled, flag 1 (0x2L): null
    private long mDirtyFlags = 0xffffffffffffffffL;
}
