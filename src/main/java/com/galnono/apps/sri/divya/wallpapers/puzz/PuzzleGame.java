/*
 * Holds one puzzle: an integer ID, its Category, a location string and its current
 * PuzzleGameState; the constructor copies its arguments into public fields that callers can change
 * later.
 */
package com.galnono.apps.sri.divya.wallpapers.puzz;

public class PuzzleGame {
    public PuzzleGame(int puzzleGameID, Category puzzleGameCategory, String puzzleGameLocation, PuzzleGameState puzzleGameState) {
        this.puzzleGameID = puzzleGameID;
        this.puzzleGameCategory = puzzleGameCategory;
        this.puzzleGameLocation = puzzleGameLocation;
        this.puzzleGameState=puzzleGameState;
    }

    public int puzzleGameID;
    public Category puzzleGameCategory;
    public String puzzleGameLocation;
    public PuzzleGameState puzzleGameState;
}
