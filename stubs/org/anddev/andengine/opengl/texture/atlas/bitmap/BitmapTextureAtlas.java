/* Stand-in for the engine's bitmap texture atlas: a texture that images are placed on. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {
    public BitmapTextureAtlas(int width, int height, TextureOptions textureOptions) {
        super(width, height, textureOptions);
    }

    /** The stand-in keeps no pixels, so an empty source changes nothing. */
    public void addTextureAtlasSource(EmptyBitmapTextureAtlasSource source, int x, int y) {
    }
}
