package com.landedor.htower.util;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A text whose lines are aligned among themselves and placed in a block of the given width that
 * starts at x: CENTER centres its widest line in the block, RIGHT puts it at the block's end.
 */
public class AlignedText extends Text {

    public AlignedText(float x, float y, Font font, String text, HorizontalAlign align, float width) {
        super(blockX(x, font, text, align, width), y, font, text, align);
    }

    private static float blockX(float x, Font font, String text, HorizontalAlign align, float width) {
        float textWidth = 0;
        for (String line : text.split("\n")) {
            textWidth = Math.max(textWidth, font.getStringWidth(line));
        }
        switch (align) {
        case CENTER:
            return x + (width - textWidth) / 2;
        case RIGHT:
            return x + width - textWidth;
        default:
            return x;
        }
    }
}
