/*
 * Drives GameActivity under Robolectric through the helpers in Launch. Each test may first seed
 * saved results, then starts the activity and plays taps and key presses while the main looper
 * runs frames. It then checks the scene tree, the texts on screen, saved preferences, started
 * intents or dialogs. Each tap runs 0.1 s of frames between press and release and 0.1 s after it,
 * so elapsed game time follows from the number of taps. The coordinates below are camera
 * coordinates, which reach the scene unchanged.
 */
package com.landedor.htower;

import static com.landedor.htower.Launch.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landedor.htower.domain.Disk;
import com.landedor.htower.scene.GameScene;
import com.landedor.htower.scene.LevelCompletedScene;
import com.landedor.htower.scene.MenuScene;
import com.landedor.htower.util.AlignedText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's jobs, played on GameActivity as its host runs it: taps, frames and BACK. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Tower positions to tap; disks() reports a disk on them at x 40, 346 and 652.
     */
    private static final String LEFT = "100,300", CENTER = "500,300", RIGHT = "800,300";
    private static final String CLOSE = "890,60", PAUSE = "890,50", LEVELS = "150,130", HELP = "630,130",
            REPLAY = "390,130", SHARE = "870,200", NEXT = "850,400";

    private GameActivity activity;

    /**
     * Called before start() so the activity reads the result at launch; Robolectric gives each
     * test fresh preferences, so nothing carries over between tests.
     */
    private void save(int level, float seconds, int steps) {
        new PrefsManager(RuntimeEnvironment.getApplication()
                .getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE)).save(level, seconds, steps);
    }

    private void start() {
        // setup() takes the activity through create, start, resume and becoming visible; the short
        // run of frames lets the engine's first frames and queued update-thread work happen.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        frames(0.1);
    }

    private void tap(String... inputs) {
        for (String input : inputs) {
            Launch.play(activity, input);
            frames(0.1);
        }
    }

    private GameScene game() {
        return (GameScene) activity.getEngine().getScene();
    }

    private List<String> screen() {
        return Launch.screen(activity);
    }

    /** The x of each disk, from the widest, where leftX is 40, centerX 346 and rightX 652. */
    private List<Float> disks() {
        // Sized by the level, as the tests show level n holding n disks; index 1 is the widest, so
        // index - 1 puts it first.
        Float[] xs = new Float[game().getCurrentLevel()];
        for (int i = 0; i < game().getChildCount(); i++) {
            // Children that are not disks are skipped.
            if (game().getChild(i) instanceof Disk) {
                Disk disk = (Disk) game().getChild(i);
                xs[disk.index - 1] = disk.getX();
            }
        }
        return Arrays.asList(xs);
    }

    /**
     * Each pair of taps picks a tower and then a target: seven moves, the shortest solution for
     * three disks, ending with all of them on the tower given as to.
     */
    private void solveLevel3(String to, String other) {
        tap(LEFT, to, LEFT, other, to, other, LEFT, to, other, LEFT, other, to, LEFT, to);
    }

    @Test
    public void startLoadsEverythingAndShowsThePauseMenuOverLevel3() {
        start();
        assertEquals(3, game().getCurrentLevel());
        // All three disks at x 40 means they all sit on the left tower.
        assertEquals(Arrays.asList(40f, 40f, 40f), disks());
        assertTrue(game().getChildScene() instanceof MenuScene);
        assertEquals(Arrays.asList("Steps: 0", "Time: 00:00"), screen());
        assertEquals(32, activity.getTextures().size());
        assertEquals(2, activity.getFonts().size());
    }

    @Test
    public void startLevelFollowsTheHighestSavedLevelUpTo10() {
        save(4, 20f, 15);
        save(3, 10f, 7);
        start();
        // Saving level 3 after level 4 doesn't lower the start, which is the highest saved level
        // plus one: 4 + 1 = 5.
        assertEquals(5, game().getCurrentLevel());
        save(10, 300f, 1023);
        // start() builds a new activity that rereads the preferences; with level 10 saved the
        // start stays at 10 rather than 11.
        start();
        assertEquals(10, game().getCurrentLevel());
    }

    @Test
    public void movesPutADiskOnlyOnAWiderOneCountingSteps() {
        start();
        tap(CLOSE, LEFT);
        // CLOSE dismisses the pause menu; tapping the left tower lifts its top disk, the last
        // child, scaled to 1.3.
        assertEquals(1.3f, ((Disk) game().getChild(game().getChildCount() - 1)).getScale(), 0);
        tap(CENTER);
        // The smallest disk moved from the left tower to the centre: one step.
        assertEquals(Arrays.asList(40f, 40f, 346f), disks());
        assertEquals(Arrays.asList("Steps: 1"), screen());
        // The middle disk can't go onto the smaller one on the centre tower, so nothing moves and
        // no step is counted.
        tap(LEFT, CENTER);
        assertEquals(Arrays.asList(40f, 40f, 346f), disks());
        // The middle disk goes to the empty right tower: step two.
        tap(LEFT, RIGHT);
        assertEquals(Arrays.asList(40f, 652f, 346f), disks());
        // Picking a tower and tapping it again moves nothing, so the count stays at 2.
        tap(CENTER, CENTER);
        assertEquals(Arrays.asList(40f, 652f, 346f), disks());
        assertEquals(Arrays.asList("Steps: 2"), screen());
    }

    @Test
    public void timerCountsFramesWhileTheLevelIsPlayed() {
        start();
        // The pause menu is still open, so these 2 s don't count.
        frames(2);
        tap(CLOSE);
        frames(3);
        tap(PAUSE);
        frames(2);
        // The two taps give 0.2 s of unpaused frames and frames(3) adds 3 s, about 3.2 s, shown
        // truncated as 00:03; the 2 s after pausing add nothing.
        assertEquals(Arrays.asList("Steps: 0", "Time: 00:03"), screen());
        assertEquals(3.2f, activity.getSecondsElapsed(), 0.1f);
    }

    @Test
    public void levelCompletedOnTheRightTowerShowsTheResultAndSavesIt() {
        start();
        tap(CLOSE);
        solveLevel3(RIGHT, CENTER);
        assertTrue(game().getChildScene() instanceof LevelCompletedScene);
        // Fourteen taps of 0.2 s each take about 2.8 s, shown as 00:02.
        assertEquals(Arrays.asList("Steps: 7", "Total steps: 7", "Total time: 00:02", "Scores: 3142",
                "New record!"), screen());
        assertEquals(7, activity.loadGame().get(3).steps);
        // Completing the level already counted one win, so this call returns 2.
        assertEquals(2, activity.getPrefsManager().addWin());
    }

    @Test
    public void levelCompletedOnTheCenterTowerIsNoRecordWhenSlower() {
        save(3, 0.5f, 7);
        start();
        // With level 3 saved the game opens on level 4; the button at 150,240 on the levels tab
        // restarts level 3.
        tap(LEVELS, "150,240");
        solveLevel3(CENTER, RIGHT);
        assertTrue(game().getChildScene() instanceof LevelCompletedScene);
        // About 2.8 s is slower than the saved 0.5 s for the same 7 steps, so the saved result
        // stays.
        assertFalse(screen().contains("New record!"));
        assertEquals(0.5f, activity.loadGame().get(3).elapsedSeconds, 0);
    }

    @Test
    public void nextButtonStartsTheNextLevelWithCountersReset() {
        start();
        tap(CLOSE);
        solveLevel3(RIGHT, CENTER);
        tap(NEXT);
        assertEquals(4, game().getCurrentLevel());
        // Level 4 brings four disks, all on the left tower.
        assertEquals(Arrays.asList(40f, 40f, 40f, 40f), disks());
        assertFalse(game().hasChildScene());
        assertEquals(0, activity.getSteps());
    }

    @Test
    public void pauseMenuSwitchesTabsClosesAndReplays() {
        save(3, 10f, 7);
        save(4, 20f, 15);
        // With levels 3 and 4 saved, play starts on level 5.
        start();
        tap(CLOSE, LEFT, CENTER, PAUSE);
        assertTrue(game().getChildScene() instanceof MenuScene);
        // screen() lists the game scene's texts before the menu's, so the game's step count comes
        // first, then the menu's steps and time.
        assertEquals(Arrays.asList("Steps: 1", "Steps: 1", "Time: 00:00"), screen());
        tap(LEVELS);
        // The levels tab lists each saved level's steps and time: 7 in 10 s, 15 in 20 s.
        assertEquals(Arrays.asList("Steps: 1", "7 00:10", "15 00:20"), screen());
        tap(HELP);
        // The help tab shows two texts besides the game's step count; a second HELP tap returns to
        // the first tab.
        assertEquals(3, screen().size());
        tap(HELP);
        assertEquals(Arrays.asList("Steps: 1", "Steps: 1", "Time: 00:00"), screen());
        tap(CLOSE);
        assertFalse(game().hasChildScene());
        tap(PAUSE, REPLAY);
        assertFalse(game().hasChildScene());
        // REPLAY restarts level 5 with all five disks on the left tower and no steps.
        assertEquals(Arrays.asList(40f, 40f, 40f, 40f, 40f), disks());
        assertEquals(0, activity.getSteps());
    }

    @Test
    public void levelsTabOpensSavedAndNextLevelsAndLocksTheRest() {
        save(3, 10f, 7);
        start();
        // With only level 3 saved these two buttons stay locked and the menu stays open, while
        // 310,240 below opens level 4.
        tap(LEVELS, "630,400", "630,240");
        assertTrue(game().getChildScene() instanceof MenuScene);
        tap("310,240");
        assertFalse(game().hasChildScene());
        assertEquals(4, game().getCurrentLevel());
        save(4, 20f, 15);
        // Once level 4 is saved, the button at 470,240 opens level 5.
        tap(PAUSE, "470,240");
        assertEquals(5, game().getCurrentLevel());
    }

    @Test
    public void helpTabShowsBothTextsWrappedAndCentred() {
        start();
        tap(HELP);
        List<AlignedText> texts = new ArrayList<AlignedText>();
        find(game().getChildScene(), texts);
        // Line limits for the first and second help text, and the x where each one's 500-wide
        // block starts.
        int[] limits = { 25, 30 };
        float[] blocks = { 166, 485 };
        for (int i = 0; i < 2; i++) {
            String text = texts.get(i).getText();
            // Wrapping only turned spaces into line breaks, so swapping them back gives the
            // resource text.
            assertEquals(activity.getString(i == 0 ? R.string.help1 : R.string.help2), text.replace('\n', ' '));
            float widest = 0;
            for (String line : text.split("\n")) {
                assertTrue(line, line.length() <= limits[i]);
                widest = Math.max(widest, activity.getFonts().get("good-small").getStringWidth(line));
            }
            assertTrue(text.contains("\n"));
            // Centred means equal margins, the text starting (500 - widest) / 2 past the block: a
            // widest line of 300 in the block at 166 gives x 266 and 100 on each side.
            assertEquals(blocks[i] + 500 - widest - texts.get(i).getX(), texts.get(i).getX() - blocks[i], 0.01);
        }
        assertEquals(Arrays.asList(texts.get(0).getText(), texts.get(1).getText()), screen());
    }

    /**
     * Depth-first, each entity before its children, so texts come in tree order.
     */
    private static void find(IEntity entity, List<AlignedText> texts) {
        if (entity instanceof AlignedText) {
            texts.add((AlignedText) entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            find(entity.getChild(i), texts);
        }
    }

    @Test
    public void shareOpensAChooserForTheAppsText() {
        start();
        tap(SHARE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent itself as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I like this game! " + activity.getString(R.string.app_url),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The share tap started exactly one activity, the chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExiting() {
        start();
        // Launch.play sends BACK to the activity while no dialog is showing, which opens the exit
        // dialog.
        tap("back");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exitDialogMessage),
                shadowOf(dialog).getMessage().toString());
        // Declining closes the dialog and keeps the activity running; a second BACK and yes finish
        // it.
        tap("no");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        tap("back", "yes");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelsAndReplayReportTheirScreenToTheAppTracker() throws Exception {
        // Google Analytics logs under the GAv4 tag; making it loggable at VERBOSE lets ShadowLog
        // keep the hit lines checked below.
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        save(3, 10f, 7);
        start();
        // With level 3 saved play starts on level 4, so REPLAY reports level_4, the levels button
        // level_3 and SHARE share_app.
        tap(REPLAY, PAUSE, LEVELS, "150,240", PAUSE, SHARE);
        for (String screen : new String[] { "cd=/level_4", "cd=/level_3", "cd=/share_app" }) {
            assertTrue(screen, hitDelivered(screen));
        }
    }

    /**
     * Hits are delivered off the test thread, so the log is polled up to 100 times, 50 ms apart
     * (about 5 s), before giving up.
     */
    private static boolean hitDelivered(String screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.contains("Hit delivery requested") && item.msg.contains(screen)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
