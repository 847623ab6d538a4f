/*
 * Declares the typed holder for sightline_enrollment_fragment. It has six final view fields and
 * two bindable variables: a visibility flag and a StringResourcesService. The subclass supplies
 * the setters for those variables, and the getters here read the protected backing fields. Static
 * inflate and bind factories resolve the layout id and return that concrete subclass.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.google.android.material.button.MaterialButton;

public abstract class SightlineEnrollmentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView payplusJoinBullet1;

  @NonNull
  public final TextView payplusJoinBullet2;

  @NonNull
  public final TextView payplusJoinBullet3;

  @NonNull
  public final TextView payplusJoinBullet4;

  @NonNull
  public final MaterialButton payplusJoinButton;

  @NonNull
  public final TextView sightlineNotEnrolledText;

  /**
   * Backs getIsVisible; it is false by Java default until setIsVisible runs, and the subclass
   * reads it when applying visibility.
   */
  protected boolean mIsVisible;

  /**
   * Backs getStringResources and stays null until a value is set.
   */
  protected StringResourcesService mStringResources;

  /**
   * The four bullet text views arrive in order before the join button and the not-enrolled text,
   * matching the slot casts in the subclass.
   */
  public SightlineEnrollmentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView payplusJoinBullet1, TextView payplusJoinBullet2,
      TextView payplusJoinBullet3, TextView payplusJoinBullet4, MaterialButton payplusJoinButton,
      TextView sightlineNotEnrolledText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payplusJoinBullet1 = payplusJoinBullet1;
    this.payplusJoinBullet2 = payplusJoinBullet2;
    this.payplusJoinBullet3 = payplusJoinBullet3;
    this.payplusJoinBullet4 = payplusJoinBullet4;
    this.payplusJoinButton = payplusJoinButton;
    this.sightlineNotEnrolledText = sightlineNotEnrolledText;
  }

  @NonNull
  public static SightlineEnrollmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the layout is inflated with no parent and must be attached by
    // the caller.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SightlineEnrollmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SightlineEnrollmentFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sightline_enrollment_fragment, null, false, component);
  }

  @NonNull
  public static SightlineEnrollmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A non-null root provides layout params for the inflated root; attachToRoot decides whether
    // it is added to root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static SightlineEnrollmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SightlineEnrollmentFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sightline_enrollment_fragment, root, attachToRoot, component);
  }

  public static SightlineEnrollmentFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an existing sightline_enrollment_fragment root rather than inflating a new one.
    return bind(view, null);
  }

  @Deprecated
  public static SightlineEnrollmentFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SightlineEnrollmentFragmentBinding)bind(component, view, R.layout.sightline_enrollment_fragment);
  }

  /**
   * In the subclass this both stores the value and schedules a rebind, so visibility changes
   * should go through this setter rather than the field.
   */
  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return this.mIsVisible;
  }

  /**
   * In the subclass this only stores the reference; no view is refreshed when it changes.
   */
  public abstract void setStringResources(@Nullable StringResourcesService stringResources);

  @Nullable
  public StringResourcesService getStringResources() {
    return this.mStringResources;
  }
}
