/*
 * Gives typed access to the two views of the image_hint_dialog layout, a close image and a
 * GifImageView for the hint, and static factories that inflate or bind that layout. The plain
 * inflate and bind overloads supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those call inflateInternal or bind with R.layout.image_hint_dialog. The
 * class has no variable setters, so the binding only holds views.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class ImageHintDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final GifImageView ivHint;

  /**
   * Stores the views handed in by the subclass. The subclass passes 0 for _localFieldCount, since
   * nothing here is observed.
   */
  public ImageHintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, GifImageView ivHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivHint = ivHint;
  }

  @NonNull
  public static ImageHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ImageHintDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; with false, root only provides
    // layout params.
    return (ImageHintDialogBinding)ViewDataBinding.<ImageHintDialogBinding>inflateInternal(inflater, R.layout.image_hint_dialog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ImageHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ImageHintDialogBinding)ViewDataBinding.<ImageHintDialogBinding>inflateInternal(inflater, R.layout.image_hint_dialog, null, false, bindingComponent);
  }

  @Deprecated
  public static ImageHintDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from image_hint_dialog rather than inflating a new one.
    return (ImageHintDialogBinding)bind(bindingComponent, view, R.layout.image_hint_dialog);
  }
}
