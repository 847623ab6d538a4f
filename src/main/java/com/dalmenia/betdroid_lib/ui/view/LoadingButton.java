/*
 * A FrameLayout button that stacks a centred label over a hidden ProgressBar. A tap is acted on
 * only while layoutEnabled is true: it then clears the flag, hides the label, shows the spinner
 * and calls the listener once. The flag starts false, so callers must call setLayoutEnabled(true)
 * before taps do anything, and call it again after each handled tap.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

/**
 * A button with a label that turns into a loading spinner when tapped while enabled, and then
 * tells its listener.
 */
public class LoadingButton extends FrameLayout {

    public interface LoadingButtonListener {
        void LoadingButtonClicked();
    }

    private final TextView label;
    private final ProgressBar loader;
    private LoadingButtonListener listener;
    /**
     * Gate for taps. It is false by default and reset to false by each handled tap, so a double
     * tap reaches the listener only once.
     */
    private boolean layoutEnabled;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loader = new ProgressBar(context);
        loader.setVisibility(View.GONE);
        // The spinner matches the button's height so it fits the space the label used.
        addView(loader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (layoutEnabled) {
                layoutEnabled = false;
                // INVISIBLE rather than GONE keeps the label's space in the layout, so the button
                // keeps its size while the spinner shows.
                label.setVisibility(View.INVISIBLE);
                loader.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.LoadingButtonClicked();
                }
            }
        });
    }

    public TextView getButtonLabelTextView() {
        return label;
    }

    public void setButtonLabel(String text) {
        label.setText(text);
    }

    public void setLayoutEnabled(boolean enabled) {
        layoutEnabled = enabled;
    }

    /**
     * The given drawable itself is recoloured and then used as the background.
     */
    public void setButtonColor(int color, GradientDrawable background) {
        background.setColor(color);
        setBackground(background);
    }

    public void setListener(LoadingButtonListener listener) {
        this.listener = listener;
    }

    /**
     * SRC_IN paints the spinner's drawn pixels in the given colour while keeping its shape.
     */
    public void setDEFAULT_LOADER_COLOR(int color) {
        loader.getIndeterminateDrawable().setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
    }
}
