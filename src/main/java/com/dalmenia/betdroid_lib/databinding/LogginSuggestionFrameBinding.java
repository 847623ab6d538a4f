/*
 * Holds typed references to the three views of the loggin_suggestion_frame layout, a container and
 * two text views, plus a nullable StringResourcesService variable. Callers obtain an instance
 * through the static inflate or bind methods. The overloads without a binding component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call inflateInternal or bind
 * with R.layout.loggin_suggestion_frame. The subclass fills the view fields through the
 * constructor and implements setStringResources.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

public abstract class LogginSuggestionFrameBinding extends ViewDataBinding {
  /**
   * Holds whatever the subclass's setStringResources last stored, is null until then, and is read
   * back through getStringResources.
   */
  protected StringResourcesService mStringResources;

  @NonNull
  public final AppCompatTextView contentCount;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final ConstraintLayout contetLay;

  /**
   * contentCount and contentText share a type, so the argument order must match the subclass call,
   * or each field would hold the other's view.
   */
  public LogginSuggestionFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView contentCount, AppCompatTextView contentText, ConstraintLayout contetLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCount = contentCount;
    this.contentText = contentText;
    this.contetLay = contetLay;
  }

  /**
   * In the subclass this only stores the value and does not schedule a rebind.
   */
  public abstract void setStringResources(@Nullable StringResourcesService stringResources);

  @Nullable
  public StringResourcesService getStringResources() {
    return mStringResources;
  }

  @NonNull
  public static LogginSuggestionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LogginSuggestionFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LogginSuggestionFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogginSuggestionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates loggin_suggestion_frame and returns the binding mapped to it, cast to this type.
    return (LogginSuggestionFrameBinding)ViewDataBinding.<LogginSuggestionFrameBinding>inflateInternal(inflater, R.layout.loggin_suggestion_frame, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LogginSuggestionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LogginSuggestionFrameBinding)ViewDataBinding.<LogginSuggestionFrameBinding>inflateInternal(inflater, R.layout.loggin_suggestion_frame, null, false, bindingComponent);
  }

  @Deprecated
  public static LogginSuggestionFrameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding for this layout id on an existing view instead of inflating.
    return (LogginSuggestionFrameBinding)bind(bindingComponent, view, R.layout.loggin_suggestion_frame);
  }
}
