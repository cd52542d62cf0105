/* Stand-in for the engine's touch event: a press, move or release at camera coordinates. */
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private final float x;
    private final float y;
    private final int action;

    public TouchEvent(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }
}
