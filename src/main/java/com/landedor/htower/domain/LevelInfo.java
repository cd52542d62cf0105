/*
 * Holds a level's elapsed time, narrowed from double to float, and its step count.
 */
package com.landedor.htower.domain;

public class LevelInfo {
    public float elapsedSeconds;
    public int steps;

    public LevelInfo(double elapsedSeconds, int steps) {
        this.elapsedSeconds = (float) elapsedSeconds;
        this.steps = steps;
    }
}
