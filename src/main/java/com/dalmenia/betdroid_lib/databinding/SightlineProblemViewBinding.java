/*
 * Binds the sightline_problem_view layout by holding its root ConstraintLayout, the error text
 * view inside it and an isVisible flag that a subclass turns into the root's visibility. The
 * static inflate overloads build the views from R.layout.sightline_problem_view through
 * ViewDataBinding.inflateInternal, and bind wraps views that already exist. Overloads without a
 * component argument delegate to the deprecated ones with null.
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

public abstract class SightlineProblemViewBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout problemView;

    @NonNull
    public final AppCompatTextView tvError;

    /**
     * Holds the last value passed to setIsVisible and is false before any call; the subclass reads
     * it when bindings run to choose VISIBLE or GONE.
     */
    protected boolean mIsVisible;

    public SightlineProblemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout problemView, AppCompatTextView tvError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.problemView = problemView;
        this.tvError = tvError;
    }

    /**
     * Implementations store the flag and schedule a rebind, so the root's visibility changes on
     * the next binding pass, not during this call.
     */
    public abstract void setIsVisible(boolean isVisible);

    public boolean getIsVisible() {
        return mIsVisible;
    }

    @NonNull
    public static SightlineProblemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static SightlineProblemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.sightline_problem_view, root, attachToRoot, component);
    }

    @NonNull
    public static SightlineProblemViewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static SightlineProblemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.sightline_problem_view, null, false, component);
    }

    public static SightlineProblemViewBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static SightlineProblemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id names the layout the view must come from, and the result is cast to this
        // type.
        return (SightlineProblemViewBinding) bind(component, view, R.layout.sightline_problem_view);
    }
}
