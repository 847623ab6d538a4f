package com.dalmenia.slidergamelib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The handler page of the slider pager: hosts the draggable handler, keeps its resting position in
 * SliderPreferences and reports its side and collapse changes to the slider activity.
 */
public class HandlerFragment extends Fragment implements TouchDelegate {

    private HandlerLayout handlerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handlerLayout = new HandlerLayout(inflater.getContext());
        handlerLayout.registerSideChangedListener(new HandlerLayout.PositionChangeListener() {
            @Override
            public void onPositionChanged(int x, int y, Side side, boolean isAtRest) {
                if (isAtRest) {
                    SliderPreferences.saveHandlerPosition(getContext(), x, y);
                }
                changeSide(side);
            }
        });
        // The handler starts at its stored position (placed by the layout's own post when none is
        // stored yet), which decides the side the game page opens from.
        handlerLayout.post(() -> changeSide(
                SliderPreferences.fetchHandlerPosition(getContext()).x > 0 ? Side.RIGHT : Side.LEFT));
        handlerLayout.setCollapsedStateListener(new HandlerLayout.CollapsedStateChangeListener() {
            @Override
            public void onCollapsedStateChanged(boolean isCollapsed) {
                if (getActivity() instanceof SliderGameActivity) {
                    ((SliderGameActivity) getActivity()).onCollapsedStateChanged(isCollapsed);
                }
            }
        });
        return handlerLayout;
    }

    /**
     * Puts the game page on the side away from the handler.
     */
    private void changeSide(Side side) {
        if (getActivity() instanceof SliderGameActivity) {
            ((SliderGameActivity) getActivity()).changeSide(side);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handlerLayout = null;
    }

    void changeHandlerState(boolean collapsed) {
        if (handlerLayout != null) {
            handlerLayout.changeHandlerState(collapsed);
        }
    }

    boolean isHandlerCollapsed() {
        return handlerLayout != null && handlerLayout.isHandlerCollapsed();
    }

    void updateHandlerLook(int gameType) {
        if (handlerLayout != null) {
            handlerLayout.changeImage(gameType);
        }
    }

    @Override
    public int dispatchTouch(MotionEvent ev) {
        return handlerLayout == null ? 0 : handlerLayout.dispatchTouch(ev);
    }
}
