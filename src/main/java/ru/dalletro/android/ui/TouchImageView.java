package ru.dalletro.android.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its image fitted and centred, zooms it with a pinch or a double tap and
 * pans it with one finger while zoomed. A double tap on a zoomed image fits it again. While the
 * image is zoomed the parent (a ViewPager) is kept from taking the touches, so a swipe pans
 * instead of turning the page.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Largest zoom relative to the fitted image, that is, four times the fitted size.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * A double tap on a fitted image zooms to 2.5 times, within MAX_ZOOM.
     */
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private Matrix imageMatrix;
    /**
     * Zoom relative to the fitted image, from 1 (fitted) to MAX_ZOOM.
     */
    private float zoom = 1f;
    /**
     * Last touch point in view pixels. The next move is measured from it.
     */
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageMatrix = new Matrix();
        // The fitting is done here instead of by the scale type, so the matrix can be changed.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
        // Fits any drawable already set from XML, which setImageDrawable skipped.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor sets the XML drawable before init has made the matrix; init
        // fits that one itself.
        if (imageMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size refits the image and drops any zoom.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a double tap are each detected.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue panning from the finger that stays down, so the image does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the image moves through zoomBy, so panning waits for it to end. A
                // fitted image does not pan.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    // Shifts by the distance since the last event. A move from x 100 to x 130
                    // shifts the image 30 px right before the edge check.
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepImageInView();
                    setImageMatrix(imageMatrix);
                }
                // Updated even when not panning, so a pan that starts after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }

        // Set on every event, so the parent gets the touches back as soon as the image is fitted
        // again.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f || scaleDetector.isInProgress());
        // true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Scales the image about (focusX, focusY), keeping the zoom between fitted and MAX_ZOOM.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        // The zoom is clamped to 1..MAX_ZOOM, and the matrix is scaled only by what remains. At
        // zoom 3 a factor of 2 gives 4, so the scale is 4/3.
        float newZoom = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
        factor = newZoom / zoom;
        zoom = newZoom;
        // Scaling about the focus point keeps the pixel under the fingers in place.
        imageMatrix.postScale(factor, factor, focusX, focusY);
        // The edges are corrected before the matrix is applied, so only the corrected position is
        // drawn.
        keepImageInView();
        setImageMatrix(imageMatrix);
    }

    /**
     * Scales the whole image into the view and centres it, as fitCenter would.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Reset even when nothing can be fitted yet, so the zoom always matches the matrix.
        zoom = 1f;
        imageMatrix.reset();
        // A zero or negative size means no image, a drawable without size, or no layout yet. The
        // identity matrix is used, and onSizeChanged fits again once the view has a size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            // Example: a 1000x500 image in a 400x400 view gives scale min(0.4, 0.8) = 0.4. That
            // makes 400x200, shifted down by (400 - 200) / 2 = 100.
            float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                    (float) viewHeight / drawable.getIntrinsicHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f,
                    (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Centres the image on an axis where it is smaller than the view; on an axis where it is
     * larger, moves it back so no gap shows at its edges.
     */
    private void keepImageInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        // The image bounds in drawable pixels. mapRect turns them into where the image sits in the
        // view.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        imageMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                correction(bounds.top, bounds.bottom, getHeight()));
    }

    /**
     * Returns the shift along one axis. start and end are the image's edges in view pixels.
     */
    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        // Smaller than the view, so it is centred. Size 200 in 400 starting at 30 moves by 70.
        if (size <= viewSize) return (viewSize - size) / 2f - start;
        // A gap shows before the image, so it moves back by that gap.
        if (start > 0) return -start;
        // A gap shows after the image, so it moves forward by that gap.
        if (end < viewSize) return viewSize - end;
        return 0;
    }
}
