/*
 * Hosts the slider game as a ViewPager whose pages come from a SliderAdapter and which moves
 * between a handler position and a game position. The pager intercepts every touch and first
 * offers it to the current page's TouchDelegate. That result decides whether the pager scrolls,
 * the page keeps the event, or action listeners hear that the page is inaccessible. Scroll-state
 * changes pass through PageChangeListenerImpl, which turns them into start, scrolling, opened and
 * closed notifications for scroll listeners. Both listener lists are created on first add, so
 * notifying before any add does nothing.
 */
package com.dalmenia.slidergamelib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class SliderPager extends ViewPager {

    private List<PagerActionListener> mActionListener;
    private List<SliderGameScrollListener> mScrollListeners;

    /**
     * Set after the first inaccessible result in a gesture and cleared on ACTION_DOWN, so
     * onMissingScreenName fires at most once per gesture.
     */
    private boolean mNotifiedInaccessible;


    public SliderPager(Context context) {
        this(context, null);
    }

    public SliderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageChangeListenerImpl());
    }

    /**
     * Casts the adapter's item at the current index, so the adapter must be a SliderAdapter whose
     * items are TouchDelegate instances.
     */
    private TouchDelegate getOpenedItem() {
        return (TouchDelegate) getSliderAdapter().getItem(getCurrentItem());
    }

    private SliderAdapter getSliderAdapter() {
        return (SliderAdapter) getAdapter();
    }

    private void notifyClosed() {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener l : mScrollListeners) {
                l.onSliderClosed();
            }
        }
    }

    private void notifyNotAccessible() {
        if (mActionListener != null) {
            for (PagerActionListener l : mActionListener) {
                l.onMissingScreenName();
            }
        }
    }

    private void notifyOpened(boolean withHandler) {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener l : mScrollListeners) {
                l.onSliderOpened(withHandler);
            }
        }
    }

    private void notifyScrolling(int position, float positionOffset, int positionOffsetPixels) {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener l : mScrollListeners) {
                l.onSliderScrolling(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    private void notifyStartScrolling() {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener l : mScrollListeners) {
                l.onSliderStartScrolling();
            }
        }
    }

    public void addActionListener(PagerActionListener listener) {
        if (mActionListener == null) {
            mActionListener = new ArrayList<>();
        }
        mActionListener.add(listener);
    }

    /**
     * Skips the add when an equal listener is already present, judged by equals through indexOf;
     * addActionListener allows duplicates, and each entry is then notified separately.
     */
    public void addActionUniqueListener(PagerActionListener listener) {
        if (mActionListener == null) {
            mActionListener = new ArrayList<>();
        }
        if (-1 == mActionListener.indexOf(listener)) {
            mActionListener.add(listener);
        }
    }

    public void addScrollListener(SliderGameScrollListener listener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        mScrollListeners.add(listener);
    }

    public void addScrollUniqueListener(SliderGameScrollListener listener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        if (-1 == mScrollListeners.indexOf(listener)) {
            mScrollListeners.add(listener);
        }
    }

    public void changeLook(int type) {
        getSliderAdapter().updateLook(type);
    }

    /**
     * force is passed as the smoothScroll flag, so a forced close animates and sends no
     * notification from here, while a non-forced close jumps and calls notifyClosed right away.
     */
    public void close(boolean force) {
        setCurrentItem(getSliderAdapter().getHandlerPosition(), force);
        if (!force) {
            notifyClosed();
        }
    }

    public boolean isOpened() {
        return getSliderAdapter().isSliderGamePage(getCurrentItem());
    }

    /**
     * Claims every touch, including those aimed at child views, so all events reach onTouchEvent
     * below and are routed through the current page's TouchDelegate.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the pager is not visible, the event's own action is rewritten to ACTION_CANCEL
        // before the page sees it, so the page can end any gesture in progress, and the pager
        // declines the event.
        if (getVisibility() != VISIBLE) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            getOpenedItem().dispatchTouch(ev);
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture re-arms the once-per-gesture inaccessible notification.
            mNotifiedInaccessible = false;
        }

        // 1: pager handles the touch, 2: consumed by the page, 3: page not accessible
        int res = getOpenedItem().dispatchTouch(ev);
        switch (res) {
            case 3:
                // With results 3, 3, 3 inside one gesture, listeners are notified on the first
                // only.
                if (!mNotifiedInaccessible) {
                    notifyNotAccessible();
                    mNotifiedInaccessible = true;
                }
                return false;

            case 2:
                return true;

            case 1:
                // An IllegalArgumentException thrown while ViewPager handles the event is
                // swallowed, and the event is reported as unhandled.
                try {
                    return super.onTouchEvent(ev);
                } catch (IllegalArgumentException e) {
                    return false;
                }

            // Any result other than 1, 2 or 3 leaves the event unhandled.
            default:
                return false;
        }
    }

    public void open() {
        // The scroll is posted to the view's message queue, so it runs after the caller returns,
        // and the game position is read from the adapter at that later time.
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(getSliderAdapter().getGamePosition(), true);
            }
        });
    }

    public void removeActionListener(PagerActionListener listener) {
        if (mActionListener != null) {
            mActionListener.remove(listener);
        }
    }

    public void removeScrollListener(SliderGameScrollListener listener) {
        if (mScrollListeners != null) {
            mScrollListeners.remove(listener);
        }
    }

    // region Inner classes
    public class PageChangeListenerImpl implements ViewPager.OnPageChangeListener {

        /**
         * Keeps only the last three scroll states, so a drag-and-release can be told apart from a
         * programmatic scroll once the pager settles.
         */
        private final FixedLinkedList scrollStatesList = new FixedLinkedList(3);

        @Override
        public void onPageScrollStateChanged(int state) {
            boolean withHandler;

            scrollStatesList.add(state);
            switch (state) {
                case SCROLL_STATE_DRAGGING:
                    notifyStartScrolling();
                    break;

                case SCROLL_STATE_IDLE:
                    // Example: dragging then releasing yields DRAGGING(1), SETTLING(2), IDLE(0),
                    // so withHandler is true; open() smooth-scrolls without a drag, leaving e.g.
                    // IDLE, SETTLING, IDLE and false.
                    withHandler = scrollStatesList.isSlideWithHandler();
                    // Any idle state away from the game position counts as closed, so settling
                    // back on another page after a partial drag also sends onSliderClosed.
                    if (getSliderAdapter().getGamePosition() == getCurrentItem()) {
                        notifyOpened(withHandler);
                    } else {
                        notifyClosed();
                    }
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // do nothing
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            notifyScrolling(position, positionOffset, positionOffsetPixels);
        }

        public class FixedLinkedList extends LinkedList<Integer> {

            private int maxLength;

            @Override
            public Integer set(int index, Integer ii) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean add(Integer ii) {
                // Once full, the oldest state is dropped before appending, so the size never
                // exceeds maxLength; only this add is used here, while set and add-at-index refuse
                // to run.
                if (size() < maxLength) {
                    super.add(ii);
                } else {
                    removeFirst();
                    super.add(ii);
                }
                return true;
            }

            @Override
            public void add(int index, Integer element) {
                throw new UnsupportedOperationException();
            }

            public FixedLinkedList(int maxLength) {
                this.maxLength = maxLength;
            }

            /**
             * True only when exactly three states are held and they read 1, 2, 0 in order, which
             * are ViewPager's DRAGGING, SETTLING and IDLE.
             */
            public boolean isSlideWithHandler() {
                return (size() == maxLength)
                        && (get(0) == 1) && (get(1) == 2) && (get(2) == 0);
            }
        }

    }
    // endregion
}
