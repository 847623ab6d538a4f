/*
 * Binds the sightline_withdrawal_fragment layout and exposes its views as public final fields for
 * callers to fill and read directly. Two fields are not views but bindings of included layouts,
 * one for the problem view and one for the enrollment fragment. The subclass keeps those two in
 * step with this binding. The static inflate overloads create the hierarchy from
 * R.layout.sightline_withdrawal_fragment through ViewDataBinding.inflateInternal, and bind wraps
 * views that already exist. Overloads without a component delegate to the deprecated ones with
 * null.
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

public abstract class SightlineWithdrawalFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout accountBalanceLayout;

    @NonNull
    public final MaterialButton btnWithdraw;

    /**
     * No binding expression writes to this field, so any text in it comes from code that uses the
     * field directly.
     */
    @NonNull
    public final AppCompatEditText edtWithdrawAmount;

    /**
     * This is the binding of the included sightline_enrollment_fragment layout, not a view, and
     * its views are reached through it. The subclass forwards invalidation, the lifecycle owner
     * and binding passes to it.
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
     * This is the binding of the included problem layout. The error panel is shown or hidden
     * through its setIsVisible rather than through a view held here.
     */
    @NonNull
    public final SightlineProblemViewBinding sightlineProblemView;

    @NonNull
    public final TextView tvCanotWithdrawReason;

    @NonNull
    public final TextView tvSightLineWithdrawalAmountLable;

    @NonNull
    public final TextView tvWithdrawalTitle;

    @NonNull
    public final TextView wageringAccountBalance;

    @NonNull
    public final TextView wageringAccountBalanceCaption;

    @NonNull
    public final RelativeLayout wageringBalanceLayout;

    @NonNull
    public final LinearLayout withdrawalView;

    /**
     * The constructor only stores references. Its parameters are in alphabetical order of field
     * name, and the subclass fills each one with a cast from a fixed slot of the bindings array,
     * so the two orders must stay matched.
     */
    public SightlineWithdrawalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout accountBalanceLayout, MaterialButton btnWithdraw, AppCompatEditText edtWithdrawAmount, SightlineEnrollmentFragmentBinding enrollView, TextView sightlineBalance, TextView sightlineBalanceAsOf, TextView sightlineBalanceAsOfCaption, TextView sightlineBalanceCaption, TextView sightlineBalanceMayChangeText, SightlineProblemViewBinding sightlineProblemView, TextView tvCanotWithdrawReason, TextView tvSightLineWithdrawalAmountLable, TextView tvWithdrawalTitle, TextView wageringAccountBalance, TextView wageringAccountBalanceCaption, RelativeLayout wageringBalanceLayout, LinearLayout withdrawalView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountBalanceLayout = accountBalanceLayout;
        this.btnWithdraw = btnWithdraw;
        this.edtWithdrawAmount = edtWithdrawAmount;
        this.enrollView = enrollView;
        this.sightlineBalance = sightlineBalance;
        this.sightlineBalanceAsOf = sightlineBalanceAsOf;
        this.sightlineBalanceAsOfCaption = sightlineBalanceAsOfCaption;
        this.sightlineBalanceCaption = sightlineBalanceCaption;
        this.sightlineBalanceMayChangeText = sightlineBalanceMayChangeText;
        this.sightlineProblemView = sightlineProblemView;
        this.tvCanotWithdrawReason = tvCanotWithdrawReason;
        this.tvSightLineWithdrawalAmountLable = tvSightLineWithdrawalAmountLable;
        this.tvWithdrawalTitle = tvWithdrawalTitle;
        this.wageringAccountBalance = wageringAccountBalance;
        this.wageringAccountBalanceCaption = wageringAccountBalanceCaption;
        this.wageringBalanceLayout = wageringBalanceLayout;
        this.withdrawalView = withdrawalView;
    }

    @NonNull
    public static SightlineWithdrawalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static SightlineWithdrawalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.sightline_withdrawal_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SightlineWithdrawalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static SightlineWithdrawalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.sightline_withdrawal_fragment, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout without inflating again.
     */
    public static SightlineWithdrawalFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static SightlineWithdrawalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from
        // sightline_withdrawal_fragment.
        return (SightlineWithdrawalFragmentBinding) bind(component, view, R.layout.sightline_withdrawal_fragment);
    }
}
