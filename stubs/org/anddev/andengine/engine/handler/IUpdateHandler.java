/* Stand-in for the engine's per-frame callback: onUpdate gets the seconds since the last frame. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
