package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). It keeps the
 * engine's surface in mFrameLayout, starts the "engine" once on the first loadCocos() by loading
 * the game's native library (the stand-in game of stubs/native) and then calls onCocosLoaded().
 */
public class Cocos2dxActivity extends FragmentActivity {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    protected FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void loadCocos() {
        if (mFrameLayout != null) {
            return;
        }
        System.loadLibrary("cocos2dstub");
        mFrameLayout = new FrameLayout(this);
        onCocosLoaded();
    }

    public void onCocosLoaded() {
    }
}
