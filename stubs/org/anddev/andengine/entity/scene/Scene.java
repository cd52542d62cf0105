/*
 * Stand-in for the engine's scene. A tap goes to the child scene, and stays there when the child
 * is modal for touches; else to the first touch area that holds it, visible or not; else to the
 * scene's touch listener. A child scene modal for updates stops the scene's own update handlers.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
    private IOnSceneTouchListener onSceneTouchListener;
    private Scene childScene;
    private boolean childModalUpdate;
    private boolean childModalTouch;

    public Scene() {
        super(0, 0);
    }

    /** The stand-in draws no background. */
    public void setBackground(SpriteBackground background) {
    }

    /** The stand-in binds no touch to an area: each event goes to what lies under it. */
    public void setTouchAreaBindingEnabled(boolean enabled) {
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        this.onSceneTouchListener = listener;
    }

    public void registerTouchArea(ITouchArea touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(ITouchArea touchArea) {
        return touchAreas.remove(touchArea);
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public void setChildScene(Scene scene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        childScene = scene;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    public Scene getChildScene() {
        return childScene;
    }

    public boolean hasChildScene() {
        return childScene != null;
    }

    public void clearChildScene() {
        childScene = null;
    }

    /** Closes the scene shown over this one. */
    public void back() {
        clearChildScene();
    }

    public void onUpdate(float secondsElapsed) {
        Scene child = childScene;
        if (child == null || !childModalUpdate) {
            for (IUpdateHandler updateHandler : updateHandlers) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }
        if (child != null) {
            child.onUpdate(secondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(TouchEvent event) {
        if (childScene != null) {
            boolean handled = childScene.onSceneTouchEvent(event);
            if (childModalTouch) {
                return handled;
            }
        }
        for (ITouchArea touchArea : touchAreas) {
            if (touchArea.contains(event.getX(), event.getY())) {
                float[] local = touchArea.convertSceneToLocalCoordinates(event.getX(), event.getY());
                return touchArea.onAreaTouched(event, local[0], local[1]);
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event);
    }

    public interface ITouchArea {
        boolean contains(float sceneX, float sceneY);

        float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }
}
