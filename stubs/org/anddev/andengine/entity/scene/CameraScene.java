/* Stand-in for the engine's camera scene: a scene over another, with or without a background. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
    public CameraScene(Camera camera) {
    }

    /** The stand-in draws no background either way. */
    public void setBackgroundEnabled(boolean enabled) {
    }
}
