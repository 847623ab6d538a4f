/*
 * Concrete binding for loggin_suggestion_frame: it maps four views, passes the container and the
 * two text views to the base class and keeps the root ConstraintLayout. A StringResourcesService
 * can be set through setStringResources or setVariable, but no view reads it, so executeBindings
 * only clears mDirtyFlags. In this class only invalidateAll requests a binding pass, including the
 * call the constructor makes.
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

public class LogginSuggestionFrameBindingImpl extends LogginSuggestionFrameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and the container, text and count views take slots 1 to 3. The
        // private constructor passes them in base parameter order: count (slot 3), text (slot 2),
        // then container (slot 1).
        sViewsWithIds.put(R.id.contet_lay, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.content_count, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LogginSuggestionFrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array for slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LogginSuggestionFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, replacing the all-ones initial value, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.stringResources is accepted; any other id returns false and changes nothing.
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
        // Only the field is written. Unlike the withdrawal binding's setter, it sets no dirty bit
        // and sends no property notification or rebind request.
        this.mStringResources = StringResources;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expression uses the service, so a pass just clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringResources
        flag 1 (0x2L): null
    flag mapping end*/
}
