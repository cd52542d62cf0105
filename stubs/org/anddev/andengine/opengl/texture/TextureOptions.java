/* Stand-in for the engine's texture filtering options, which only drawing would use. */
package org.anddev.andengine.opengl.texture;

public enum TextureOptions {
    DEFAULT, BILINEAR_PREMULTIPLYALPHA, NEAREST_PREMULTIPLYALPHA
}
