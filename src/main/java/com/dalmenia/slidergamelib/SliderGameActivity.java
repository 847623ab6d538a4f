/*
 * Base activity that hosts a Cocos2d-x game inside a slider pager and wires game callbacks, pager
 * scroll and open/close events, a header strip and a prompter together. initSliderGame must run
 * first: it sets isInitialized, takes the pager, header container and prompter from a
 * SliderGameView, installs a SliderAdapter and registers GameEventListenerImpl with
 * CocosConnector. Several public methods check isInitialized and do nothing before that call. Game
 * events arrive through GameEventListenerImpl, which moves each one onto the UI thread and then
 * either updates the pager look, the saved game type and slider visibility, or forwards the event
 * to the registered SliderEventListeners. Pager callbacks drive the Header's slide animation and
 * tell SliderGameManager when the slider opens or closes.
 */
package com.dalmenia.slidergamelib;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class SliderGameActivity extends Cocos2dxActivity implements SliderGameScrollListener, PagerActionListener,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        SliderGameView.OnVisibilityChanged {

    /**
     * Delay in milliseconds before the prompter is cleared once a game reports LOADED.
     */
    private static final int HIDE_PROMPTER_ANIMATION_DURATION = 500;

    /**
     * The single bridge handed to CocosConnector in initSliderGame.
     */
    private GameEventListener gameEventListener = new GameEventListenerImpl();
    private boolean isInitialized = false;
    private SliderPager sliderPager;
    private SliderAdapter sliderAdapter;
    /**
     * Set by onOpenRTCDialog, cleared by onCloseRTCDialog and read through isActiveRTC.
     */
    private boolean mActiveRTC = false;
    /**
     * ArrayList allows duplicates, so adding one listener twice delivers each event twice, and one
     * remove call drops only one of the copies.
     */
    private List<SliderEventListener> eventListeners = new ArrayList<SliderEventListener>();
    private SliderGameAvailability availability;
    private VisibilityQualifier visibilityQualifier;
    /**
     * Last argument given to updateSliderVisibility, kept so the no-argument overload can
     * re-evaluate visibility after a game change, a login or a logout.
     */
    private SliderGameDisplayable lastDisplayable;
    private Header header;
    private PrompterView prompter;

    // --------------------------------------------------------------------------------------------

    public class GameEventListenerImpl implements GameEventListener {

        private GameEventListenerImpl() {
        }

        @Override
        public void onError(int cocosErrorCode, int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SliderGameActivity.this.onError(cocosErrorCode);
                }
            });
        }

        @Override
        public void onGameChanged(final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Persists the new type, restyles the pager for it, then re-checks visibility
                    // against the remembered displayable.
                    SliderPreferences.saveGameType(SliderGameActivity.this, gameType);
                    sliderPager.changeLook(gameType);
                    updateSliderVisibility();
                }
            });
        }

        @Override
        public void onGameState(final CocosConnector.State state, final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SliderGameActivity.this.onGameState(state, gameType);
                }
            });
        }

        @Override
        public void onHideGame(int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SliderGameActivity.this.onHideGame();
                }
            });
        }

        @Override
        public void onLoginReady(int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SliderGameActivity.this.onLoginReady(gameType);
                }
            });
        }

        @Override
        public void onLogout(int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SliderGameActivity.this.onLogout();
                }
            });
        }

        @Override
        public void onOpenCashier(final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SliderEventListener listener : eventListeners) {
                        listener.onOpenCashier(gameType);
                    }
                }
            });
        }

        @Override
        public void onOpenHelp(final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SliderEventListener listener : eventListeners) {
                        listener.onOpenHelp(gameType);
                    }
                }
            });
        }

        @Override
        public void onOpenUrl(final String url, final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The game type is not passed on here; listeners receive only the URL.
                    for (SliderEventListener listener : eventListeners) {
                        listener.onOpenUrl(url);
                    }
                }
            });
        }

        @Override
        public void onResponsibleGame(final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SliderEventListener listener : eventListeners) {
                        listener.onResponsibleGame(gameType);
                    }
                }
            });
        }

        @Override
        public void onTrack(final SliderConstants.TrackerType type, final String category, final Bundle data, final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SliderEventListener listener : eventListeners) {
                        listener.onTrack(type, category, data, gameType);
                    }
                }
            });
        }

        @Override
        public void onUpdateBalance(final int balance, final int gameType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SliderEventListener listener : eventListeners) {
                        // Listeners receive only the balance; the game type is not passed on.
                        listener.onUpdateBalance(balance);
                    }
                }
            });
        }
    }

    /**
     * Manages the optional view shown above the game. It keeps SliderGameManager's top padding
     * equal to the header's height and slides the header vertically in step with the pager.
     * isScrolling blocks replacing the header between onStartScrolling and the next onOpened or
     * onClosed.
     */
    public class Header {

        private ViewGroup container;
        private View header;
        private boolean isScrolling = false;
        private float lastPositionOffset;

        public Header(ViewGroup container) {
            this.container = container;
        }

        private void addHeader(View header) {
            this.header = header;
            container.removeAllViews();
            container.addView(header);

            // A GONE container is not measured, so it is switched to INVISIBLE to let updateHeight
            // read a real height; it becomes VISIBLE only while the slider is open.
            if (container.getVisibility() == View.GONE) {
                container.setVisibility(View.INVISIBLE);
            }
            if (isSliderGameOpened()) {
                container.setVisibility(View.VISIBLE);
            }

            updateHeight();
        }

        /**
         * An adapter handler position of 0 means left, and any other value counts as right.
         */
        private Side getHandlerSide() {
            return sliderAdapter.getHandlerPosition() == 0 ? Side.LEFT : Side.RIGHT;
        }

        private void hideContainer() {
            container.setVisibility(View.GONE);
        }

        private boolean isContainerEmpty() {
            return container.getChildCount() == 0;
        }

        private void removeHeader() {
            container.removeAllViews();
            hideContainer();
            updateHeight();
        }

        private void updateHeight() {
            if (isContainerEmpty()) {
                SliderGameManager.setTopPadding(0);
            } else {
                // Posted so the height is read after the next layout pass has measured the newly
                // added header; reading it immediately could return a stale height.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        SliderGameManager.setTopPadding(getHeaderHeight());
                    }
                });
            }
        }

        public int getHeaderHeight() {
            return isContainerEmpty() ? 0 : container.getMeasuredHeight();
        }

        public void onClosed() {
            isScrolling = false;
            hideContainer();
            if (header != null) {
                header.clearAnimation();
            }
        }

        public void onOpened() {
            isScrolling = false;
            if (header != null) {
                header.clearAnimation();
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onScrolling(int position, float positionOffset) {
            if (isContainerEmpty()) {
                return;
            }

            // When positionOffset is 0, delta equals the previous offset. A previous offset
            // between 0.05 and 0.9 lets the event through, and if the slider is open the offset
            // becomes 1 for the right side or 0 for the left. Any other previous offset drops the
            // event. Example: a previous offset of 0.5 proceeds, while 0.95 or 0.02 returns.
            if (positionOffset == 0) {
                float delta = Math.abs(positionOffset - lastPositionOffset);
                if (delta > 0.05f && delta < 0.9f) {
                    if (isSliderGameOpened()) {
                        positionOffset = getSide() == Side.RIGHT ? 1 : 0;
                    }
                } else {
                    return;
                }
            }

            lastPositionOffset = positionOffset;

            // The negated height moves the header fully above the container. With a height of 100
            // and a left handler, toY = -100 + 100*offset, so offset 0 hides the header and offset
            // 1 shows it fully. A right handler gives toY = -100*offset, so offset 0 shows the
            // header and offset 1 hides it.
            int headerHeight = -header.getMeasuredHeight();
            float toY;
            if (getHandlerSide() == Side.LEFT) {
                toY = headerHeight - positionOffset * headerHeight;
            } else {
                toY = headerHeight * positionOffset;
            }

            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            // A zero-duration animation with fill-after acts as an instant vertical offset that
            // stays until clearAnimation in onOpened or onClosed.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, toY, toY);
            translateAnimation.setDuration(0);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
            header.startAnimation(translateAnimation);
        }

        public void onStartScrolling() {
            isScrolling = true;
        }

        /**
         * Null removes the header and resets the padding at once. A new header that arrives while
         * a scroll is in progress is dropped, not queued.
         */
        public void updateContent(View header) {
            if (header == null) {
                this.header = null;
                removeHeader();
            } else {
                if (!isScrolling) {
                    addHeader(header);
                }
            }
        }
    }

    // --------------------------------------------------------------------------------------------

    public void changeSliderHandlerState(boolean isHandlerCollapsed) {
        sliderAdapter.changeHandlerState(isHandlerCollapsed);
    }

    /**
     * Moves the handler to the given side.
     */
    public void changeSide(Side side) {
        // Values other than LEFT and RIGHT, including null, leave the handler where it is.
        if (side == Side.LEFT) {
            sliderAdapter.toLeft();
        } else if(side == Side.RIGHT) {
            sliderAdapter.toRight();
        }
    }

    /**
     * Close slider game
     */
    public void closeSliderGame() {
        if (isInitialized) {
            sliderPager.close(true);
        }
    }

    public final boolean isActiveRTC() {
        return mActiveRTC;
    }

    public void onCloseRTCDialog() {
        mActiveRTC = false;
    }

    @Override
    public void onCocosLoaded() {

        // Places Cocos2dxActivity's game frame inside the slider container. The frame is made
        // visible here only if the game is already running; otherwise onLoaded shows it later.
        FrameLayout root = findViewById(R.id.slider_game_container);
        root.addView(mFrameLayout);
        if (SliderGameManager.isRunning()) {
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCollapsedStateChanged(boolean isCollapsed) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onMissingScreenName() {
        for (SliderEventListener listener : eventListeners) {
            listener.onScreenNameMissed();
        }
    }

    public void onOpenRTCDialog() {
        mActiveRTC = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The action listener is attached only while the activity is resumed, so pager actions
        // reach it only in the foreground; the scroll listener follows the same pattern.
        if(isInitialized) {
            sliderPager.removeActionListener(SliderGameActivity.this);
        }
        removeSliderScrollListener(SliderGameActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isInitialized) {
            sliderPager.addActionListener(SliderGameActivity.this);
        }
        addSliderScrollListener(SliderGameActivity.this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onSliderClosed() {
        // header is null until initSliderGame runs, hence the check.
        if (header != null) {
            header.onClosed();
        }

        SliderGameManager.onClosed();
    }

    @Override
    public void onSliderOpened(boolean slide) {
        // Loads the game each time the slider opens, before SliderGameManager is told the side
        // from the saved handler position and the current header height.
        loadCocos();

        SliderGameManager.onOpened(getSide(), header.getHeaderHeight());
        header.onOpened();
    }

    public void onSliderPromotionFinish() {
    }

    public void onSliderPromotionStart() {
    }

    @Override
    public void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels) {
        header.onScrolling(position, positionOffset);
    }

    @Override
    public void onSliderStartScrolling() {
        header.onStartScrolling();
    }

    @Override
    public void onSliderVisibilityChanged(int visibility) {
        // do nothing :)
    }

    /**
     * Brackets the prompter display: onSliderPromotionStart runs here, and onSliderPromotionFinish
     * runs when the prompter later reports itself hidden.
     */
    public void prompt() {
        if (isSupportedAndroidVersion()) {
            onSliderPromotionStart();
            Side side = getSide();
            Point point = SliderPreferences.fetchHandlerPosition(this);
            prompter.show(side, point);
        }
    }

    public void removeSliderEventListener(SliderEventListener listener) {
        eventListeners.remove(listener);
    }

    public void removeSliderScrollListener(SliderGameScrollListener listener) {
        if(isInitialized) {
            sliderPager.removeScrollListener(listener);
        }
    }

    public void updateSliderHeader(View view) {
        if (isSupportedAndroidVersion()) {
            header.updateContent(view);
        }
    }

    // --------------------------------------------------------------------------------------------

    public void openSliderGame() {
        if (isInitialized) {
            sliderPager.open();
        }
    }

    /**
     * The result is visible only when a displayable is given, SliderGameManager has login data,
     * the displayable asks to show the slider, and availability is set and reports available;
     * every other case passes false to the qualifier. A null argument also clears the remembered
     * displayable.
     */
    public void updateSliderVisibility(SliderGameDisplayable sliderGameDisplayable) {
        if (isSupportedAndroidVersion()) {
            boolean visible = false;
            if(sliderGameDisplayable != null) {
                lastDisplayable = sliderGameDisplayable;
                if (SliderGameManager.hasLoginData() && sliderGameDisplayable.isShowSliderGame()) {
                    if (availability != null && availability.isAvailable()) {
                        visible = true;
                    }
                }
            } else {
                lastDisplayable = null;
            }

            if(visibilityQualifier != null) {
                visibilityQualifier.updateVisibility(visible);
            }
        }
    }

    public void openSliderGame(int gameType) {
        if (isInitialized) {
            // The game is switched only when the requested type differs from GameType.get(). In
            // that case SliderGameManager learns whether the pager is already open, and the splash
            // is updated before opening; a request for the same type just opens the pager.
            if (GameType.get() != gameType) {
                SliderGameManager.switchGame(getSide(), gameType, sliderPager.isOpened(), header.getHeaderHeight());
                sliderAdapter.updateSplashScreen(gameType);
            }
            sliderPager.open();
        }
    }

    public void updateSliderVisibility() {
        updateSliderVisibility(lastDisplayable);
    }

    // --------------------------------------------------------------------------------------------

    private Side getSide() {
        // Reads saved preferences rather than the adapter. Any x above 0 means right, while 0 or
        // negative means left, so x = 0 maps to left.
        int handlerX = SliderPreferences.fetchHandlerPosition(this).x;
        return handlerX > 0 ? Side.RIGHT : Side.LEFT;
    }

    private void hidePrompter(int delay) {
        if (prompter != null) {
            // A delay of 0 clears the prompter at once. Otherwise the clear is posted on a Handler
            // bound to the calling thread's looper, which is the UI thread when this is reached
            // from onLoaded.
            if (delay == 0) {
                prompter.clear();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prompter.clear();
                    }
                }, delay);
            }
        }
    }

    private void initPrompter() {
        prompter.setActionListener(new PrompterView.ActionListener() {
            @Override
            public void onClose() {
                closeSliderGame();
            }

            @Override
            public void onOpen() {
                openSliderGame();
            }

            @Override
            public void onScreenNameMissing() {
                for (SliderEventListener listener : eventListeners) {
                    listener.onScreenNameMissed();
                }
            }

            @Override
            public void onUpdateVisibility(boolean visible) {
                // Hiding the prompter leaves the pager INVISIBLE rather than GONE, and ends the
                // promotion started in prompt.
                sliderPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if(!visible) {
                    onSliderPromotionFinish();
                }
            }
        });
    }

    /**
     * Returns true unconditionally, so every branch it guards runs and the early return in
     * initSliderGame is never taken.
     */
    private boolean isSupportedAndroidVersion() {
        return true;
    }

    private void onError(int cocosErrorCode) {
        // Codes 4, 5, 10 and 11 close the slider and may show a toast, code 2 notifies listeners
        // through onAuthTokenExpired, and every other code is ignored.
        switch (cocosErrorCode) {
            case 4:
            case 5:
            case 10:
            case 11:
                showError();
                break;
            case 2:
                for (SliderEventListener listener : eventListeners) {
                    listener.onAuthTokenExpired();
                }
                break;
            default:
                break;
        }
    }

    private void onGameState(CocosConnector.State state, final int gameType) {
        // Only INIT and LOADED have handling; all other states are ignored.
        switch (state) {
            case INIT:
                onInitialized(gameType);
                break;
            case LOADED:
                onLoaded(gameType);
                break;
            default:
                break;
        }
    }

    private void onHideGame() {
        closeSliderGame();
    }

    private void onInitialized(int gameType) {
        if (isInitialized) {
            sliderPager.changeLook(gameType);
        }
        // The game type is saved even before initSliderGame, while the pager look changes only
        // after it.
        SliderPreferences.saveGameType(this, gameType);
    }

    private void onLoaded(int gameType) {

        if (mFrameLayout != null) {
            // Shows the game frame, which onCocosLoaded leaves hidden unless the game was already
            // running.
            mFrameLayout.setVisibility(View.VISIBLE);
        }

        if (isInitialized && sliderPager != null) {
            sliderPager.changeLook(gameType);
        }

        hidePrompter(HIDE_PROMPTER_ANIMATION_DURATION);

        for (SliderEventListener listener : eventListeners) {
            listener.onGameLoaded(gameType);
        }
    }

    private void onLoginReady(int gameType) {
        sliderPager.changeLook(gameType);
        updateSliderVisibility(lastDisplayable == null ? null : lastDisplayable);
    }

    private void onLogout() {
        updateSliderVisibility();
    }

    private void showError() {
        // The slider is always closed, and the toast appears only when the visibility qualifier
        // reports the slider visible.
        closeSliderGame();

        if(!visibilityQualifier.isVisible()) {
            return;
        }

        String text = getString(R.string.technical_error);
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }


    /**
     * Add {@link com.dalmenia.slidergamelib.SliderEventListener} in game
     */
    public void addSliderEventListener(SliderEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Add {@link com.dalmenia.slidergamelib.SliderGameScrollListener} in game
     */
    public void addSliderScrollListener(SliderGameScrollListener listener) {
        if(isInitialized) {
            sliderPager.addScrollListener(listener);
        }
    }

    /**
     * Initialize game
     */
    public void initSliderGame(SliderGameView view, SliderGameAvailability availability,
                               SliderEventListener listener, boolean visible) {

        // Registering before the possible setVisibility(GONE) means this activity is notified of
        // that change too.
        view.addVisibilityListener(this);

        if(!visible) {
            view.setVisibility(View.GONE);
        }

        if (!isSupportedAndroidVersion()) {
            view.setVisibility(View.GONE);
            return;
        }

        addSliderEventListener(listener);
        isInitialized = true;
        this.availability = availability;

        // Hands over the application context rather than this activity.
        Utils.setContext(getApplicationContext());

        CocosConnector.setEventListener(gameEventListener);

        sliderPager = view.getPager();

        sliderAdapter = new SliderAdapter(getSupportFragmentManager());
        sliderPager.setAdapter(sliderAdapter);

        visibilityQualifier = new VisibilityQualifier(view);

        header = new Header(view.getHeaderContainer());

        prompter = view.getPrompter();
        initPrompter();

        // The unique-listener variants are used here, while onResume and onPause add and remove
        // this same activity through the plain variants.
        sliderPager.addActionUniqueListener(SliderGameActivity.this);

        sliderPager.addScrollUniqueListener(SliderGameActivity.this);
    }

    /**
     * Whether the slider game is opened
     */
    public boolean isSliderGameOpened() {
        // An INVISIBLE pager counts as closed even when the pager itself reports open.
        return isInitialized &&
                sliderPager.getVisibility() == View.VISIBLE &&
                sliderPager.isOpened();
    }

    /**
     * Whether the handler is collapsed
     */

    public boolean isSliderHandlerCollapsed() {
        return sliderAdapter.isHandlerCollapsed();
    }

    public static boolean isTablet() {
        // The configuration's screen-size bits are compared against LARGE and XLARGE, so NORMAL
        // and SMALL screens return false.
        boolean xlarge = ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
