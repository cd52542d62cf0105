/*
 * A sprite with two extra fields: diskWidth, compared when stacking, and index, which picks its
 * texture and step height.
 */
package com.landedor.htower.domain;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Disk extends Sprite {

    public int diskWidth;
    public int index;

    public Disk(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
    }
}
