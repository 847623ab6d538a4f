/*
 * Provides a typed view holder for the payment_view_layout resource. It exposes the layout's two
 * image views, its title text view and its ConstraintLayout root as final fields, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory ends in a ViewDataBinding helper called with R.layout.payment_view_layout, which
 * builds the concrete subclass and hands the located views to the constructor below.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

public abstract class PaymentViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDetailsIcon;

  @NonNull
  public final AppCompatImageView ivPaymentIcon;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final AppCompatTextView tvPaymentTitle;

  /**
   * Stores each view exactly as the subclass passes it; the fields are assigned once here and
   * never reassigned, and _localFieldCount is the number of observable slots the parent class
   * tracks.
   */
  public PaymentViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivDetailsIcon, AppCompatImageView ivPaymentIcon,
      ConstraintLayout linearLayout, AppCompatTextView tvPaymentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDetailsIcon = ivDetailsIcon;
    this.ivPaymentIcon = ivPaymentIcon;
    this.linearLayout = linearLayout;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @NonNull
  public static PaymentViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the overload below, which inflates with no parent and
    // attachToRoot false, so the caller must add the returned root to a parent itself.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static PaymentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PaymentViewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_view_layout, null, false, component);
  }

  @NonNull
  public static PaymentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A non-null root also supplies layout params for the inflated root, even when attachToRoot is
    // false, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static PaymentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PaymentViewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_view_layout, root, attachToRoot, component);
  }

  public static PaymentViewLayoutBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PaymentViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate; it wraps a view that is expected to be the root of payment_view_layout and
    // returns the binding for it.
    return (PaymentViewLayoutBinding)bind(component, view, R.layout.payment_view_layout);
  }
}
