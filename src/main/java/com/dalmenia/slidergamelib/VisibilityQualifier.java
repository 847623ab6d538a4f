package com.dalmenia.slidergamelib;

import android.view.View;

/**
 * Applies the computed slider visibility to the SliderGameView and reports it.
 */
class VisibilityQualifier {
    private final SliderGameView view;

    VisibilityQualifier(SliderGameView view) {
        this.view = view;
    }

    void updateVisibility(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }
}
