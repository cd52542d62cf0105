/* Stand-in for the engine's options: the stand-in draws nothing, so none of them change it. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation {
        LANDSCAPE, PORTRAIT
    }

    private final RenderOptions renderOptions = new RenderOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
            RatioResolutionPolicy resolutionPolicy, Camera camera) {
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public static class RenderOptions {
        public void disableExtensionVertexBufferObjects() {
        }
    }
}
