/*
 * Slides a full-size game screen image with a handler tab in from one side, lets it stop half
 * open, and bounces it back out unless the user acts. show() clears any old content, builds the
 * image and handler for the current game type, then starts the slide-in; each frame of that slide
 * records the panel's visible edge in currentPositionX. A tap during the slide-in either closes
 * the panel from that edge or calls open(), which slides the panel fully in when a screen name
 * exists and then reports onOpen. Once the panel is open, a horizontal fling toward its entry side
 * slides it away. The isOpening and isOpened flags and the ActionListener callbacks tie touch
 * handling to these animation stages.
 */
package com.dalmenia.slidergamelib;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

/**
 * Represents custom view for showing game prompter.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class PrompterView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Default length of open and close animation.
     */
    private static final int ANIMATION_DURATION = 1000;

    /**
     * Default length of prompter closing.
     */
    private static final int CLOSE_SCREEN_NAME_DURATION = 500;

    /**
     * Ratio for offset of PrompterView when it sliding in or out of screen size. Use for creating motion
     * of prompter on half of visible.
     */
    private static final float OFFSET = 0.5f;

    /**
     * Starts as a no-op listener, so every callback can be called without a null check until
     * setActionListener replaces it.
     */
    private ActionListener actionListener = new NullActionListener();

    /**
     * Horizontal edge of the panel in view pixels. It is written on each frame of the open
     * animation and used both as the start of the animations that follow and as the boundary for
     * taps; e.g. a width of 1000 puts it at 500 when the slide-in ends.
     */
    private int currentPositionX;
    private GestureDetectorCompat gestureDetector;
    private HandlerView handler;

    /**
     * Container for {@link HandlerView}.
     */
    private View handlerContainer;

    private Side side;
    /**
     * isOpening is true only while the slide-in runs, which is the only time taps are handled.
     * isOpened becomes true once the game slide finishes, and only then can a fling close the
     * panel.
     */
    private boolean isOpening = false;
    private boolean isOpened = false;

    public PrompterView(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PrompterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Constructs animation for clear {@link PrompterView} that clears the view when finished.
     *
     * @param from start x position of animation.
     * @param bounce whether bounce interpolation is used.
     * @return translate animation for {@link PrompterView}.
     */
    private Animation getCloseAnimation(int from, boolean bounce) {
        return getCloseAnimation(from, bounce, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clear();
                actionListener.onUpdateVisibility(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing.
            }
        }, ANIMATION_DURATION);
    }

    /**
     * Constructs animation for clear {@link PrompterView}.
     *
     * @param from start x position of animation.
     * @param bounce whether bounce interpolation is used.
     * @param handler listener of animation.
     * @param duration length of animation.
     * @return translate animation for {@link PrompterView}.
     */
    private Animation getCloseAnimation(int from, boolean bounce, final Animation.AnimationListener handler, int duration) {
        final int width = getMeasuredWidth();
        int to = width;

        // Shifts the start and end points for the left side. With a width of 1000 and from at 500,
        // a left panel moves from -500 to -1000 and a right panel from 500 to 1000, so either ends
        // fully off screen.
        if (side == Side.LEFT) {
            from -= width;
            to = -width;
        }

        Animation animation = new TranslateAnimation(from, to, 0, 0) {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // The listener parameter hides the field named handler, so the outer instance is
                // named explicitly to redraw the handler view on every frame.
                PrompterView.this.handler.invalidate();
            }
        };

        animation.setFillBefore(true);
        animation.setDuration(duration);
        if (bounce) {
            animation.setInterpolator(new BounceInterpolator());
        }
        animation.setAnimationListener(handler);

        return animation;

    }

    /**
     * Constructs animation for open {@link PrompterView}.
     *
     * @return translate animation for {@link PrompterView}.
     */
    private Animation getOpenAnimation() {
        final int width = getMeasuredWidth();
        float to;
        int from;
        // The panel starts off screen by its own width plus the handler container width and stops
        // with half its width showing. With a width of 1000 and a container of 57, a left panel
        // moves from -1057 to -500 and a right panel from 1057 to 500.
        if (side == Side.LEFT) {
            to = width * -OFFSET;
            from = -width + (-handlerContainer.getMeasuredWidth());
        } else {
            to = width * OFFSET;
            from = width + handlerContainer.getMeasuredWidth();
        }

        final int endX = (int) to;
        final Animation animation = new TranslateAnimation(from, (int) to, 0, 0) {
            @Override
            protected void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                if (side == Side.LEFT) {
                    // Turns animation progress into the visible edge: for a width of 1000, the
                    // left side goes from 0 to 500 and the right side from 1000 down to 500.
                    currentPositionX = (int) (interpolatedTime * (width + endX));
                } else {
                    currentPositionX = (int) (width - interpolatedTime * (width - endX));
                }
                handler.invalidate();
            }
        };

        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // If no tap interrupted the slide-in, both flags are reset and the panel bounces
                // back out from where it stopped.
                isOpening = false;
                isOpened = false;
                startAnimation(getCloseAnimation(currentPositionX, true));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                isOpening = true;

                // Made visible at start because clear() left it GONE. The listener is told false
                // here, and true again when the game slide starts or the panel is cleared.
                setVisibility(VISIBLE);
                actionListener.onUpdateVisibility(false);
            }

        });

        return animation;

    }

    /**
     * Close instantly with animation.
     *
     * @param startX current x position of prompter.
     */
    private void close(int startX) {
        // Cancels the running slide-in first, so its end callback cannot also start a close.
        stopAnimation();
        Animation anim = getCloseAnimation(startX, true);
        startAnimation(anim);
    }

    /**
     * Close animation in game.
     */
    private void closeWithGame() {
        // Only a panel whose game slide has finished can be swiped away.
        if (!isOpened) {
            return;
        }

        actionListener.onClose();
        int to = 0;
        // Starts from the fully shown position: after the left-side shift in getCloseAnimation,
        // from becomes 0 for either side.
        int from = side == Side.LEFT ? getMeasuredWidth() : to;

        Animation animation = getCloseAnimation(from, false);
        startAnimation(animation);
    }

    private View createHandlerView(Point startPosition) {
        handler = new HandlerView(getContext());
        handler.changeIcon(GameType.get());
        handler.setTranslationY(startPosition.y);
        // The icon is pushed to the edge facing the screen centre, e.g. to the right for a panel
        // entering from the left.
        if (side == Side.LEFT) {
            handler.toRight();
        } else {
            handler.toLeft();
        }
        RelativeLayout hldLayout = new RelativeLayout(getContext());
        hldLayout.addView(handler);
        hldLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return hldLayout;
    }

    private View createScreenView() {
        final ImageView view = new ImageView(getContext());
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;

        Bitmap bm = BitmapFactory.decodeResource(getResources(), SliderGamesConfig.getScreenResource(GameType.get()),
                options);
        view.setImageBitmap(bm);
        // Stretches the screen image for the current game type to fill the whole panel.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams screenParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(screenParams);
        return view;
    }

    private void fillContent(Point startPosition) {
        final View contentView = createScreenView();
        handlerContainer = createHandlerView(startPosition);
        // Both this view and its parent stop clipping, so the handler stays visible when shifted
        // half its width past the panel edge; clear() turns the parent's clipping back on. The
        // cast needs a ViewGroup parent, so show() must be called only after the view is attached.
        setClipChildren(false);
        ((ViewGroup) getParent()).setClipChildren(false);
        gestureDetector = new GestureDetectorCompat(getContext(), new PrompterGestureDetector());
        LayoutParams screenParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams handlerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // A left panel carries its handler on its right edge and a right panel carries it on its
        // left edge, each pushed outward by half the handler width.
        if (side == Side.LEFT) {
            handlerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            handlerContainer.setTranslationX(handler.getViewWidth() / 2);
        } else {
            handlerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            handlerContainer.setTranslationX(-handler.getViewWidth() / 2);
        }
        addView(handlerContainer, handlerParams);
        addView(contentView, screenParams);
    }

    private Animation getOpenGameAnimation(int from) {
        int to = 0;
        if (side == Side.LEFT) {
            // Moves the panel from its current half-open edge to 0. For a width of 1000, a left
            // panel goes from -500 to 0 and a right panel from 500 to 0; fillAfter keeps it there.
            from -= getMeasuredWidth();
        }

        Animation animation = new TranslateAnimation(from, to, 0, 0) {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                handler.invalidate();
            }
        };
        animation.setDuration(CLOSE_SCREEN_NAME_DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the panel open, so a later fling can reach closeWithGame.
                isOpened = true;
                actionListener.onOpen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                actionListener.onUpdateVisibility(true);
            }

        });

        return animation;
    }

    private void onDownTouch(MotionEvent e) {
        // Taps count only during the slide-in; after it ends they are ignored.
        if (!isOpening) {
            return;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            int touchX = (int) e.getX();
            // A tap past the current edge, away from the panel, closes it, and a tap on the
            // visible part opens the game. For example, on the left side with the edge at 300,
            // x=450 closes and x=100 opens.
            if (side == Side.LEFT) {
                if (touchX >= currentPositionX) {
                    close(currentPositionX);
                } else {
                    open();
                }
            } else {
                if (touchX <= currentPositionX) {
                    close(currentPositionX);
                } else {
                    open();
                }
            }
        }
    }

    private void onLeft() {
        // A leftward fling closes only a panel that came from the left, sending it back the way it
        // arrived; onRight mirrors this for the right side.
        if (side == Side.LEFT) {
            closeWithGame();
        }
    }

    private void onRight() {
        if (side == Side.RIGHT) {
            closeWithGame();
        }
    }

    private void open() {
        // Does nothing while the game manager reports that a game is already running.
        if (SliderGameManager.isRunning()) {
            return;
        }

        stopAnimation();
        isOpening = false;

        // With a screen name, the panel slides to fully shown. Without one, it slides out in 500
        // ms, is cleared, and the listener is told the name is missing.
        if (SliderGameManager.hasScreenName()) {
            Animation screenAnim = getOpenGameAnimation(currentPositionX);
            startAnimation(screenAnim);
        } else {
            Animation.AnimationListener animListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clear();
                    actionListener.onUpdateVisibility(true);
                    actionListener.onScreenNameMissing();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing.
                }
            };
            Animation anim = getCloseAnimation(currentPositionX, false, animListener, CLOSE_SCREEN_NAME_DURATION);
            startAnimation(anim);
        }
    }

    /**
     * Sets flag that animation is stopped and eliminate animation.
     */
    private void stopAnimation() {
        isOpening = false;
        Animation animation = getAnimation();
        if (animation != null) {
            // The listener is removed before cancel, so the cancelled animation's end callback
            // cannot clear the view or start another animation.
            animation.setAnimationListener(null);
            animation.cancel();
        }
    }

    public void clear() {
        ((ViewGroup) getParent()).setClipChildren(true);
        this.removeAllViews();
        clearAnimation();
        setVisibility(GONE);
        isOpened = false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Every touch is consumed and passed to the gesture detector.
        return true;
    }

    /**
     * Sets actionListener. Use for custom realization.
     *
     * @param actionListener customizable component to be set.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows prompter.
     *
     * @param side side the prompter slides in from.
     * @param startPosition position of the handler.
     */
    public void show(Side side, Point startPosition) {
        // Old content is cleared before side is set, because fillContent and every animation read
        // side.
        clear();
        this.side = side;

        fillContent(startPosition);
        Animation opener = getOpenAnimation();
        startAnimation(opener);

    }

    /**
     * Interface for custom realization prompter actions.
     */
    public interface ActionListener {

        void onClose();
        void onOpen();
        void onScreenNameMissing();
        void onUpdateVisibility(boolean visible);

    }

    public class NullActionListener implements ActionListener {

        private NullActionListener() {
        }

        @Override
        public void onClose() {
            // Do nothing.
        }

        @Override
        public void onOpen() {
            // Do nothing.
        }

        @Override
        public void onScreenNameMissing() {
            // Do nothing.
        }

        @Override
        public void onUpdateVisibility(boolean visible) {
            // Do nothing.
        }

    }

    /**
     * Gesture detector, defines swipe actions of slide prompter panel.
     */
    public class PrompterGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * Limits in pixels and pixels per second: a fling that drifts more than 200 px vertically
         * is ignored, and a horizontal fling needs more than 120 px of travel and more than 200
         * px/s of speed.
         */
        private static final int SWIPE_MAX_OFF_PATH = 200;
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        private PrompterGestureDetector() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            onDownTouch(e);
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                float diffAbs = Math.abs(e1.getY() - e2.getY());
                // Positive when the finger moved left: going from x=600 to x=400 gives 200, which
                // passes the distance check and calls onLeft.
                float diff = e1.getX() - e2.getX();

                if (diffAbs > SWIPE_MAX_OFF_PATH) {
                    return false;
                }

                if (diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    onLeft();
                } else if (-diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    onRight();
                }

            } catch (Exception e) {
                // Do nothing.
            }

            // Returns false whether or not a close was started.
            return false;
        }
    }

}
