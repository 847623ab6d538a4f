package com.dalmenia.slidergamelib;

import android.view.MotionEvent;

/**
 * A pager page that sees each touch before the pager.
 */
interface TouchDelegate {
    /**
     * @return 1: the pager handles the touch, 2: consumed by the page, 3: page not accessible,
     * anything else: the pager ignores it.
     */
    int dispatchTouch(MotionEvent ev);
}
