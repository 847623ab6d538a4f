/*
 * Declares the typed holder for the sightline_deposit_fragment layout, with seventeen final fields
 * for its buttons, text views, edit fields and containers. Two of those fields, enrollView and
 * sightlineProblemView, are themselves bindings for included layouts rather than views. Static
 * inflate and bind factories resolve the layout id through ViewDataBinding and return the concrete
 * subclass. That subclass's constructor passes the located views in the exact parameter order
 * declared here.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.google.android.material.button.MaterialButton;

public abstract class SightlineDepositFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDeposit;

  @NonNull
  public final MaterialButton btnFund;

  @NonNull
  public final RelativeLayout depositBalanceLayout;

  @NonNull
  public final TextView depositDepositTitle;

  @NonNull
  public final LinearLayout depositView;

  @NonNull
  public final AppCompatEditText edtDepositAmount;

  @NonNull
  public final AppCompatEditText edtSsnNumber;

  /**
   * Nested binding for the included sightline_enrollment_fragment layout, not a plain view; its
   * views and variables are reached through it, and the subclass registers it so its rebinds run
   * together with this binding.
   */
  @NonNull
  public final SightlineEnrollmentFragmentBinding enrollView;

  @NonNull
  public final TextView sightlineBalance;

  @NonNull
  public final TextView sightlineBalanceAsOf;

  @NonNull
  public final TextView sightlineBalanceAsOfCaption;

  @NonNull
  public final TextView sightlineBalanceCaption;

  @NonNull
  public final TextView sightlineBalanceMayChangeText;

  /**
   * Nested binding for the included sightline_problem_view layout; like enrollView it is
   * registered by the subclass as a contained binding and tracked as local field 0.
   */
  @NonNull
  public final SightlineProblemViewBinding sightlineProblemView;

  @NonNull
  public final TextView tvCanotDepositReason;

  @NonNull
  public final TextView tvSightLineDepositDepositAmountLabel;

  @NonNull
  public final TextView tvSsnLable;

  /**
   * The parameter order must match the order in which the subclass casts the bindings slots;
   * several arguments share the TextView type, so swapping two would still compile but would put
   * the wrong view in a field.
   */
  public SightlineDepositFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDeposit, MaterialButton btnFund,
      RelativeLayout depositBalanceLayout, TextView depositDepositTitle,
      LinearLayout depositView, AppCompatEditText edtDepositAmount,
      AppCompatEditText edtSsnNumber, SightlineEnrollmentFragmentBinding enrollView,
      TextView sightlineBalance, TextView sightlineBalanceAsOf,
      TextView sightlineBalanceAsOfCaption, TextView sightlineBalanceCaption,
      TextView sightlineBalanceMayChangeText, SightlineProblemViewBinding sightlineProblemView,
      TextView tvCanotDepositReason, TextView tvSightLineDepositDepositAmountLabel,
      TextView tvSsnLable) {
    // _localFieldCount arrives as 2 from the subclass, one slot for each nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeposit = btnDeposit;
    this.btnFund = btnFund;
    this.depositBalanceLayout = depositBalanceLayout;
    this.depositDepositTitle = depositDepositTitle;
    this.depositView = depositView;
    this.edtDepositAmount = edtDepositAmount;
    this.edtSsnNumber = edtSsnNumber;
    this.enrollView = enrollView;
    this.sightlineBalance = sightlineBalance;
    this.sightlineBalanceAsOf = sightlineBalanceAsOf;
    this.sightlineBalanceAsOfCaption = sightlineBalanceAsOfCaption;
    this.sightlineBalanceCaption = sightlineBalanceCaption;
    this.sightlineBalanceMayChangeText = sightlineBalanceMayChangeText;
    this.sightlineProblemView = sightlineProblemView;
    this.tvCanotDepositReason = tvCanotDepositReason;
    this.tvSightLineDepositDepositAmountLabel = tvSightLineDepositDepositAmountLabel;
    this.tvSsnLable = tvSsnLable;
  }

  @NonNull
  public static SightlineDepositFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes no parent and attachToRoot false, so the returned root view is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SightlineDepositFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates sightline_deposit_fragment and returns the subclass instance; the
    // cast holds because that layout id always yields this binding type.
    return (SightlineDepositFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sightline_deposit_fragment, null, false, component);
  }

  @NonNull
  public static SightlineDepositFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A non-null root gives the inflated root its layout params; attachToRoot decides whether it
    // is also added to root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static SightlineDepositFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SightlineDepositFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sightline_deposit_fragment, root, attachToRoot, component);
  }

  public static SightlineDepositFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated sightline_deposit_fragment view instead of inflating a new one,
    // passing a null component.
    return bind(view, null);
  }

  @Deprecated
  public static SightlineDepositFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SightlineDepositFragmentBinding)bind(component, view, R.layout.sightline_deposit_fragment);
  }
}
