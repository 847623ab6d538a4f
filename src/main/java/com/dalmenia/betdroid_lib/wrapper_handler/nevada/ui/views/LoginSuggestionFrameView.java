/*
 * A FrameLayout that, at construction, inflates its view binding attached as its own child.
 * setContent writes the step number and its text into the two bound views.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalmenia.betdroid_lib.databinding.LogginSuggestionFrameBinding;

/**
 * One numbered step of the fast-login suggestion (layout loggin_suggestion_frame).
 */
public class LoginSuggestionFrameView extends FrameLayout {
    private final LogginSuggestionFrameBinding binding;

    public LoginSuggestionFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LogginSuggestionFrameBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setContent(int count, String text) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        binding.contentCount.setText(String.valueOf(count));
        binding.contentText.setText(text);
    }
}
