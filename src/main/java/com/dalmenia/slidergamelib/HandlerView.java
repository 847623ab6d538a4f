package com.dalmenia.slidergamelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Represents swipeable handler element view.
 */
class HandlerView extends FrameLayout {

    /**
     * Height of handler element in layout in DP.
     */
    public static final int HANDLER_VIEW_HEIGHT = 57;

    /**
     * Width of handler element in layout in DP.
     */
    public static final int HANDLER_VIEW_WIDTH = 57;

    /**
     * Height of icon element in handler in DP.
     */
    private static final int ICON_VIEW_HEIGHT = 30;

    /**
     * Width of icon element in handler in DP.
     */
    private static final int ICON_VIEW_WIDTH = 30;

    private ImageView mIcon;

    public HandlerView(Context context) {
        this(context, null);
    }

    public HandlerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandlerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Changes icon resource.
     *
     * @param resourceId id of icon resource.
     */
    private void changeIconResource(int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resourceId, options);
        mIcon.setImageBitmap(bm);
    }

    private void init() {
        final ImageView background = new ImageView(getContext());
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.slider_game_handler_bg, options);
        mIcon = new ImageView(getContext());
        background.setImageBitmap(bm);

        int layoutHeight = getViewHeight();
        int layoutWidth = getViewWidth();
        setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));

        final int iconHeight = Utils.getPixelForDp(getContext(), ICON_VIEW_HEIGHT);
        final int iconWidth = Utils.getPixelForDp(getContext(), ICON_VIEW_WIDTH);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.gravity = Gravity.CENTER_VERTICAL;

        final int iconHorizontalMargin = Utils.getPixelForDp(getContext(), 3);
        mIcon.setPadding(iconHorizontalMargin, 0, iconHorizontalMargin, 0);
        mIcon.setLayoutParams(iconParams);

        addView(background);
        addView(mIcon);
        setId(R.id.slider_handler);
    }

    private void setIconGravity(int gravity) {
        FrameLayout.LayoutParams params = (LayoutParams) mIcon.getLayoutParams();
        params.gravity = gravity;
        mIcon.setLayoutParams(params);
    }

    /**
     * Change handler icon by game type
     *
     * @param gameType supported game type
     */
    public void changeIcon(int gameType) {
        changeIconResource(SliderGamesConfig.getHandlerResourceId(gameType));
    }

    public int getViewHeight() {
        return Utils.getPixelForDp(getContext(), HANDLER_VIEW_HEIGHT);
    }

    public int getViewWidth() {
        return Utils.getPixelForDp(getContext(), HANDLER_VIEW_WIDTH);
    }

    /**
     * Gravity of icon change. Set it center.
     */
    public void toCenter() {
        setIconGravity(Gravity.CENTER);
    }

    /**
     * Gravity of icon change. Set it left.
     */
    public void toLeft() {
        setIconGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    /**
     * Gravity of icon change. Set it right.
     */
    public void toRight() {
        setIconGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }
}
