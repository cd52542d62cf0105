/* Stand-in for the engine's resolution policy: the stand-in draws nothing, so it scales nothing. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float width, float height) {
    }
}
