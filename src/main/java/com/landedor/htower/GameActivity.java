/*
 * Runs the game as an AndEngine activity with a fixed 960x540 landscape camera. It loads every
 * texture region and font into name-keyed maps that other code reads through getters, and it picks
 * the starting level from saved progress. AndEngine calls onLoadEngine, onLoadResources,
 * onLoadScene and onLoadComplete in that order, so prefsManager and exitDialog exist before the
 * scene or the back key use them. The activity also holds the step count and elapsed time of the
 * current attempt. Callers add to these, onReset zeroes them, and saveGame passes them to
 * PrefsManager with a level number.
 */
package com.landedor.htower;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.landedor.htower.analytics.AnalyticsTrackers;
import com.landedor.htower.domain.LevelInfo;
import com.landedor.htower.scene.GameScene;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class GameActivity extends LayoutGameActivity {

	/**
	 * World camera spanning 0..960 by 0..540, created in onLoadEngine and null before it.
	 */
	private Camera camera;
	public static final float SCREEN_WIDTH = 960;
	static final float SCREEN_HEIGHT = 540;

	private AlertDialog exitDialog;

	/**
	 * Counters for the current attempt; onReset zeroes them and saveGame stores them.
	 */
	private int steps = 0;
	private float secondsElapsed;

	private PrefsManager prefsManager;
	/**
	 * Both maps are filled in onLoadResources, and the getters hand out these live maps.
	 */
	private Map<String, Font> fonts = new HashMap<String, Font>();
	private Map<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
	/**
	 * Subfolder under assets/gfx from which every image path is built, so it must be set before
	 * onLoadResources runs.
	 */
	public String gfxDirectory = "960x540";

	/**
	 * Reads an integer resource by id, such as R.integer.centerX, and widens it to float with no
	 * scaling; getActualY does the same lookup.
	 */
	public float getActualX(int i) {
		return getResources().getInteger(i);
	}

	public float getActualY(int i) {
		return getResources().getInteger(i);
	}

	/**
	 * Camera width and active width both return the fixed design width.
	 */
	public float getCameraWidth() {
		return SCREEN_WIDTH;
	}

	public float getActiveWidth() {
		return SCREEN_WIDTH;
	}

	@Override
	public Engine onLoadEngine() {
		AnalyticsTrackers.initialize(this);

		// Built once and reused on each back press; it is not cancelable, so only Yes (finish the
		// activity) or No (close the dialog) dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.exitDialogMessage))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								GameActivity.this.finish();
							}
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		exitDialog = builder.create();

		// Must exist before onLoadScene, which reads saved levels through it.
		prefsManager = new PrefsManager(getSharedPreferences(PrefsManager.PREFS_NAME, MODE_PRIVATE));

		camera = new Camera(0.0f, 0.0f, SCREEN_WIDTH, SCREEN_HEIGHT);

		// Full screen, landscape, with RatioResolutionPolicy keeping the 16:9 ratio of 960x540 on
		// any display.
		final EngineOptions opt = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new 
				RatioResolutionPolicy(SCREEN_WIDTH, SCREEN_HEIGHT), camera);

		// Turns off vertex buffer objects in the engine's render options.
		opt.getRenderOptions().disableExtensionVertexBufferObjects();

		return new Engine(opt);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The scene is null until onLoadScene has run, and the cast relies on onLoadScene always
		// installing a GameScene.
		if (this.getEngine().getScene() != null)
			((GameScene) this.getEngine().getScene()).onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps it from closing the activity directly and routes it through
		// the confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fills the whole atlas with an empty source at 0,0 before any image is added at the same
	 * origin.
	 */
	protected BitmapTextureAtlas createBitmapTextureAtlas(int width, int height,
			TextureOptions textureOptions) {
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(width,
				height, textureOptions);
		bitmapTextureAtlas.addTextureAtlasSource(
				new EmptyBitmapTextureAtlasSource(width, height), 0, 0);
		return bitmapTextureAtlas;
	}

	@Override
	public void onLoadResources() {

		// Each image is placed at the atlas origin, so every atlas size here must cover its image.
		this.addTexture("menu_bg",
				createBitmapTextureAtlas(1024, 1024,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));

		this.addTexture("pause",
				createBitmapTextureAtlas(128, 128,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("levels_bg",
				createBitmapTextureAtlas(128, 128,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("levels_bg_locked",
				createBitmapTextureAtlas(128, 128,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("text_levels",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("text_replay",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("text_help",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("text_pause",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("text_next",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("text_back",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));

		this.addTexture("share_button",
				createBitmapTextureAtlas(128, 128,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("button_next",
				createBitmapTextureAtlas(256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		this.addTexture("helpTV",
				createBitmapTextureAtlas(1024, 1024,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA));

		// The background is a .jpg drawn with NEAREST filtering, so it bypasses addTexture, which
		// only builds .png paths, and is stored under "backgroundTexture".
		BitmapTextureAtlas backgroundTexture = createBitmapTextureAtlas(1024,
				1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		this.textures.put("backgroundTexture", BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundTexture, this,
						"gfx/" + gfxDirectory + "/back.jpg", 0, 0));

		// Loads the regions disk_1 through disk_10, each on its own 1024x256 atlas.
		for (int i = 1; i <= 10; i++)
			this.addTexture(
					"disk_" + i,
					createBitmapTextureAtlas(1024, 256,
							TextureOptions.BILINEAR_PREMULTIPLYALPHA));

		// Loads the regions levels_1 through levels_8.
		for (int i = 1; i <= 8; i++)
			this.addTexture("levels_" + i,
					createBitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA));

		// Both fonts come from the same TTF: "good" at size 45 and "good-small" at size 24, both
		// anti-aliased and white.
		Texture goodFontTexture = createBitmapTextureAtlas(512, 512,
				TextureOptions.DEFAULT);
		Typeface goodTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/font.ttf");
		Font goodFont = new Font(goodFontTexture, goodTypeFace, 45f, true,
				android.graphics.Color.WHITE);
		this.fonts.put("good", goodFont);

		Texture goodSmallFontTexture = createBitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Typeface goodSmallTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/font.ttf");
		Font goodSmallFont = new Font(goodSmallFontTexture, goodSmallTypeFace,
				24f, true, android.graphics.Color.WHITE);
		this.fonts.put("good-small", goodSmallFont);
		// Load the font(s) into the FontManager

		this.mEngine.getTextureManager().loadTexture(backgroundTexture);
		// Atlases not passed through addTexture, and the fonts, have to be loaded into the engine
		// managers explicitly here.
		this.mEngine.getTextureManager().loadTexture(goodFontTexture);
		this.mEngine.getTextureManager().loadTexture(goodSmallFontTexture);
		this.mEngine.getFontManager().loadFont(this.fonts.get("good"));
		this.mEngine.getFontManager().loadFont(this.fonts.get("good-small"));

	}

	/**
	 * Builds the asset path from the key, so "pause" reads gfx/960x540/pause.png, registers the
	 * region under that key and loads the atlas. It uses mEngine, so it works only after
	 * onLoadEngine.
	 */
	private void addTexture(String textureName, BitmapTextureAtlas texture) {
		this.textures.put(textureName, BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(texture, this, "gfx/" + gfxDirectory + "/"
						+ textureName + ".png", 0, 0));
		this.mEngine.getTextureManager().loadTexture(texture);
	}

	@Override
	public Scene onLoadScene() {
		GameScene scene = null;

		// Keys are the level numbers that have a saved result.
		Set<Integer> levels = prefsManager.load().keySet();

		// With no saved results the game starts at level 3.
		if (levels.size() == 0)
			scene = new GameScene(this, 3);
		else {
			// Starts one past the highest saved level, stopping at 10: a highest of 4 gives 5, and
			// a highest of 10 stays 10.
			int levelNum = Collections.max(levels) != 10 ? Collections
					.max(levels) + 1 : Collections.max(levels);
			scene = new GameScene(this, levelNum);
		}

		return scene;
	}

	@Override
	public void onLoadComplete() {
		showAd();
	}

	public void showAd() {

	}

	public void onReset() {
		steps = 0;
		this.secondsElapsed = 0;
	}

	/**
	 * Adds a frame's delta to the running total and returns it: 1.5 plus 0.016 gives 1.516.
	 */
	public float addSecondsToTimer(float pSecondsElapsed) {
		secondsElapsed += pSecondsElapsed;
		return secondsElapsed;
	}

	/**
	 * Increments first, so the first call after onReset returns 1.
	 */
	public int addStep() {
		steps++;
		return steps;
	}

	public int getSteps() {
		return steps;
	}

	public float getSecondsElapsed() {
		return secondsElapsed;
	}

	/**
	 * Returns true only when PrefsManager replaced the stored result for that level.
	 */
	public boolean saveGame(int level) {
		return prefsManager.save(level, secondsElapsed, steps);
	}

	public Map<Integer, LevelInfo> loadGame() {
		return prefsManager.load();
	}

	public PrefsManager getPrefsManager() {
		return prefsManager;
	}

	/**
	 * Layout and surface view ids through which LayoutGameActivity finds its render view.
	 */
	protected int getLayoutID() {
		return R.layout.main;
	}

	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}

	public Map<String, TextureRegion> getTextures() {
		return textures;
	}

	public Map<String, Font> getFonts() {
		return fonts;
	}

	public Camera getCamera() {
		return camera;
	}

}
