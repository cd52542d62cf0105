/*
 * Traces word wrapping at tight limits.
 */
package com.landedor.htower.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextUtilsTest {

    @Test
    public void breaksBetweenWordsWithinTheLimitAndALongWordStandsAlone() {
        assertEquals("Move the\ndisks to\nanother\ntower", TextUtils.splitTextIntoLines("Move the disks to another tower", 8));
        // Extra spaces are trimmed and collapsed; the 13-letter word stands alone.
        assertEquals("a\nextraordinary\nword", TextUtils.splitTextIntoLines(" a extraordinary  word ", 8));
        // Ten characters exactly fill the limit, so there is no break.
        assertEquals("exactly 12", TextUtils.splitTextIntoLines("exactly 12", 10));
    }
}
