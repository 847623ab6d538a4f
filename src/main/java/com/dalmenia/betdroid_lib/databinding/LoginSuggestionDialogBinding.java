/*
 * Gives typed access to the six views of the login_suggestion_dialog layout, plus a nullable
 * StringResourcesService variable. The views are a close image, header and content text, and three
 * LoginSuggestionFrameView instances. Static inflate and bind methods create the binding. The
 * overloads without a binding component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.login_suggestion_dialog. A subclass must pass the views to the constructor and
 * implement setStringResources, while getStringResources returns the stored field.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views.LoginSuggestionFrameView;

public abstract class LoginSuggestionDialogBinding extends ViewDataBinding {
  /**
   * Written by a subclass's setStringResources and returned by getStringResources; null before any
   * such write.
   */
  protected StringResourcesService mStringResources;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final LoginSuggestionFrameView frameOne;

  @NonNull
  public final LoginSuggestionFrameView frameThree;

  @NonNull
  public final LoginSuggestionFrameView frameTwo;

  @NonNull
  public final AppCompatTextView headerTv;

  /**
   * Fields are assigned in parameter order, with the frames in alphabetical order (One, Three,
   * Two). A caller passing them in numeric order would put the second frame's view in frameThree.
   * contentTv and headerTv likewise share a type and must not be swapped.
   */
  public LoginSuggestionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView closeIv, AppCompatTextView contentTv,
      LoginSuggestionFrameView frameOne, LoginSuggestionFrameView frameThree,
      LoginSuggestionFrameView frameTwo, AppCompatTextView headerTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.contentTv = contentTv;
    this.frameOne = frameOne;
    this.frameThree = frameThree;
    this.frameTwo = frameTwo;
    this.headerTv = headerTv;
  }

  /**
   * getStringResources sees a new value only if the implementation writes mStringResources.
   */
  public abstract void setStringResources(@Nullable StringResourcesService stringResources);

  @Nullable
  public StringResourcesService getStringResources() {
    return mStringResources;
  }

  @NonNull
  public static LoginSuggestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the dialog view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginSuggestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LoginSuggestionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSuggestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates login_suggestion_dialog and casts the binding mapped to that layout to this type.
    return (LoginSuggestionDialogBinding)ViewDataBinding.<LoginSuggestionDialogBinding>inflateInternal(inflater, R.layout.login_suggestion_dialog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LoginSuggestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LoginSuggestionDialogBinding)ViewDataBinding.<LoginSuggestionDialogBinding>inflateInternal(inflater, R.layout.login_suggestion_dialog, null, false, bindingComponent);
  }

  @Deprecated
  public static LoginSuggestionDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding for this layout id on an already inflated view instead of inflating a
    // new one.
    return (LoginSuggestionDialogBinding)bind(bindingComponent, view, R.layout.login_suggestion_dialog);
  }
}
