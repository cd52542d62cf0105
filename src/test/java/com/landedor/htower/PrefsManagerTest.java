/*
 * Checks PrefsManager on the app's shared preferences: a result replaces the saved one only with
 * fewer steps, or equal steps in less time, and a fresh instance reads back what earlier ones
 * wrote.
 */
package com.landedor.htower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.landedor.htower.domain.LevelInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved results: the better-result rule, what load() gives back, and the win counter. */
@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    private PrefsManager prefs() {
        return new PrefsManager(RuntimeEnvironment.getApplication()
                .getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE));
    }

    @Test
    public void storesOnlyABetterResultAndLoadsThemBack() {
        PrefsManager prefs = prefs();
        assertTrue(prefs.save(3, 30f, 7));
        assertTrue(prefs.save(4, 50f, 20));
        // One step more, though faster, is rejected; the next line has the same steps but a slower
        // time and is rejected too.
        assertFalse(prefs.save(3, 10f, 8));
        assertFalse(prefs.save(3, 31f, 7));
        // The same 7 steps in 25 s beats 30 s; level 4 then takes 15 steps over 20 even though it
        // is slower.
        assertTrue(prefs.save(3, 25f, 7));
        assertTrue(prefs.save(4, 90f, 15));

        Map<Integer, LevelInfo> saved = prefs().load();
        assertEquals(2, saved.size());
        assertEquals(7, saved.get(3).steps);
        assertEquals(25f, saved.get(3).elapsedSeconds, 0);
        assertEquals(15, saved.get(4).steps);
        assertEquals(90f, saved.get(4).elapsedSeconds, 0);
    }

    @Test
    public void addWinCountsWins() {
        // Each new instance continues the stored count, which starts from 1 in a test's fresh
        // preferences.
        assertEquals(1, prefs().addWin());
        assertEquals(2, prefs().addWin());
    }
}
