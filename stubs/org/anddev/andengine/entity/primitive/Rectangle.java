/* Stand-in for the engine's rectangle: a sized entity that takes taps within its bounds, drawn by nothing. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A sized entity whose hit test adds up only its own and its ancestors' positions, ignoring every
 * scale, whereas AndEngine's conversion also undoes scale and rotation.
 */
public class Rectangle extends Entity implements Scene.ITouchArea {
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        float left = getX();
        float top = getY();
        for (IEntity parent = getParent(); parent != null; parent = parent.getParent()) {
            left += parent.getX();
            top += parent.getY();
        }
        return new float[] { sceneX - left, sceneY - top };
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
        return local[0] >= 0 && local[0] < width && local[1] >= 0 && local[1] < height;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
