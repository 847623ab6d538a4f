/*
 * A pager page that holds only a splash image for the current game type. The image is centred
 * vertically and aligned to the start or end edge according to the stored side. updateSplashScreen
 * and changeHandlerSide store their values and apply them at once if the view exists. onCreateView
 * applies the stored values, so calls made before the view exists still take effect. dispatchTouch
 * returns 1 for every event.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * The game page of the slider pager. The game itself draws in the activity's
 * slider_game_container; this page shows the game's splash until the game has loaded and lets the
 * pager handle swipes.
 */
public class GameFragment extends Fragment implements TouchDelegate {

    private ImageView splash;
    /**
     * Taken from GameType.get() when the instance is created, which is 0 while no game is
     * selected.
     */
    private int gameType = GameType.get();
    private Side side = Side.LEFT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        splash = new ImageView(inflater.getContext());
        root.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        updateSplashScreen(gameType);
        changeHandlerSide(side);
        return root;
    }

    void changeHandlerSide(Side side) {
        this.side = side;
        // splash is null before onCreateView. The side is kept in the field and applied there.
        if (splash != null) {
            ((FrameLayout.LayoutParams) splash.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL
                    | (side == Side.RIGHT ? Gravity.END : Gravity.START);
            splash.requestLayout();
        }
    }

    void updateSplashScreen(int gameType) {
        this.gameType = gameType;
        if (splash != null) {
            // The image resource is looked up per game type in SliderGamesConfig on every update.
            splash.setImageResource(SliderGamesConfig.getScreenResource(gameType));
        }
    }

    @Override
    public int dispatchTouch(MotionEvent ev) {
        // Returns 1 whatever the event.
        return 1;
    }
}
