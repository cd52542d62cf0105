/*
 * Shows the in-game pause menu as a camera overlay with three tabs: run scores (the default), a
 * level picker and help text. Taps on the tab labels go through onActivateLeft and onActivateRight
 * into updateState. That method swaps which screen entity is visible, moves the shared back label
 * into the active tab's slot, and queues the level cells' touch areas to be registered or removed
 * on the engine update thread. createLevels rebuilds the eight-cell level grid from
 * gameActivity.loadGame(). init refreshes the run's steps and time and rebuilds that grid. Replay,
 * the level cells and the close area all leave the menu through the scene's back().
 */
package com.landedor.htower.scene;

import android.content.Intent;

import com.landedor.htower.GameActivity;
import com.landedor.htower.R;
import com.landedor.htower.domain.LevelInfo;
import com.landedor.htower.util.AlignedText;
import com.landedor.htower.util.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Child positions come from gameActivity.getActualX/getActualY applied to integer resources,
 * except the background at the origin, the share button's fixed coordinates, the close area's size
 * and the help texts' offsets inside their entity.
 */
public class MenuScene extends CameraScene {
    private static final int LINE_LENGTH = 200;
	private static final int BUTTON_WIDTH = 20;
	private static final int DISK_WIDTH = 266;
	private ChangeableText stepsText;
	private ChangeableText timeText;
	private Rectangle closeRectangle;
	/**
	 * updateState keeps only the current tab's entity visible; levelsScreen is replaced on every
	 * createLevels call, so no other code should keep a reference to an old one.
	 */
	private IEntity scoresScreen, levelsScreen, helpScreen;
	private final GameActivity gameActivity;
	/**
	 * Starts as SCORES before the constructor runs, so the first createLevels call builds a hidden
	 * grid and registers none of its cells.
	 */
	private State gameState = State.SCORES;

	public static enum State {
		SCORES, LEVELS, HELP, NONE
	}

	public MenuScene(final GameActivity gameActivity, final Camera pCamera) {
		super(pCamera);
		this.gameActivity = gameActivity;

		// With the background disabled, this scene does not paint its own background over what is
		// drawn beneath it.
		setBackgroundEnabled(false);
		
		final Sprite popupMenu = new Sprite(0,0, gameActivity.getTextures().get("menu_bg"));
		attachChild(popupMenu);
		
		final Sprite textPause = new Sprite(
				gameActivity.getActualX(R.integer.pauseTextX),
				gameActivity.getActualY(R.integer.pauseTextY),
				gameActivity.getTextures().get("text_pause"));
		attachChild(textPause);
		
		// A tap toggles between LEVELS and SCORES; while LEVELS is open this sprite stays
		// registered but hidden, and textBack is drawn at the same spot. Only ACTION_DOWN reacts,
		// and returning false leaves the event unconsumed by this area.
		textLevels = new Sprite(
				gameActivity.getActualX(R.integer.levelsTextX),
				gameActivity.getActualY(R.integer.levelsTextY),
				gameActivity.getTextures().get("text_levels")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!pSceneTouchEvent.isActionDown())
					return false;
				MenuScene.this.onActivateLeft();
				return false;
			}
		};
		registerTouchArea(textLevels);
		attachChild(textLevels);

		// textBack is never a touch area; it only marks the open tab, and updateState moves it
		// between the levels and help label positions.
		textBack = new Sprite(
				gameActivity.getActualX(R.integer.levelsTextX),
				gameActivity.getActualY(R.integer.levelsTextY),
				gameActivity.getTextures().get("text_back"));
		textBack.setVisible(false);
		attachChild(textBack);
		
		attachShareButton(gameActivity);

		attachReplayButton();
		
		// Same toggle pattern as textLevels, switching between HELP and SCORES through
		// onActivateRight.
		textHelp = new Sprite(
				gameActivity.getActualX(R.integer.helpTextX),
				gameActivity.getActualY(R.integer.helpTextY),
				gameActivity.getTextures().get("text_help")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!pSceneTouchEvent.isActionDown())
					return false;
				MenuScene.this.onActivateRight();
				return false;
			}
		};
		registerTouchArea(textHelp);
		attachChild(textHelp);

		attachCloseRectangle(gameActivity);
		
		createLevels();
		createScores();
		createHelp();
		// NONE as the previous state skips the whole hiding pass, so this first call only shows
		// the scores screen.
		updateState(State.NONE, State.SCORES);
	}

	private Sprite textLevels;

	/**
	 * From LEVELS this returns to SCORES; from SCORES or HELP it opens LEVELS. onActivateRight
	 * does the same for HELP.
	 */
	private void onActivateLeft() {
		updateState(gameState, gameState == State.LEVELS ? State.SCORES
				: State.LEVELS);
	}

	private void onActivateRight() {
		updateState(gameState, gameState == State.HELP ? State.SCORES
				: State.HELP);
	}

	private Sprite replayButton;

	/**
	 * A tap closes the menu first and then calls startLevel(null) on the engine's current scene.
	 */
	private void attachReplayButton() {
		replayButton = new Sprite(
				gameActivity.getActualX(R.integer.replayTextX),
				gameActivity.getActualY(R.integer.replayTextY),
				gameActivity.getTextures().get("text_replay")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!pSceneTouchEvent.isActionDown())
					return false;
				MenuScene.this.onClickReplayButton();
				return false;
			}
		};
		registerTouchArea(replayButton);
		attachChild(replayButton);
	}

	private void attachCloseRectangle(GameActivity gameActivity) {
		// The rectangle is registered as a touch area but never attached, so it is not drawn and
		// only catches taps at the close button's scaled position.
		closeRectangle = new Rectangle(
				gameActivity.getActualX(R.integer.closeButtonX),
				gameActivity.getActualY(R.integer.closeButtonY),
				101,92) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!pSceneTouchEvent.isActionDown())
					return false;
				MenuScene.this.closeMenu();
				return false;
			}
		};
		registerTouchArea(closeRectangle);
	}

	private void onClickReplayButton() {
		closeMenu();
		((GameScene) gameActivity.getEngine().getScene())
				.startLevel(null);
	}

	private void attachShareButton(
			GameActivity gameActivity) {
		// Placed at fixed coordinates, not passed through getActualX/getActualY like the other
		// controls. A tap sends a plain-text ACTION_SEND intent with the app name as subject and
		// the app URL after a fixed phrase as body, records the /share_app screen, and opens the
		// system chooser.
		final Sprite shareButton = new Sprite(822, 152, gameActivity
				.getTextures().get("share_button")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!pSceneTouchEvent.isActionDown())
					return false;
				final Intent shareIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, gameActivity
						.getResources().getString(R.string.app_name));
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						"I like this game! "
								+ gameActivity.getResources().getString(
										R.string.app_url));
				GameScene.TrackScreen("/share_app");
				gameActivity.startActivity(Intent.createChooser(shareIntent,
						"Share"));
				return false;
			}
		};
		registerTouchArea(shareButton);
		attachChild(shareButton);
	}

	private Sprite textHelp;

	private void createHelp() {
		// The entity sits at the scaled help offsets, while the background sprite and both texts
		// use raw coordinates relative to it.
		helpScreen = new Entity(
				gameActivity.getActualX(R.integer.helpX),
				gameActivity.getActualY(R.integer.helpY));
		
		Sprite helpSprite = new Sprite(0, 0, gameActivity.getTextures().get("helpTV"));
		helpScreen.attachChild(helpSprite);		

		// The two help strings are split with limits of 25 and 30, then centered with 500 as the
		// AlignedText width argument.
		final AlignedText textHelp1 = new AlignedText(166, 174,
				gameActivity.getFonts().get("good-small"), TextUtils
						.splitTextIntoLines(gameActivity.getString(R.string.help1),
								25), HorizontalAlign.CENTER, 500);
		helpScreen.attachChild(textHelp1);

		final AlignedText textHelp2 = new AlignedText(485, 174,
				gameActivity.getFonts().get("good-small"), TextUtils
						.splitTextIntoLines(gameActivity.getString(R.string.help2),
								30), HorizontalAlign.CENTER, 500);
		helpScreen.attachChild(textHelp2);

		helpScreen.setVisible(false);
		attachChild(helpScreen);
	}

	private Sprite textBack;

	/**
	 * In AndEngine, back() on a scene clears its child scene, so this closes the menu when it was
	 * set as the current scene's child.
	 */
	private void closeMenu() {
		gameActivity.getEngine().getScene().back();
	}

	/**
	 * Set when updateState starts a change and cleared by the Runnable queued in updateTouchAreas;
	 * while true, further updateState calls are dropped, not queued, so a second tap before the
	 * update thread runs has no effect.
	 */
	private boolean isUpdatingNow = false;

	private void createScores() {
		// The strings of spaces give these ChangeableText objects their character capacity, since
		// AndEngine sizes their buffers from the initial text; init later fills them with the
		// steps and time.
		stepsText = new ChangeableText(gameActivity.getActualX(R.integer.firstCellX), 
				gameActivity.getActualY(R.integer.firstScoreY), gameActivity.getFonts().get("good"), "                                        ");
		timeText = new ChangeableText(gameActivity.getActualX(R.integer.firstCellX), 
				gameActivity.getActualY(R.integer.firstScoreY) + gameActivity.getActualY(R.integer.cellIntervalY), 
				gameActivity.getFonts().get("good"), "                                   ");
		scoresScreen = new Entity(0, 0);
		scoresScreen.attachChild(stepsText);
		scoresScreen.attachChild(timeText);
		attachChild(scoresScreen);
	}

	/**
	 * Runs in two passes. The first switch hides the previous screen and rearranges the labels for
	 * the specific move, and the second shows the new screen. For SCORES to LEVELS, scoresScreen
	 * and textLevels are hidden, textBack moves to the levels label position and shows,
	 * levelsScreen shows, and all cells are queued for registration.
	 */
	private void updateState(State prevState, State currState) {
		if (prevState != currState) {
			if (!isUpdatingNow) {
				isUpdatingNow = true;
				// Wat we weggooien
				Collection<ITouchArea> touchAreasToUnregister = new ArrayList<ITouchArea>();
				Collection<ITouchArea> touchAreasToRegister = new ArrayList<ITouchArea>();
				switch (prevState) {
				case SCORES:
					scoresScreen.setVisible(false);
					if (currState == State.LEVELS) {
						textLevels.setVisible(false);
						setLevelsPosition(textBack).setVisible(true);
					} else if (currState == State.HELP) {
						textHelp.setVisible(false);
						setHelpPosition(textBack).setVisible(true);
					}
					break;
				case LEVELS:
					levelsScreen.setVisible(false);
					touchAreasToUnregister.addAll(levelTouchAreas);
					if (currState == State.SCORES) {
						textBack.setVisible(false);
						textLevels.setVisible(true);
					} else if (currState == State.HELP) {
						textHelp.setVisible(false);
						// Between tabs textBack is already visible, so it is only moved, and the
						// label of the tab being left is shown again.
						setHelpPosition(textBack);
						textLevels.setVisible(true);
					}
					break;
				case HELP:
					helpScreen.setVisible(false);
					if (currState == State.SCORES) {
						textBack.setVisible(false);
						textHelp.setVisible(true);
					} else if (currState == State.LEVELS) {
						textLevels.setVisible(false);
						setLevelsPosition(textBack);
						textHelp.setVisible(true);
					}
				}
				switch (currState) {
				case SCORES:
					scoresScreen.setVisible(true);
					break;
				case LEVELS:
					levelsScreen.setVisible(true);
					touchAreasToRegister.addAll(levelTouchAreas);
					break;
				case HELP:
					helpScreen.setVisible(true);
					break;
				}
				// gameState changes now, before the touch areas actually change on the update
				// thread.
				gameState = currState;
				updateTouchAreas(touchAreasToUnregister, touchAreasToRegister);
			}
		}
	}

	private IEntity setHelpPosition(Sprite sprite) {
		sprite.setPosition(gameActivity.getActualX(R.integer.helpTextX), gameActivity.getActualY(R.integer.helpTextY)); 
		return sprite;
	}	
	
	private IEntity setLevelsPosition(Sprite sprite) {
		sprite.setPosition(gameActivity.getActualX(R.integer.levelsTextX), gameActivity.getActualY(R.integer.levelsTextY)); 
		return sprite;
	}

	private void updateTouchAreas(
			final Collection<ITouchArea> touchAreasToUnregister,
			final Collection<ITouchArea> touchAreasToRegister) {
		// The unregister loop runs before the register loop, so when createLevels passes the old
		// and new cells, the old ones are gone before the new ones are added.
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (touchAreasToUnregister != null) {
					for (ITouchArea ta : touchAreasToUnregister) {
						unregisterTouchArea(ta);
					}
				}
				if (touchAreasToRegister != null) {
					for (ITouchArea ta : touchAreasToRegister) {
						registerTouchArea(ta);
					}
				}
				// Cleared only after both lists are applied, which ends the updateState guard.
				isUpdatingNow = false;
			}
		});

	}

	/**
	 * Touch areas of the playable cells in the current grid; updateState registers or removes them
	 * as a group, and createLevels replaces them on every rebuild.
	 */
	private ArrayList<ITouchArea> levelTouchAreas = new ArrayList<ITouchArea>();
	
	private void createLevels() {
		// The previous grid is hidden and detached and a new entity is attached, so only the new
		// grid shows.
		// Its visibility follows the current tab, and so do its cells' touch areas.
		Collection<ITouchArea> oldTouchAreas = new ArrayList<ITouchArea>(levelTouchAreas);
		// The copy above is taken first so the old cells can still be unregistered after this list
		// is refilled.
		levelTouchAreas.clear();
		if(levelsScreen!=null){
			levelsScreen.setVisible(false);
			detachChild(levelsScreen);
		}
		levelsScreen = new Entity(0, 0);
		if (gameState == State.LEVELS) {
			levelsScreen.setVisible(true);
		} else {
			levelsScreen.setVisible(false);
		}
		attachChild(levelsScreen);

		// Saved results keyed by level number; a key's presence marks that level as completed.
		Map<Integer, LevelInfo> levelsInfo = gameActivity.loadGame();
		// Cells 1 to 8 fill two rows of four and show levels 3 to 10. For i=6 the cell is in the
		// second row, column i-5=1, at firstCellX plus one cellIntervalX and firstCellY plus
		// cellIntervalY, with level 8 and texture levels_6.
		for (int i = 1; i <= 8; i++) {
			int line = (i - 1) / 4;
			int pos = (i - 1) % 4;
			float xPosition;
			float yPosition;
			float xPositionText;
			float yPositionText;
			if (i < 5) {
				xPosition = gameActivity.getActualX(R.integer.firstCellX)
						+ (i - 1) * gameActivity.getActualX(R.integer.cellIntervalX);
				yPosition = gameActivity.getActualY(R.integer.firstCellY);
				xPositionText = gameActivity.getActualX(R.integer.firstCellTextX)
						+ (i - 1) * gameActivity.getActualX(R.integer.cellIntervalX);
				yPositionText = gameActivity.getActualY(R.integer.firstCellTextY);
			} else {
				xPosition = gameActivity.getActualX(R.integer.firstCellX)
						+ (i - 5) * gameActivity.getActualX(R.integer.cellIntervalX);
				yPosition = gameActivity.getActualY(R.integer.firstCellY)
						+ gameActivity.getActualY(R.integer.cellIntervalY);
				xPositionText = gameActivity.getActualX(R.integer.firstCellTextX)
						+ (i - 5) * gameActivity.getActualX(R.integer.cellIntervalX);
				yPositionText = gameActivity.getActualY(R.integer.firstCellTextY)
						+ gameActivity.getActualY(R.integer.cellIntervalY);
			}
			final int levelNumber = i + 2;
			// A completed level gets a playable cell with its steps and time. A level whose
			// predecessor is completed, or level 3, gets a playable cell without results, and any
			// other level gets a locked sprite with no touch area. With saved levels 3 and 4,
			// cells 3 and 4 show results, 5 is playable and 6 to 10 are locked.
			if (levelsInfo.containsKey(levelNumber)) {
				Sprite levels_bg = new Sprite(xPosition, yPosition, gameActivity.getTextures().get("levels_bg")) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (!pSceneTouchEvent.isActionDown())
							return false;
						// Completed cells close the menu before starting the level; the
						// unlocked-only cells below make the same two calls in reverse order.
						closeMenu();
						((GameScene) gameActivity.getEngine().getScene())
								.startLevel(levelNumber);
						return false;
					}
				};
				levelTouchAreas.add(levels_bg);
				levelsScreen.attachChild(levels_bg);
				
				Sprite levelFrame = new Sprite(xPosition, yPosition, gameActivity.getTextures().get("levels_" + i));
				levelFrame.setZIndex(10);
				levelsScreen.attachChild(levelFrame);

				float secondsElapsed = levelsInfo.get(levelNumber).elapsedSeconds;
				// Minutes wrap at 60 and hours are dropped. For example, 3725 s gives minutes=2 and
				// seconds=5, shown as "02:05".
				int minutes = (int) ((secondsElapsed / 60) % 60);
				int seconds = (int) (secondsElapsed % 60);

				// The label is the step count, a space and the minutes and seconds; for 95.5 s the
				// split gives minutes 1 and seconds 35.
				String text = "" + levelsInfo.get(levelNumber).steps + " "
						+ GameScene.customFormat("00", minutes) + ":"
						+ GameScene.customFormat("00", seconds);
				ChangeableText resultText = new ChangeableText(xPositionText,
						yPositionText, gameActivity.getFonts().get("good-small"), text);
				resultText.setZIndex(11);
				levelsScreen.attachChild(resultText);
			} else {
				if (levelsInfo.containsKey(levelNumber - 1)
						|| isThisFirstLevel(levelNumber)) {
					Sprite levels_bg = new Sprite(xPosition, yPosition, gameActivity.getTextures().get("levels_bg")) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							if (!pSceneTouchEvent.isActionDown())
								return false;
							((GameScene) gameActivity.getEngine().getScene())
									.startLevel(levelNumber);
							closeMenu();
							return false;
						}
					};
					levelTouchAreas.add(levels_bg);
					levelsScreen.attachChild(levels_bg);
					
					Sprite levelFrame = new Sprite(xPosition, yPosition, gameActivity.getTextures().get("levels_" + i));
					levelFrame.setZIndex(10);
					levelsScreen.attachChild(levelFrame);
				} else {
					Sprite levels_bg = new Sprite(xPosition, yPosition, gameActivity.getTextures().get("levels_bg_locked"));
					levelsScreen.attachChild(levels_bg);
				}
			}
		}
		// Cells are registered only while LEVELS is open, so only then must old cells be swapped
		// for new ones. Otherwise updateState registers the new list when LEVELS is next opened. A
		// copy is passed so the queued Runnable does not see later clears.
		if (gameState == State.LEVELS) {
			updateTouchAreas(oldTouchAreas, new ArrayList<ITouchArea>(levelTouchAreas));
		}
	}

	/**
	 * Level 3 is the first level in the grid, so createLevels lets it be played even with nothing
	 * saved.
	 */
	private boolean isThisFirstLevel(int levelNumber) {
		return levelNumber == 3;
	}

	/**
	 * Fills the scores tab from the activity's current steps and elapsed time, using the same
	 * minute and second split as the level cells. It then rebuilds the level grid so newly saved
	 * results appear.
	 */
	public void init() {
		stepsText.setText("Steps: " + gameActivity.getSteps());
		float secondsElapsed = gameActivity.getSecondsElapsed();
		int minutes = (int) ((secondsElapsed / 60) % 60);
		int seconds = (int) (secondsElapsed % 60);
		timeText.setText("Time: " + GameScene.customFormat("00", minutes) + ":"
				+ GameScene.customFormat("00", seconds));
		createLevels();
	}

	

}
