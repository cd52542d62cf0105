/*
 * Stand-in for the 2D engine, which is not served here: it draws nothing. Frames run on the main
 * looper while the engine is started; each one runs the queued update-thread runnables, then the
 * scene's update handlers. Each touch on the render view (press, move, release) goes to the scene.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private Scene scene;
    private boolean running;
    private long lastFrameMillis;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - lastFrameMillis) / 1000f);
            lastFrameMillis = now;
            if (running) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    /**
     * The options are ignored here, whereas the library's engine takes its camera and other
     * settings from them.
     */
    public Engine(EngineOptions engineOptions) {
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrameMillis = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public synchronized void runOnUpdateThread(Runnable runnable) {
        updateThreadRunnables.add(runnable);
    }

    private void onUpdate(float secondsElapsed) {
        List<Runnable> runnables;
        synchronized (this) {
            runnables = new ArrayList<Runnable>(updateThreadRunnables);
            updateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
    }

    /**
     * Passes the view's x and y straight to the scene, where the library's engine first converts
     * them through the camera.
     */
    public boolean onTouch(MotionEvent event) {
        if (scene != null) {
            scene.onSceneTouchEvent(new TouchEvent(event.getX(), event.getY(), event.getActionMasked()));
        }
        return true;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }
}
