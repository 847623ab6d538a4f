/*
 * Implements the withdrawal-fragment binding. It holds no variables of its own and coordinates two
 * included child bindings. mapBindings fills a 19-slot array: slot 0 is the ScrollView root, slot
 * 1 the LinearLayout holding the includes, slots 2 and 3 the problem-view and enrollment bindings,
 * and slots 4 to 18 the views with ids. A three-bit mask tracks changes reported by each child
 * plus an invalidate-all bit. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on both children, so this binding stays in step with the included
 * layouts.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;

public class SightlineWithdrawalFragmentBindingImpl extends SightlineWithdrawalFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 19 is the number of slots in the bindings array, matching the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The first argument, 1, is the slot of the parent view that holds both includes. The
        // problem view's binding goes to slot 2 and the enrollment fragment's binding to slot 3.
        sIncludes.setIncludes(1, 
            new String[] {
                "sightline_problem_view"
                , "sightline_enrollment_fragment"
            },
            new int[] {
                2
                , 3
            },
            new int[] {
                R.layout.sightline_problem_view
                , R.layout.sightline_enrollment_fragment
            });
        sViewsWithIds = new SparseIntArray();
        // Id-bearing views take slots 4 to 18, after the root, its container and the two includes.
        sViewsWithIds.put(R.id.withdrawal_view, 4);
        sViewsWithIds.put(R.id.wagering_balance_layout, 5);
        sViewsWithIds.put(R.id.wagering_account_balance_caption, 6);
        sViewsWithIds.put(R.id.wagering_account_balance, 7);
        sViewsWithIds.put(R.id.account_balance_layout, 8);
        sViewsWithIds.put(R.id.sightline_balance_caption, 9);
        sViewsWithIds.put(R.id.sightline_balance, 10);
        sViewsWithIds.put(R.id.sightline_balance_as_of_caption, 11);
        sViewsWithIds.put(R.id.sightline_balance_as_of, 12);
        sViewsWithIds.put(R.id.sightline_balance_may_change_text, 13);
        sViewsWithIds.put(R.id.tv_withdrawal_title, 14);
        sViewsWithIds.put(R.id.tv_canot_withdraw_reason, 15);
        sViewsWithIds.put(R.id.tv_sight_line_withdrawal_amount_lable, 16);
        sViewsWithIds.put(R.id.edt_withdraw_amount, 17);
        sViewsWithIds.put(R.id.btn_withdraw, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public SightlineWithdrawalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SightlineWithdrawalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The value 2 is the local field count, one for each included binding. onFieldChange
        // numbers them 0 for the problem view and 1 for the enrollment view.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[17]
            , (com.dalmenia.betdroid_lib.databinding.SightlineEnrollmentFragmentBinding) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.dalmenia.betdroid_lib.databinding.SightlineProblemViewBinding) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Registers the child so this binding is notified of its changes and treats it as
        // contained.
        setContainedBinding(this.enrollView);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tags of the root and its container are cleared before setRootTag marks the root with
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.sightlineProblemView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x4, replacing pending child bits, then invalidates both children so
                // the whole tree is rebound.
                mDirtyFlags = 0x4L;
        }
        sightlineProblemView.invalidateAll();
        enrollView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The check is true if this binding or either child has work pending, so a caller waiting
        // for a settled tree sees the children too.
        if (sightlineProblemView.hasPendingBindings()) {
            return true;
        }
        if (enrollView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included bindings use the same lifecycle as this one.
        sightlineProblemView.setLifecycleOwner(lifecycleOwner);
        enrollView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSightlineProblemView((com.dalmenia.betdroid_lib.databinding.SightlineProblemViewBinding) object, fieldId);
            case 1 :
                return onChangeEnrollView((com.dalmenia.betdroid_lib.databinding.SightlineEnrollmentFragmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSightlineProblemView(com.dalmenia.betdroid_lib.databinding.SightlineProblemViewBinding SightlineProblemView, int fieldId) {
        // Only a whole-binding change (BR._all) counts. It marks bit 0x1, and true reports the
        // change as relevant to this binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnrollView(com.dalmenia.betdroid_lib.databinding.SightlineEnrollmentFragmentBinding EnrollView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as the problem view, using bit 0x2 for the enrollment binding.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions of its own, this binding only clears its mask and then runs
            // pending bindings on the problem view first and the enrollment view second.
            mDirtyFlags = 0;
        }
        executeBindingsOn(sightlineProblemView);
        executeBindingsOn(enrollView);
    }
    /**
     * Starting with every bit set makes hasPendingBindings true until the first pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sightlineProblemView
        flag 1 (0x2L): enrollView
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
