/* Stand-in for the engine's camera: the stand-in draws nothing, so it keeps no view. */
package org.anddev.andengine.engine.camera;

public class Camera {
    public Camera(float x, float y, float width, float height) {
    }
}
