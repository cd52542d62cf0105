/* Stand-in for the engine's touch event: a tap at camera coordinates. */
package org.anddev.andengine.input.touch;

public class TouchEvent {
    private final float x;
    private final float y;

    public TouchEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
