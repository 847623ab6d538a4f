/*
 * Binds status_info_layout, exposing its RelativeLayout root and the image, title and description
 * views inside it. The layout declares no variables, so the fields are the only way to change what
 * it shows. The static inflate overloads build the views from R.layout.status_info_layout through
 * ViewDataBinding.inflateInternal, and bind wraps views that already exist. Overloads without a
 * component delegate to the deprecated ones with null.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

public abstract class StatusInfoLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView depositErrorImage;

    /**
     * This is the layout's root view, which the subclass fills from slot 0.
     */
    @NonNull
    public final RelativeLayout depositErrorLayout;

    @NonNull
    public final TextView depositErrorTitle;

    @NonNull
    public final TextView errorDescription;

    /**
     * The constructor only stores the references, and the subclass fills each parameter from a
     * fixed slot of the bindings array.
     */
    public StatusInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView depositErrorImage, RelativeLayout depositErrorLayout, TextView depositErrorTitle, TextView errorDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.depositErrorImage = depositErrorImage;
        this.depositErrorLayout = depositErrorLayout;
        this.depositErrorTitle = depositErrorTitle;
        this.errorDescription = errorDescription;
    }

    @NonNull
    public static StatusInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static StatusInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.status_info_layout, root, attachToRoot, component);
    }

    @NonNull
    public static StatusInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static StatusInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.status_info_layout, null, false, component);
    }

    public static StatusInfoLayoutBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static StatusInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must have been inflated from
        // status_info_layout.
        return (StatusInfoLayoutBinding) bind(component, view, R.layout.status_info_layout);
    }
}
