package com.dalmenia.slidergamelib;

/**
 * Supplied by the host screen: whether it wants the slider game shown.
 */
public interface SliderGameDisplayable {
    boolean isShowSliderGame();
}
