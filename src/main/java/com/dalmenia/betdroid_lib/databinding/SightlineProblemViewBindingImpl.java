/*
 * Implements the problem-view binding with a bit mask of pending work. The constructor maps the
 * layout's two views into an array and hands them to the parent. setIsVisible and invalidateAll
 * set bits and request a rebind. executeBindings takes and clears the mask under the object lock,
 * and if the isVisible bit or the invalidate-all bit is set it shows the root with VISIBLE or
 * hides it with GONE. The mask starts with every bit set, so the first pass always applies
 * visibility.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;

public class SightlineProblemViewBindingImpl extends SightlineProblemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_error takes slot 1 of the bindings array and the root takes slot 0, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.tv_error, 1);
    }

    public SightlineProblemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SightlineProblemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.problemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the invalidate-all
                // bit.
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
        // Only BR.isVisible is accepted, and the cast unboxes the value, so passing null for it
        // throws NullPointerException.
        if (BR.isVisible == variableId) {
            setIsVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            // ORed so that a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVisible);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock, so a setter that runs meanwhile is
            // applied on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVisible = mIsVisible;
        int problemViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= isVisible ? 0x8L : 0x4L;
        }
        // For example, after setIsVisible(true) the mask is 0x1, and 0x1 & 0x3 is nonzero, so the
        // root becomes VISIBLE. With a mask of 0 the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            if (isVisible) {
                problemViewVisibility = View.VISIBLE;
            } else {
                problemViewVisibility = View.GONE;
            }
            this.problemView.setVisibility(problemViewVisibility);
        }
    }
    // dirty flags: 0x1L isVisible changed, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
