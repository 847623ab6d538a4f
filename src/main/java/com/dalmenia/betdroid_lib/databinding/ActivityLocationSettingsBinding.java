/*
 * Declares the binding base for a layout with one id'd child, a FragmentContainerView, and no
 * variables; a subclass finds the views and passes the container to the constructor.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Generated shape: binding of activity_location_settings, which holds the location NavHostFragment.
 */
public abstract class ActivityLocationSettingsBinding extends ViewDataBinding {
    /**
     * Final and non-null: set once in the constructor from the view the subclass found, and never
     * replaced.
     */
    @NonNull
    public final FragmentContainerView locationFragmentContainerView;

    protected ActivityLocationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              FragmentContainerView locationFragmentContainerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationFragmentContainerView = locationFragmentContainerView;
    }
}
