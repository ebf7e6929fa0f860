/*
 * States a PuzzleGame can be in: NONE, SOLVED, LOCKED, PAUSED, VIDEO_WATCHED.
 */
package com.galnono.apps.sri.divya.wallpapers.puzz;

public enum PuzzleGameState {
    NONE, SOLVED, LOCKED, PAUSED, VIDEO_WATCHED,
}
