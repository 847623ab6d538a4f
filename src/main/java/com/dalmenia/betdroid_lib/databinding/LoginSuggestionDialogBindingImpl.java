/*
 * Binds the login suggestion dialog layout. The public constructor maps the LinearLayout root and
 * six id-carrying views into a seven-slot array, and the private one casts the slots into the
 * superclass and marks the binding dirty. The dirty flags are guarded by synchronized (this), and
 * a rebind writes to no view, only clearing them.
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
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

/**
 * Generated shape: stringResources is declared but no expression reads it, so the setter only
 * stores it.
 */
public class LoginSuggestionDialogBindingImpl extends LoginSuggestionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for the views with ids. Slot 0 is the root, so slots run 1 to 6 and
        // mapBindings gets 7; close_iv in slot 1 becomes the first view argument of the super
        // call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_iv, 1);
        sViewsWithIds.put(R.id.header_tv, 2);
        sViewsWithIds.put(R.id.content_tv, 3);
        sViewsWithIds.put(R.id.frame_one, 4);
        sViewsWithIds.put(R.id.frame_two, 5);
        sViewsWithIds.put(R.id.frame_three, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginSuggestionDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LoginSuggestionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched (the 0). The casts follow the alphabetical order of the
        // ids (close_iv, content_tv, frame_one, frame_three, frame_two, header_tv), which is why
        // frame_three in slot 6 comes before frame_two in slot 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views.LoginSuggestionFrameView) bindings[4]
            , (com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views.LoginSuggestionFrameView) bindings[6]
            , (com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views.LoginSuggestionFrameView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.stringResources == variableId) {
            // Any other type throws ClassCastException; null is stored as null.
            setStringResources((StringResourcesService) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStringResources(@Nullable StringResourcesService stringResources) {
        // No flag is raised and no rebind is requested.
        this.mStringResources = stringResources;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags, so hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // flag 0 (0x1L): stringResources, flag 1 (0x2L): null
    private long mDirtyFlags = 0xffffffffffffffffL;
}
