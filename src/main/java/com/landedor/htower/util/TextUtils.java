package com.landedor.htower.util;

public class TextUtils {

    /**
     * Breaks text between words into lines of at most maxLineLength characters, joined with "\n".
     * A word longer than that stands alone on its line.
     */
    public static String splitTextIntoLines(String text, int maxLineLength) {
        StringBuilder lines = new StringBuilder();
        int lineLength = 0;
        for (String word : text.trim().split("\\s+")) {
            if (lineLength > 0 && lineLength + 1 + word.length() > maxLineLength) {
                lines.append('\n');
                lineLength = 0;
            } else if (lineLength > 0) {
                lines.append(' ');
                lineLength++;
            }
            lines.append(word);
            lineLength += word.length();
        }
        return lines.toString();
    }
}
