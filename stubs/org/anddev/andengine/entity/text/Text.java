/*
 * Stand-in for the engine's text: it keeps the string. The font and the line alignment only
 * matter to drawing, which the stand-in doesn't do.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Entity {
    private String text;

    public Text(float x, float y, Font font, String text) {
        this(x, y, font, text, HorizontalAlign.LEFT);
    }

    public Text(float x, float y, Font font, String text, HorizontalAlign horizontalAlign) {
        super(x, y);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    protected void updateText(String text) {
        this.text = text;
    }
}
