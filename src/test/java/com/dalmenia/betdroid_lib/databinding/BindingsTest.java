/*
 * Checks the library's generated data-binding classes under Robolectric. Each of ten layouts must
 * bind the same way through its own inflate, through DataBindingUtil.inflate and by binding a
 * plainly inflated view, with every public view field set. Further tests cover the withdrawal
 * caption taken from StringResourcesService, the isVisible flag switching between GONE and
 * VISIBLE, and included bindings following their parent's execution, invalidation and lifecycle
 * owner. Each test gets a freshly set-up activity and its inflater.
 */
package com.dalmenia.betdroid_lib.databinding;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * JUnit makes a new instance for each test, so no binding or view state carries over;
     * inflating through the activity applies its theme.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    private static void assertFieldsBound(ViewDataBinding binding) throws Exception {
        // The runtime class is a generated subclass of the binding class that declares the view
        // fields, so the fields are read from getSuperclass(); only public final ones are checked.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                Object value = field.get(binding);
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
                // isInstance also rejects a field that holds a view of the wrong type.
                assertTrue(field.getName(), field.getType().isInstance(value));
            }
        }
    }

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Map<Integer, ViewDataBinding> own = new LinkedHashMap<>();
        own.put(R.layout.fragment_withdrawal, FragmentWithdrawalBinding.inflate(inflater));
        own.put(R.layout.image_hint_dialog, ImageHintDialogBinding.inflate(inflater));
        own.put(R.layout.loggin_suggestion_frame, LogginSuggestionFrameBinding.inflate(inflater));
        own.put(R.layout.login_suggestion_dialog, LoginSuggestionDialogBinding.inflate(inflater));
        own.put(R.layout.payment_view_layout, PaymentViewLayoutBinding.inflate(inflater));
        own.put(R.layout.sightline_deposit_fragment, SightlineDepositFragmentBinding.inflate(inflater));
        own.put(R.layout.sightline_enrollment_fragment, SightlineEnrollmentFragmentBinding.inflate(inflater));
        own.put(R.layout.sightline_problem_view, SightlineProblemViewBinding.inflate(inflater));
        own.put(R.layout.sightline_withdrawal_fragment, SightlineWithdrawalFragmentBinding.inflate(inflater));
        own.put(R.layout.status_info_layout, StatusInfoLayoutBinding.inflate(inflater));
        // Guards against a repeated layout id silently overwriting an entry; the LinkedHashMap
        // keeps the insertion order for the loop.
        assertEquals(10, own.size());
        for (Map.Entry<Integer, ViewDataBinding> entry : own.entrySet()) {
            ViewDataBinding binding = entry.getValue();
            assertFieldsBound(binding);
            // executePendingBindings applies the bindings immediately instead of waiting for the
            // next frame, after which nothing may remain pending.
            binding.executePendingBindings();
            assertFalse(binding.hasPendingBindings());

            // With a null parent and no attaching, DataBindingUtil must resolve the same generated
            // class from the layout id alone.
            ViewDataBinding viaUtil = DataBindingUtil.inflate(inflater, entry.getKey(), null, false);
            assertSame(binding.getClass(), viaUtil.getClass());
            assertFieldsBound(viaUtil);

            View plain = inflater.inflate(entry.getKey(), null, false);
            // bind() attaches a binding to views already inflated without data binding, so its
            // root must be that same view, not a new one.
            ViewDataBinding bound = DataBindingUtil.bind(plain);
            assertSame(binding.getClass(), bound.getClass());
            assertSame(plain, bound.getRoot());
        }
        View plain = inflater.inflate(R.layout.status_info_layout, null, false);
        assertSame(plain, StatusInfoLayoutBinding.bind(plain).getRoot());
    }

    @Test
    public void withdrawalButtonTakesItsCaptionFromTheStringService() {
        FragmentWithdrawalBinding binding = FragmentWithdrawalBinding.inflate(inflater);
        binding.executePendingBindings();
        // Before any string service is set, executing the bindings leaves the caption empty.
        assertEquals("", binding.proceedPayment.getText().toString());
        // Setting the service only marks the binding dirty, so the new caption appears after the
        // next executePendingBindings.
        binding.setStringResources(new StringResourcesService(Collections.singletonMap("PXPPayment.WithdrawalButtonCaption", "Withdraw now")));
        binding.executePendingBindings();
        assertEquals("Withdraw now", binding.proceedPayment.getText().toString());
    }

    @Test
    public void isVisibleShowsAndHidesTheSightlineViews() {
        SightlineProblemViewBinding problem = SightlineProblemViewBinding.inflate(inflater);
        problem.setIsVisible(false);
        problem.executePendingBindings();
        // false maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
        assertEquals(View.GONE, problem.problemView.getVisibility());
        problem.setIsVisible(true);
        problem.executePendingBindings();
        assertEquals(View.VISIBLE, problem.problemView.getVisibility());

        SightlineEnrollmentFragmentBinding enrollment = SightlineEnrollmentFragmentBinding.inflate(inflater);
        enrollment.setIsVisible(false);
        enrollment.executePendingBindings();
        // In the enrollment layout the flag drives the root's first child, not the root itself;
        // the root must be a ViewGroup for this cast.
        assertEquals(View.GONE, ((android.view.ViewGroup) enrollment.getRoot()).getChildAt(0).getVisibility());
    }

    @Test
    public void includedBindingsFollowTheirParent() {
        SightlineDepositFragmentBinding deposit = SightlineDepositFragmentBinding.inflate(inflater);
        SightlineWithdrawalFragmentBinding withdrawal = SightlineWithdrawalFragmentBinding.inflate(inflater);
        for (ViewDataBinding parent : new ViewDataBinding[]{deposit, withdrawal}) {
            // Both parents expose their included layouts as sightlineProblemView and enrollView;
            // each pass picks the current parent's pair.
            SightlineProblemViewBinding problem = parent == deposit ? deposit.sightlineProblemView : withdrawal.sightlineProblemView;
            SightlineEnrollmentFragmentBinding enroll = parent == deposit ? deposit.enrollView : withdrawal.enrollView;
            // An included binding's root carries the id given on the include.
            assertEquals(R.id.sightline_problem_view, problem.getRoot().getId());
            assertEquals(R.id.enroll_view, enroll.getRoot().getId());

            problem.setIsVisible(false);
            enroll.setIsVisible(false);
            // Executing the parent also executes its included bindings, so the child's change is
            // applied without calling the child.
            parent.executePendingBindings();
            assertFalse(problem.hasPendingBindings());
            assertEquals(View.GONE, problem.problemView.getVisibility());

            // invalidateAll on the parent marks both included bindings pending; they run later on
            // the main looper, so idling it clears them.
            parent.invalidateAll();
            assertTrue(problem.hasPendingBindings());
            assertTrue(enroll.hasPendingBindings());
            shadowOf(getMainLooper()).idle();
            assertFalse(problem.hasPendingBindings());

            // The lifecycle owner set on the parent is passed down to each included binding.
            parent.setLifecycleOwner(activity);
            assertSame(activity, problem.getLifecycleOwner());
            assertSame(activity, enroll.getLifecycleOwner());
        }
    }
}
