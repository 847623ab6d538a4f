/*
 * A FrameLayout that creates and stacks the slider's pager, header container and prompter, and
 * reports every visibility change to registered listeners. All constructors funnel into init,
 * which builds the three children and adds them in a fixed drawing order. The activity fetches the
 * children through the getters and registers itself as a visibility listener.
 */
package com.dalmenia.slidergamelib;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SliderGameView extends FrameLayout {

    private FrameLayout headerContainer;
    private List<OnVisibilityChanged> mVisibilityListeners;
    private SliderPager pager;
    private PrompterView prompter;

    public SliderGameView(Context context) {
        this(context, null);
    }

    public SliderGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderGameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        // Must exist before the setVisibility call below, because the overridden setVisibility
        // iterates this list.
        mVisibilityListeners = new ArrayList<OnVisibilityChanged>();

        // INVISIBLE rather than GONE, so the view still takes part in layout while hidden.
        setVisibility(View.INVISIBLE);

        initPager();
        initHeader();
        initPrompter();

        // FrameLayout draws later children on top, so this order puts the prompter over the header
        // and the header over the pager.
        addView(pager);
        addView(headerContainer);
        addView(prompter);
    }

    private void initHeader() {
        headerContainer = new FrameLayout(getContext());

        // WRAP_CONTENT height makes the container's measured height equal to its header view,
        // which the activity reads to set the top padding.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        headerContainer.setLayoutParams(layoutParams);
        headerContainer.setVisibility(INVISIBLE);
    }

    private void initPager() {
        pager = new SliderPager(getContext());
        pager.setId(R.id.slider_pager);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        pager.setLayoutParams(layoutParams);
    }

    private void initPrompter() {
        prompter = new PrompterView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        prompter.setLayoutParams(layoutParams);
        prompter.setVisibility(View.INVISIBLE);
    }

    public boolean addVisibilityListener(OnVisibilityChanged onChangedListener) {
        return mVisibilityListeners.add(onChangedListener);
    }

    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    public SliderPager getPager() {
        return pager;
    }

    public PrompterView getPrompter() {
        return prompter;
    }

    public boolean removeVisibilityListener(OnVisibilityChanged onChangedListener) {
        return mVisibilityListeners.remove(onChangedListener);
    }

    /**
     * Every listener is notified after the base change with the raw View constant, even when the
     * value did not change.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        for (OnVisibilityChanged onChangedListener : mVisibilityListeners) {
            onChangedListener.onSliderVisibilityChanged(visibility);
        }
    }

    public interface OnVisibilityChanged {

        void onSliderVisibilityChanged(int visibility);
    }
}
