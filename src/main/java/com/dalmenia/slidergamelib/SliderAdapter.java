package com.dalmenia.slidergamelib;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fragment adapter for SlIDER GAME view pager.
 */
class SliderAdapter extends FragmentPagerAdapter {

    /**
     * Count of fragments in adapter.
     */
    private static final int FRAGMENTS_COUNT = 2;

    private boolean isSideInitialized = false;
    private GameFragment mGame;
    private HandlerFragment mHandler;
    private Fragment[] mItems;

    public SliderAdapter(FragmentManager fm) {
        super(fm);
    }

    private int getClassIndex(Class<?> clazz) {
        int index = 0;
        if (mItems != null) {
            for (int i = 0; i < mItems.length; i++) {
                if (clazz.isInstance(mItems[i])) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Gets game fragment.
     *
     * @return fragment of slider game.
     */
    private GameFragment getGame() {
        return mGame;
    }

    /**
     * Gets handler fragment.
     *
     * @return fragment of slider handler.
     */
    private HandlerFragment getHandler() {
        return mHandler;
    }

    private void notifySliderGameHandlerChanged(Side side) {
        getGame().changeHandlerSide(side);
    }

    private void replaceSides() {
        if (mItems == null) {
            getItem(0);
        }
        if (mItems != null && mItems.length > 0) {
            final Fragment temp = mItems[0];
            mItems[0] = mItems[1];
            mItems[1] = temp;
            notifyDataSetChanged();
        }
    }

    /**
     * Changes handler state.
     *
     * @param isActive new handler state.
     */
    public void changeHandlerState(boolean isActive) {
        if (getHandler() != null) {
            getHandler().changeHandlerState(isActive);
        }
    }

    @Override
    public int getCount() {
        return FRAGMENTS_COUNT;
    }

    public int getGamePosition() {
        return getClassIndex(GameFragment.class);
    }


    public int getHandlerPosition() {
        return getClassIndex(HandlerFragment.class);
    }

    @Override
    public Fragment getItem(int position) {
        if (mItems == null) {
            mHandler = new HandlerFragment();
            mGame = new GameFragment();
            mItems = new Fragment[FRAGMENTS_COUNT];
            mItems[0] = mHandler;
            mItems[1] = mGame;
        }

        return mItems[position];
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].equals(object)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Checks whether handler element of slider game is collapsed.
     *
     * @return true if handler is collapsed. False otherwise or if there is no handler.
     */
    public boolean isHandlerCollapsed() {
        if (getHandler() != null) {
            return getHandler().isHandlerCollapsed();
        }
        return false;
    }


    public boolean isSliderGamePage(int position) {
        return isSideInitialized && position == getGamePosition();
    }

    public void toLeft() {
        if (getHandlerPosition() != 1) {
            replaceSides();
            notifySliderGameHandlerChanged(Side.LEFT);
        }
        isSideInitialized = true;
    }

    public void toRight() {
        if (getHandlerPosition() != 0) {
            replaceSides();
            notifySliderGameHandlerChanged(Side.RIGHT);
        }
        isSideInitialized = true;
    }

    public void updateLook(int gameType) {
        if (!GameType.isSupported(gameType) || getHandler() == null || getGame() == null) {
            return;
        }

        getHandler().updateHandlerLook(gameType);
        getGame().updateSplashScreen(gameType);
    }

    public void updateSplashScreen(int gameType) {
        // Before the pager has asked for its pages the game page does not exist yet; it reads the
        // game type when it is made.
        if (getGame() != null) {
            getGame().updateSplashScreen(gameType);
        }
    }
}
