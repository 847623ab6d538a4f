package com.dalmenia.slidergamelib;

/**
 * Per game type art. Every game type uses the same placeholder art for now.
 */
class SliderGamesConfig {

    static int getScreenResource(int gameType) {
        return R.drawable.slider_prompter_screen;
    }

    static int getHandlerResourceId(int gameType) {
        return R.drawable.slider_handler_icon;
    }
}
