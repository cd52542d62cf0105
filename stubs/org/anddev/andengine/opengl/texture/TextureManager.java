/* Stand-in for the engine's texture manager: it would upload a texture, and the stand-in draws nothing. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
    public void loadTexture(Texture texture) {
    }
}
