/* Stand-in for the engine's empty atlas source: a blank area, which the stand-in keeps no pixels of. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public class EmptyBitmapTextureAtlasSource {
    public EmptyBitmapTextureAtlasSource(int width, int height) {
    }
}
