/*
 * Holds typed references to the views of the fragment_withdrawal layout and one nullable
 * StringResourcesService variable, and offers static factories that inflate or bind that layout.
 * The public inflate and bind overloads take no binding component. They delegate to the deprecated
 * overloads with DataBindingUtil.getDefaultComponent(), and those call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_withdrawal. The concrete subclass
 * supplies the views through the constructor and implements setStringResources, while
 * getStringResources returns whatever that setter last stored.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentWithdrawalBinding extends ViewDataBinding {
  /**
   * Backing field for the string service. The subclass writes it in setStringResources and
   * getStringResources reads it, so it is null until a service is set.
   */
  protected StringResourcesService mStringResources;

  @NonNull
  public final AppCompatTextView hintTransationHeader;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivPayment;

  @NonNull
  public final LinearLayout layAccountInfo;

  @NonNull
  public final AppCompatTextView paypalAccountId;

  @NonNull
  public final AppCompatTextView paypalAccountLable;

  @NonNull
  public final MaterialButton proceedPayment;

  @NonNull
  public final AppCompatEditText withdrawalAmount;

  @NonNull
  public final RelativeLayout withdrawalAmountLayout;

  @NonNull
  public final RelativeLayout withdrawalAmountOuterLayout;

  @NonNull
  public final TextView withdrawalCurrency;

  @NonNull
  public final AppCompatImageView withdrawalErrorImage;

  @NonNull
  public final RelativeLayout withdrawalErrorLayout;

  @NonNull
  public final TextView withdrawalErrorText;

  /**
   * Receives each view already cast by the subclass and stores it in its final field. The subclass
   * must pass the views in this parameter order: several share a type, so a swap would still
   * compile but would bind the wrong view.
   */
  public FragmentWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView hintTransationHeader, AppCompatImageView ivClear,
      AppCompatImageView ivPayment, LinearLayout layAccountInfo,
      AppCompatTextView paypalAccountId, AppCompatTextView paypalAccountLable,
      MaterialButton proceedPayment, AppCompatEditText withdrawalAmount,
      RelativeLayout withdrawalAmountLayout, RelativeLayout withdrawalAmountOuterLayout,
      TextView withdrawalCurrency, AppCompatImageView withdrawalErrorImage,
      RelativeLayout withdrawalErrorLayout, TextView withdrawalErrorText) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.hintTransationHeader = hintTransationHeader;
    this.ivClear = ivClear;
    this.ivPayment = ivPayment;
    this.layAccountInfo = layAccountInfo;
    this.paypalAccountId = paypalAccountId;
    this.paypalAccountLable = paypalAccountLable;
    this.proceedPayment = proceedPayment;
    this.withdrawalAmount = withdrawalAmount;
    this.withdrawalAmountLayout = withdrawalAmountLayout;
    this.withdrawalAmountOuterLayout = withdrawalAmountOuterLayout;
    this.withdrawalCurrency = withdrawalCurrency;
    this.withdrawalErrorImage = withdrawalErrorImage;
    this.withdrawalErrorLayout = withdrawalErrorLayout;
    this.withdrawalErrorText = withdrawalErrorText;
  }

  /**
   * The subclass stores the service, sets its dirty bit and schedules a rebind so the payment
   * button caption is recomputed.
   */
  public abstract void setStringResources(@Nullable StringResourcesService stringResources);

  @Nullable
  public StringResourcesService getStringResources() {
    return mStringResources;
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false the root only
    // supplies layout params and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root gets no layout params from a container until
    // it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWithdrawalBinding bind(@NonNull View view) {
    // Wraps a view that already holds the fragment_withdrawal layout instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_withdrawal and returns the binding created for
    // it. The cast relies on that layout being mapped to this type.
    return (FragmentWithdrawalBinding)ViewDataBinding.<FragmentWithdrawalBinding>inflateInternal(inflater, R.layout.fragment_withdrawal, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentWithdrawalBinding)ViewDataBinding.<FragmentWithdrawalBinding>inflateInternal(inflater, R.layout.fragment_withdrawal, null, false, bindingComponent);
  }

  @Deprecated
  public static FragmentWithdrawalBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passes the layout id so the inherited bind can look up the binding class for
    // fragment_withdrawal on an existing view.
    return (FragmentWithdrawalBinding)bind(bindingComponent, view, R.layout.fragment_withdrawal);
  }
}
