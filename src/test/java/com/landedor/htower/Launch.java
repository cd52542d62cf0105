package com.landedor.htower;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric hosts GameActivity as Android does, then plays -Dinput, one input at a
 * time: "x,y" taps the render view at camera coordinates (a press and a move in one frame, then a
 * release a tenth of a second later), "back" presses and releases BACK, "yes" and "no" press the
 * exit dialog's buttons. After each input a second of frames runs, then one line shows the texts
 * on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void play() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        frames(1);
        System.out.println("start: " + screen(activity));
        for (String input : System.getProperty("input", "").trim().split("\\s+")) {
            if (!input.isEmpty()) {
                play(activity, input);
                frames(1);
                System.out.println(input + ": " + (activity.isFinishing() ? "finished" : screen(activity)));
            }
        }
    }

    static void play(GameActivity activity, String input) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input.equals("back")) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dispatchKeyEvent(event);
                } else {
                    activity.dispatchKeyEvent(event);
                }
            }
        } else if (input.equals("yes") || input.equals("no")) {
            dialog.getButton(input.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                    .performClick();
        } else {
            String[] xy = input.split(",");
            View view = activity.findViewById(R.id.game_rendersurfaceview);
            float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            frames(0.1);
            view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    static void frames(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The visible texts of the engine's scene and of its child scene. */
    static List<String> screen(GameActivity activity) {
        List<String> texts = new ArrayList<String>();
        Scene scene = activity.getEngine().getScene();
        visibleTexts(scene, texts);
        if (scene.hasChildScene()) {
            visibleTexts(scene.getChildScene(), texts);
        }
        return texts;
    }

    private static void visibleTexts(IEntity entity, List<String> texts) {
        if (entity.isVisible()) {
            if (entity instanceof Text && !((Text) entity).getText().trim().isEmpty()) {
                texts.add(((Text) entity).getText().trim());
            }
            for (int i = 0; i < entity.getChildCount(); i++) {
                visibleTexts(entity.getChild(i), texts);
            }
        }
    }
}
