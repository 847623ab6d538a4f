package com.dalmenia.slidergamelib;

/**
 * Told when the slider pager opens, closes or scrolls.
 */
public interface SliderGameScrollListener {
    void onSliderClosed();

    /**
     * withHandler is true only when the user dragged the handler to open the slider.
     */
    void onSliderOpened(boolean withHandler);

    void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels);

    void onSliderStartScrolling();
}
