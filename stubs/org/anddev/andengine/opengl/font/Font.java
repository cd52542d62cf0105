/* Stand-in for the engine's font: it measures text with its typeface and size, and draws nothing. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
    private final Paint paint = new Paint();

    public Font(Texture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    public float getStringWidth(String text) {
        return paint.measureText(text);
    }
}
