package com.garlevan.callbreak.whist.support;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Provides a surface for the game using a {@link SurfaceHolder}.
 */
public abstract class BaseGameView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private int waitingOnStop = 0;
    private int screenHeight;
    private int screenWidth;
    private Context context;

    /**
     * Created once, on the first surfaceChanged; later size changes reuse it.
     */
    public Thread gameThread;

    public BaseGameView(Context context) {
        super(context);
        init(context);
    }

    public BaseGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Registers this view for surface callbacks and keeps the screen awake while the view is
     * shown.
     */
    private void init(Context context) {
        this.holder = getHolder();
        holder.addCallback(this);
        setKeepScreenOn(true);

        this.context = context;
    }

    /**
     * Informs that the surface size has been changed.
     *
     * @param width  The surface width.
     * @param height The surface height.
     */
    public abstract void onSizeChanged(int width, int height);

    /**
     * Runs on the game thread started once the surface has been sized.
     */
    @SuppressWarnings("WeakerAccess")
    public void update() {
    }

    /**
     * Renders all game elements.
     *
     * @param canvas The Canvas class holds the "draw" calls.
     */
    public abstract void render(Canvas canvas);

    /**
     * Gets the height of the surface.
     *
     * @return screenHeight The height value.
     */
    public int getScreenH() {
        return screenHeight;
    }

    /**
     * Gets the width of the surface.
     *
     * @return screenWidth The width value.
     */
    public int getScreenW() {
        return screenWidth;
    }

    /**
     * Draw the current frame if not waiting on stop.
     */
    public void drawFrameIfRunning() {
        // While the flag is non-zero, nothing is drawn, but CardAnimator still updates sprite
        // positions between calls.
        if (getWaitingOnStop() != 0)
            return;

        Canvas canvas = null;
        try {
            try {
                // lockCanvas returns null when the surface is not ready; in that case nothing is
                // drawn or posted.
                canvas = holder.lockCanvas(null);
                if (canvas != null) {
                    // Other code that synchronizes on the holder is kept out while this frame is
                    // drawn and rendered.
                    synchronized (holder) {
                        // draw() paints the view's own content, such as its background, before
                        // render() adds the game on top.
                        draw(canvas);
                        render(canvas);
                    }
                }
            } finally {
                // Posts only a canvas that was actually locked, even when rendering threw.
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the stop flag; while it is non-zero, {@link #drawFrameIfRunning()}
     * draws nothing.
     */
    public void setWaitingOnStop(int waitingOnStop) {
        this.waitingOnStop = waitingOnStop;
    }

    /**
     * Gets the stop flag.
     *
     * @return waitingOnStop The stop flag.
     */
    public int getWaitingOnStop() {
        return waitingOnStop;
    }

    /**
     * Draw the current frame.
     */
    @SuppressWarnings("WeakerAccess")
    public void redraw() {
        // Same as drawFrameIfRunning, but ignores the stop flag.
        Canvas canvas = null;
        try {
            try {
                canvas = holder.lockCanvas(null);
                if (canvas != null) {
                    synchronized (holder) {
                        draw(canvas);
                        render(canvas);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a press down on the screen. Returns false when the event is
     * not handled.
     *
     * @param xPos The value of touch x position.
     * @param yPos The value of touch y position.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean onTouchDown(int xPos, int yPos) {
        return false;
    }

    /**
     * Handles a move on the screen. Returns false when the event is not
     * handled.
     *
     * @param xPos The value of touch x position.
     * @param yPos The value of touch y position.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean onTouchMove(int xPos, int yPos) {
        return false;
    }

    /**
     * Handles a press up on the screen. Returns false when the event is not
     * handled.
     *
     * @param xPos The value of touch x position.
     * @param yPos The value of touch y position.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean onTouchUp(int xPos, int yPos) {
        return false;
    }

    /**
     * Dispatches touch screen events to the handlers above; always returns
     * true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer events carry index bits and match none of
        // the cases below.
        int action = event.getAction();
        // Coordinates are truncated toward zero to whole pixels.
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(xPos, yPos);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(xPos, yPos);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(xPos, yPos);
                break;
        }
        // Returns true even when a handler returns false, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * when the surface is changed then saves the width, height of the surface
     * and if there has yet to be a game thread for the update(), starts the
     * thread.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Size is stored before onSizeChanged, so subclasses can read getScreenW and getScreenH
        // there.
        this.screenWidth = width;
        this.screenHeight = height;
        onSizeChanged(width, height);

        // Draws once at the new size right away; on the first call this happens before the game
        // thread exists.
        drawFrameIfRunning();

        // The outer test skips locking once the thread exists; the inner test stops two callers
        // from both starting one.
        if (gameThread == null) {
            synchronized (this) {
                if (gameThread == null) {
                    gameThread = new Thread() {
                        @Override
                        public void run() {
                            // update() runs once; when it returns the thread ends and is never
                            // restarted, because gameThread stays set.
                            update();
                        }
                    };
                    gameThread.start();
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
