/*
 * Runs one game screen of a ship-placement puzzle on a 10×10 grid kept in 12×12 arrays whose outer
 * ring is padding, so neighbour reads at indices 0 and 11 stay inside the arrays. Touches on the
 * grid image go through onBoardTouch, which edits board and tempBoard, logs each change in undoLog
 * and calls updateCellColors. That method recolours the count labels, rebuilds ship piece codes
 * through setShipPiece, tallies finished ships in shipsLeft and detects a win. onCreate sizes the
 * views and either starts a puzzle from GameUtils or restores the saved one with loadGame. onPause
 * writes the state and the undo and redo logs to three files through serializeState, serializeUndo
 * and serializeRedo. The chronometer is started only in state JUGANDO, and canPlay decides whether
 * pausing shows the pause overlay.
 */
package com.nordatra.barcos;

import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Barcos extends AppCompatActivity {
    /**
     * Game phases: JUGANDO accepts touches and runs the clock, PENSANDO is the new-game state that
     * onResume turns into JUGANDO, RESUELTO and RENDIDO end the game, and PAUSA shows the pause
     * overlay; serializeState stores them as codes 1, 2, 3, 5 and 6, with 4 for MENU.
     */
    private enum GameState { JUGANDO, PENSANDO, RESUELTO, MENU, RENDIDO, PAUSA }

    private GameState state;

    /**
     * Index 0..4 into every five-entry statistics array below and the level passed to GameUtils
     * for puzzle data; loadDifficulty can overwrite it with the launching intent's extra.
     */
    private int difficulty = 0;
    /**
     * cellSize is a pixel size from the launching intent, used both to map touch coordinates to
     * cells and to size views; moves is the counter shown in movesLabel; mode locks the direction
     * of a ship-painting drag (0 unset, 1 keep the start cell's y, 2 keep its x, 3 blocked).
     */
    private int cellSize, marginWidth, boardWidth, moves = 0, mode = 0;
    /**
     * Last icon level chosen for the moves and clock icons (0, 1 or 2), kept so a bitmap is
     * decoded only when the level changes; both are also passed to the lose screen.
     */
    private int movesIconState = 0, clockState = 0;
    /**
     * lastX/lastY hold the cell last changed by a tap, which anchors a drag; lastCellX/lastCellY
     * hold the last cell under the finger, so a drag acts once per cell; touchDirection picks the
     * arrow image for a drag step.
     */
    private int lastX = 0, lastY = 0, cellX, cellY, lastCellX = -1, lastCellY = -1, touchDirection = 0, historySize;
    /**
     * points comes from GameUtils.getMoves at game start and feeds the score; selectedTool 0..3 is
     * the active tool button; selectedState is the value a drag paints, with 10 meaning no drag is
     * active; penalty is subtracted from the score; lastLevel counts the ship cells painted in the
     * current drag.
     */
    private int points = 0, selectedTool = 0, selectedState = 10, penalty = 0, lastLevel = 0;
    /**
     * Per tool, the number of cells it currently affects. Entries 1..3 count cells marked with
     * that tool in tempBoard. Entry 0 is changed by tool-0 taps and receives the counts of marks
     * that are committed or erased. These values decide whether OK and cancel are enabled.
     */
    private final int[] shipCounts = {0, 0, 0, 0};
    /**
     * Ships still to find per length index (0 for single cells up to 3 for four cells), rebuilt
     * from {4,3,2,1} in every updateCellColors call; a negative value means more ships of that
     * length than allowed and selects the third sprite set.
     */
    private final int[] shipsLeft = {4, 3, 2, 1};
    /**
     * Copy of shipsLeft from the last icon update; it starts with values that differ from
     * {4,3,2,1}, so the first unforced updateShipImages call repaints.
     */
    private final int[] lastShipsLeft = {-4, -3, -2, -1};

    /**
     * playTime is the accumulated play time in milliseconds, taken from the chronometer base
     * whenever the clock stops; elapsedTime is the value seen at the latest tick.
     */
    private long playTime, elapsedTime;
    /**
     * Per-difficulty statistics with index = difficulty; times are milliseconds, and a minimum of
     * 0 means no record yet, which the clock and moves icons treat as having no target.
     */
    private final long[] maxTimes = {0, 0, 0, 0, 0}, minTimes = {0, 0, 0, 0, 0}, totalTimes = {0, 0, 0, 0, 0}, lastTimes = {0, 0, 0, 0, 0};
    private final long[] maxMoves = {0, 0, 0, 0, 0}, minMoves = {0, 0, 0, 0, 0}, totalMoves = {0, 0, 0, 0, 0}, lastMoves = {0, 0, 0, 0, 0};
    private final long[] wins = {0, 0, 0, 0, 0}, losses = {0, 0, 0, 0, 0};
    /**
     * bestRecord holds the previous best score, time and moves, copied just before a win updates
     * them so the next screen receives both old and new values.
     */
    private final long[] maxScores = {0, 0, 0, 0, 0}, lastScores = {0, 0, 0, 0, 0}, bestRecord = {0, 0, 0};

    private ImageView moveImage, divider, clockImage, needleImage, movesImage;
    private TextView movesLabel, levelLabel;
    /**
     * colLabels[i] shows colTargets[i] and rowLabels[i] shows rowTargets[i]; their text colour is
     * also the only record of each count's status (grey met, nrosgrid open, red impossible, green
     * solved).
     */
    private final TextView[] colLabels = new TextView[10], rowLabels = new TextView[10];
    private Button undoButton, redoButton, okButton, cancelButton;
    private Handler handler;
    private RelativeLayout pauseLayout, discardOverlay;
    private LinearLayout hNumbersLayout, vNumbersLayout;
    private Chronometer chronometer;

    /**
     * Copy of the starting grid made in startNewGame: a value of -1 marks a cell the player may
     * change, and any other value marks a given cell that touches ignore. Values 2 and 12 mark
     * given single-cell ships.
     */
    private final int[][] shipMask = new int[12][12];
    /**
     * Target layout, compared cell by cell with board once all counts match; only ship versus no
     * ship matters in that comparison.
     */
    private int[][] solution = new int[12][12];
    /**
     * Player grid indexed [x][y] with 1..10 playable: -1 is unknown, 0 water, and positive values
     * are ship pieces set by setShipPiece. Value 1 and its orientation variants 7 and 8 are
     * middles, 2 is a single, 3/4 are the lower-y and higher-y ends of vertical runs, and 5/6 the
     * lower-x and higher-x ends of horizontal runs; adding 10 marks a piece with water on a side
     * it checks.
     */
    private int[][] board = new int[12][12];
    /**
     * Tool layer holding the tool number 1..3 that marked each cell, 0 for none; OK clears it and
     * keeps the cells, and cancel turns the marked cells back to -1.
     */
    private final int[][] tempBoard = new int[12][12];
    /**
     * Flags set by markSolvedCells on ships that touch diagonally; the next updateCellColors call
     * with needsRedraw set redraws the flagged cells with highlight 0 and clears every flag.
     */
    private final int[][] changedCells = new int[12][12];

    /**
     * Target ship-cell counts per line: colTargets[i] is compared with board[i+1][1..10] and
     * rowTargets[i] with board[1..10][i+1].
     */
    private int[] colTargets = new int[10], rowTargets = new int[10];
    /**
     * Per tool 1..3, the cell where that tool placed its first mark (0 when unset); these are
     * passed to every drawCell call and saved as digits in history snapshots.
     */
    private final int[] hintX1 = {0, 0, 0}, hintY1 = {0, 0, 0};

    private final ImageButton[] menuB = new ImageButton[5];
    private final Button[] toolButtons = new Button[4];
    private ImageButton pauseButton;
    /**
     * shipBitmaps[set][part]: set 0, 1 or 2 is chosen by updateShipImages from how many ships of a
     * length remain; part 0 and part 2 are the two ends (2 is 0 turned 180 degrees), 1 is a middle
     * and 3 a single.
     */
    private final Bitmap[][] shipBitmaps = new Bitmap[3][4];
    /**
     * The twenty remaining-fleet icons: 0-3 are the four-cell ship, 4-6 and 7-9 the three-cell
     * ships, 10-15 the three two-cell ships and 16-19 the singles.
     */
    private final ImageView[] cellViews = new ImageView[20];
    /**
     * moveBitmaps[0] marks a tap; entries 1..4 are one image at four 90-degree rotations, indexed
     * by touchDirection.
     */
    private final Bitmap[] moveBitmaps = new Bitmap[5];

    /**
     * backAllowed turns false for good once gesture insets are seen; hideBar hides menu buttons
     * 1-3 while not paused; needsRedraw says diagonal-touch highlights are on screen; canPlay
     * false means another screen or an interstitial is in front, so pausing skips the overlay.
     */
    private boolean backAllowed = true, hideBar, needsRedraw = true, canPlay = true, showBar;
    /**
     * cellChanged records whether a tap changed a cell; marks and waves are display preferences
     * read in onCreate.
     */
    private boolean cellChanged, marks, waves;

    /**
     * Undo and redo logs with one char per step, whose char code is a decimal number whose digits
     * encode the step; a full-board snapshot takes 150 chars, and the newest step is always the
     * last char.
     */
    private StringBuilder undoLog, redoLog;
    private BoardRenderer boardRenderer;

    private BackupManager backupManager;
    private IntentFilter closeDialogFilter;
    private HomeKeyReceiver dialogReceiver;

    /**
     * Clears the move indicator. Removing its own pending posts means one run also cancels clears
     * queued by rapid later moves, so the image stays blank until the next move.
     */
    private final Runnable hideMoveRunnable = new Runnable() {
        @Override
        public void run() {
            moveImage.setImageBitmap(null);
            handler.removeCallbacks(this);
        }
    };

    /**
     * Enables undo and redo when their logs are non-empty and dims disabled controls to alpha 0.2;
     * the divider is dimmed only when both logs are empty. It ends with updateMovesImage, which
     * also refreshes OK, cancel and the move counter.
     */
    private void updateUndoRedoButtons() {
        if (undoLog.length() > 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.2f);
        }
        if (redoLog.length() > 0) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.2f);
        }
        if (undoLog.length() > 0 || redoLog.length() > 0) {
            divider.setAlpha(1f);
        } else {
            divider.setAlpha(0.2f);
        }

        updateMovesImage();
    }

    /**
     * Highlights the selected tool button with the dark background and the on colour, resets the
     * other three, then refreshes the OK and cancel state for the new tool.
     */
    private void updateToolButtons(int selected) {
        for (int i = 0; i < 4; i++) {
            if (i == selected) {
                toolButtons[i].setBackgroundResource(R.drawable.negro);
                toolButtons[i].setTextColor(getResources().getColor(R.color.btnron));
            } else {
                toolButtons[i].setBackgroundResource(R.drawable.blanco);
                toolButtons[i].setTextColor(getResources().getColor(R.color.btnroff));
            }
        }

        updateMovesImage();
    }

    /**
     * Chooses the clock icon from the best time for this difficulty: within 10 s of it gives level
     * 1, beyond it gives level 2, and otherwise, or with no record (minTimes 0), level 0. With a
     * best of 90000 ms, 82000 reaches 80000 and gives level 1, and 91000 gives level 2. A bitmap
     * is decoded only when the level changes.
     */
    private void updateClockImage() {
        if (elapsedTime >= minTimes[difficulty] - 10000 && minTimes[difficulty] != 0) {
            if (elapsedTime > minTimes[difficulty]) {
                if (clockState != 2) {
                    clockState = 2;
                    clockImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.relojr));
                }
            } else if (clockState != 1) {
                clockState = 1;
                clockImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.reloja));
            }
        } else if (clockState != 0) {
            clockState = 0;
            clockImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.relojv));
        }
    }

    /**
     * OK is enabled only for tools 1..3 that have marks. Cancel is enabled when the current tool
     * has a count, or for tool 0 when any of tools 1..3 has marks. The counter text and the moves
     * icon are refreshed after that.
     */
    private void updateMovesImage() {
        if (shipCounts[selectedTool] != 0 && selectedTool != 0) {
            okButton.setEnabled(true);
            okButton.setAlpha(1f);
        } else {
            okButton.setEnabled(false);
            okButton.setAlpha(0.2f);
        }

        if (shipCounts[selectedTool] != 0 || (selectedTool == 0 && (shipCounts[1] != 0 || shipCounts[2] != 0 || shipCounts[3] != 0))) {
            cancelButton.setEnabled(true);
            cancelButton.setAlpha(1f);
        } else {
            cancelButton.setEnabled(false);
            cancelButton.setAlpha(0.2f);
        }

        movesLabel.setText(String.format(Locale.ENGLISH, "%d", moves));

        // Uses the same three levels as the clock with a margin of 9 moves: a best of 40 gives
        // level 1 from 31 moves and level 2 from 41.
        if (moves >= minMoves[difficulty] - 9 && minMoves[difficulty] != 0) {
            if (moves > minMoves[difficulty]) {
                if (movesIconState != 2) {
                    movesIconState = 2;
                    movesImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movimr));
                }
            } else if (movesIconState != 1) {
                movesIconState = 1;
                movesImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movima));
            }
        } else if (movesIconState != 0) {
            movesIconState = 0;
            movesImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movimv));
        }
    }

    // Recolorea los números de fila/columna, arma las piezas de los barcos y comprueba si el tablero está resuelto
    private synchronized void updateCellColors(int x, int y) {
        // Counters for the single column and row being rechecked: filled cells are > 0 and open
        // cells < 0. A touched cell's x and y recount only column x and row y, while (0, 0)
        // recounts all ten of each.
        int rowFilled = 0, extraEmpty = 0, colFilled = 0, extraEmptyCol = 0;
        boolean completeGrid;
        // Green labels come from a solved board; forcing a full recount recolours all of them
        // rather than only the touched line.
        if (colLabels[0].getCurrentTextColor() == Color.GREEN) {
            x = 0;
            y = 0;
        }
        // A touched cell always has x and y in 1..10, so a zero sum comes only from the (0, 0)
        // full-recount call.
        if (x + y != 0) {
            for (int j = 0; j < 10; j++) {
                // board[x][1..10] is compared with colTargets[x-1], and board[1..10][y] with
                // rowTargets[y-1].
                if (board[x][j + 1] > 0) {
                    rowFilled++;
                } else if (board[x][j + 1] < 0) {
                    extraEmpty++;
                }
                if (board[j + 1][y] > 0) {
                    colFilled++;
                } else if (board[j + 1][y] < 0) {
                    extraEmptyCol++;
                }
            }
            // Label colours: grey means the count is met, R.color.nrosgrid means it can still be
            // met using -1 cells, and Color.RED means it is exceeded or can no longer be reached.
            // For example, with a target of 3, 1 ship cell and 1 unknown cell, 1 + 1 < 3, so the
            // label is red.
            if (colTargets[x - 1] != rowFilled) {
                if (colTargets[x - 1] <= rowFilled) {
                    colLabels[x - 1].setTextColor(Color.RED);
                } else if (colTargets[x - 1] <= rowFilled + extraEmpty) {
                    colLabels[x - 1].setTextColor(getResources().getColor(R.color.nrosgrid));
                } else {
                    colLabels[x - 1].setTextColor(Color.RED);
                }
            } else {
                colLabels[x - 1].setTextColor(getResources().getColor(R.color.gris));
            }
            if (rowTargets[y - 1] != colFilled) {
                if (rowTargets[y - 1] <= colFilled) {
                    rowLabels[y - 1].setTextColor(Color.RED);
                } else if (rowTargets[y - 1] <= colFilled + extraEmptyCol) {
                    rowLabels[y - 1].setTextColor(getResources().getColor(R.color.nrosgrid));
                } else {
                    rowLabels[y - 1].setTextColor(Color.RED);
                }
            } else {
                rowLabels[y - 1].setTextColor(getResources().getColor(R.color.gris));
            }
        } else {
            // Full recount, applying the same colour rule to every column i+1 and row i+1.
            for (int i = 0; i < 10; i++) {
                int currentRowFilled = 0, currentExtraEmpty = 0, currentColFilled = 0, currentExtraEmptyCol = 0;
                for (int j = 0; j < 10; j++) {
                    if (board[i + 1][j + 1] > 0) {
                        currentRowFilled++;
                    } else if (board[i + 1][j + 1] < 0) {
                        currentExtraEmpty++;
                    }
                    if (board[j + 1][i + 1] > 0) {
                        currentColFilled++;
                    } else if (board[j + 1][i + 1] < 0) {
                        currentExtraEmptyCol++;
                    }
                }

                if (colTargets[i] != currentRowFilled) {
                    if (colTargets[i] <= currentRowFilled) {
                        colLabels[i].setTextColor(Color.RED);
                    } else if (colTargets[i] <= currentRowFilled + currentExtraEmpty) {
                        colLabels[i].setTextColor(getResources().getColor(R.color.nrosgrid));
                    } else {
                        colLabels[i].setTextColor(Color.RED);
                    }
                } else {
                    colLabels[i].setTextColor(getResources().getColor(R.color.gris));
                }

                if (rowTargets[i] != currentColFilled) {
                    if (rowTargets[i] <= currentColFilled) {
                        rowLabels[i].setTextColor(Color.RED);
                    } else if (rowTargets[i] <= currentColFilled + currentExtraEmptyCol) {
                        rowLabels[i].setTextColor(getResources().getColor(R.color.nrosgrid));
                    } else {
                        rowLabels[i].setTextColor(Color.RED);
                    }
                } else {
                    rowLabels[i].setTextColor(getResources().getColor(R.color.gris));
                }
            }
        }

        // shipsLeft is rebuilt from scratch on every call, so any earlier adjustment is replaced
        // by the scan below.
        shipsLeft[0] = 4;
        shipsLeft[1] = 3;
        shipsLeft[2] = 2;
        shipsLeft[3] = 1;

        // One pass per index i from 0 to 10: the first half walks board[j][i] along x for
        // horizontal runs, and the second walks board[i][j] along y for vertical runs. Cells that
        // are neither -1 nor 0 extend a run, and a -1 or 0 cell closes it. Counters start at -1,
        // so a non-zero padding cell at j = 0 is not counted in a run.
        for (int i = 0; i < 11; i++) {
            int shipCellCount = -1;
            int verticalShipCount = -1;
            for (int j = 0; j < 12; j++) {
                if (board[j][i] != -1 && board[j][i] != 0) {
                    shipCellCount++;
                } else {
                    if (shipCellCount > 0) {
                        // Runs of two or more: every cell is reset to a middle piece, then an end
                        // piece replaces the first cell when the cell before the run is water and
                        // the last cell when the closing cell is water. The ship counts only when
                        // both ends became end pieces and it is at most four long; a run of 3
                        // closed by water on both sides decrements shipsLeft[2].
                        if (shipCellCount != 1) {
                            for (int k = 1; k <= shipCellCount; k++) {
                                setShipPiece(j - k, i, 1);
                            }
                            if (board[j - shipCellCount - 1][i] == 0) {
                                setShipPiece(j - shipCellCount, i, 5);
                            }
                            if (board[j][i] == 0) {
                                setShipPiece(j - 1, i, 6);
                            }
                            if ((board[j - shipCellCount][i] == 5 || board[j - shipCellCount][i] == 15) && (board[j - 1][i] == 6 || board[j - 1][i] == 16) && shipCellCount < 5) {
                                shipsLeft[shipCellCount - 1]--;
                            }
                        } else {
                            // A single ship cell: its piece is decided from its four neighbours,
                            // unless the cell is a given single, which always counts as a finished
                            // single.
                            int cell = j - 1;
                            if (shipMask[cell][i] != 2 && shipMask[cell][i] != 12) {
                                // side1/side2 are the neighbours at y-1 and y+1, and before/after
                                // those at x-1 and x+1. A neighbour above 0 means the cell belongs
                                // to a vertical run, which the vertical pass handles, so nothing
                                // is set here.
                                int side1 = board[cell][i - 1];
                                if (side1 <= 0) {
                                    int side2 = board[cell][i + 1];
                                    if (side2 <= 0) {
                                        int before = board[j - 2][i];
                                        int after = board[j][i];
                                        if (before <= 0 && after <= 0) {
                                            // With all four neighbours at 0 or -1, their sum
                                            // counts the unknown ones. A sum of 0 means all water:
                                            // the cell is a finished single and counts when
                                            // setShipPiece gives 2 or 12. A sum of -1 means
                                            // exactly one unknown, and the cell becomes the end a
                                            // run extending toward it would have; for example, an
                                            // unknown at y-1 gives 4, the piece vertical runs put
                                            // on their higher-y end. Two or more unknowns leave a
                                            // middle.
                                            int sum = side1 + side2 + before + after;
                                            if (sum == 0) {
                                                setShipPiece(cell, i, 2);
                                                if (board[cell][i] == 2 || board[cell][i] == 12) {
                                                    shipsLeft[0]--;
                                                }
                                            } else if (sum == -1) {
                                                if (side1 == -1) {
                                                    setShipPiece(cell, i, 4);
                                                } else if (side2 == -1) {
                                                    setShipPiece(cell, i, 3);
                                                } else if (before == -1) {
                                                    setShipPiece(cell, i, 6);
                                                } else {
                                                    setShipPiece(cell, i, 5);
                                                }
                                            } else {
                                                setShipPiece(cell, i, 1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                setShipPiece(cell, i, 2);
                                shipsLeft[0]--;
                            }
                        }
                    }
                    shipCellCount = 0;
                }

                // Vertical runs follow the horizontal rule with 3 on the lower-y end and 4 on the
                // higher-y end; runs of one cell are left to the horizontal pass.
                if (board[i][j] != -1 && board[i][j] != 0) {
                    verticalShipCount++;
                } else {
                    if (verticalShipCount > 1) {
                        for (int k = 1; k <= verticalShipCount; k++) {
                            setShipPiece(i, j - k, 1);
                        }
                        if (board[i][j - verticalShipCount - 1] == 0) {
                            setShipPiece(i, j - verticalShipCount, 3);
                        }
                        if (board[i][j] == 0) {
                            setShipPiece(i, j - 1, 4);
                        }
                        if ((board[i][j - verticalShipCount] == 3 || board[i][j - verticalShipCount] == 13) && (board[i][j - 1] == 4 || board[i][j - 1] == 14) && verticalShipCount < 5) {
                            shipsLeft[verticalShipCount - 1]--;
                        }
                    }
                    verticalShipCount = 0;
                }
            }
        }

        // Diagonal-touch highlights from markSolvedCells last until this point: flagged cells are
        // redrawn with highlight 0, and every flag is cleared, padding included.
        if (needsRedraw) {
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 12; j++) {
                    if (changedCells[i][j] == 1) {
                        changedCells[i][j] = 0;
                        if (i > 0 && i < 11 && j > 0 && j < 11) {
                            boardRenderer.drawCell(i, j, board[i][j], 0, tempBoard[i][j], hintX1, hintY1);
                        }
                    } else {
                        changedCells[i][j] = 0;
                    }
                }
            }
            needsRedraw = false;
        }

        // A win needs every shipsLeft entry at 0, every label grey, no unknown cell left, and a
        // match with solution on which cells hold ships.
        if (shipsLeft[0] == 0 && shipsLeft[1] == 0 && shipsLeft[2] == 0 && shipsLeft[3] == 0) {
            completeGrid = true;
            for (int i = 0; i < 10; i++) {
                // The label colour is the only record of whether a count is met, so the check goes
                // through getCurrentTextColor.
                if (colLabels[i].getCurrentTextColor() != getResources().getColor(R.color.gris) || rowLabels[i].getCurrentTextColor() != getResources().getColor(R.color.gris)) {
                    completeGrid = false;
                }
            }
            if (completeGrid && hasWrongCells()) {
                completeGrid = false;
            }
            if (completeGrid) {
                for (int i = 1; i < 11; i++) {
                    for (int j = 1; j < 11; j++) {
                        // Only whether each cell holds a ship is compared, not which piece code it
                        // holds. A board that passes the counts but differs here calls
                        // markSolvedCells, which highlights any ships that touch diagonally.
                        if ((solution[i][j] != 0 && board[i][j] == 0) || (solution[i][j] == 0 && board[i][j] != 0)) {
                            completeGrid = false;
                            break;
                        }
                    }
                }
                if (!completeGrid) {
                    markSolvedCells();
                }
            }
            if (completeGrid) {
                boardRenderer.drawFleet(board, false);
                for (int i = 0; i < 10; i++) {
                    colLabels[i].setTextColor(Color.GREEN);
                    rowLabels[i].setTextColor(Color.GREEN);
                }
                state = GameState.RESUELTO;
                // Time is read from the chronometer base before stopping, the same way startTimer
                // set that base.
                playTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                chronometer.stop();
                setKeepScreenOn(false);
                // Previous bests are copied before the updates below, so the next screen receives
                // both old and new values.
                bestRecord[0] = maxScores[difficulty];
                bestRecord[1] = minTimes[difficulty];
                bestRecord[2] = minMoves[difficulty];
                if (playTime > maxTimes[difficulty]) {
                    maxTimes[difficulty] = playTime;
                }
                if (playTime < minTimes[difficulty] || minTimes[difficulty] == 0) {
                    minTimes[difficulty] = playTime;
                }
                totalTimes[difficulty] += playTime;
                lastTimes[difficulty] = playTime;
                if (moves > maxMoves[difficulty]) {
                    maxMoves[difficulty] = moves;
                }
                if (moves < minMoves[difficulty] || minMoves[difficulty] == 0) {
                    minMoves[difficulty] = moves;
                }
                totalMoves[difficulty] += moves;
                lastMoves[difficulty] = moves;
                wins[difficulty]++;

                // Score = timeScore + moveScore + pointScore - penalty, with a minimum of 1;
                // negative time and move parts shrink to a third and a half. Example: 120000 ms,
                // 50 moves, 30 points and penalty 10 give 480 + 350 + (465 + 5*5 = 490) - 10 =
                // 1310. A time part of 900 s gives 600 - 900 = -300, reduced to -100.
                long timeScore = 600 - (playTime / 1000), moveScore = 400 - moves, pointScore;
                // Above 25 points each point adds 5, and beyond 500 each point takes 4 back. At 25
                // or fewer the deduction grows quadratically: 20 points give 465 - (11*10)/2 =
                // 410.
                if (points > 25) {
                    pointScore = 465 + ((points - 25) * 5);
                    if (points > 500) {
                        pointScore += (500 - points) * 4;
                    }
                } else {
                    pointScore = 465 - ((31 - points) * (30 - points)) / 2;
                }
                if (timeScore < 0) {
                    timeScore /= 3;
                }
                if (moveScore < 0) {
                    moveScore /= 2;
                }
                lastScores[difficulty] = timeScore + moveScore + pointScore - penalty;
                if (lastScores[difficulty] <= 0) {
                    lastScores[difficulty] = 1;
                }
                if (lastScores[difficulty] > maxScores[difficulty]) {
                    maxScores[difficulty] = lastScores[difficulty];
                }
            }
        }

        // Icons are refreshed after the scan so they show the recomputed shipsLeft; the call is
        // unforced and repaints when a count differs from the cached copy.
        updateShipImages(false);

        // Whenever state is RESUELTO here, including a state set before this call, the activity
        // starts Gano with the layout sizes, this difficulty's statistics, the old bests and the
        // board, then finishes. loadDifficulty runs first and may reset difficulty from the
        // launching intent before it is sent.
        if (state == GameState.RESUELTO) {
            loadDifficulty();
            Intent winIntent = new Intent(this, Gano.class);
            winIntent.putExtra("W", boardWidth);
            winIntent.putExtra("marginw", marginWidth);
            winIntent.putExtra("cuadrado", cellSize);
            winIntent.putExtra("barra", showBar);
            winIntent.putExtra("dificultad", difficulty);
            winIntent.putExtra("tiempoMin", minTimes[difficulty]);
            winIntent.putExtra("tiempoLast", lastTimes[difficulty]);
            winIntent.putExtra("movesMin", minMoves[difficulty]);
            winIntent.putExtra("movesLast", lastMoves[difficulty]);
            winIntent.putExtra("scoreMax", maxScores[difficulty]);
            winIntent.putExtra("scoreLast", lastScores[difficulty]);
            winIntent.putExtra("mejorAnt", bestRecord);
            winIntent.putExtra("olas", waves);
            Bundle boardBundle = new Bundle();
            boardBundle.putSerializable("board", board);
            winIntent.putExtras(boardBundle);
            startActivity(winIntent);
            finish();
        }
    }

    /**
     * Repaints the twenty fleet icons from shipsLeft. An icon at position k (counted from 1) among
     * ships of its length uses set 0 while shipsLeft is at least k, set 1 below that, and set 2
     * when the count is negative. With shipsLeft[1] = 1 the first two-cell icon keeps set 0 and
     * the other two use set 1. force true repaints without comparing.
     */
    private void updateShipImages(boolean force) {
        int spriteIndex;

        if (!force) {
            // Stops at the first count that differs from the cached copy; the cache is written
            // only for entries before that point.
            for (int i = 0; i < 4; i++) {
                if (shipsLeft[i] != lastShipsLeft[i]) {
                    force = true;
                    break;
                }
                lastShipsLeft[i] = shipsLeft[i];
            }
        }

        if (force) {
            if (shipsLeft[3] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[3] < 1) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[0].setImageBitmap(shipBitmaps[spriteIndex][0]);
            cellViews[1].setImageBitmap(shipBitmaps[spriteIndex][1]);
            cellViews[2].setImageBitmap(shipBitmaps[spriteIndex][1]);
            cellViews[3].setImageBitmap(shipBitmaps[spriteIndex][2]);

            if (shipsLeft[2] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[2] < 1) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[4].setImageBitmap(shipBitmaps[spriteIndex][0]);
            cellViews[5].setImageBitmap(shipBitmaps[spriteIndex][1]);
            cellViews[6].setImageBitmap(shipBitmaps[spriteIndex][2]);

            if (shipsLeft[2] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[2] < 2) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[7].setImageBitmap(shipBitmaps[spriteIndex][0]);
            cellViews[8].setImageBitmap(shipBitmaps[spriteIndex][1]);
            cellViews[9].setImageBitmap(shipBitmaps[spriteIndex][2]);

            if (shipsLeft[1] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[1] < 1) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[10].setImageBitmap(shipBitmaps[spriteIndex][0]);
            cellViews[11].setImageBitmap(shipBitmaps[spriteIndex][2]);

            if (shipsLeft[1] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[1] < 2) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[12].setImageBitmap(shipBitmaps[spriteIndex][0]);
            cellViews[13].setImageBitmap(shipBitmaps[spriteIndex][2]);

            if (shipsLeft[1] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[1] < 3) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[14].setImageBitmap(shipBitmaps[spriteIndex][0]);
            cellViews[15].setImageBitmap(shipBitmaps[spriteIndex][2]);

            if (shipsLeft[0] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[0] < 1) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[16].setImageBitmap(shipBitmaps[spriteIndex][3]);

            if (shipsLeft[0] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[0] < 2) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[17].setImageBitmap(shipBitmaps[spriteIndex][3]);

            if (shipsLeft[0] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[0] < 3) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[18].setImageBitmap(shipBitmaps[spriteIndex][3]);

            if (shipsLeft[0] < 0) {
                spriteIndex = 2;
            } else if (shipsLeft[0] < 4) {
                spriteIndex = 1;
            } else {
                spriteIndex = 0;
            }

            cellViews[19].setImageBitmap(shipBitmaps[spriteIndex][3]);
        }
    }

    /**
     * Reads Barcos.txt. With firstLoad the saved game and the statistics are restored; without it
     * only the statistics, moves, tool counts and points after the fixed-size game block are read,
     * because startNewGame replaces the game. Any exception while parsing, such as text that is
     * too short, falls back to a solved placeholder board. The undo and redo logs then come from
     * their own files.
     */
    private void loadGame(boolean firstLoad) {
        String fileText = GameUtils.readFile(this, "Barcos.txt");
        String challengeText;
        int cellValue;
        boolean invalidGame = false;

        try
        {
            // The first char minus 50 is a format version; serializeState writes '4', which gives
            // 2. Versions 0 to 2 are read, and anything else is treated as invalid.
            int version= fileText.charAt(0)-50;

            if (version==0|| version==1|| version==2) {
                if (firstLoad) {
                    selectedTool = fileText.charAt(1) - 50;
                    // Chars 1 and 2 hold the tool and the state code; serializeState writes the
                    // state code twice, so char 3 is skipped by starting the offset at 4.
                    int state1 = fileText.charAt(2) - 50;

                    if (state1 == 1) {
                        state = GameState.JUGANDO;
                    } else if (state1 == 2) {
                        state = GameState.PENSANDO;
                    } else if (state1 == 3) {
                        state = GameState.RESUELTO;
                    } else if (state1 == 5) {
                        state = GameState.RENDIDO;
                    } else if (state1 == 6) {
                        state = GameState.PAUSA;
                    } else {
                        state = GameState.MENU;
                    }

                    setKeepScreenOn(state == GameState.JUGANDO || state == GameState.PENSANDO);
                    int hintOffset = 4;

                    // Each of the 144 cells takes four chars, one each for shipMask, solution,
                    // board and tempBoard, stored as value + 50; version 0 files carry two more
                    // chars per cell, which are skipped.
                    for (int i = 0; i < 12; i++) {
                        for (int j = 0; j < 12; j++) {
                            shipMask[i][j] = fileText.charAt(hintOffset++) - 50;
                            solution[i][j] = fileText.charAt(hintOffset++) - 50;
                            board[i][j] = fileText.charAt(hintOffset++) - 50;
                            cellValue = fileText.charAt(hintOffset++) - 50;
                            tempBoard[i][j] = cellValue;
                            if(version==0) {
                                hintOffset++;
                                hintOffset++;
                            }
                        }
                    }

                    // Colores
                    for (int i = 0; i < 10; i++) {
                        // For each index: colTargets, rowTargets, then the colour codes of the
                        // column and row labels (0 nrosgrid, 1 grey, 2 red, 3 green), matching
                        // serializeState; any other code leaves the colour unchanged.
                        colTargets[i] = fileText.charAt(hintOffset++) - 50;
                        rowTargets[i] = fileText.charAt(hintOffset++) - 50;
                        int color0 = fileText.charAt(hintOffset++) - 50;

                        if (color0 == 0) {
                            colLabels[i].setTextColor(getResources().getColor(R.color.nrosgrid));
                        } else if (color0 == 1) {
                            colLabels[i].setTextColor(getResources().getColor(R.color.gris));
                        } else if (color0 == 2) {
                            colLabels[i].setTextColor(Color.RED);
                        } else if (color0 == 3) {
                            colLabels[i].setTextColor(Color.GREEN);
                        }

                        color0 = fileText.charAt(hintOffset++) - 50;

                        if (color0 == 0) {
                            rowLabels[i].setTextColor(getResources().getColor(R.color.nrosgrid));
                        } else if (color0 == 1) {
                            rowLabels[i].setTextColor(getResources().getColor(R.color.gris));
                        } else if (color0 == 2) {
                            rowLabels[i].setTextColor(Color.RED);
                        } else if (color0 == 3) {
                            rowLabels[i].setTextColor(Color.GREEN);
                        }

                        colLabels[i].setText(String.format(Locale.ENGLISH, "%d", colTargets[i]));
                        rowLabels[i].setText(String.format(Locale.ENGLISH, "%d", rowTargets[i]));
                    }

                    // Difficulty is stored twice; both copies are read and the second one is kept.
                    difficulty=fileText.charAt(hintOffset++)-50;

                    difficulty = fileText.charAt(hintOffset++) - 50;

                    levelLabel.setText(levelName(difficulty));

                    // Skips the literal '2' that serializeState writes as a separator.
                    hintOffset++;

                    selectedState = fileText.charAt(hintOffset++) - 50;
                    lastX = fileText.charAt(hintOffset++) - 50;
                    lastY = fileText.charAt(hintOffset++) - 50;
                    mode = fileText.charAt(hintOffset++) - 50;
                    shipsLeft[0] = fileText.charAt(hintOffset++) - 50;
                    shipsLeft[1] = fileText.charAt(hintOffset++) - 50;
                    shipsLeft[2] = fileText.charAt(hintOffset++) - 50;
                    shipsLeft[3] = fileText.charAt(hintOffset++) - 50;
                    if(version==0) {
                        hintOffset++;
                        hintOffset++;
                    }

                    // Hints take two chars per tool, x then y.
                    for (int i = 0; i < 3; i++) {
                        hintX1[i] = fileText.charAt(hintOffset++) - 50;
                        hintY1[i] = fileText.charAt(hintOffset++) - 50;
                    }

                    // The grid is redrawn from the restored arrays before the numeric part is
                    // parsed.
                    boardRenderer.drawShipsWithLabels(board, tempBoard, hintX1, hintY1);
                    if (marks) {
                        boardRenderer.drawHits(shipMask);
                    }

                    // Skips the second separator char, leaving a ';'-separated list that starts
                    // with playTime.
                    hintOffset++;
                    challengeText = fileText.substring(hintOffset);
                    cellValue = challengeText.indexOf(";");
                    playTime = Long.parseLong(challengeText.substring(0, cellValue));
                    // Times in version 0 and 1 files are multiplied by 1000, so all stored times
                    // end up on the millisecond scale of the chronometer.
                    if(version<2) {
                        playTime *= 1000L;
                    }
                    challengeText = challengeText.substring(cellValue + 1);
                } else {
                    // Salta el estado de la partida guardada
                    challengeText = fileText.substring(638);
                    // Offset 638 = 4 + 144*4 + 40 + 2 + 1 + 8 + 6 + 1, the end of the fixed block
                    // that serializeState writes, so the text starts at playTime; dropping
                    // everything up to the first ';' discards playTime.
                    cellValue = challengeText.indexOf(";");
                    challengeText = challengeText.substring(cellValue + 1);
                }

                // Cargo estadísticas
                for (int i = 0; i < 5; i++) {
                    // Twelve ';'-terminated numbers per difficulty, in serializeState order: four
                    // times, four move counts, wins, losses, best score and last score.
                    cellValue = challengeText.indexOf(";");
                    maxTimes[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    minTimes[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    totalTimes[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    lastTimes[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    if(version<2) {
                        maxTimes[i] *= 1000L;
                        minTimes[i] *= 1000L;
                        totalTimes[i] *= 1000L;
                        lastTimes[i] *= 1000L;
                    }
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    maxMoves[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    minMoves[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    totalMoves[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    lastMoves[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    wins[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    losses[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    maxScores[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);

                    cellValue = challengeText.indexOf(";");
                    lastScores[i] = Long.parseLong(challengeText.substring(0, cellValue));
                    challengeText = challengeText.substring(cellValue + 1);
                }

                // Movimientos hechos y marcas por herramienta
                cellValue = challengeText.indexOf(";");
                moves = Integer.parseInt(challengeText.substring(0, cellValue));
                challengeText = challengeText.substring(cellValue + 1);

                // Version 0 files hold no tool counts, so each one is set to moves. Later versions
                // read four ';'-terminated values, after which only points remains and is parsed
                // whole.
                for (int i = 0; i < 4; i++) {
                    if(version==0) {
                        shipCounts[i] = moves;
                    } else {
                        cellValue = challengeText.indexOf(";");
                        shipCounts[i] = Integer.parseInt(challengeText.substring(0, cellValue));
                        challengeText = challengeText.substring(cellValue + 1);
                    }
                }

                // Puntaje
                points = Integer.parseInt(challengeText);

            } else {
                invalidGame = true;
            }
        }
        catch (Exception e)
        {
            invalidGame = true;
        }

        // Partida no válida: se muestra un tablero resuelto
        if (invalidGame) {
            // Statistics are cleared too, so an unreadable file also resets all records.
            selectedTool = 0;

            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 12; j++) {
                    solution[i][j] = 0;
                    tempBoard[i][j] = 0;
                }
            }

            difficulty = 0;
            selectedState = 10;
            lastX = 0;
            lastY = 0;
            mode = 0;

            for (int i = 0; i < 4; i++) {
                shipsLeft[i] = 0;
                shipCounts[i] = 0;
            }

            playTime = 0;
            moves = 0;
            points = 0;

            for (int i = 0; i < 5; i++) {
                maxTimes[i] = 0;
                minTimes[i] = 0;
                totalTimes[i] = 0;
                lastTimes[i] = 0;
                maxMoves[i] = 0;
                minMoves[i] = 0;
                totalMoves[i] = 0;
                lastMoves[i] = 0;
                wins[i] = 0;
                losses[i] = 0;
                maxScores[i] = 0;
                lastScores[i] = 0;
            }

            for (int i = 0; i < 3; i++) {
                hintX1[i] = 0;
                hintY1[i] = 0;
            }

            // A fixed complete layout written with the +10 piece codes. It is copied to board and
            // the targets are counted from it, so every label matches and is shown green.
            solution[2][2] = 13;
            solution[4][2] = 12;
            solution[7][2] = 12;
            solution[9][2] = 13;
            solution[2][3] = 11;
            solution[9][3] = 11;
            solution[2][4] = 14;
            solution[4][4] = 15;
            solution[5][4] = 11;
            solution[6][4] = 11;
            solution[7][4] = 16;
            solution[9][4] = 14;
            solution[5][6] = 15;
            solution[6][6] = 16;
            solution[3][7] = 12;
            solution[8][7] = 12;
            solution[2][9] = 15;
            solution[3][9] = 16;
            solution[8][9] = 15;
            solution[9][9] = 16;

            copyMatrixContents(solution, board);

            // Targets are counted from the layout: colTargets[i] from solution[i+1][1..10] and
            // rowTargets[i] from solution[1..10][i+1].
            for (int i = 0; i < 10; i++) {
                colTargets[i] = 0;
                rowTargets[i] = 0;

                for (int j = 0; j < 10; j++) {
                    if (solution[i + 1][j + 1] > 0) {
                        colTargets[i]++;
                    }
                    if (solution[j + 1][i + 1] > 0) {
                        rowTargets[i]++;
                    }
                }

                colLabels[i].setTextColor(Color.GREEN);
                rowLabels[i].setTextColor(Color.GREEN);
                colLabels[i].setText(String.format(Locale.ENGLISH, "%d", colTargets[i]));
                rowLabels[i].setText(String.format(Locale.ENGLISH, "%d", rowTargets[i]));
            }

            boardRenderer.drawShipsWithLabels(board, tempBoard, hintX1, hintY1);
            if (marks) {
                boardRenderer.drawHits(shipMask);
            }

            // The placeholder is treated as finished: onBoardTouch acts only in JUGANDO, so
            // touches are ignored, and the keep-screen-on flag is cleared.
            state = GameState.RESUELTO;
            setKeepScreenOn(false);
        }

        // Deshacer
        String undoText = GameUtils.readFile(this, "Deshacer.txt");
        // The first two chars are a header: '01' means diagonal highlights were on screen when
        // saved, so they are recomputed. The log itself starts at char 2, and any failure leaves
        // an empty log.
        try {
            if(undoText.startsWith("01")) {
                markSolvedCells();
            }
            undoLog = new StringBuilder(undoText.substring(2));
        } catch (Exception e) {
            undoLog = new StringBuilder();
        }

        // Rehacer
        String redoText = GameUtils.readFile(this, "Rehacer.txt");
        // Redo has a two-char header, always '00', which is dropped.
        try {
            redoLog = new StringBuilder(redoText.substring(2));
        } catch (Exception e) {
            redoLog = new StringBuilder();
        }

        // Both logs exist by now, which updateUndoRedoButtons needs; the icons are repainted with
        // force because the cached counts do not reflect the loaded game.
        updateShipImages(true);
        updateToolButtons(selectedTool);
        updateUndoRedoButtons();
    }

    // Guarda en el historial un cambio de herramienta (0/1) o el estado completo del tablero (2)
    private synchronized void saveHistory(int type) {
        // A tool change is one char whose code is the number '4', previous tool, type, '00';
        // leaving tool 2 through a ship-tool button gives 42100. applyHistory reads the leading 4
        // as the tag, the next digit as the tool to restore, and the third as whether the change
        // counted as a move.
        if (type == 0 || type == 1) {
            String cell = "4" + Integer.toString(selectedTool);
            cell+=Integer.toString(type);
            cell+="00";

            // Any new step empties the redo log, since redo entries apply only on top of the state
            // they were recorded from.
            undoLog.append((char)Integer.parseInt(cell));

            if (redoLog.length() > 0)
                redoLog = new StringBuilder();
        } else if (type == 2) {
            // A snapshot is 150 chars: a header with tag 5 and three hintX1 digits, four raw
            // shipCounts chars, 144 cells, and a trailer with tag 5 and the hintY1 digits. A hint
            // is stored minus 1, and 0 is stored as 0, so hintX1 {3, 0, 10} gives 50209.
            String hint = "50";
            for (int i = 0; i < 3; i++) {
                if (hintX1[i] == 0) {
                    hint+="0";
                } else {
                    hint+=(hintX1[i]-1);
                }
            }
            undoLog.append((char)Integer.parseInt(hint));

            if (redoLog.length() > 0)
                redoLog = new StringBuilder();

            for (int i = 0; i < 4; i++) {
                undoLog.append((char)shipCounts[i]);
            }

            // Each cell is tempBoard, then board + 30 as two digits, then '00': tool 2 over an
            // unknown cell gives 22900. For tool 0 the leading zero is lost in the char code, but
            // %05d restores it when decoding.
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 12; j++) {
                    String cell = Integer.toString(tempBoard[i][j]);
                    cell+=Integer.toString(board[i][j] + 30);
                    cell+="00";
                    undoLog.append((char)Integer.parseInt(cell));
                }
            }

            // The trailer ends the snapshot, so the last char of a log always starts with the tag
            // of its newest step, which is what applyHistory checks.
            hint = "50";
            for (int i = 0; i < 3; i++) {
                if (hintY1[i] == 0) {
                    hint+="0";
                } else {
                    hint+=(hintY1[i]-1);
                }
            }
            undoLog.append((char)Integer.parseInt(hint));
        }

        updateUndoRedoButtons();
    }

    // Cada celda se guarda como un char: marca, x, y y valor de la celda + 30
    private synchronized void saveCellChange(int x, int y) {
        // Five digits: tempBoard, x-1, y-1 and board + 30; tool 1 at (4, 7) on an unknown cell
        // gives 13629. With tempBoard within the tool range 0..3, the leading digit never reads as
        // tag 4 or 5. Callers log before changing the cell, so the char holds the old value.
        String cell =""+ tempBoard[x][y];
        cell+=Integer.toString(x - 1);
        cell+=Integer.toString(y - 1);
        cell+=Integer.toString(board[x][y] + 30);

        undoLog.append((char)Integer.parseInt(cell));

        if (redoLog.length() > 0)
            redoLog = new StringBuilder();

        updateUndoRedoButtons();
    }

    /**
     * Writes one piece code at (x, y) and redraws the cell if the code changed. Player cells
     * (shipMask < 0) take the requested type; a middle becomes 7 for a ship neighbour along x or 8
     * along y, plus 10 when any in-grid orthogonal neighbour is water. Given cells keep their
     * shape: middles and singles gain or lose the +10 from all four sides, and ends from the three
     * sides other than the one their ship continues toward.
     */
    private void setShipPiece(int x, int y, int pieceType) {
        int originalCell = board[x][y];

        if (shipMask[x][y] < 0) {
            if (pieceType == 1) {
                // The bounds tests stop neighbours in the padding ring from counting. When ships
                // touch the cell along both axes the y test runs second, so 8 is kept.
                if ((board[x - 1][y] > 0 && x > 1) || (board[x + 1][y] > 0 && x < 10)) {
                    pieceType=7;
                }
                if ((board[x][y - 1] > 0 && y > 1) || (board[x][y + 1] > 0 && y < 10)) {
                    pieceType=8;
                }
            }

            if ((board[x - 1][y] == 0 && x > 1) || (board[x + 1][y] == 0 && x < 10) || (board[x][y - 1] == 0 && y > 1) || (board[x][y + 1] == 0 && y < 10)) {
                board[x][y] = pieceType + 10;
            } else {
                board[x][y] = pieceType;
            }
        } else {
            boolean checkAllSides = false;
            switch (originalCell) {
                case 1:
                case 7:
                case 8:
                case 11:
                case 17:
                case 18:
                    board[x][y] = 1;
                    if ((board[x - 1][y] > 0 && x > 1) || (board[x + 1][y] > 0 && x < 10)) {
                        board[x][y] = 7;
                    }
                    if ((board[x][y - 1] > 0 && y > 1) || (board[x][y + 1] > 0 && y < 10)) {
                        board[x][y] = 8;
                    }
                    checkAllSides = true;
                    break;
                case 2:
                case 12:
                    checkAllSides = true;
                    break;
                case 3:
                case 13:
                    if ((board[x - 1][y] == 0 && x > 1) || (board[x + 1][y] == 0 && x < 10) || (board[x][y - 1] == 0 && y > 1)) {
                        if (originalCell < 10) {
                            board[x][y] = originalCell + 10;
                        }
                    } else if (originalCell > 10) {
                        board[x][y] = originalCell - 10;
                    }
                    break;
                case 4:
                case 14:
                    if ((board[x - 1][y] == 0 && x > 1) || (board[x + 1][y] == 0 && x < 10) || (board[x][y + 1] == 0 && y < 10)) {
                        if (originalCell < 10) {
                            board[x][y] = originalCell + 10;
                        }
                    } else if (originalCell > 10) {
                        board[x][y] = originalCell - 10;
                    }
                    break;
                case 5:
                case 15:
                    if ((board[x - 1][y] == 0 && x > 1) || (board[x][y - 1] == 0 && y > 1) || (board[x][y + 1] == 0 && y < 10)) {
                        if (originalCell < 10) {
                            board[x][y] = originalCell + 10;
                        }
                    } else if (originalCell > 10) {
                        board[x][y] = originalCell - 10;
                    }
                    break;
                case 6:
                case 16:
                    if ((board[x + 1][y] == 0 && x < 10) || (board[x][y - 1] == 0 && y > 1) || (board[x][y + 1] == 0 && y < 10)) {
                        if (originalCell < 10) {
                            board[x][y] = originalCell + 10;
                        }
                    } else if (originalCell > 10) {
                        board[x][y] = originalCell - 10;
                    }
                    break;
                default:
                    break;
            }

            if (checkAllSides) {
                if ((board[x - 1][y] == 0 && x > 1) || (board[x + 1][y] == 0 && x < 10) || (board[x][y - 1] == 0 && y > 1) || (board[x][y + 1] == 0 && y < 10)) {
                    if (board[x][y] < 10) {
                        board[x][y] += 10;
                    }
                } else if (board[x][y] > 10) {
                    board[x][y] -= 10;
                }
            }
        }

        // Actualizar celda si cambió
        if (originalCell != board[x][y]) {
            boardRenderer.drawCell(x, y, board[x][y], changedCells[x][y], tempBoard[x][y], hintX1, hintY1);
        }
    }

    /**
     * True if any playable cell is negative, that is, still unknown; the break leaves only the
     * inner loop, which does not change the result.
     */
    private boolean hasWrongCells() {
        boolean hasError = false;
        for (int i = 1; i < 11; i++) {
            for (int j = 1; j < 11; j++) {
                if (board[i][j] < 0) {
                    hasError = true;
                    break;
                }
            }
        }
        return hasError;
    }

    /**
     * Returns an empty string for a level outside 0..4.
     */
    private synchronized String levelName(int level) {
        String name = "";
        switch (level) {
            case 0:
                name = getResources().getString(R.string.nivel1);
                break;
            case 1:
                name = getResources().getString(R.string.nivel2);
                break;
            case 2:
                name = getResources().getString(R.string.nivel3);
                break;
            case 3:
                name = getResources().getString(R.string.nivel4);
                break;
            case 4:
                name = getResources().getString(R.string.nivel5);
                break;
        }
        return name;
    }

    // Funciones de menú y control
    private void startNewGame() {
        // Sets up a fresh puzzle for difficulty. Menu buttons stay disabled while it runs and the
        // state is PENSANDO; the clock is not started here but by onResume once the state is
        // JUGANDO.
        levelLabel.setText(levelName(difficulty));
        for (int i = 0; i < 4; i++) {
            shipCounts[i] = 0;
        }
        state = GameState.PENSANDO;
        for (int i = 0; i < 5; i++) {
            menuB[i].setEnabled(false);
        }
        setKeepScreenOn(true);
        shipsLeft[0] = 4;
        shipsLeft[1] = 3;
        shipsLeft[2] = 2;
        shipsLeft[3] = 1;
        selectedState = 10;

        // Blocks the calling thread, polling every 10 ms, until GameUtils reports the puzzle for
        // this difficulty as loaded; an interrupt just continues the wait.
        while (!GameUtils.isLoaded(difficulty)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        // The getRowTargets result is stored in colTargets and the getColTargets result in
        // rowTargets, and each array is then coloured against the lines described at colTargets.
        colTargets = GameUtils.getRowTargets(difficulty);
        rowTargets = GameUtils.getColTargets(difficulty);
        solution = GameUtils.getShipGrid(difficulty);
        selectedTool = 0;
        penalty = GameUtils.getPlacements(difficulty);

        for (int i = 1; i < 11; i++) {
            for (int j = 1; j < 11; j++) {
                tempBoard[i][j] = 0;
            }
        }

        // board becomes the array GameUtils returns, while shipMask below receives a copy of its
        // values.
        board = GameUtils.getDisplayGrid(difficulty);

        // Given cells can already meet a target, so those labels start grey and the rest start
        // nrosgrid.
        for (int i = 0; i < 10; i++) {
            int shipCellCount = 0, verticalShipCount = 0;
            for (int j = 0; j < 10; j++) {
                if (board[i + 1][j + 1] > 0) {
                    shipCellCount++;
                }
                if (board[j + 1][i + 1] > 0) {
                    verticalShipCount++;
                }
            }

            colLabels[i].setText(String.format(Locale.ENGLISH, "%d", colTargets[i]));
            rowLabels[i].setText(String.format(Locale.ENGLISH, "%d", rowTargets[i]));

            if (colTargets[i] == shipCellCount) {
                colLabels[i].setTextColor(getResources().getColor(R.color.gris));
            } else {
                colLabels[i].setTextColor(getResources().getColor(R.color.nrosgrid));
            }

            if (rowTargets[i] == verticalShipCount) {
                rowLabels[i].setTextColor(getResources().getColor(R.color.gris));
            } else {
                rowLabels[i].setTextColor(getResources().getColor(R.color.nrosgrid));
            }
        }

        // The starting grid is kept in shipMask, whose -1 cells are the ones the player may edit.
        copyMatrixContents(board, shipMask);
        // Given singles are subtracted for the first icon paint; updateCellColors later recomputes
        // shipsLeft from the board.
        shipsLeft[0] -= GameUtils.getSingleShips(difficulty);
        updateShipImages(true);
        undoLog = new StringBuilder();
        redoLog = new StringBuilder();
        updateUndoRedoButtons();
        // points starts at GameUtils.getMoves and enters the score formula on a win.
        points = GameUtils.getMoves(difficulty);
        moves = 0;
        playTime = 0;
        updateToolButtons(0);
        GameUtils.loadShipData(difficulty, true);

        // When showInterstitial returns false, loadDifficulty is skipped and the state stays
        // PENSANDO until onResume.
        canPlay=GameUtils.showInterstitial(this);

        if(canPlay) {
            loadDifficulty();
        }

        boardRenderer.drawShipsWithLabels(board, tempBoard, hintX1, hintY1);

        if (marks) {
            boardRenderer.drawHits(shipMask);
        }

        // Stays PENSANDO while an interstitial shows; onResume switches it to JUGANDO.
        state=canPlay ?GameState.JUGANDO :GameState.PENSANDO;

        for (int i = 0; i < 5; i++) {
            menuB[i].setEnabled(true);
        }
    }

    /**
     * Restarts counting from playTime by setting the base that far in the past: with playTime
     * 65000 the chronometer shows 01:05 and continues from there.
     */
    private void startTimer() {
        setKeepScreenOn(true);
        elapsedTime = playTime;
        updateClockImage();
        chronometer.setBase(SystemClock.elapsedRealtime() - playTime);
        chronometer.start();
    }

    private void setKeepScreenOn(boolean active) {
        if(active)  {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else  {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Counts a move and shows the tap image for 200 ms; undoing or redoing tool steps and cell
     * steps to or from -1 goes through here as well, so those add moves too.
     */
    private void addMoveAnimation() {
        moves++;
        moveImage.setImageBitmap(moveBitmaps[0]);
        handler.postDelayed(hideMoveRunnable, 200);
    }

    /**
     * Stops the clock only in JUGANDO. With canPlay false (help, options or stats opened, or an
     * interstitial) the state stays JUGANDO and no overlay is shown, so onResume restarts the
     * clock directly.
     */
    private void pauseGame() {
        if (state == GameState.JUGANDO) {
            playTime = SystemClock.elapsedRealtime() - chronometer.getBase();
            chronometer.stop();
            setKeepScreenOn(false);
            if (canPlay) {
                state = GameState.PAUSA;
                setControlsVisible(true);
            }
        }
    }

    /**
     * Acts only when GameUtils reports no interstitial loaded: it requests one, resets difficulty
     * from the launching intent and loads ship data for it with false instead of the true
     * startNewGame passes.
     */
    private void loadDifficulty(){

        if (GameUtils.isInterstitialUnloaded()) {
            GameUtils.loadInterstitial(getApplicationContext());

            difficulty = getIntent ().getIntExtra ("dificultad", 0);
            GameUtils.loadShipData(difficulty,false);
        }
    }

    /**
     * Ends tool marking. OK (clearAll true) keeps every marked cell, clears tempBoard and moves
     * the counts of tools 1..3 into entry 0; with tool 0 it does nothing. Cancel (false) turns
     * cells marked by the selected tool or a higher one back to -1 and zeroes those counts; with
     * tool 0 it resets every editable cell to -1. A snapshot is logged first, so either action can
     * be undone.
     */
    private synchronized void applyShipMarks(boolean clearAll) {
        if (!(selectedTool==0 && clearAll) ){
            saveHistory(2);
            for (int i = 1; i < 11; i++) {
                for (int j = 1; j < 11; j++) {
                    if(!clearAll && (tempBoard[i][j]>=selectedTool || selectedTool==0) && (selectedTool!=0 || shipMask[i][j]==-1) ) {
                        board[i][j] = -1;
                        boardRenderer.drawCell(i, j, board[i][j], changedCells[i][j], tempBoard[i][j], hintX1, hintY1);
                    }
                    if(tempBoard[i][j]>=selectedTool || clearAll || selectedTool==0) {
                        tempBoard[i][j] = 0;
                        boardRenderer.drawCell(i, j, board[i][j], changedCells[i][j], tempBoard[i][j], hintX1, hintY1);
                    }
                }
            }

            if(clearAll) {
                for (int k = 1; k < 4; k++) {
                    shipCounts[0] += shipCounts[k];
                    shipCounts[k] = 0;
                }
            } else {
                for (int k = selectedTool; k < 4; k++) {
                    shipCounts[k] = 0;
                }
            }

            updateMovesImage();
            // A full recount is needed because any number of cells may have changed.
            updateCellColors(0, 0);
        }
    }

    // Deshace o rehace la última entrada de source y guarda su inversa en destination
    private synchronized void applyHistory(StringBuilder source, StringBuilder destination) {
        // The last char's code as five digits, e.g. 3629 becomes 03629. The first digit is the
        // tag: 4 is a tool change, 5 a snapshot trailer, and anything else a single cell whose
        // first digit is its tempBoard value.
        String history=String.format(Locale.ENGLISH, "%05d", (int)source.charAt(source.length() - 1));
        int type=Integer.parseInt(history.substring(0, 1));

        // Undoing a tool change logs the current tool with the same move flag in destination, so
        // applying that entry reverses this one.
        if (type == 4) {
            String cell = "4" + Integer.toString(selectedTool);
            cell+= Integer.parseInt(history.substring(2, 3));
            cell+="00";
            destination.append((char)Integer.parseInt(cell));
            selectedTool = Integer.parseInt(history.substring(1, 2));

            // A change that counted as a move counts again when it is undone or redone.
            if (Integer.parseInt(history.substring(2, 3)) == 1)
                addMoveAnimation();

            source.deleteCharAt(source.length() - 1);

            updateToolButtons(selectedTool);

        } else if (type == 5) {
            // A snapshot is swapped in place: every value written to destination is the current
            // one, read before the saved one replaces it, in the same order saveHistory uses, so
            // destination gains a valid 150-char snapshot.
            String redoLine = "50";

            for (int i = 0; i < 3; i++) {
                if (hintX1[i] == 0) {
                    redoLine+="0";
                } else {
                    redoLine+=hintX1[i]-1;
                }
            }

            destination.append((char)Integer.parseInt(redoLine));
            // The saved snapshot is the last 150 chars, header first; redoPos walks it with the
            // counts at 1..4, the cells at 5..148 and the trailer at 149.
            String savedState = source.substring(source.length() - 150);
            history=String.format(Locale.ENGLISH, "%05d", (int)savedState.charAt(0));
            // Hint digits were stored minus 1, so adding 1 restores them; a stored 0 comes back as
            // 1.
            hintX1[0] = Integer.parseInt(history.substring(2, 3)) + 1;
            hintX1[1] = Integer.parseInt(history.substring(3, 4)) + 1;
            hintX1[2] = Integer.parseInt(history.substring(4, 5)) + 1;

            int redoPos = 1;
            for (int i = 0; i < 4; i++) {
                destination.append((char)shipCounts[i]);
                // Counts were stored as raw char codes and are read back the same way.
                shipCounts[i] = savedState.charAt(redoPos++);
            }

            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 12; j++) {
                    String cell = Integer.toString(tempBoard[i][j]);
                    cell+=Integer.toString(board[i][j] + 30);
                    cell+="00";
                    destination.append((char)Integer.parseInt(cell));
                    history=String.format(Locale.ENGLISH, "%05d", (int)savedState.charAt(redoPos++));
                    tempBoard[i][j] = Integer.parseInt(history.substring(0, 1));
                    board[i][j] = Integer.parseInt(history.substring(1, 3)) - 30;

                    if (i > 0 && i < 11 && j > 0 && j < 11) {
                        boardRenderer.drawCell(i, j, board[i][j], changedCells[i][j], tempBoard[i][j], hintX1, hintY1);
                    }
                }
            }

            redoLine = "50";

            for (int i = 0; i < 3; i++) {
                if (hintY1[i] == 0) {
                    redoLine+="0";
                } else {
                    redoLine+=hintY1[i]-1;
                }
            }

            destination.append((char)Integer.parseInt(redoLine));
            history=String.format(Locale.ENGLISH, "%05d", (int)savedState.charAt(redoPos));
            hintY1[0] = Integer.parseInt(history.substring(2, 3)) + 1;
            hintY1[1] = Integer.parseInt(history.substring(3, 4)) + 1;
            hintY1[2] = Integer.parseInt(history.substring(4, 5)) + 1;

            // The consumed snapshot is removed only after it has been fully read.
            source.delete(source.length() - 150, source.length());
            updateCellColors(0, 0);
        } else {
            // Single cell: digits 1 and 2 are x-1 and y-1, and digits 3-4 are the old board value
            // + 30; 13629 means tempBoard 1, cell (4, 7), value -1.
            int x = Integer.parseInt(history.substring(1, 2)) + 1;
            int y = Integer.parseInt(history.substring(2, 3)) + 1;
            String cell = Integer.toString(tempBoard[x][y]);
            cell += Integer.toString(x - 1);
            cell += Integer.toString(y - 1);
            cell += Integer.toString(board[x][y] + 30);
            destination.append((char)Integer.parseInt(cell));
            int cellValue = Integer.parseInt(history.substring(3)) - 30;
            tempBoard[x][y] = Integer.parseInt(history.substring(0, 1));

            int originalValue = board[x][y];
            if (originalValue != cellValue) {
                // Only changes to or from -1 alter a count and the move counter, and the count
                // changed is the entry of the tool selected now.
                if (originalValue == -1 || cellValue == -1) {
                    if (cellValue == -1) {
                        shipCounts[selectedTool]--;
                    } else {
                        shipCounts[selectedTool]++;
                    }
                    addMoveAnimation();
                }
            }

            board[x][y] = cellValue;
            boardRenderer.drawCell(x, y, board[x][y], changedCells[x][y], tempBoard[x][y], hintX1, hintY1);
            // Only this cell's column and row need recounting.
            updateCellColors(x, y);
            // The entry is removed after use, since destination already holds its inverse.
            source.deleteCharAt(source.length() - 1);
        }

        updateUndoRedoButtons();
    }

    // Marca las celdas con barcos que se tocan en diagonal
    private void markSolvedCells() {
        // Each ship cell checks only its two diagonals at x+1, so every diagonal pair is found
        // once; x+1 reaches index 11 in the padding ring, and j-1 and j+1 stay within 0..11. The
        // flags and highlight-1 drawings remain until the next updateCellColors.
        for (int i = 1; i < 11; i++) {
            for (int j = 1; j < 11; j++) {
                if (board[i][j] > 0 && board[i + 1][j - 1] > 0) {
                    changedCells[i][j] = 1;
                    boardRenderer.drawCell(i, j, board[i][j], 1, tempBoard[i][j], hintX1, hintY1);
                    changedCells[i + 1][j - 1] = 1;
                    boardRenderer.drawCell(i + 1, j - 1, board[i + 1][j - 1], 1, tempBoard[i + 1][j - 1], hintX1, hintY1);
                    needsRedraw = true;
                }
                if (board[i][j] > 0 && board[i + 1][j + 1] > 0) {
                    changedCells[i][j] = 1;
                    boardRenderer.drawCell(i, j, board[i][j], 1, tempBoard[i][j], hintX1, hintY1);
                    changedCells[i + 1][j + 1] = 1;
                    boardRenderer.drawCell(i + 1, j + 1, board[i + 1][j + 1], 1, tempBoard[i + 1][j + 1], hintX1, hintY1);
                    needsRedraw = true;
                }
            }
        }
    }

    /**
     * Runs on each chronometer tick. The clock icon is rechecked only from 11 s before to 2 s
     * after the best time, the window where its level can change. The needle turns 6 degrees per
     * second, so 45 s gives 270.
     */
    private void onClockTick(Chronometer chron) {
        elapsedTime = SystemClock.elapsedRealtime() - chron.getBase();

        if (elapsedTime > minTimes[difficulty] - 11000 && elapsedTime < minTimes[difficulty] + 2000) {
            updateClockImage();
        }

        long seconds=((elapsedTime / 1000))%60;
        needleImage.setRotation((int)seconds *6);
    }

    /**
     * Acts only in JUGANDO and always returns true, consuming the event so the rest of the gesture
     * keeps arriving here.
     */
    private boolean onBoardTouch(View gridView, MotionEvent motionEvent) {
        if (state == GameState.JUGANDO) {
            int action = motionEvent.getActionMasked();

            if (action == MotionEvent.ACTION_DOWN) { // Toca
                // Touch coordinates map to cells 1..10 by truncation: with cellSize 40, x = 95
                // gives 95/40 + 1 = 3.375, so column 3. Points outside the grid give 0, or 11 and
                // beyond, which are ignored.
                touchDirection = 0;
                cellX = (int) (motionEvent.getX() / cellSize + 1);
                cellY = (int) (motionEvent.getY() / cellSize + 1);

                if (cellX > 0 && cellX < 11 && cellY > 0 && cellY < 11) {
                    lastCellX = cellX;
                    lastCellY = cellY;

                    // Only editable cells respond; given cells ignore taps.
                    if (shipMask[cellX][cellY] == -1) {
                        cellChanged = false;

                        // Tool 0 on a marked cell removes the mark, moves its count to entry 0,
                        // and sets selectedState to 3 so a drag keeps removing marks. On an
                        // unmarked cell it steps the value -1 → 0 → 1 → -1; leaving -1 and
                        // returning to it count as moves, while 0 → 1 does not.
                        if (selectedTool == 0) {
                            saveCellChange(cellX, cellY);

                            if (tempBoard[cellX][cellY] > 0) {
                                shipCounts[tempBoard[cellX][cellY]]--;
                                shipCounts[0]++;
                                tempBoard[cellX][cellY] = 0;
                                selectedState = 3;

                                boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], tempBoard[cellX][cellY], hintX1, hintY1);
                            } else {
                                board[cellX][cellY]++;
                                if (board[cellX][cellY] > 1) {
                                    board[cellX][cellY] = -1;
                                    shipCounts[0]--;
                                    moves++;
                                    moveImage.setImageBitmap(moveBitmaps[0]);
                                } else if (board[cellX][cellY] == 0) {
                                    shipCounts[0]++;
                                    moves++;
                                    moveImage.setImageBitmap(moveBitmaps[0]);
                                }
                                cellChanged = true;
                            }
                            updateMovesImage();
                        } else if (tempBoard[cellX][cellY] == selectedTool || board[cellX][cellY] < 0) {
                            saveCellChange(cellX, cellY);
                            board[cellX][cellY]++;

                            if (board[cellX][cellY] > 1) {
                                board[cellX][cellY] = -1;
                                tempBoard[cellX][cellY] = 0;
                                shipCounts[selectedTool]--;
                                moves++;
                                moveImage.setImageBitmap(moveBitmaps[0]);
                            } else {
                                if (shipCounts[selectedTool] == 0) {
                                    hintX1[selectedTool - 1] = cellX;
                                    hintY1[selectedTool - 1] = cellY;
                                }

                                tempBoard[cellX][cellY] = selectedTool;
                                if (board[cellX][cellY] == 0) { // Pulso nada y pongo el barco
                                    shipCounts[selectedTool]++;
                                    moves++;
                                    moveImage.setImageBitmap(moveBitmaps[0]);
                                }
                            }
                            cellChanged = true;
                            updateMovesImage();
                        }

                        if (cellChanged) {
                            boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], tempBoard[cellX][cellY], hintX1, hintY1);
                            // The new cell value becomes the value a drag paints. A ship value is
                            // kept only when the same cell as the previous tap is tapped again, so
                            // a ship drag needs two taps on its first cell; otherwise 10 turns
                            // drag painting off.
                            selectedState = board[cellX][cellY]; // Celda tocada estado

                            if (selectedState == 1 && (lastX != cellX || lastY != cellY)) // Bloquear celda solo barco
                                selectedState = 10;

                            lastX = cellX;
                            lastY = cellY;
                            mode = 0;
                            updateCellColors(cellX, cellY);
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) { // Suelta
                // Lifting the finger ends any drag.
                moveImage.setImageBitmap(null);
                selectedState = 10;
            } else if (action == MotionEvent.ACTION_MOVE) { // Mueve
                // Batched moves are replayed from the oldest historical sample to the current
                // position so fast drags do not skip cells; a sample acts only when it enters a
                // new in-grid cell.
                historySize = motionEvent.getHistorySize();
                int i=0;
                while(i<= historySize) {
                    if (i == historySize) {
                        cellX = (int) (motionEvent.getX() / cellSize + 1);
                        cellY = (int) (motionEvent.getY() / cellSize + 1);
                    } else {
                        cellX = (int) (motionEvent.getHistoricalX(i) / cellSize + 1);
                        cellY = (int) (motionEvent.getHistoricalY(i) / cellSize + 1);
                    }

                    if (cellX > 0 && cellX < 11 && cellY > 0 && cellY < 11 && (cellX != lastCellX || cellY != lastCellY)) {
                        // Entry direction: 1 for smaller y, 2 for larger y, 3 for larger x, 4
                        // otherwise; it indexes moveBitmaps.
                        touchDirection = cellY < lastCellY ? 1 : cellY > lastCellY ? 2 : cellX > lastCellX ? 3 : 4;
                        lastCellX = cellX;
                        lastCellY = cellY;

                        // A drag paints only while selectedState < 10, i.e. after a tap set a
                        // value to paint.
                        if (selectedState < 10) {
                            if (shipMask[cellX][cellY] == -1) {
                                // Painting applies in two cases: an unknown value (-1) dragged
                                // over decided cells, or water or ship (0 to 2) dragged over
                                // unknown cells. The value 3 from mark removal fits neither and
                                // reaches the eraser path below.
                                if ((selectedState < 0 && board[cellX][cellY] >= 0) || (selectedState >= 0 && selectedState < 3 && board[cellX][cellY] < 0)) {
                                    // With a ship tool and an unknown value, the drag clears only
                                    // that tool's own marks back to -1 and skips other cells.
                                    if (selectedTool != 0 && (board[cellX][cellY] >= 0 || selectedState < 0)) {
                                        if (tempBoard[cellX][cellY] == selectedTool) {
                                            saveCellChange(cellX, cellY);

                                            if (selectedState < 0) {
                                                tempBoard[cellX][cellY] = 0;
                                            }

                                            board[cellX][cellY] = selectedState;
                                            boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], tempBoard[cellX][cellY], hintX1, hintY1);

                                            if (selectedState < 0) {
                                                shipCounts[selectedTool]--;
                                            } else {
                                                shipCounts[selectedTool]++;
                                            }

                                            moves++;
                                            moveImage.setImageBitmap(moveBitmaps[touchDirection]);
                                            updateMovesImage();
                                            updateCellColors(cellX, cellY);
                                        }
                                    } else {
                                        saveCellChange(cellX, cellY);

                                        if (selectedTool == 0) {// Es goma
                                            if (tempBoard[cellX][cellY] > 0) {
                                                shipCounts[tempBoard[cellX][cellY]]--;
                                                shipCounts[0]++;
                                                tempBoard[cellX][cellY] = 0;
                                                boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], 0, hintX1, hintY1);
                                                updateMovesImage();
                                            }
                                        } else {
                                            tempBoard[cellX][cellY] = selectedTool;

                                            boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], tempBoard[cellX][cellY], hintX1, hintY1);
                                        }

                                        // Ship painting keeps a drag straight and at most four
                                        // cells long. The first step sets mode 1 (x changed, y
                                        // must stay at lastY) or 2 (y changed, x must stay) and
                                        // lastLevel 1; each later step adds 1 and fails above 3.
                                        // So the tapped cell plus three drag steps make a
                                        // four-cell ship, and a fifth cell is refused. mode 3
                                        // fails every following step.
                                        boolean stateOK = true;

                                        if (selectedState > 0) {
                                            if (mode != 0) {
                                                if (mode == 1 && lastY != cellY) {
                                                    stateOK = false;
                                                }
                                                if (mode == 2 && lastX != cellX) {
                                                    stateOK = false;
                                                }
                                                if (mode == 3) {
                                                    lastLevel = 3;
                                                }
                                                lastLevel++;
                                                if (lastLevel > 3) {
                                                    stateOK = false;
                                                }
                                            } else {
                                                if (lastX != cellX) {
                                                    mode = 1;
                                                }
                                                if (lastY != cellY) {
                                                    mode = 2;
                                                }
                                                lastLevel = 1;
                                            }
                                        }

                                        if (stateOK) {
                                            board[cellX][cellY] = selectedState;
                                            boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], tempBoard[cellX][cellY], hintX1, hintY1);

                                            if (selectedState < 0) {
                                                shipCounts[selectedTool]--;
                                            } else {
                                                shipCounts[selectedTool]++;
                                            }

                                            moves++;
                                            moveImage.setImageBitmap(moveBitmaps[touchDirection]);
                                            updateMovesImage();
                                            updateCellColors(cellX, cellY);
                                        }
                                    }
                                } else {
                                    // Entering water during a drag blocks any further ship cells
                                    // in that drag.
                                    if (board[cellX][cellY] == 0) {
                                        mode = 3;
                                    }

                                    // Corregir barco con goma
                                    if (selectedTool == 0 && tempBoard[cellX][cellY] > 0) {
                                        saveCellChange(cellX, cellY);
                                        shipCounts[tempBoard[cellX][cellY]]--;
                                        shipCounts[0]++;
                                        tempBoard[cellX][cellY] = 0;
                                        boardRenderer.drawCell(cellX, cellY, board[cellX][cellY], changedCells[cellX][cellY], 0, hintX1, hintY1);
                                        updateMovesImage();
                                    }
                                }
                            } else {
                                // Crossing a given cell also blocks further ship cells in the
                                // drag.
                                mode = 3;
                            }
                        }
                    }
                    i++;
                }
            }
        }
        return true;
    }

    private void hideDiscardOverlay(View overlayView) {
        discardOverlay.setVisibility(View.INVISIBLE);
    }

    private void onDiscardNoClick(View noView) {
        discardOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks for confirmation; the overlay's yes button calls onSurrenderClick, and tapping the
     * overlay or no hides it.
     */
    private void onTrashClick(View trashView) {
        discardOverlay.setVisibility(View.VISIBLE);
    }

    private void onSurrenderClick(View surrenderView) {
        openLoseScreen();
    }

    /**
     * Leaves the pause overlay, redraws the board that setControlsVisible blanked, and restarts
     * the clock from playTime.
     */
    private void onResumeClick(View resumeView) {
        state = GameState.JUGANDO;
        setControlsVisible(false);
        boardRenderer.drawShipsWithLabels(board,tempBoard,hintX1,hintY1);
        if (marks) {
            boardRenderer.drawHits(shipMask);
        }
        startTimer();
        canPlay=true;
    }

    // Pasa a la pantalla de derrota
    private void openLoseScreen() {
        // A surrender counts as a loss for this difficulty and clears its last time, moves and
        // score.
        losses[difficulty]++;
        lastScores[difficulty] = 0;
        lastTimes[difficulty] = 0;
        lastMoves[difficulty] = 0;

        // In PAUSA or RENDIDO the clock is already stopped and playTime already captured.
        if (state != GameState.PAUSA && state != GameState.RENDIDO) {
            playTime = SystemClock.elapsedRealtime() - chronometer.getBase();
            chronometer.stop();
            setKeepScreenOn(false);
        }
        loadDifficulty();
        // Pierdo receives the board, tool marks, hints, solution, targets, the current label
        // colours, both icon levels, the moves and the play time as they are now.
        Intent loseIntent = new Intent(this, Pierdo.class);
        loseIntent.putExtra("cuadrado", cellSize);
        loseIntent.putExtra("marginw", marginWidth);
        loseIntent.putExtra("W", boardWidth);
        loseIntent.putExtra("barra", showBar);
        loseIntent.putExtra("dificultad", difficulty);
        Bundle boardBundle = new Bundle();
        boardBundle.putSerializable("board", board);
        loseIntent.putExtras(boardBundle);
        Bundle tempBoardBundle = new Bundle();
        tempBoardBundle.putSerializable("boardTemp", tempBoard);
        loseIntent.putExtras(tempBoardBundle);
        loseIntent.putExtra("xTemp", hintX1);
        loseIntent.putExtra("yTemp", hintY1);
        Bundle solutionBundle = new Bundle();
        solutionBundle.putSerializable("boardOK", solution);
        loseIntent.putExtras(solutionBundle);
        loseIntent.putExtra("xNum", colTargets);
        loseIntent.putExtra("yNum", rowTargets);

        int[] colors1 = new int[10], colors2 = new int[10];
        for (int i = 0; i < 10; i++) {
            colors1[i] = colLabels[i].getCurrentTextColor();
            colors2[i] = rowLabels[i].getCurrentTextColor();
        }

        loseIntent.putExtra("xC", colors1);
        loseIntent.putExtra("yC", colors2);
        loseIntent.putExtra("movesC", movesIconState);
        loseIntent.putExtra("moves", moves);
        loseIntent.putExtra("tiempoJuego", playTime);
        loseIntent.putExtra("relojC", clockState);
        loseIntent.putExtra("olas", waves);
        startActivity(loseIntent);
        // The state is set after startActivity and before finish, so the following onPause finds
        // RENDIDO: pauseGame does nothing, and code 5 is saved.
        state=GameState.RENDIDO;
        finish();
    }

    private void onCancelClick(View cancelView) {
        applyShipMarks(false);
    }

    private void onOkClick(View okView) {
        applyShipMarks(true);
    }

    /**
     * Switching to tool 0 is logged as a step that does not count as a move.
     */
    private void onSelectEmptyTool(View toolView) {
        if (selectedTool != 0) {
            saveHistory(0);
            selectedTool = 0;
            updateToolButtons(0);
        }
    }

    /**
     * Switching to a ship tool is logged with the move flag and counts as a move, as do the two
     * handlers below.
     */
    private void onSelectShipTool1(View toolView) {
        if (selectedTool != 1) {
            saveHistory(1);
            addMoveAnimation();
            selectedTool = 1;
            updateToolButtons(1);
        }
    }

    private void onSelectShipTool2(View toolView) {
        if (selectedTool != 2) {
            saveHistory(1);
            addMoveAnimation();
            selectedTool = 2;
            updateToolButtons(2);
        }
    }

    private void onSelectShipTool3(View toolView) {
        if (selectedTool != 3) {
            saveHistory(1);
            addMoveAnimation();
            selectedTool = 3;
            updateToolButtons(3);
        }
    }

    /**
     * Pauses from any state other than PAUSA, taking playTime from the chronometer base first.
     */
    private void onPauseClick(View pauseView) {
        if (state != GameState.PAUSA) {
            playTime = SystemClock.elapsedRealtime() - chronometer.getBase();
            chronometer.stop();
            setKeepScreenOn(false);

            state = GameState.PAUSA;
            setControlsVisible(true);
        }
    }

    /**
     * canPlay false means the coming onPause stops the clock without the pause overlay; onResume
     * sets it back to true.
     */
    private void openHelp(View helpView) {
        canPlay = false;
        Intent helpIntent = new Intent(helpView.getContext(), Ayuda.class);
        helpIntent.putExtra("cuadrado", cellSize);
        helpIntent.putExtra("barra", showBar);
        startActivity(helpIntent);
    }

    private void openOptions(View optionsView) {
        canPlay = false;
        Intent optionsIntent = new Intent(optionsView.getContext(), Opciones.class);
        optionsIntent.putExtra("cuadrado", cellSize);
        optionsIntent.putExtra("barra", showBar);
        // Request code 5 lets onActivityResult apply changed options.
        startActivityForResult(optionsIntent, 5);
    }

    private void openStats(View statsView) {
        canPlay = false;
        Intent statsIntent = new Intent(statsView.getContext(), Stats.class);
        statsIntent.putExtra("cuadrado", cellSize);
        statsIntent.putExtra("barra", showBar);
        statsIntent.putExtra("scroll", difficulty);
        statsIntent.putExtra("marginw", marginWidth);
        statsIntent.putExtra("W", boardWidth);

        // Request code 1 lets onActivityResult apply statistic resets.
        startActivityForResult(statsIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stats (1): each true entry of the reset array clears that difficulty's statistics, and
        // the old bests too when it is the current difficulty. Options (5): applies bar,
        // menu-hiding and brightness changes, and recreates the activity when any of the dm, num,
        // olas or marcas flags is set.
        if (requestCode == 1) {
            // A missing reset array means nothing is reset.
            if (resultCode == RESULT_OK) {
                boolean [] resetFlags= data.getBooleanArrayExtra("reset");
                if (resetFlags == null) {
                    resetFlags = new boolean []{false, false, false, false, false};
                }

                for (int i = 0; i < 5; i++) {
                    if (resetFlags[i]) {
                        maxTimes[i] = 0;
                        minTimes[i] = 0;
                        totalTimes[i] = 0;
                        lastTimes[i] = 0;
                        maxMoves[i] = 0;
                        minMoves[i] = 0;
                        totalMoves[i] = 0;
                        lastMoves[i] = 0;
                        wins[i] = 0;
                        losses[i] = 0;
                        maxScores[i] = 0;
                        lastScores[i] = 0;
                        if (i == difficulty) {
                            bestRecord[0] = 0;
                            bestRecord[1] = 0;
                            bestRecord[2] = 0;
                        }
                    }
                }
            }
        } else if (requestCode == 5) {
            showBar = data.getBooleanExtra("barra", showBar);
            GameUtils.setFullscreen(getWindow(), showBar);

            if (data.getBooleanExtra("hide", false)) {
                // hideBar is re-read from preferences, then menu buttons are shown or hidden
                // according to whether the pause layout is visible.
                hideBar = getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("hide", hideBar);
                setWavesVisible(pauseLayout.getVisibility()==View.VISIBLE);
            }
            if(data.getBooleanExtra("bri", false)) {
                GameUtils.applyBrightness(this, findViewById(R.id.brillo));
            }

            if (data.getBooleanExtra("dm", false) || data.getBooleanExtra("num", false) || data.getBooleanExtra("olas", false) || data.getBooleanExtra("marcas", false)) {
                // recreate runs onPause, which saves the game, and onCreate then gets a non-null
                // saved state and restores it through loadGame(true) into the pause screen.
                recreate();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * visible true shows the pause screen: the grid is drawn empty and the number strips hidden,
     * so the puzzle is not shown while paused. false only reverses the visibility; callers redraw
     * the board themselves.
     */
    private void setControlsVisible(boolean visible) {
        if(visible){
           boardRenderer.drawShips(new int[12][12]);
        }

        hNumbersLayout.setVisibility(visible? View.INVISIBLE :View.VISIBLE);
        vNumbersLayout.setVisibility(visible? View.INVISIBLE :View.VISIBLE);

        pauseLayout.setVisibility(!visible? View.INVISIBLE :View.VISIBLE);
        pauseButton.setVisibility(!visible? View.INVISIBLE :View.VISIBLE);

        setWavesVisible(visible);
    }

    /**
     * Menu buttons 1-3 (help, options, stats) are hidden only when visible is false and the hide
     * preference is on.
     */
    private void setWavesVisible(boolean visible) {
        int menuBarMode=View.VISIBLE;
        if(!visible && hideBar) {
            menuBarMode=View.INVISIBLE;
        }

        menuB[1].setVisibility(menuBarMode);
        menuB[2].setVisibility(menuBarMode);
        menuB[3].setVisibility(menuBarMode);
    }

    /**
     * Copies row by row using the row count as length, so both matrices must be square and the
     * destination at least as large; used on 12×12 arrays.
     */
    private void copyMatrixContents(int[][] sourceMatrix, int[][] destinationMatrix) {
        for (int i = 0; i < sourceMatrix.length; i++) {
            System.arraycopy(sourceMatrix[i], 0, destinationMatrix[i], 0, sourceMatrix.length);
        }
    }

    // Cada valor pequeño se guarda como un char desplazado en 50; tiempos, estadísticas y contadores separados por ";"
    private String serializeState() {
        // Starts with '4', read back as version 2 (char code minus 50). Then come the tool, the
        // state code twice, 144 cells × 4 chars, 10 × 4 target and colour chars, difficulty twice,
        // '2', the drag state, shipsLeft, the hints, '2', and ';'-separated numbers ending with
        // points.
        String str="4";
        int code=0;

        str+=(char)(selectedTool+50);

         // Codes match what loadGame expects: 1 JUGANDO, 2 PENSANDO, 3 RESUELTO, 5 RENDIDO, 6
         // PAUSA; 4 and any other code load as MENU.
         switch (state) {
             case JUGANDO:
                 code=1;
                 break;
             case PENSANDO:
                 code=2;
                 break;
             case RESUELTO:
                 code=3;
                 break;
             case RENDIDO:
                 code=5;
                 break;
             case PAUSA:
                 code=6;
                 break;
             case MENU:
                 code=4;
                 break;
         }

         str+=(char)(code+50);
         str+=(char)(code+50);

        // Storing value + 50 turns small values into chars from '1' upward: -1 is stored as '1'
        // and 16 as 'B'.
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 12; j++) {
                str+=(char)(shipMask[i][j]+50);
                str+=(char)(solution[i][j]+50);
                str+=(char)(board[i][j]+50);
                str+=(char)(tempBoard[i][j]+50);
            }
        }

        for (int i = 0; i < 10; i++) {
            str+=(char)(colTargets[i]+50);
            str+=(char)(rowTargets[i]+50);

            // Colours are stored as codes 0..3; a colour that matches none of the four keeps the
            // code left over from the previous comparison.
            if(colLabels[i].getCurrentTextColor() == getResources().getColor(R.color.nrosgrid)) {
                code=0;
            } else if(colLabels[i].getCurrentTextColor() == getResources().getColor(R.color.gris)) {
                code=1;
            } else if(colLabels[i].getCurrentTextColor() == Color.RED) {
                code=2;
            } else if(colLabels[i].getCurrentTextColor() == Color.GREEN) {
                code=3;
            }

            str+=(char)(code+50);

            if(rowLabels[i].getCurrentTextColor() == getResources().getColor(R.color.nrosgrid)) {
                code=0;
            } else if(rowLabels[i].getCurrentTextColor() == getResources().getColor(R.color.gris)) {
                code=1;
            } else if(rowLabels[i].getCurrentTextColor() == Color.RED) {
                code=2;
            } else if(rowLabels[i].getCurrentTextColor() == Color.GREEN) {
                code=3;
            }

            str+=(char)(code+50);
        }

        str+=(char)(difficulty+50);
        str+=(char)(difficulty+50);
        str+="2";
        str+=(char)(selectedState+50);
        str+=(char)(lastX+50);
        str+=(char)(lastY+50);
        str+=(char)(mode+50);
        str+=(char)(shipsLeft[0]+50);
        str+=(char)(shipsLeft[1]+50);
        str+=(char)(shipsLeft[2]+50);
        str+=(char)(shipsLeft[3]+50);

        for (int i = 0; i < 3; i++) {
            str+=(char)(hintX1[i]+50);
            str+=(char)(hintY1[i]+50);
        }

        // Second separator, skipped by loadGame before the numeric part.
        str+="2";
        str+=playTime;
        str+=";";
        for (int i = 0; i < 5; i++) {
            str+=maxTimes[i];
            str+=";";
            str+=minTimes[i];
            str+=";";
            str+=totalTimes[i];
            str+=";";
            str+=lastTimes[i];
            str+=";";
            str+=maxMoves[i];
            str+=";";
            str+=minMoves[i];
            str+=";";
            str+=totalMoves[i];
            str+=";";
            str+=lastMoves[i];
            str+=";";
            str+=wins[i];
            str+=";";
            str+=losses[i];
            str+=";";
            str+=maxScores[i];
            str+=";";
            str+=lastScores[i];
            str+=";";
        }
        str+=moves;
        str+=";";
        for (int i = 0; i < 4; i++) {
            str+=shipCounts[i];
            str+=";";
        }
        str+=points;

        return str;
    }

    /**
     * '01' tells loadGame to recompute the diagonal highlights that were on screen; the log chars
     * follow unchanged.
     */
    private String serializeUndo() {
        String str;

        if(needsRedraw) {
            str = "01";
        } else {
            str = "00";
        }

        return  str+undoLog;
    }

    /**
     * Redo always gets the '00' header, which loadGame strips.
     */
    private String serializeRedo() {
        return  "00"+redoLog;
    }

    /**
     * Pauses first so playTime is current, then writes the three files and notifies the backup
     * service. Any exception, such as unregistering a receiver that is not registered, is
     * swallowed so super.onPause always runs.
     */
    @Override
    protected void onPause() {
        pauseGame();

        try {
            GameUtils.writeFile(this, "Barcos.txt", serializeState());
            GameUtils.writeFile(this, "Deshacer.txt", serializeUndo());
            GameUtils.writeFile(this, "Rehacer.txt", serializeRedo());
            backupManager.dataChanged();

            if (dialogReceiver != null) {
                unregisterReceiver(dialogReceiver);
            }

        } catch (Exception e) { }

        super.onPause();
    }

    /**
     * Leaving PENSANDO, after a new game or its interstitial, moves to JUGANDO; any other return
     * restores canPlay. The clock restarts only in JUGANDO, so a restored game stays paused until
     * the resume button is pressed.
     */
    @Override
    protected void onResume() {
        GameUtils.setFullscreen(getWindow(), showBar);

        if (state == GameState.PENSANDO) {
            state=GameState.JUGANDO;
        } else {
            canPlay = true;
        }

        if (state == GameState.JUGANDO) {
            startTimer();
        }

        try {
            if (dialogReceiver != null)
                registerReceiver(dialogReceiver, closeDialogFilter);

        } catch (Exception e) { }

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pauses the game before the default handling, which onBackPressed allows only while
        // backAllowed holds.
        if (keyCode == KeyEvent.KEYCODE_BACK && backAllowed) {
            pauseGame();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On Android 10 and later a non-zero right gesture inset disables back for the rest of
        // this activity's life; nothing here sets it back to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getWindow().getDecorView().getRootWindowInsets().getSystemGestureInsets().right != 0) {
                backAllowed = false;
            }
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds and sizes the whole screen from the cuadrado, marginw and W extras, then either
     * starts a new puzzle or restores the saved one into the pause screen.
     */
    @Override
    protected void onCreate(Bundle instanceState) {
        // A window feature must be requested before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A fresh launch takes the bar setting from the intent; a recreation reads it from
        // preferences.
        showBar=(instanceState==null)? getIntent().getBooleanExtra("barra", false): getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("barra", false);
        GameUtils.setFullscreen(getWindow(), showBar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));
        }

        super.onCreate(instanceState);
        setContentView(R.layout.barcos);

        hideBar = getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("hide", true);

        // Labels de números
        colLabels[0] = findViewById(R.id.h0);
        colLabels[1] = findViewById(R.id.h1);
        colLabels[2] = findViewById(R.id.h2);
        colLabels[3] = findViewById(R.id.h3);
        colLabels[4] = findViewById(R.id.h4);
        colLabels[5] = findViewById(R.id.h5);
        colLabels[6] = findViewById(R.id.h6);
        colLabels[7] = findViewById(R.id.h7);
        colLabels[8] = findViewById(R.id.h8);
        colLabels[9] = findViewById(R.id.h9);

        rowLabels[0] = findViewById(R.id.v0);
        rowLabels[1] = findViewById(R.id.v1);
        rowLabels[2] = findViewById(R.id.v2);
        rowLabels[3] = findViewById(R.id.v3);
        rowLabels[4] = findViewById(R.id.v4);
        rowLabels[5] = findViewById(R.id.v5);
        rowLabels[6] = findViewById(R.id.v6);
        rowLabels[7] = findViewById(R.id.v7);
        rowLabels[8] = findViewById(R.id.v8);
        rowLabels[9] = findViewById(R.id.v9);

        undoButton = findViewById(R.id.undo);
        undoButton.setOnClickListener(this::onUndoClick);

        redoButton = findViewById(R.id.redo);
        redoButton.setOnClickListener(this::onRedoClick);

        divider = findViewById(R.id.div);

        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this::onOkClick);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        movesLabel = findViewById(R.id.moves);
        levelLabel = findViewById(R.id.nivel);

        // Botones herramientas
        toolButtons[0] = findViewById(R.id.Cero);
        toolButtons[0].setOnClickListener(this::onSelectEmptyTool);

        toolButtons[1] = findViewById(R.id.Uno);
        toolButtons[1].setOnClickListener(this::onSelectShipTool1);

        toolButtons[2] = findViewById(R.id.Dos);
        toolButtons[2].setOnClickListener(this::onSelectShipTool2);

        toolButtons[3] = findViewById(R.id.Tres);
        toolButtons[3].setOnClickListener(this::onSelectShipTool3);

        // Imágenes de barcos
        final Matrix matrix = new Matrix();
        // Fleet sprites are scaled so their width becomes cellSize/2, halved as an integer first:
        // with cellSize 80 and a 120 px sprite the factor is 40/120 ≈ 0.333.
        int shipSize = BitmapFactory.decodeResource(getResources(), R.drawable.barco2).getWidth();
        cellSize = getIntent().getIntExtra("cuadrado", 40);

        float scaleFactor = (float) (cellSize / 2) / shipSize;

        matrix.postScale(scaleFactor, scaleFactor);

        shipBitmaps[0][0] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[0][1] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco4), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[0][3] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco1), 0, 0, shipSize, shipSize, matrix, true);

        shipBitmaps[1][0] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2g), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[1][1] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco4g), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[1][3] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco1g), 0, 0, shipSize, shipSize, matrix, true);

        shipBitmaps[2][0] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2r), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[2][0] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2r), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[2][1] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco4r), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[2][3] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco1r), 0, 0, shipSize, shipSize, matrix, true);

        // Extremos (Punta)
        matrix.setRotate(180);
        // setRotate replaces the earlier scale, so the scale is applied again after the 180-degree
        // turn.
        matrix.postScale(scaleFactor, scaleFactor);

        // Part 2 is part 0 turned around and serves as the far end of each multi-cell icon ship.
        shipBitmaps[0][2] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[1][2] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2g), 0, 0, shipSize, shipSize, matrix, true);
        shipBitmaps[2][2] = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barco2r), 0, 0, shipSize, shipSize, matrix, true);

        // Vistas de los barcos restantes
        cellViews[0] = findViewById(R.id.barco41);
        cellViews[1] = findViewById(R.id.barco42);
        cellViews[2] = findViewById(R.id.barco43);
        cellViews[3] = findViewById(R.id.barco44);

        cellViews[4] = findViewById(R.id.barco311);
        cellViews[5] = findViewById(R.id.barco312);
        cellViews[6] = findViewById(R.id.barco313);

        cellViews[7] = findViewById(R.id.barco321);
        cellViews[8] = findViewById(R.id.barco322);
        cellViews[9] = findViewById(R.id.barco323);

        cellViews[10] = findViewById(R.id.barco211);
        cellViews[11] = findViewById(R.id.barco212);
        cellViews[12] = findViewById(R.id.barco221);
        cellViews[13] = findViewById(R.id.barco222);
        cellViews[14] = findViewById(R.id.barco231);
        cellViews[15] = findViewById(R.id.barco232);

        cellViews[16] = findViewById(R.id.barco11);
        cellViews[17] = findViewById(R.id.barco12);
        cellViews[18] = findViewById(R.id.barco13);
        cellViews[19] = findViewById(R.id.barco14);

        final ImageView gridView = findViewById(R.id.imagegrid);

        // Every cell, padding included, holds 17 for the first drawShipsWithLabels call below,
        // until loadGame or startNewGame sets real values.
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 12; j++) {
                board[i][j] = 17;
            }
        }

        gridView.setOnTouchListener(this::onBoardTouch);

        moveBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.movim0);
        moveBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.movim1);
        // Each rotation is applied to the previous result, so moveBitmaps 3, 2 and 4 are image 1
        // turned 90, 180 and 270 degrees.
        matrix.setRotate(90);
        moveBitmaps[3] = Bitmap.createBitmap(moveBitmaps[1], 0, 0, moveBitmaps[1].getWidth(), moveBitmaps[1].getHeight(), matrix, true);
        moveBitmaps[2] = Bitmap.createBitmap(moveBitmaps[3], 0, 0, moveBitmaps[1].getWidth(), moveBitmaps[3].getHeight(), matrix, true);
        moveBitmaps[4] = Bitmap.createBitmap(moveBitmaps[2], 0, 0, moveBitmaps[2].getWidth(), moveBitmaps[2].getHeight(), matrix, true);

        handler = new Handler();

        movesImage = findViewById(R.id.movest);
        moveImage = findViewById(R.id.move);
        clockImage = findViewById(R.id.reloj);
        needleImage = findViewById(R.id.aguja);
        needleImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.aguja));
        chronometer = findViewById(R.id.time);
        chronometer.setOnChronometerTickListener(this::onClockTick);

        marginWidth= getIntent().getIntExtra("marginw",1);
        boardWidth= getIntent().getIntExtra("W",100);
        findViewById(R.id.marginL).getLayoutParams().width = marginWidth;
        findViewById(R.id.marginR).getLayoutParams().width = marginWidth;
        waves = getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("olas", true);

        // The grid image is 20 units of boardWidth/21 plus 1 px, and the rest of boardWidth goes
        // to the number column. With W = 1050: tam 50, renderer size 99, grid 1001, number column
        // 49.
        int tam=(boardWidth/21);
        boardRenderer = new BoardRenderer(this, tam * 2 - 1, waves);

        int maxw=(tam*20)+1;
        vNumbersLayout = (LinearLayout)findViewById(R.id.numv);
        vNumbersLayout.getLayoutParams().width =boardWidth-maxw;
        RelativeLayout esquina = (RelativeLayout)findViewById(R.id.esquina);
        esquina.getLayoutParams().width = boardWidth-maxw;
        hNumbersLayout = (LinearLayout)findViewById(R.id.numh);
        hNumbersLayout.getLayoutParams().width =maxw;
        gridView.getLayoutParams().width = maxw;
        gridView.getLayoutParams().height = maxw;

        gridView.setBackgroundColor(getResources().getColor(R.color.grid));

        marks=getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("marcas", false);
        boardRenderer.setShowHits(marks);
        boardRenderer.drawShipsWithLabels(board, tempBoard, hintX1, hintY1);
        if (marks) {
            boardRenderer.drawHits(shipMask);
        }

        gridView.setImageBitmap(boardRenderer.getBoardBitmap());

        for (int i = 0; i < 20; i++) {
            cellViews[i].getLayoutParams().width = cellSize / 2;
            cellViews[i].getLayoutParams().height = cellSize / 2;
        }

        // Number text is 5/8 of a cell, 50 px for cellSize 80.
        float textSize = (float) cellSize * 5 / 8;
        for (int i = 0; i < 10; i++) {
            colLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rowLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        hNumbersLayout.getLayoutParams().height = cellSize * 5 / 6;

        // posY, buY and oldY estimate the height used down to the bottom bar; the rest of the
        // screen height is shared out further below.
        int posY = (cellSize * 5 / 6 + cellSize / 2) + maxw;
        // Icon gaps: extra = (W - 10*cellSize)/11, and the first icon's left margin is W -
        // 10*cellSize - 10*extra. The nine other gaps use extra, so with an even cellSize a
        // trailing gap of extra remains: W 1050 and cellSize 90 give extra 13 and a first margin
        // of 20.
        int extra = (boardWidth - cellSize * 10) / 11;

        ((ViewGroup.MarginLayoutParams) cellViews[4].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[7].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[10].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[12].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[14].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[16].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[17].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[18].getLayoutParams()).setMargins(extra, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cellViews[19].getLayoutParams()).setMargins(extra, 0, 0, 0);

        ((ViewGroup.MarginLayoutParams) cellViews[0].getLayoutParams()).setMargins(boardWidth - cellSize * 10 - extra * 10, 0, 0, 0);

        // Tamaño de los botones
        int buttonSize = cellSize + cellSize / 5;
        // Tool, OK and cancel buttons are 1.2 cells wide and high, with text at 5/8 of that.
        for (int i = 0; i < 4; i++) {
            toolButtons[i].getLayoutParams().width = buttonSize;
            toolButtons[i].getLayoutParams().height = buttonSize;
            toolButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) buttonSize * 5 / 8);
        }

        okButton.getLayoutParams().width = buttonSize;
        okButton.getLayoutParams().height = buttonSize;
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) buttonSize * 5 / 8);

        cancelButton.getLayoutParams().width = buttonSize;
        cancelButton.getLayoutParams().height = buttonSize;
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) buttonSize * 5 / 8);

        int buY = (posY + buttonSize);
        // Six buttons share the row: padding = (W - 6*buttonSize)/7 sits before buttons 2-6, and
        // the first margin is W - 6*buttonSize - 6*padding, which is padding plus the remainder,
        // so the right edge keeps exactly padding. W 1050 and cellSize 90 give size 108, padding
        // 57 and a first margin of 60.
        int padding = (boardWidth - (buttonSize * 6)) / 7;

        ((ViewGroup.MarginLayoutParams) toolButtons[1].getLayoutParams()).setMargins(padding, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) toolButtons[2].getLayoutParams()).setMargins(padding, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) toolButtons[3].getLayoutParams()).setMargins(padding, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) okButton.getLayoutParams()).setMargins(padding, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams()).setMargins(padding, 0, 0, 0);

        ((ViewGroup.MarginLayoutParams) toolButtons[0].getLayoutParams()).setMargins(boardWidth - (buttonSize * 6) - padding * 6, 0, 0, 0);

        // Undo, divider and redo take 2.5 button widths; the undo margin set below is half of the
        // rest, which centres the group.
        undoButton.getLayoutParams().width = buttonSize;
        undoButton.getLayoutParams().height = buttonSize;
        redoButton.getLayoutParams().width = buttonSize;
        redoButton.getLayoutParams().height = buttonSize;
        divider.getLayoutParams().width = buttonSize / 2;
        divider.getLayoutParams().height = buttonSize;

        ((ViewGroup.MarginLayoutParams) undoButton.getLayoutParams()).setMargins((boardWidth - buttonSize * 2 - buttonSize / 2+1) / 2, 0, 0, 0);

        View topBar=findViewById(R.id.barraarriba);
        topBar.getLayoutParams().height = cellSize;

        View bottomBar=findViewById(R.id.barraabajo);
        bottomBar.getLayoutParams().height = cellSize;

        int oldY = buY + buttonSize + bottomBar.getLayoutParams().height+topBar.getLayoutParams().height;

        menuB[0] = findViewById(R.id.pausa);
        menuB[0].setOnClickListener(this::onPauseClick);

        menuB[1] = findViewById(R.id.ayuda);
        menuB[1].setOnClickListener(this::openHelp);

        menuB[2] = findViewById(R.id.opciones);
        menuB[2].setOnClickListener(this::openOptions);

        menuB[3] = findViewById(R.id.stats);
        menuB[3].setOnClickListener(this::openStats);

        menuB[4] = findViewById(R.id.tacho);
        menuB[4].setOnClickListener(this::onTrashClick);

        // Menu buttons and status icons are 9/10 of a cell, built from integer tenths: cellSize 85
        // gives 8*9 = 72.
        int buttonSize1 = cellSize / 10 * 9;
        for (int i = 0; i < 5; i++) {
            menuB[i].getLayoutParams().height = buttonSize1;
            menuB[i].getLayoutParams().width = buttonSize1;
        }

        levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        movesLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        chronometer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        movesImage.getLayoutParams().height = buttonSize1;
        movesImage.getLayoutParams().width = buttonSize1;
        moveImage.getLayoutParams().height = buttonSize1;
        moveImage.getLayoutParams().width = buttonSize1;
        clockImage.getLayoutParams().height = buttonSize1;
        clockImage.getLayoutParams().width = buttonSize1;
        needleImage.getLayoutParams().height = buttonSize1;
        needleImage.getLayoutParams().width = buttonSize1;

        padding = cellSize / 5;

        for (int i = 1; i < 5; i++) {
            ((ViewGroup.MarginLayoutParams) menuB[i].getLayoutParams()).setMargins(0, 0, padding, 0);
        }

        int smallPadding = cellSize / 7;

        ((ViewGroup.MarginLayoutParams) menuB[0].getLayoutParams()).setMargins(0, 0, smallPadding * 2, 0);
        ((ViewGroup.MarginLayoutParams) movesLabel.getLayoutParams()).setMargins(smallPadding * 2, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) levelLabel.getLayoutParams()).setMargins(smallPadding * 2, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) movesImage.getLayoutParams()).setMargins(smallPadding * 2, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) moveImage.getLayoutParams()).setMargins(smallPadding * 2, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) chronometer.getLayoutParams()).setMargins(smallPadding * 2, 0, smallPadding * 2, 0);

        // Vertical spacing: a unit starts at half a cell and shrinks until nine units fit in the
        // height left below oldY, but the loop stops once three units no longer exceed half a
        // cell. The ship row, button row and undo row get 1, 3 and 2 units of top padding. With
        // cellSize 90 and 200 px left, the unit drops from 45 to 22 (198 px).
        int fullH=getResources().getDisplayMetrics().heightPixels;

        int extraSpaceHeight=fullH-oldY;
        int buttonHeight=cellSize/2;
        int neededHeight=buttonHeight*9;

        while(neededHeight>extraSpaceHeight && (buttonHeight*3)>(cellSize/2))
        {
            buttonHeight--;
            neededHeight=buttonHeight*9;
        }

        // extraHeight is half the leftover space but at least one unit, and it becomes a top
        // margin in each layout variant below; in the example (200 - 198)/2 = 1 is raised to 22.
        int extraHeight=(extraSpaceHeight-neededHeight)/2;

        if(buttonHeight>extraHeight)
        {
            extraHeight=buttonHeight;
        }

        findViewById(R.id.barquitos).setPadding(0,buttonHeight,0,0);
        findViewById(R.id.botones).setPadding(0,buttonHeight*3,0,0);
        findViewById(R.id.undoredo).setPadding(0,buttonHeight*2,0,0);

        pauseButton = findViewById(R.id.pausab);
        // The resume button is a quarter of the grid wide; offsetting it by 3/8 of the grid in
        // each layout variant below centres it over the grid.
        pauseButton.getLayoutParams().width = maxw/4;
        pauseButton.getLayoutParams().height = maxw/4;
        pauseButton.setOnClickListener(this::onResumeClick);

        float buttonTextSize = (float) cellSize / 2;

        discardOverlay=findViewById(R.id.tapadiscard);
        discardOverlay.setOnClickListener(this::hideDiscardOverlay);
        TextView discardMessage=findViewById(R.id.discard);
        discardMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        ((ViewGroup.MarginLayoutParams)discardMessage.getLayoutParams()).setMargins(0, (fullH-(cellSize*4))/2, 0, 0);
        // The two confirm buttons are 2.5 cells wide each; the no button's left margin of (W - 5
        // cells)/2 + marginw centres the pair.
        Button discardNo=findViewById(R.id.discardn);
        discardNo.getLayoutParams().width = (int)(cellSize*2.5);
        discardNo.getLayoutParams().height = cellSize;
        discardNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        ((ViewGroup.MarginLayoutParams)discardNo.getLayoutParams()).setMargins(((boardWidth)-(cellSize*5))/2+marginWidth,cellSize/2,0,0);
        discardNo.setOnClickListener(this::onDiscardNoClick);
        Button discardYes=findViewById(R.id.discardy);
        discardYes.getLayoutParams().width = (int)(cellSize*2.5);
        discardYes.getLayoutParams().height = cellSize;
        discardYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        ((ViewGroup.MarginLayoutParams)discardYes.getLayoutParams()).setMargins(0,cellSize/2,0,0);
        discardYes.setOnClickListener(this::onSurrenderClick);

        backupManager = new BackupManager(this);
        // May reset difficulty from the intent and start loading an interstitial.
        loadDifficulty();

        // Zeroes padding entries of solution, shipMask and tempBoard before any game is loaded.
        for (int i = 0; i < 12; i++) {
            solution[i][0]=0;
            solution[i][11]=0;
            solution[0][i]=0;
            solution[0][11]=0;
            shipMask[i][0]=0;
            shipMask[i][11]=0;
            shipMask[0][i]=0;
            shipMask[11][i]=0;
            tempBoard[i][0]=0;
            tempBoard[i][11]=0;
            tempBoard[0][i]=0;
            tempBoard[11][i]=0;
        }

        pauseLayout=(RelativeLayout)findViewById(R.id.rellaypausa);
        // The num preference 0..3 picks one of four arrangements of the number strips around the
        // grid; each one also places the resume button over the grid's centre.
        int val=getSharedPreferences("Barcos", MODE_PRIVATE).getInt("num", 0);

        switch(val) {
            case 0:
                ((RelativeLayout.LayoutParams) hNumbersLayout.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.esquina);
                ((RelativeLayout.LayoutParams) hNumbersLayout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.esquina);
                ((ViewGroup.MarginLayoutParams) hNumbersLayout.getLayoutParams()).setMargins(0,extraHeight,0,0);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.barquitos);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numh);
                ((RelativeLayout.LayoutParams) gridView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numh);
                ((RelativeLayout.LayoutParams) gridView.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numv);
                ((RelativeLayout.LayoutParams) gridView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numv);
                ((RelativeLayout.LayoutParams) findViewById(R.id.barquitos).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegrid);
                ((ViewGroup.MarginLayoutParams) pauseButton.getLayoutParams()).setMargins(marginWidth+boardWidth-maxw+(maxw/8*3),(cellSize*5/6+extraHeight+(maxw/8*3)),0,0);
                break;
            case 1:
                ((RelativeLayout.LayoutParams) esquina.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numh);
                ((RelativeLayout.LayoutParams) esquina.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numh);
                ((RelativeLayout.LayoutParams) gridView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numh);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numh);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.barquitos);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) findViewById(R.id.barquitos).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegrid);
                ((ViewGroup.MarginLayoutParams) hNumbersLayout.getLayoutParams()).setMargins(0,extraHeight,0,0);

                ((ViewGroup.MarginLayoutParams)pauseButton.getLayoutParams()).setMargins((marginWidth+maxw/8*3),(cellSize*5/6+extraHeight+(maxw/8*3)),0,0);
                break;
            case 2:
                ((RelativeLayout.LayoutParams) gridView.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numv);
                ((RelativeLayout.LayoutParams) gridView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numv);
                ((RelativeLayout.LayoutParams) esquina.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) hNumbersLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) hNumbersLayout.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.esquina);
                ((RelativeLayout.LayoutParams) hNumbersLayout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.esquina);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.numh);
                ((RelativeLayout.LayoutParams) findViewById(R.id.barquitos).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numh);
                ((ViewGroup.MarginLayoutParams) gridView.getLayoutParams()).setMargins(0,extraHeight,0,0);
                ((ViewGroup.MarginLayoutParams) findViewById(R.id.numv).getLayoutParams()).setMargins(0,extraHeight,0,0);

                ((ViewGroup.MarginLayoutParams)pauseButton.getLayoutParams()).setMargins((marginWidth+boardWidth-maxw+(maxw/8*3)),(extraHeight+(maxw/8*3)),0,0);
                break;
            case 3:
                ((RelativeLayout.LayoutParams) hNumbersLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) esquina.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) esquina.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numh);
                ((RelativeLayout.LayoutParams) esquina.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numh);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.numh);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) vNumbersLayout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.imagegrid);
                ((RelativeLayout.LayoutParams) findViewById(R.id.barquitos).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numh);
                ((ViewGroup.MarginLayoutParams) gridView.getLayoutParams()).setMargins(0,extraHeight,0,0);
                ((ViewGroup.MarginLayoutParams) findViewById(R.id.numv).getLayoutParams()).setMargins(0,extraHeight,0,0);
                ((ViewGroup.MarginLayoutParams)pauseButton.getLayoutParams()).setMargins((marginWidth+maxw/8*3),(extraHeight+(maxw/8*3)),0,0);
                break;
        }

        GameUtils.applyBrightness(this, findViewById(R.id.brillo));

        // A new game reads only the statistics from the file with loadGame(false), takes
        // difficulty from the intent and starts a puzzle. Otherwise the saved game is restored
        // into PAUSA, with the clock showing playTime but not running until resume.
        if(getIntent().getBooleanExtra("nuevo", true) && instanceState==null) {
            setWavesVisible(false);
            loadGame(false);
            difficulty= getIntent().getIntExtra("dificultad", 0);
            pauseLayout.setVisibility(View.INVISIBLE);
            startNewGame();
        } else {
            loadGame(true);
            state = GameState.PAUSA;
            setControlsVisible(true);
            elapsedTime = playTime;
            updateClockImage();
            chronometer.setBase(SystemClock.elapsedRealtime() - playTime);
        }

        // The receiver is registered in onResume and unregistered in onPause.
        closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        dialogReceiver = new HomeKeyReceiver();
    }

    /**
     * Redo applies the newest redo entry and pushes its inverse onto the undo log; undo below does
     * the reverse.
     */
    private void onRedoClick(View redoView) {
        if (redoLog.length() > 0) {
            applyHistory(redoLog, undoLog);
        }
    }

    private void onUndoClick(View undoView) {
        if (undoLog.length() > 0) {
            applyHistory(undoLog, redoLog);
        }
    }

    /**
     * Listens for the system close-dialogs broadcast and pauses the game when the reason is the
     * home key or recent apps; as an inner class it can call pauseGame directly.
     */
    class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");

                if (reason != null && (reason.equals("homekey") || reason.equals("recentapps")))
                    pauseGame();
            }
        }
    }
}
