/* Stand-in for the engine's horizontal alignment of text lines. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
