/* Stand-in for the engine's texture region: the size of an image placed on an atlas. */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
    private final int width;
    private final int height;

    public TextureRegion(int width, int height) {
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
