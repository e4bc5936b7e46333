/*
 * Shows a picture fitted and centred in the view and lets the user pinch, double-tap and drag to
 * zoom and pan it. Three matrices do the work: mBaseMatrix fits the drawable into the view,
 * mSuppMatrix holds the user's zoom and pan on top of that, and mDrawMatrix is their product
 * passed to setImageMatrix. Every change to mSuppMatrix ends in checkAndDisplayMatrix, which pulls
 * the picture back into place and shows it; a new drawable or view size resets both matrices
 * through updateBaseMatrix. getScale reads mSuppMatrix alone, so 1 means fitted.
 */
package com.SelvoTro.PhotoPlayer.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture to the centre and lets the user zoom it (pinch, double tap)
 * and move the zoomed picture. A single tap is a click.
 */
public class PhotoView extends ImageView {

    /**
     * Zoom range relative to the fitted size; a pinch may shrink to half of MIN_SCALE, but the
     * picture returns to MIN_SCALE when the fingers lift.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final long ZOOM_DURATION = 200;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused on every call; getDisplayRect returns mDisplayRect itself, so its contents change on
     * the next call.
     */
    private final float[] mValues = new float[9];
    private final RectF mDisplayRect = new RectF();

    protected Handler mParentHandler;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, Handler parentHandler) {
        this(context, (AttributeSet) null);
        mParentHandler = parentHandler;
    }

    private void init(Context context) {
        // The view draws only through setImageMatrix, which ImageView applies only with
        // ScaleType.MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // A step passes only if it does not push further past a limit: at scale 3 only
                // shrinking passes, at 0.5 only growing.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
                    // The factor is clamped so the new scale stays between 0.5 and 3: at scale 2.8
                    // a factor of 1.2 becomes 3 / 2.8 ≈ 1.071, landing exactly on 3.
                    factor = Math.max(MIN_SCALE / 2 / scale, Math.min(factor, MAX_SCALE / scale));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                    onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 1.75 it zooms to 1.75, otherwise (for example at 3) back to 1, around the
                // tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the scale detector already moves the picture, so drags are
                // ignored then.
                if (!mScaleDetector.isInProgress()) {
                    // distanceX and distanceY are the last position minus the current one, so they
                    // are negated to move the picture with the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
    }

    /**
     * The picture is always fitted to the centre; zoom and move happen in the view's own matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested type is replaced with MATRIX so that zoom keeps working.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageDrawable can run from the ImageView constructor before this class's fields are
        // set, when mBaseMatrix is still null.
        if (mBaseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Called after each change of the zoom with the step's factor and its focus point.
     */
    protected void onScaleChange(float scaleFactor, float focusX, float focusY) {
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector goes first so that isInProgress is current when onScroll runs.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A pinch that ended below 1 animates back to 1 around the picture's centre.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            RectF rect = getDisplayRect();
            zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
        }
        // With two or more fingers the parent is told not to take the events, so a pinch is not
        // turned into a scroll of the parent.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * While zoomed, the pager around the view must not take the drag until an edge is reached.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null || getScale() <= MIN_SCALE) {
            return false;
        }
        RectF rect = getDisplayRect();
        // Direction below zero asks about content to the left, present while the left edge is off
        // screen; the half-pixel margin absorbs float rounding so a picture resting on an edge
        // counts as at the edge.
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    private void zoomTo(final float target, final float focusX, final float focusY) {
        final long start = System.currentTimeMillis();
        final float from = getScale();
        Compat.postOnAnimation(this, new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) ZOOM_DURATION);
                float wanted = from + (target - from) * t;
                // The factor is taken relative to the current scale, so after post-scaling the
                // matrix sits at the wanted scale on every frame.
                float factor = wanted / getScale();
                mSuppMatrix.postScale(factor, factor, focusX, focusY);
                checkAndDisplayMatrix();
                onScaleChange(factor, focusX, focusY);
                if (t < 1f) {
                    // Reposts itself until t reaches 1, so the last frame lands exactly on the
                    // target.
                    Compat.postOnAnimation(PhotoView.this, this);
                }
            }
        });
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        // Resetting mSuppMatrix drops any zoom and pan, so a new picture or view size always
        // starts fitted.
        mSuppMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable or with a zero size the base stays identity, and setRectToRect never
        // gets an empty rectangle.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Example: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5 and moved down 250
            // so that it is centred.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        if (d == null) {
            mDisplayRect.setEmpty();
        } else {
            mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mDisplayRect);
        }
        return mDisplayRect;
    }

    /**
     * Keeps the picture centred when it is smaller than the view and its edges on the view's
     * edges when it is larger, then shows the result.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        float dx = 0, dy = 0;
        int width = getWidth(), height = getHeight();
        // Smaller than the view: centred, e.g. width 800 in a 1000 view at left 50 gives dx = 100
        // - 50 = 50. Larger: an edge that moved inside the view is pushed back onto it, e.g. left
        // 20 gives dx = -20.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // The correction is folded into mSuppMatrix so it persists, then the product is rebuilt
        // because mDrawMatrix was computed before it.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
