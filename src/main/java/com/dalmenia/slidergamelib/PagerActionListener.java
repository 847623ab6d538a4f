package com.dalmenia.slidergamelib;

/**
 * Told when a page cannot be used because the player has no screen name.
 */
public interface PagerActionListener {
    void onMissingScreenName();
}
