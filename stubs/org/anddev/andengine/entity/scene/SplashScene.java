/* Stand-in for the engine's splash scene: one sprite of the given region over the camera. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SplashScene extends CameraScene {
    public SplashScene(Camera camera, TextureRegion textureRegion) {
        super(camera);
        attachChild(new Sprite(0, 0, textureRegion));
    }
}
