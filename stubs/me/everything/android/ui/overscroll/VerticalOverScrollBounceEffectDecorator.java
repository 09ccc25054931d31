// Replacement for overscroll-decor: a vertical "rubber band" effect. It sets itself as the view's
// touch listener. A drag that continues downwards while the adapter reports the absolute start,
// or upwards at the absolute end, moves the whole view (translationY) by a third of the finger's
// travel instead of scrolling it; dragging back past the rest position hands scrolling back to the
// view. On release the view animates back to its place. The state listener hears every change:
// IDLE -> DRAG_START_SIDE / DRAG_END_SIDE -> BOUNCE_BACK -> IDLE (or drag -> IDLE when dragged
// back).
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {

    private static final float DRAG_RATIO_AWAY = 3f;
    private static final float DRAG_RATIO_BACK = 1f;
    private static final long BOUNCE_BACK_MILLIS = 300;

    protected final IOverScrollDecoratorAdapter viewAdapter;
    private IOverScrollStateListener stateListener;
    private int state = IOverScrollStateListener.STATE_IDLE;
    private float lastY;

    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        View view = viewAdapter.getView();
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return viewAdapter.getView();
    }

    @Override
    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(event.getRawY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == IOverScrollStateListener.STATE_DRAG_START_SIDE
                        || state == IOverScrollStateListener.STATE_DRAG_END_SIDE) {
                    bounceBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(float y) {
        float dy = y - lastY;
        lastY = y;
        View view = getView();
        if (state == IOverScrollStateListener.STATE_IDLE) {
            if (dy > 0 && viewAdapter.isInAbsoluteStart()) {
                setState(IOverScrollStateListener.STATE_DRAG_START_SIDE);
            } else if (dy < 0 && viewAdapter.isInAbsoluteEnd()) {
                setState(IOverScrollStateListener.STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        } else if (state == IOverScrollStateListener.STATE_BOUNCE_BACK) {
            // Moves during the bounce-back reach the view here; the library swallows them until
            // the animation ends.
            return false;
        }

        boolean startSide = state == IOverScrollStateListener.STATE_DRAG_START_SIDE;
        boolean away = startSide ? dy > 0 : dy < 0;
        float offset = view.getTranslationY() + dy / (away ? DRAG_RATIO_AWAY : DRAG_RATIO_BACK);
        if (startSide ? offset <= 0 : offset >= 0) {
            view.setTranslationY(0);
            setState(IOverScrollStateListener.STATE_IDLE);
            return false;
        }
        view.setTranslationY(offset);
        return true;
    }

    private void bounceBack() {
        setState(IOverScrollStateListener.STATE_BOUNCE_BACK);
        // A fixed 300 ms ease-out back to rest; the library's bounce-back first slows down with
        // the release velocity and scales its duration.
        getView().animate()
                .translationY(0)
                .setDuration(BOUNCE_BACK_MILLIS)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        getView().animate().setListener(null);
                        if (state == IOverScrollStateListener.STATE_BOUNCE_BACK) {
                            setState(IOverScrollStateListener.STATE_IDLE);
                        }
                    }
                })
                .start();
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (stateListener != null) {
            stateListener.onOverScrollStateChange(this, oldState, newState);
        }
    }
}
