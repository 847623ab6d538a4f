/*
 * Implements the binding for sightline_deposit_fragment, whose only dynamic parts are two included
 * layouts; it has no variables of its own. The constructor lets mapBindings fill nineteen slots: 0
 * is the ScrollView root, 1 the LinearLayout holding the includes, 2 and 3 the nested bindings,
 * and 4 to 18 the views with ids. It hands these to the parent and registers both nested bindings
 * as local fields 0 and 1. Dirty bits reach it through onFieldChange, and invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner also reach both nested bindings.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;
import com.google.android.material.button.MaterialButton;

public class SightlineDepositFragmentBindingImpl extends SightlineDepositFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nineteen is the total slot count later given to mapBindings; setIncludes places the bindings
    // of the two listed layouts into slots 2 and 3 in the listed order.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // included layouts are placed inside the LinearLayout at index 1
    sIncludes.setIncludes(1, new String[]{"sightline_problem_view", "sightline_enrollment_fragment"}, new int[]{2, 3},
        new int[]{R.layout.sightline_problem_view, R.layout.sightline_enrollment_fragment});
    // Id table for the remaining views, which take slots 4 to 18; slot numbers here must agree
    // with the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.deposit_view, 4);
    sViewsWithIds.put(R.id.deposit_balance_layout, 5);
    sViewsWithIds.put(R.id.sightline_balance_caption, 6);
    sViewsWithIds.put(R.id.sightline_balance, 7);
    sViewsWithIds.put(R.id.sightline_balance_as_of_caption, 8);
    sViewsWithIds.put(R.id.sightline_balance_as_of, 9);
    sViewsWithIds.put(R.id.sightline_balance_may_change_text, 10);
    sViewsWithIds.put(R.id.btn_fund, 11);
    sViewsWithIds.put(R.id.deposit_deposit_title, 12);
    sViewsWithIds.put(R.id.tv_canot_deposit_reason, 13);
    sViewsWithIds.put(R.id.tv_sight_line_deposit_deposit_amount_label, 14);
    sViewsWithIds.put(R.id.edt_deposit_amount, 15);
    sViewsWithIds.put(R.id.tv_ssn_lable, 16);
    sViewsWithIds.put(R.id.edt_ssn_number, 17);
    sViewsWithIds.put(R.id.btn_deposit, 18);
  }

  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  /**
   * Bit 0x1 means the problem view reported a change, 0x2 the enrollment view, and 0x4 a full
   * invalidate; -1 only marks the state before the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public SightlineDepositFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private SightlineDepositFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the local field count, matching the indices 0 and 1 that onFieldChange dispatches on.
    super(bindingComponent, root, 2
        , (MaterialButton) bindings[18]
        , (MaterialButton) bindings[11]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[4]
        , (AppCompatEditText) bindings[15]
        , (AppCompatEditText) bindings[17]
        , (SightlineEnrollmentFragmentBinding) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
        , (SightlineProblemViewBinding) bindings[2]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        );
    // Registering a nested binding makes this binding its container, so a rebind either one
    // requests goes through here.
    setContainedBinding(this.enrollView);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setContainedBinding(this.sightlineProblemView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is set, which discards any change bits already pending since a full refresh
        // covers them.
        mDirtyFlags = 0x4L;
    }
    // Invalidating the nested bindings makes a full refresh of this layout also refresh both
    // included layouts.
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
    // Pending work in either included layout counts as pending here, so a caller waiting on this
    // binding also waits for the nested ones.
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
    // This layout owns no variables, so nothing is stored and every id is reported as set;
    // variables of the enrollment layout have to be set on enrollView itself.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot of the nested binding, 0 for the problem view and 1 for the
    // enrollment view; any other id returns false and leaves the flags unchanged.
    switch (localFieldId) {
      case 0 :
        return onChangeSightlineProblemView((SightlineProblemViewBinding) object, fieldId);
      case 1 :
        return onChangeEnrollView((SightlineEnrollmentFragmentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSightlineProblemView(SightlineProblemViewBinding SightlineProblemView, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1; a change to a single property of the
    // nested binding returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnrollView(SightlineEnrollmentFragmentBinding EnrollView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Flags are cleared first; no view in this layout has an expression, so the work left is
      // running both included layouts' bindings.
      mDirtyFlags = 0;
    }
    executeBindingsOn(sightlineProblemView);
    executeBindingsOn(enrollView);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner is forwarded so lifecycle-aware observation in the included layouts uses the same
    // lifecycle as this one.
    super.setLifecycleOwner(lifecycleOwner);
    sightlineProblemView.setLifecycleOwner(lifecycleOwner);
    enrollView.setLifecycleOwner(lifecycleOwner);
  }
}
