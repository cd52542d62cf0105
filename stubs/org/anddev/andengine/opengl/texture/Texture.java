/* Stand-in for the engine's texture: a size and its options; the stand-in keeps no pixels. */
package org.anddev.andengine.opengl.texture;

public class Texture {
    private final int width;
    private final int height;

    public Texture(int width, int height, TextureOptions textureOptions) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
