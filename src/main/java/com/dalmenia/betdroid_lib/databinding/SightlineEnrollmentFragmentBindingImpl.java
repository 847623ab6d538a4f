/*
 * Implements the binding for sightline_enrollment_fragment, turning the isVisible variable into
 * the visibility of the inner LinearLayout. setVariable routes by BR id to the two setters;
 * setIsVisible stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x4. executeBindings takes and clears the flags under the lock and, when either bit is
 * set, writes VISIBLE or GONE to that layout. The string resources variable is stored but drives
 * no view.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.google.android.material.button.MaterialButton;

public class SightlineEnrollmentFragmentBindingImpl extends SightlineEnrollmentFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no includes; ids fill slots 2 to 7, while slot 0 is the ScrollView root and slot 1
    // the LinearLayout, which has no entry in this table.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sightline_not_enrolled_text, 2);
    sViewsWithIds.put(R.id.payplus_join_button, 3);
    sViewsWithIds.put(R.id.payplus_join_bullet1, 4);
    sViewsWithIds.put(R.id.payplus_join_bullet2, 5);
    sViewsWithIds.put(R.id.payplus_join_bullet3, 6);
    sViewsWithIds.put(R.id.payplus_join_bullet4, 7);
  }

  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  /**
   * Bit 0x1 means isVisible changed and 0x4 a full invalidate; 0x8 and 0x10 appear only in the
   * local copy inside executeBindings.
   */
  private long mDirtyFlags = -1L;

  public SightlineEnrollmentFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SightlineEnrollmentFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (MaterialButton) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Any id other than these two returns false, so a caller can tell the variable does not belong
    // to this layout.
    if (BR.isVisible == variableId) {
      // The cast unboxes the value, so a null variable for isVisible throws NullPointerException
      // and a non-Boolean one throws ClassCastException.
      setIsVisible((boolean) variable);
    }
    else if (BR.stringResources == variableId) {
      setStringResources((StringResourcesService) variable);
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isVisible);
    // The rebind only schedules work; the view changes when the library later calls
    // executeBindings, not inside this call.
    super.requestRebind();
  }

  @Override
  public void setStringResources(@Nullable StringResourcesService StringResources) {
    // Unlike setIsVisible, this sets no dirty bit and sends no notification, so assigning it alone
    // never leads to executeBindings.
    this.mStringResources = StringResources;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the same lock the setters use means a change arriving during this
    // method sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isVisible = this.mIsVisible;
    int isVisibleViewGONEViewVISIBLE = 0;

    // 0x5 combines the isVisible bit 0x1 with the full-invalidate bit 0x4. After construction the
    // flags are 0x4, so the first pass applies mIsVisible, still false by default, and hides the
    // layout; after setIsVisible(true) the flags are 0x1 and the layout becomes VISIBLE.
    if ((dirtyFlags & 0x5L) != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
            if(isVisible) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read isVisible ? View.VISIBLE : View.GONE
        isVisibleViewGONEViewVISIBLE = ((isVisible) ? (View.VISIBLE) : (View.GONE));
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // Only the LinearLayout inside the ScrollView changes; with GONE it takes no space, while
        // the root ScrollView keeps its own visibility.
        this.mboundView1.setVisibility(isVisibleViewGONEViewVISIBLE);
    }
  }
}
