/*
 * Maps layout resource ids and root view tags to the binding classes of twelve layouts, so the
 * data binding runtime can build the right ViewDataBinding for an inflated view. getDataBinder
 * first turns the resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then
 * checks the root view's tag against the single expected tag for that layout before constructing
 * its Impl class. getLayoutId runs the other way, from a tag to a resource id, and
 * convertBrIdToString gives the names of the bindable variable ids that BR also defines. The three
 * tables must stay in step: a layout added to one but not the others is either not bound or
 * rejected.
 */
package com.dalmenia.betdroid_lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.databinding.ActivityLocationSettingsBindingImpl;
import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBindingImpl;
import com.dalmenia.betdroid_lib.databinding.FragmentWithdrawalBindingImpl;
import com.dalmenia.betdroid_lib.databinding.ImageHintDialogBindingImpl;
import com.dalmenia.betdroid_lib.databinding.LogginSuggestionFrameBindingImpl;
import com.dalmenia.betdroid_lib.databinding.LoginSuggestionDialogBindingImpl;
import com.dalmenia.betdroid_lib.databinding.PaymentViewLayoutBindingImpl;
import com.dalmenia.betdroid_lib.databinding.SightlineDepositFragmentBindingImpl;
import com.dalmenia.betdroid_lib.databinding.SightlineEnrollmentFragmentBindingImpl;
import com.dalmenia.betdroid_lib.databinding.SightlineProblemViewBindingImpl;
import com.dalmenia.betdroid_lib.databinding.SightlineWithdrawalFragmentBindingImpl;
import com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's binding mapper, in the shape the data binding compiler generates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
     * free to mean "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYLOCATIONSETTINGS = 1;
    private static final int LAYOUT_FRAGBOTTOMSHEETRATETHEAPP = 2;
    private static final int LAYOUT_FRAGMENTWITHDRAWAL = 3;
    private static final int LAYOUT_IMAGEHINTDIALOG = 4;
    private static final int LAYOUT_LOGGINSUGGESTIONFRAME = 5;
    private static final int LAYOUT_LOGINSUGGESTIONDIALOG = 6;
    private static final int LAYOUT_PAYMENTVIEWLAYOUT = 7;
    private static final int LAYOUT_SIGHTLINEDEPOSITFRAGMENT = 8;
    private static final int LAYOUT_SIGHTLINEENROLLMENTFRAGMENT = 9;
    private static final int LAYOUT_SIGHTLINEPROBLEMVIEW = 10;
    private static final int LAYOUT_SIGHTLINEWITHDRAWALFRAGMENT = 11;
    private static final int LAYOUT_STATUSINFOLAYOUT = 12;

    /**
     * Capacity 12 matches the number of put calls below; it is only a starting size and grows if
     * more are added.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        // Keys are R.layout ids, values the local constants above; each layout must be paired with
        // its own constant, because the switch in getDataBinder picks the binding class from the
        // constant alone.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_settings, LAYOUT_ACTIVITYLOCATIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_bottomsheet_rate_the_app, LAYOUT_FRAGBOTTOMSHEETRATETHEAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal, LAYOUT_FRAGMENTWITHDRAWAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_hint_dialog, LAYOUT_IMAGEHINTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loggin_suggestion_frame, LAYOUT_LOGGINSUGGESTIONFRAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_suggestion_dialog, LAYOUT_LOGINSUGGESTIONDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_view_layout, LAYOUT_PAYMENTVIEWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sightline_deposit_fragment, LAYOUT_SIGHTLINEDEPOSITFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sightline_enrollment_fragment, LAYOUT_SIGHTLINEENROLLMENTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sightline_problem_view, LAYOUT_SIGHTLINEPROBLEMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sightline_withdrawal_fragment, LAYOUT_SIGHTLINEWITHDRAWALFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_info_layout, LAYOUT_STATUSINFOLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout id not in the table gives 0, fails the test below, and the method
        // returns null without reading the tag at all.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view's tag names which layout variant was inflated; a null tag means the
            // view did not come from a data-binding layout, so the method throws here before any
            // tag comparison.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the "_0" form; any other tag for a known layout
            // throws IllegalArgumentException whose message names both the layout and the tag
            // received.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOCATIONSETTINGS:
                    if ("layout/activity_location_settings_0".equals(tag)) {
                        return new ActivityLocationSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_location_settings is invalid. Received: " + tag);
                case LAYOUT_FRAGBOTTOMSHEETRATETHEAPP:
                    if ("layout/frag_bottomsheet_rate_the_app_0".equals(tag)) {
                        return new FragBottomsheetRateTheAppBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_bottomsheet_rate_the_app is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTWITHDRAWAL:
                    if ("layout/fragment_withdrawal_0".equals(tag)) {
                        return new FragmentWithdrawalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
                case LAYOUT_IMAGEHINTDIALOG:
                    if ("layout/image_hint_dialog_0".equals(tag)) {
                        return new ImageHintDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_hint_dialog is invalid. Received: " + tag);
                case LAYOUT_LOGGINSUGGESTIONFRAME:
                    if ("layout/loggin_suggestion_frame_0".equals(tag)) {
                        return new LogginSuggestionFrameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for loggin_suggestion_frame is invalid. Received: " + tag);
                case LAYOUT_LOGINSUGGESTIONDIALOG:
                    if ("layout/login_suggestion_dialog_0".equals(tag)) {
                        return new LoginSuggestionDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_suggestion_dialog is invalid. Received: " + tag);
                case LAYOUT_PAYMENTVIEWLAYOUT:
                    if ("layout/payment_view_layout_0".equals(tag)) {
                        return new PaymentViewLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_view_layout is invalid. Received: " + tag);
                case LAYOUT_SIGHTLINEDEPOSITFRAGMENT:
                    if ("layout/sightline_deposit_fragment_0".equals(tag)) {
                        return new SightlineDepositFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sightline_deposit_fragment is invalid. Received: " + tag);
                case LAYOUT_SIGHTLINEENROLLMENTFRAGMENT:
                    if ("layout/sightline_enrollment_fragment_0".equals(tag)) {
                        return new SightlineEnrollmentFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sightline_enrollment_fragment is invalid. Received: " + tag);
                case LAYOUT_SIGHTLINEPROBLEMVIEW:
                    if ("layout/sightline_problem_view_0".equals(tag)) {
                        return new SightlineProblemViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sightline_problem_view is invalid. Received: " + tag);
                case LAYOUT_SIGHTLINEWITHDRAWALFRAGMENT:
                    if ("layout/sightline_withdrawal_fragment_0".equals(tag)) {
                        return new SightlineWithdrawalFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sightline_withdrawal_fragment is invalid. Received: " + tag);
                case LAYOUT_STATUSINFOLAYOUT:
                    if ("layout/status_info_layout_0".equals(tag)) {
                        return new StatusInfoLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for status_info_layout is invalid. Received: " + tag);
                // Every value stored in INTERNAL_LAYOUT_ID_LOOKUP has its own case, so this branch
                // is only reached for a value outside the table, and then the method returns null.
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * This overload serves layouts whose root is several views; none of the twelve is mapped here,
     * so it returns null for every id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag, so callers read 0 as "no binding
        // layout".
        if (tag == null) {
            return 0;
        }
        // The explicit null test is needed because unboxing a missing entry's null Integer would
        // throw a NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 3, so an unknown variable id yields
        // null rather than an exception.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns an empty list: this mapper names no other mappers to be combined with it.
        return new ArrayList<>(0);
    }

    /**
     * Ids and names here must match the constants in BR one for one; as a nested holder class its
     * table is built only when convertBrIdToString first touches it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "isEpcotEnabled");
            sKeys.put(2, "isVisible");
            sKeys.put(3, "stringResources");
        }
    }

    /**
     * Reverse of the tags tested in getDataBinder: each key is the exact tag string accepted there
     * and each value the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the matching constant,
     * so a tag renamed in one place must be renamed in both.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(12);

        static {
            sKeys.put("layout/activity_location_settings_0", R.layout.activity_location_settings);
            sKeys.put("layout/frag_bottomsheet_rate_the_app_0", R.layout.frag_bottomsheet_rate_the_app);
            sKeys.put("layout/fragment_withdrawal_0", R.layout.fragment_withdrawal);
            sKeys.put("layout/image_hint_dialog_0", R.layout.image_hint_dialog);
            sKeys.put("layout/loggin_suggestion_frame_0", R.layout.loggin_suggestion_frame);
            sKeys.put("layout/login_suggestion_dialog_0", R.layout.login_suggestion_dialog);
            sKeys.put("layout/payment_view_layout_0", R.layout.payment_view_layout);
            sKeys.put("layout/sightline_deposit_fragment_0", R.layout.sightline_deposit_fragment);
            sKeys.put("layout/sightline_enrollment_fragment_0", R.layout.sightline_enrollment_fragment);
            sKeys.put("layout/sightline_problem_view_0", R.layout.sightline_problem_view);
            sKeys.put("layout/sightline_withdrawal_fragment_0", R.layout.sightline_withdrawal_fragment);
            sKeys.put("layout/status_info_layout_0", R.layout.status_info_layout);
        }
    }
}
