/*
 * Stand-in for the engine's region factory: it reads an asset image's size and makes a region of
 * that size on the atlas, refusing an image that doesn't fit. It keeps no pixels.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context,
            String assetPath, int x, int y) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + assetPath, e);
        }
        if (options.outWidth <= 0 || x + options.outWidth > atlas.getWidth()
                || y + options.outHeight > atlas.getHeight()) {
            throw new IllegalArgumentException(assetPath + " (" + options.outWidth + "x"
                    + options.outHeight + ") does not fit its atlas at " + x + "," + y);
        }
        return new TextureRegion(options.outWidth, options.outHeight);
    }
}
