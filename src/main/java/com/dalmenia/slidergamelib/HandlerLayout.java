/*
 * Hosts one floating handle view and moves it with two rebound springs, one per axis. Touches come
 * in through dispatchTouch and onTouchEvent. A long press on the handle starts a drag that sets
 * the spring values directly, and release hands the fling velocity to the springs. After every
 * integration step checkConstraints keeps y between the paddings and, when not dragging, pulls x
 * to the nearer side edge. Spring updates translate the handle and notify the position listener. A
 * single tap slides the handle partly off its edge or back. The start position is read from
 * SliderPreferences or computed after layout.
 */
package com.dalmenia.slidergamelib;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringSystemListener;

class HandlerLayout extends FrameLayout implements SpringListener, SpringSystemListener {

  public interface CollapsedStateChangeListener {
    void onCollapsedStateChanged(boolean isCollapsed);
  }

  public interface PositionChangeListener {
    void onPositionChanged(int x, int y, Side side, boolean isAtRest);
  }

  /**
   * Distance in dp above the bottom for the first default position.
   */
  private static final int DEFAULT_FIRST_BOTTOM_PADDING = 100;
  /**
   * Passed to computeCurrentVelocity, so velocities are in pixels per second.
   */
  private static final int VELOCITY_UNIT = 1000;
  /**
   * Tension is forced to 0 in the constructor, so this config applies friction only.
   */
  private SpringConfig COASTING;
  private SpringConfig CONVERGING;

  /**
   * Refreshed on each ACTION_DOWN from hasScreenName; together with isMoving it decides
   * dispatchTouch result 3.
   */
  private boolean isAccessible;
  /**
   * Whether the last ACTION_DOWN landed on the handle.
   */
  private boolean isArea;
  private boolean isCollapsed;
  private boolean isDragging;
  private boolean isMoving;

  private Side mSide;

  /**
   * Current spring values, which are also the handle's translation.
   */
  private float x;
  private float y;
  /**
   * Raw screen coordinates of the previous touch event, used for drag deltas and hit testing.
   */
  private float lastX;
  private float lastY;

  /**
   * Largest layout size seen so far, -1 until the first constraint check; these values only grow.
   */
  private int width = -1;
  private int height = -1;

  private int mBottomPadding;
  private int mTopPadding;

  private HandlerView handler;
  private VelocityTracker velocityTracker;

  private Spring springX;
  private Spring springY;

  private GestureDetectorCompat mDetector;

  private CollapsedStateChangeListener mCollapsedStateListener;
  /**
   * A no-op default, so callbacks need no null checks.
   */
  private PositionChangeListener mSideListener =
      new PositionChangeListener() {
        @Override
        public void onPositionChanged(int x, int y, Side isLeft, boolean isAtRest) {}
      };

  public HandlerLayout(Context context) {
    this(context, null);
  }

  public void changeHandlerState(boolean isCollapsed) {
    // Toggles only when the requested state differs from the current one.
    if (this.isCollapsed == isCollapsed) {
      return;
    }

    changeHandlerState();
  }

  public HandlerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public HandlerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    handler = new HandlerView(getContext());
    changeImage(GameType.get());

    addView(handler);

    // Hidden until setStartPosition places it, so it never shows at the origin first.
    handler.setVisibility(View.INVISIBLE);

    isAccessible = true;

    CONVERGING = SpringConfig.fromOrigamiTensionAndFriction(20, 3);
    COASTING = SpringConfig.fromOrigamiTensionAndFriction(0, 0.5);
    COASTING.tension = 0;

    BaseSpringSystem simulation = SpringSystem.create();
    simulation.addListener(this);

    springX = simulation.createSpring();
    springY = simulation.createSpring();

    springX.addListener(this);
    springY.addListener(this);

    mDetector = new GestureDetectorCompat(getContext(), new CustomGestureListener());

    final Point fetchedPosition = SliderPreferences.fetchHandlerPosition(context);
    // A stored point of (0,0) means nothing is saved. The default needs view sizes, which are
    // still 0 inside the constructor, so it is computed in a posted runnable.
    if (fetchedPosition.x == 0 && fetchedPosition.y == 0) {
      post(
          new Runnable() {
            @Override
            public void run() {
              fillDefaultPosition(fetchedPosition);
              setStartPosition(fetchedPosition);
            }
          });
    } else {
      setStartPosition(fetchedPosition);
    }
  }

  private void changeHandlerState() {
    // Offset is 40% of the handle width, negated on the left so the handle slides off that edge.
    // For a 100px handle on the right, collapsing animates 0→40 and expanding animates 40→0.
    int width = (int) (0.4f * handler.getWidth());
    if (mSide == Side.LEFT) {
      width = -width;
    }

    TranslateAnimation a;
    if (isCollapsed) {
      a = new TranslateAnimation(width, 0, 0, 0);
    } else {
      a = new TranslateAnimation(0, width, 0, 0);
    }

    // Keeps the offset after the animation ends, since the animation does not change the view's
    // translation.
    a.setFillAfter(true);
    a.setDuration(150);
    handler.startAnimation(a);

    isCollapsed = !isCollapsed;

    if (mCollapsedStateListener != null) {
      mCollapsedStateListener.onCollapsedStateChanged(isCollapsed);
    }
  }

  private void checkConstraints() {
    if (width < getWidth()) {
      width = getWidth();
    }

    if (height < getHeight()) {
      height = getHeight();
    }

    // bottom constraint
    int bottom = height - handler.getHeight() - mBottomPadding;

    if (y > bottom) {
      this.y = bottom;
      springY.setSpringConfig(CONVERGING);
    }

    // top constraint
    if (this.y < mTopPadding) {
      y = mTopPadding;

      springY.setSpringConfig(CONVERGING);
    }

    // snap to the nearest side
    if (!isDragging) {
      float end = 0;

      if (dist(x, y, width, y) <= width / 2) {
        end = width - handler.getWidth() / 2;
        handler.toLeft();
        mSide = Side.RIGHT;
        mSideListener.onPositionChanged((int) end, (int) y, mSide, false);
      } else {
        end = 0 - handler.getWidth() / 2;
        handler.toRight();
        mSide = Side.LEFT;
        mSideListener.onPositionChanged((int) end, (int) y, mSide, false);
      }

      springX.setSpringConfig(CONVERGING);
      springY.setSpringConfig(CONVERGING);

      springX.setEndValue(end);
      springY.setEndValue(y);
    }
  }

  private float dist(double x1, double y1, double x2, double y2) {
    return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
  }

  private void fillDefaultPosition(Point fetchedPosition) {
    // Right edge, half the handle overhanging, the default dp above the bottom; saved so later
    // starts reuse it.
    fetchedPosition.x = getWidth() - handler.getWidth() / 2;
    fetchedPosition.y =
        getMeasuredHeight() - Utils.getPixelForDp(getContext(), DEFAULT_FIRST_BOTTOM_PADDING);
    SliderPreferences.saveHandlerPosition(getContext(), fetchedPosition.x, fetchedPosition.y);
  }

  private boolean isAtRest() {
    return springX.isAtRest() && springY.isAtRest();
  }

  private boolean isImageArea() {
    // Hit test in screen coordinates against the raw touch point; the bounds are exclusive.
    int[] coordinates = new int[2];
    handler.getLocationOnScreen(coordinates);

    int rightBound = coordinates[0] + handler.getWidth();
    int leftBound = coordinates[0];

    int bottomBound = coordinates[1] + handler.getHeight();
    int topBound = coordinates[1];

    return lastX > leftBound
        && lastX < rightBound
        && lastY > topBound
        && lastY < bottomBound;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void move(float x, float y) {
    handler.setTranslationX(x);
    handler.setTranslationY(y);
  }

  private void setStartPosition(Point fetchedPosition) {
    // setAtRest stops the springs from animating up from 0 to the start point.
    springX.setCurrentValue(fetchedPosition.x).setAtRest();
    springY.setCurrentValue(fetchedPosition.y).setAtRest();

    handler.setVisibility(View.VISIBLE);
  }

  private void startDragging() {
    vibrate();

    double x = springX.getCurrentValue();
    double y = springY.getCurrentValue();

    // move hand through center of view
    float deltaX = handler.getWidth() / 2;
    float deltaY = handler.getHeight() / 5;

    springX.setCurrentValue(x - (x > getWidth() / 2 ? deltaX : -deltaX));
    springY.setCurrentValue(y - deltaY);
    handler.toCenter();

    startDraggingAnimation();
  }

  private void startDraggingAnimation() {
    Animation a = new ShakeAnimation();
    a.setRepeatCount(Animation.INFINITE);
    a.setRepeatMode(Animation.REVERSE);
    a.setDuration(2000);
    a.setInterpolator(new LinearInterpolator());

    handler.startAnimation(a);
  }

  private void stopDraggingAnimation() {
    handler.clearAnimation();
  }

  private void vibrate() {
    // Vibrates only when the VIBRATE permission is granted.
    if (getContext().checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
        == PackageManager.PERMISSION_GRANTED) {
      Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(50);
    }
  }

  public void changeImage(int gameType) {
    if (handler != null) {
      handler.changeIcon(gameType);
    }
  }

  // 0: outside the handler, 1: on the handler, 2: dragging, 3: inactive handler moved
  public int dispatchTouch(MotionEvent event) {
    // Runs the touch handler first so the flags below reflect this event.
    onTouchEvent(event);

    if (isDragging) {
      return 2;
    }

    if (isArea) {
      // Result 3 is a touch on the handle without a screen name, once the gesture detector has
      // reported a scroll.
      if (!isAccessible && isMoving) {
        return 3;
      } else {
        return 1;
      }
    }

    return 0;
  }

  public boolean isHandlerCollapsed() {
    return isCollapsed;
  }

  @Override
  public void onAfterIntegrate(BaseSpringSystem simulation) {
    checkConstraints();
  }

  @Override
  public void onBeforeIntegrate(BaseSpringSystem simulation) {
    // nothing
  }

  @Override
  public void onSpringActivate(Spring spring) {
    // nothing
  }

  @Override
  public void onSpringAtRest(Spring spring) {
    // Fires once per spring; isAtRest reports whether both springs have stopped.
    mSideListener.onPositionChanged((int) x, (int) y, mSide, isAtRest());
  }

  @Override
  public void onSpringEndStateChange(Spring spring) {
    // nothing
  }

  @Override
  public void onSpringUpdate(Spring spring) {
    this.x = (float) springX.getCurrentValue();
    this.y = (float) springY.getCurrentValue();
    move(x, y);
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    // Raw screen coordinates, matching the hit test in isImageArea.
    float x = event.getRawX();
    float y = event.getRawY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        {
          lastX = x;
          lastY = y;

          // A new tracker for each gesture; the previous one is recycled first.
          if (velocityTracker != null) {
            velocityTracker.recycle();
          }
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(event);

          isArea = isImageArea();
          isAccessible = SliderGameManager.hasScreenName();
          isMoving = false;

          break;
        }
      case MotionEvent.ACTION_MOVE:
        {
          // While dragging, the finger delta moves both springs directly and setAtRest suppresses
          // spring motion, so the handle follows the finger; the constraints still clamp y.
          if (isDragging) {
            velocityTracker.addMovement(event);

            float dx = lastX - x;
            float dy = lastY - y;

            springX.setCurrentValue(springX.getCurrentValue() - dx).setAtRest();

            springY.setCurrentValue(springY.getCurrentValue() - dy).setAtRest();

            checkConstraints();

            lastX = x;
            lastY = y;

            break;
          } else {
            lastX = x;
            lastY = y;

            return mDetector.onTouchEvent(event);
          }
        }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        {
          // If not dragging, this falls through to default, so the detector still sees the release
          // and can report a tap.
          isMoving = false;

          if (isDragging) {
            isDragging = false;

            stopDraggingAnimation();

            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(VELOCITY_UNIT);

            springX.setSpringConfig(COASTING);
            springY.setSpringConfig(COASTING);

            springX.setVelocity(velocityTracker.getXVelocity());
            springY.setVelocity(velocityTracker.getYVelocity());

            // With isDragging now false, this switches both springs to CONVERGING and sets the
            // snap target, so the fling velocity becomes the starting velocity of the snap.
            checkConstraints();

            break;
          }
        }
        default:
          {
            lastX = x;
            lastY = y;

            return mDetector.onTouchEvent(event);
          }
    }

    lastX = x;
    lastY = y;

    return mDetector.onTouchEvent(event);
  }

  public void registerSideChangedListener(PositionChangeListener listener) {
    mSideListener = listener;
  }

  public void setBottomPadding(int paddingBottom) {
    this.mBottomPadding = paddingBottom;
  }

  public void setCollapsedStateListener(CollapsedStateChangeListener listener) {
    mCollapsedStateListener = listener;
  }

  public void setTopPadding(int paddingTop) {
    mTopPadding = paddingTop;
  }

  public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public void onLongPress(MotionEvent e) {
      // Dragging starts only from an expanded handle under the finger.
      if (isImageArea() && !isCollapsed) {
        isDragging = true;
        startDragging();
      }
    }

    @Override
    public boolean onScroll(
        MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      isMoving = true;
      return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // Toggles on any single tap the detector reports, without checking isImageArea.
      changeHandlerState();
      return super.onSingleTapUp(e);
    }
  }

  public class ShakeAnimation extends Animation {
    /**
     * Shake amplitude of 4 dp.
     */
    final int APTITUDE = Utils.getPixelForDp(getContext(), 4);

    private ShakeAnimation() {}

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyTransformation(float interpolatedTime, Transformation t) {
      double x = springX.getCurrentValue();
      double y = springY.getCurrentValue();

      // Time is scaled to 6, so each 2000 ms pass traces 6 sine cycles in x and 9 cosine cycles in
      // y around the spring position, reversed on each repeat.
      float scaledTime = interpolatedTime * 6;
      x += APTITUDE * Math.sin(2 * scaledTime * Math.PI);
      y += APTITUDE * Math.cos(scaledTime * 3 * Math.PI);

      handler.setTranslationX((float) x);
      handler.setTranslationY((float) y);
    }
  }
}
