/* Stand-in for the engine's font manager: it would upload a font's glyphs, and the stand-in draws nothing. */
package org.anddev.andengine.opengl.font;

public class FontManager {
    public void loadFont(Font font) {
    }
}
