/*
 * Runs the cache with a bare Entity as its scene and a newObject that counts its calls, showing
 * that each key is built at most once and attached hidden, that warmUp hides everything cached,
 * and that a failed build is kept as null.
 */
package com.landedor.htower.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstactSceneCacheMapTest {
    private final Entity scene = new Entity(0, 0);
    private int made;

    private final AbstactSceneCacheMap<Entity> cache = new AbstactSceneCacheMap<Entity>(scene) {
        @Override
        public Entity newObject(String key) {
            // Counted before the throw, so a failed build still shows in made.
            made++;
            if (key.equals("broken")) {
                throw new IllegalStateException(key);
            }
            return new Entity(0, 0);
        }
    };

    @Test
    public void makesOneHiddenAttachedEntityAKeyAndWarmUpHidesThem() {
        Entity first = cache.getInstance("a");
        assertSame(first, cache.getInstance("a"));
        assertSame(first, cache.getInstance("a", new Entity(0, 0)));
        assertFalse(first.isVisible());
        assertSame(first, scene.getChild(0));
        // A cached key ignores the entity passed in, while a new key takes the given one without
        // calling newObject, so made stays 1.
        Entity given = new Entity(0, 0);
        assertSame(given, cache.getInstance("b", given));
        first.setVisible(true);
        // warmUp hides every cached entity again, including one made visible since.
        cache.warmUp();
        assertFalse(first.isVisible());
        assertFalse(given.isVisible());
        assertEquals(1, made);
    }

    @Test
    public void aFailedEntityIsRememberedAsNullAndSkippedByWarmUp() {
        assertNull(cache.getInstance("broken"));
        assertNull(cache.getInstance("broken"));
        // The failure is remembered: no second newObject call, and nothing is attached to the
        // scene.
        assertEquals(1, made);
        assertEquals(0, scene.getChildCount());
        // The null entry doesn't make warmUp throw.
        cache.warmUp();
    }
}
