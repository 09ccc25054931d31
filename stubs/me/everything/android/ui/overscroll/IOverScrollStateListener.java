// Replacement for overscroll-decor: told when an over-scroll effect changes state, with the
// STATE_* values below (a Java interface, so a Kotlin lambda can be passed).
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {

    /** Not over-scrolled. */
    int STATE_IDLE = 0;
    /** Being dragged past the start (top) of the content. */
    int STATE_DRAG_START_SIDE = 1;
    /** Being dragged past the end (bottom) of the content. */
    int STATE_DRAG_END_SIDE = 2;
    /** Released; animating back into place. */
    int STATE_BOUNCE_BACK = 3;

    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
