/*
 * Runs one Towers of Hanoi round. A tap picks a tower by its x band, and doAction lifts that
 * tower's top disk, drops the held disk there, or returns the disk to where it came from when it
 * would land on a narrower one. gameStep then moves the enlarged highlight and, once the center or
 * right tower holds all currentLevel disks, records a win and overlays LevelCompletedScene. The
 * stacks, tower heights and held-disk fields are shared state that cleanAndStartNew resets on the
 * update thread before init rebuilds the left tower.
 */
package com.landedor.htower.scene;

import com.landedor.htower.GameActivity;
import com.landedor.htower.R;
import com.landedor.htower.analytics.AnalyticsTrackers;
import com.landedor.htower.domain.Disk;
import com.landedor.htower.domain.Tower;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.SplashScene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GameScene extends Scene implements Scene.IOnSceneTouchListener {

    private static final int BUTTON_WIDTH = 20;
    private static final int DISK_WIDTH = 266;
    private static final String TAG = GameScene.class.getSimpleName();
    private final Sprite pauseButton;
    private static final int LINE_LENGTH = 200;
    private GameActivity activity;
    private Tower leftTower = new Tower("left");
    private Tower rightTower = new Tower("right");
    private Tower centerTower = new Tower("center");
    private MenuScene menuScene;
    /**
     * The lifted disk, or null when nothing is held; while held it stays attached to the scene but
     * belongs to no stack.
     */
    Disk markedShape;
    /**
     * These record where the held disk came from, so a refused drop can put it back; markedSide is
     * compared by reference with the target tower's side name.
     */
    Stack<Disk> markedShapes;
    Object markedSide;
    Tower markedTower;
    /**
     * Disk count for the round and the exponent of LevelCompletedScene's score; the constructor
     * overwrites this default.
     */
    private int currentLevel = 3;
    private ChangeableText stepsField;

    /**
     * currentLevel is unboxed, so passing a null level throws here.
     */
    public GameScene(GameActivity activity, Integer currentLevel) {
        this.currentLevel = currentLevel;
        this.activity = activity;

        final SpriteBackground spriteBackground = new SpriteBackground(new Sprite(0, 0, activity.getTextures().get("backgroundTexture")));
        this.setBackground(spriteBackground);

        // The reset is only queued on the update thread, so the disks appear after the constructor
        // returns.
        this.cleanAndStartNew(this);
        this.setTouchAreaBindingEnabled(true);
        this.setOnSceneTouchListener(this);

        menuScene = new MenuScene(this.activity, activity.getCamera());

        pauseButton =   new Sprite(this.activity.getActualX(R.integer.pauseButtonX), this.activity.getActualY(R.integer.pauseButtonY), activity.getTextures().get("pause")) {
                            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                                if (!pSceneTouchEvent.isActionDown())
                                    return false;
                                showMenu();
                                return false ;
                            };
                        };

        this.registerTouchArea(pauseButton);
        this.attachChild(pauseButton);
        // Each frame adds its elapsed seconds to the activity's timer, which LevelCompletedScene
        // reads for the time and the score.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                GameScene.this.activity.addSecondsToTimer(pSecondsElapsed);
            }

            @Override
            public void reset() {

            }
        });
    }

    /**
     * Formats with a DecimalFormat pattern; for example, pattern "00" with 5 gives "05".
     */
    public static String customFormat(String pattern, double value) {
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        return myFormatter.format(value);
    }

    /**
     * Touch x picks a tower by band: left (0, centerX), center (centerX, rightX), right (rightX,
     * SCREEN_WIDTH). Bounds are exclusive, so a touch exactly on one picks no tower. SCREEN_WIDTH
     * is not scaled by getActualX. Only the press of a tap acts.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (!pSceneTouchEvent.isActionDown())
            return false;
        float x = pSceneTouchEvent.getX();
        if(isLeft(x)) {
            onActivateLeft();
        } else if(isCenter(x)) {
            onActivateCenter();
        } else if(x > activity.getActualX(R.integer.rightX) && x < GameActivity.SCREEN_WIDTH) {
            onActivateRight();
        }
        return false;
    }

    /**
     * Runs after each tap's doAction. It restores the old highlight to scale 1.0 and enlarges the
     * newly held disk to 1.3, doing neither when the selection did not change. The win check
     * counts stack size only, and saveGame's result becomes the new-record flag.
     */
    private void gameStep(Disk oldMarkedShape) {
        if (oldMarkedShape != markedShape) {
            if (oldMarkedShape != null) {
                oldMarkedShape.setScale(1.0f);
            }
            if (markedShape != null) {
                markedShape.setScale(1.3f);
            }
        }

        if(centerTower.shapes.size() == currentLevel || rightTower.shapes.size() == currentLevel) {
            activity.getPrefsManager().addWin();
            this.setChildScene(new LevelCompletedScene(activity, activity.saveGame(currentLevel)), false, true, true);
        }
    }

    /**
     * Each onActivate method saves the held disk before doAction, so gameStep can tell whether the
     * selection changed.
     */
    private void onActivateRight() {
        Disk oldMarkedShape = markedShape;
        doAction(activity.getActualX(R.integer.rightX), rightTower);
        gameStep(oldMarkedShape);
    }

    private void onActivateCenter() {
        Disk oldMarkedShape = markedShape;
        doAction(activity.getActualX(R.integer.centerX), centerTower);
        gameStep(oldMarkedShape);
    }

    private void onActivateLeft() {
        Disk oldMarkedShape = markedShape;
        doAction(activity.getActualX(R.integer.leftX), leftTower);
        gameStep(oldMarkedShape);
    }

    private boolean isCenter(float x) {
        return x > activity.getActualX(R.integer.centerX) && x < activity.getActualX(R.integer.rightX);
    }

    private boolean isLeft(float x) {
        return x > 0 && x < activity.getActualX(R.integer.centerX);
    }

    /**
     * Clears its parent's child scene after pDuration milliseconds, from a java.util.Timer thread
     * rather than the update thread.
     */
    private class MySplash extends SplashScene {
        public MySplash(final Scene parentScene, final Camera pCamera,  final TextureRegion pTextureRegion, int pDuration) {
            super(pCamera, pTextureRegion);
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    parentScene.clearChildScene();
                }
            }, pDuration);
        }
    }

    /**
     * Stops incrementing at 10, so every later call replays level 10.
     */
    public void startNextLevel() {
        if(currentLevel < 10) {
            currentLevel++;
        }
        this.cleanAndStartNew(this);
    }

    /**
     * Detaches and rebuilds between frames. The held disk is detached on its own because it is in
     * no stack, and the stacks and heights must be empty before init stacks new disks on
     * leftTower.height.
     */
    private void cleanAndStartNew(final Scene pScene) {
        activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                for (Disk d : leftTower.shapes) {
                    pScene.detachChild(d);
                }
                for (Disk d : rightTower.shapes) {
                    pScene.detachChild(d);
                }
                for (Disk d : centerTower.shapes) {
                    pScene.detachChild(d);
                }
                if(markedShape != null) {
                    pScene.detachChild(markedShape);
                }
                markedShape = null;
                markedSide = null;
                leftTower.shapes.clear();
                centerTower.shapes.clear();
                rightTower.shapes.clear();
                centerTower.height = 0;
                leftTower.height = 0;
                rightTower.height = 0;
                init(pScene);
            }
        });
    }

    /**
     * With nothing held, a non-empty tower gives up its top disk. With a disk held and isAllowed
     * true, the disk is pushed here. Otherwise it goes back to its origin. Height follows init's
     * rule: a disk leaving or landing on an empty tower counts its full sprite height, and any
     * other disk counts 0.6 of its texture height.
     */
    private void doAction(float borderX, Tower tower) {
           String  side = tower.getSideName();
        Stack<Disk> shapes = tower.shapes;
        if (markedShape == null && shapes.size() > 0) {
            markedShape = shapes.pop();
            markedShapes = shapes;
            markedTower = tower;
            markedSide = side;
            // This is checked after the pop, so an empty stack means the removed disk was the
            // bottom one, counted at full height.
            tower.height -= shapes.empty() ? markedShape.getHeight() :(int)getHeight(markedShape.index);
        }  else if (markedShape != null && isAllowed(shapes)) {
            // This is checked before the push. tower.height already includes this disk when the
            // disk is positioned, so floorY minus height gives its top edge.
            tower.height += shapes.empty() ? markedShape.getHeight() : (int)getHeight(markedShape.index);

            shapes.push(markedShape);
            // Dropping back on the tower it came from gives the same String reference, so the
            // disk's position and the step count stay unchanged.
            if(markedSide != side) {
                markedShape.setPosition(borderX, activity.getActualY(R.integer.floorY) - tower.height);
                stepsField.setText("Steps: " + activity.addStep(),true);
            }
            markedShape = null;
        } else if(markedShape != null) {
            // A refused drop returns the disk to markedTower and costs no step.
            markedTower.height += markedShapes.empty() ? markedShape.getHeight()  : (int)getHeight(markedShape.index);
            markedShapes.push(markedShape);
            markedShape = null;
        }
    }

    /**
     * Disks above the bottom overlap, so each one adds 60% of its texture height.
     */
    private float getHeight(int i) {
        return activity.getTextures().get("disk_" + i).getHeight() *0.6f;
    }

    /**
     * Reads markedShape, so a disk must be held. diskWidth is 10 minus the index, so the held disk
     * 2 (width 8) is refused on top of disk 3 (width 7).
     */
    public boolean isAllowed(Stack<Disk> shapes) {
        return (shapes.size() == 0) || (shapes.get(shapes.size() - 1).diskWidth > markedShape.diskWidth);
    }

    /**
     * A null level keeps the current one; the screen view is tracked before the reset is queued.
     */
    public void startLevel(Integer level) {
        if(level != null)
            currentLevel = level;
        TrackScreen("/level_"+currentLevel);
        cleanAndStartNew(this);
    }

    public static void TrackScreen(String screenName) {
        Tracker t = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build()); }

    /**
     * Runs once every tower is empty. The steps label is attached only once and is blanked on
     * later calls.
     */
    private void init(Scene scene) {
        activity.onReset();

        if(stepsField == null) {
            stepsField =  new ChangeableText(activity.getActualX(R.integer.stepsX), activity.getActualY(R.integer.stepsY), activity.getFonts().get("good"), "           ");
            scene.attachChild(stepsField);
        } else {
            stepsField.setText("              ");
        }
        // For example, with floor 400 and a disk 1 height of 50, disk 1 sits at y 350. Disk 2,
        // with texture height 40, adds 24 and sits at 400-24-50=326.
        for (int i = 1; i <= currentLevel; i++) {
            float diskHeight = i == 1 ? activity.getTextures().get("disk_1").getHeight() : getHeight(i);

            Disk shape = new Disk(activity.getActualX(R.integer.leftX), activity.getActualY(R.integer.floorY) - diskHeight - this.leftTower.height, activity.getTextures().get("disk_" + i));
            shape.index = i;
            leftTower.height += diskHeight;
            scene.attachChild(shape);
            shape.diskWidth = 10 - i;
            leftTower.shapes.push(shape);
        }
    }

    public void onResume() {
        showMenu();
    }

    /**
     * The menu is attached only when no child scene is showing, so an open LevelCompletedScene
     * stays; menuScene.init runs either way.
     */
    private void showMenu() {
        if(!this.hasChildScene()) {
            this.setChildScene(menuScene, false, true, true);
        }
        menuScene.init();
    }

    public int getCurrentLevel() {
        return currentLevel;
    }
}
