/* Stand-in for the engine's changeable text: it holds at most as many characters as its first text. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
    private final int maxCharacters;

    public ChangeableText(float x, float y, Font font, String text) {
        super(x, y, font, text);
        maxCharacters = text.length();
    }

    public void setText(String text) {
        setText(text, false);
    }

    /** The stand-in cuts a longer text to the first text's length either way. */
    public void setText(String text, boolean cut) {
        updateText(text.length() > maxCharacters ? text.substring(0, maxCharacters) : text);
    }
}
