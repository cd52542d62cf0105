/* Stand-in for the engine's sprite background: the sprite that a scene draws behind the rest. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
    public SpriteBackground(Sprite sprite) {
    }
}
