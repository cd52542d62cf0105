/*
 * Shows a finished level's steps, time and score over the game, which stays visible because the
 * background is disabled. Steps and time come from the activity, and the level number comes from
 * the engine's current scene, which must be a GameScene. The Next button clears this child scene
 * and starts the next level.
 */
package com.landedor.htower.scene;

import com.landedor.htower.GameActivity;
import com.landedor.htower.R;

import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelCompletedScene extends CameraScene {

    private static final int INIT_Y = 150;
    private static final int INTERVAL = 53;
    private GameActivity activity;

    public LevelCompletedScene(final GameActivity activity, boolean isRecord) {
        super(activity.getCamera());
        this.activity = activity;
        activity.showAd();
        this.setBackgroundEnabled(false);
        float steps = activity.getSteps();
        int levelNumber = ((GameScene)activity.getEngine().getScene()).getCurrentLevel();
        float secondsElapsed = activity.getSecondsElapsed();
        // Minutes wrap at 60; for example, 125 s gives 2 and 5, shown as 02:05.
        int minutes = (int) ((secondsElapsed / 60) % 60);
        int seconds = (int) (secondsElapsed % 60);
        // Score is (1000/(4*steps) + 1000/seconds) * 2^level, truncated. For example, 7 steps in
        // 10 s at level 3 gives (35.71 + 100) * 8 = 1085. Zero steps or seconds makes the float
        // division Infinity, which the long cast turns into Long.MAX_VALUE.
        float stepsPart = 1000.0f / (4*steps);
        float timePart = 1000.0f / secondsElapsed;
        long scores = (long) ((stepsPart + timePart) * (Math.pow(2, levelNumber)));
        ChangeableText stepsText = new ChangeableText(activity.getActualX(R.integer.firstCellX), INIT_Y, activity.getFonts().get("good"),"Total steps: " + (int) steps);
        ChangeableText timeText = new ChangeableText(activity.getActualX(R.integer.firstCellX), INIT_Y + INTERVAL, activity.getFonts().get("good"),"Total time: " + GameScene.customFormat("00", minutes) + ":" +  GameScene.customFormat("00", seconds));
        ChangeableText scoresText = new ChangeableText(activity.getActualX(R.integer.firstCellX), INIT_Y + 2 * INTERVAL, activity.getFonts().get("good"),"Scores: " + scores);
        Text thisIsRecord = new ChangeableText(activity.getActualX(R.integer.firstCellX), INIT_Y + 3* INTERVAL, activity.getFonts().get("good"),"New record!    ");
        this.attachChild(stepsText);
        this.attachChild(timeText);
        this.attachChild(scoresText);
        if(isRecord) {
            this.attachChild(thisIsRecord);
        }
        attachNextButton(activity);
        this.setTouchAreaBindingEnabled(true);
    }

    private void attachNextButton(final GameActivity activity) {
        // Uses fixed coordinates, unlike the labels, whose x is scaled through getActualX.
        final Sprite nextButton = new Sprite(770, 359, activity.getTextures().get("button_next")) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (!pSceneTouchEvent.isActionDown())
                    return false;
                nextLevel(activity);
                return false;
            };
        };

        this.registerTouchArea(nextButton);
        this.attachChild(nextButton);
    }

    /**
     * The child-scene clear is queued on the update thread ahead of the rebuild that
     * startNextLevel also queues there.
     */
    private void nextLevel(final GameActivity activity) {
        activity.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                activity.getEngine().getScene().clearChildScene();
            }
        });
        ((GameScene)activity.getEngine().getScene()).startNextLevel();
    }
}
