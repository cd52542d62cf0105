/* Stand-in for the engine's sprite: a rectangle of its texture region's size, drawn by nothing. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Rectangle {
    public Sprite(float x, float y, TextureRegion textureRegion) {
        super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
    }
}
