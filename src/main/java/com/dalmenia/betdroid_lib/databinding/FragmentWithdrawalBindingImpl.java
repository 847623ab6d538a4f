/*
 * Concrete binding for the withdrawal layout: it locates fifteen views, hands fourteen of them to
 * the base class and keeps the root FrameLayout itself. The only bound expression is the
 * proceedPayment button text, read from the StringResourcesService under the key
 * "PXPPayment.WithdrawalButtonCaption". State flows through mDirtyFlags. setStringResources and
 * invalidateAll set bits under the object lock and request a rebind. executeBindings later takes
 * and clears the bits and updates the button only when bit 0x1 or 0x2 was set.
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

public class FragmentWithdrawalBindingImpl extends FragmentWithdrawalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, and slot 1, the
        // payment button, has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_payment, 2);
        sViewsWithIds.put(R.id.withdrawal_amount_outer_layout, 3);
        sViewsWithIds.put(R.id.withdrawal_currency, 4);
        sViewsWithIds.put(R.id.withdrawal_amount_layout, 5);
        sViewsWithIds.put(R.id.withdrawal_amount, 6);
        sViewsWithIds.put(R.id.iv_clear, 7);
        sViewsWithIds.put(R.id.withdrawal_error_layout, 8);
        sViewsWithIds.put(R.id.withdrawal_error_image, 9);
        sViewsWithIds.put(R.id.withdrawal_error_text, 10);
        sViewsWithIds.put(R.id.hint_transation_header, 11);
        sViewsWithIds.put(R.id.lay_account_info, 12);
        sViewsWithIds.put(R.id.paypal_account_lable, 13);
        sViewsWithIds.put(R.id.paypal_account_id, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentWithdrawalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 sizes the array as slots 0 through 14: the thirteen ids below, plus the
        // root and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Passes array slots to the base constructor in its parameter order, so slot 11 becomes
     * hintTransationHeader, slot 7 ivClear, slot 2 ivPayment, and so on. Any change to the id
     * mapping must change these indices with it.
     */
    private FragmentWithdrawalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags on the root and the button removes the markers used to locate them.
        // setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.proceedPayment.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first binding pass can reach the button. It
        // replaces the all-ones initial flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit and lies inside executeBindings' 0x3 mask. The
                // caption is therefore recomputed even if no service was ever set, giving an empty
                // string.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.stringResources == variableId) {
            setStringResources((com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStringResources(@Nullable com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService StringResources) {
        // The field is written before the bit is set under the lock. A pass that takes bit 0x1
        // under the same lock therefore also sees the new service.
        this.mStringResources = StringResources;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.stringResources and then requests a rebind, which runs
        // executeBindings on a later frame rather than at once.
        notifyPropertyChanged(BR.stringResources);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never a field change
        // to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock. A setter that runs during the pass then
            // sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the service once into a local so the null check and the getString call use the
        // same instance.
        com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService stringResources = mStringResources;
        java.lang.String stringResourcesGetStringPXPPaymentWithdrawalButtonCaptionStringResourcesNullStringResourcesGetStringPXPPaymentWithdrawalButtonCaption = null;
        java.lang.String proceedPaymentText = null;
        boolean stringResourcesNotNull = false;

        // 0x3 covers both the service flag and the full-rebind flag. Example: after
        // setStringResources(null) the flags are 0x1, the check passes, and proceedPaymentText
        // becomes "", so the button text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read stringResources != null
                    stringResourcesNotNull = (stringResources) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if(stringResourcesNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // read stringResources.getString("PXPPayment.WithdrawalButtonCaption")
                    stringResourcesGetStringPXPPaymentWithdrawalButtonCaptionStringResourcesNullStringResourcesGetStringPXPPaymentWithdrawalButtonCaption = ((stringResources) != null) ? (stringResources.getString("PXPPayment.WithdrawalButtonCaption")) : null;


            // read (stringResources != null) ? (stringResources.getString("PXPPayment.WithdrawalButtonCaption")) : null
            proceedPaymentText = ((stringResources != null) ? (stringResourcesGetStringPXPPaymentWithdrawalButtonCaptionStringResourcesNullStringResourcesGetStringPXPPaymentWithdrawalButtonCaption) : "");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a service set, proceedPaymentText is whatever getString returns for the caption
            // key, and TextViewBindingAdapter.setText applies it. A pass with neither bit 0x1 nor
            // 0x2 set leaves the button text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.proceedPayment, proceedPaymentText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringResources
        flag 1 (0x2L): null
        flag 2 (0x4L): stringResources != null ? proceedPaymentText : ""
        flag 3 (0x8L): stringResources != null ? proceedPaymentText : ""
    flag mapping end*/
}
