/*
 * Robolectric tests that play the Barcos game screen the way a player does, through the Juego
 * helpers, from NuevoAct's Play button to a win, a discard or a reload from Barcos.txt. Each test
 * starts its games from the launcher and reads private Barcos fields by reflection (board,
 * solution, shipMask, state, playTime, tempBoard) to check them against what the views show. Board
 * arrays use indices 1 to 10 on both axes, with index 0 and 11 as a border, so every loop runs
 * over 1..10 or adds one to a 0-based label index. The interstitial is a static field in
 * GameUtils, so the @After hook empties it after each test.
 */
package com.nordatra.barcos;

import static com.nordatra.barcos.Juego.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BarcosTest {

    /**
     * H[i] is the count label for board column x = i + 1 (the first array index), so column x
     * reads H[x - 1]; V[i] is the label for row y = i + 1.
     */
    private static final int[] H = {R.id.h0, R.id.h1, R.id.h2, R.id.h3, R.id.h4, R.id.h5, R.id.h6, R.id.h7, R.id.h8, R.id.h9};
    private static final int[] V = {R.id.v0, R.id.v1, R.id.v2, R.id.v3, R.id.v4, R.id.v5, R.id.v6, R.id.v7, R.id.v8, R.id.v9};

    @After
    public void noAd() {
        // The ad field is static, so an ad loaded by one test would otherwise still be there when
        // the next test starts a game.
        ad(false);
    }

    @Test
    public void playOnNewGameScreenOpensTheGeneratedPuzzle() {
        NuevoAct nuevo = nuevo().get();
        // Level 2 means two presses of the right arrow before Play; the intent must carry
        // nuevo=true and dificultad 2, and NuevoAct finishes itself.
        Intent intent = play(nuevo, 2);
        assertEquals(Barcos.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("nuevo", false));
        assertEquals(2, intent.getIntExtra("dificultad", -1));
        assertTrue(nuevo.isFinishing());

        // The game is built from the exact intent NuevoAct produced, so the extras checked above
        // are the ones that drive it.
        Barcos barcos = Robolectric.buildActivity(Barcos.class, intent).setup().get();
        int[][] solution = solution(barcos);
        // For each i, column counts ship cells with the first index fixed at i + 1 and row counts
        // those with the second index fixed; a cell counts when its solution value is positive, so
        // a column holding a vertical four-cell ship and one single ship must read "5".
        for (int i = 0; i < 10; i++) {
            int column = 0, row = 0;
            for (int j = 0; j < 10; j++) {
                if (solution[i + 1][j + 1] > 0) column++;
                if (solution[j + 1][i + 1] > 0) row++;
            }
            assertEquals(String.valueOf(column), text(barcos, H[i]));
            assertEquals(String.valueOf(row), text(barcos, V[i]));
        }
        // shipMask holds -1 for cells the player edits and a value of 0 or more for given cells;
        // each given cell must agree with the solution on ship versus water and be copied
        // unchanged into the board.
        int[][] mask = get(barcos, "shipMask");
        int given = 0;
        for (int x = 1; x < 11; x++) {
            for (int y = 1; y < 11; y++) {
                if (mask[x][y] < 0) continue;
                given++;
                assertEquals(solution[x][y] > 0, mask[x][y] > 0);
                assertEquals(mask[x][y], board(barcos)[x][y]);
            }
        }
        assertTrue(given > 0);
        // Level numbers are 0-based and the level strings 1-based: level 2 shows R.string.nivel3.
        assertEquals(barcos.getString(R.string.nivel3), text(barcos, R.id.nivel));
    }

    @Test
    public void newGameStartsAtOnceWithoutAnAdAndTheClockRuns() {
        // With no ad loaded, the game must be in JUGANDO as soon as setup returns.
        Barcos barcos = newGame(0).get();
        assertTrue(GameUtils.isInterstitialUnloaded());
        assertEquals("JUGANDO", get(barcos, "state").toString());
        // A Chronometer only updates its text while its window is visible, so visibility is
        // reported before the looper is advanced.
        barcos.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        // 3500 ms of looper time must read as 00:03; the half second is dropped.
        idle(3500);
        assertEquals("00:03", text(barcos, R.id.time));
    }

    @Test
    public void aGameStartedBehindAnAdRunsItsClockOnceTheAdIsGone() {
        NuevoAct nuevo = nuevo().get();
        // The ad is loaded only after NuevoAct is built, so Play finds an ad whose show() does
        // nothing; the game must still reach JUGANDO and its clock must run.
        ad(true);
        Barcos barcos = Robolectric.buildActivity(Barcos.class, play(nuevo, 0)).setup().get();
        assertEquals("JUGANDO", get(barcos, "state").toString());
        barcos.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        idle(3500);
        assertEquals("00:03", text(barcos, R.id.time));
    }

    @Test
    public void tapsCycleCellsDragsPaintAndLabelsAndFleetFollow() {
        Barcos barcos = newGame(0).get();
        // A cell whose solution is water, so the ship mark made later in this test is one over the
        // column count.
        int[] water = editableWater(barcos);
        int x = water[0], y = water[1];
        // A tap cycles an editable cell from -1 (unknown) to 0 (water), then to a positive ship
        // value, then back to -1.
        tap(barcos, x, y);
        assertEquals(0, board(barcos)[x][y]);
        assertEquals("1", text(barcos, R.id.moves));
        tap(barcos, x, y);
        assertTrue(board(barcos)[x][y] > 0);
        tap(barcos, x, y);
        assertEquals(-1, board(barcos)[x][y]);
        // Three taps on the same cell leave the move counter at 2, not 3.
        assertEquals("2", text(barcos, R.id.moves));

        // a drag from an unknown cell paints the next unknown cells the same way
        int[] start = null, other = null;
        // cx stops at 9 so cx + 1 stays inside the board; the search ends at the first pair of
        // side-by-side editable cells that are both still unknown.
        for (int cx = 1; cx < 10 && start == null; cx++)
            for (int cy = 1; cy < 11 && start == null; cy++)
                if (editable(barcos, cx, cy) && editable(barcos, cx + 1, cy) && board(barcos)[cx][cy] < 0
                        && board(barcos)[cx + 1][cy] < 0) { start = new int[]{cx, cy}; other = new int[]{cx + 1, cy}; }
        // Down on the first cell, a move onto its neighbour and up there: both cells must become
        // water, the value a single tap gives, and the counter goes from 2 to 4.
        touch(barcos, MotionEvent.ACTION_DOWN, start[0], start[1]);
        touch(barcos, MotionEvent.ACTION_MOVE, other[0], other[1]);
        touch(barcos, MotionEvent.ACTION_UP, other[0], other[1]);
        assertEquals(0, board(barcos)[start[0]][start[1]]);
        assertEquals(0, board(barcos)[other[0]][other[1]]);
        assertEquals("4", text(barcos, R.id.moves));

        // the column label greys when its ships are all marked, and reddens past its count
        int[][] solution = solution(barcos);
        // Every editable ship cell of the water cell's column is marked as ship; given ship cells
        // are already on the board, so the column then holds exactly its count and its label must
        // turn R.color.gris.
        int column = x;
        for (int cy = 1; cy < 11; cy++)
            if (editable(barcos, column, cy) && solution[column][cy] > 0) setCell(barcos, column, cy, 1);
        TextView label = barcos.findViewById(H[column - 1]);
        assertEquals(barcos.getResources().getColor(R.color.gris), label.getCurrentTextColor());
        // One ship mark on a water cell puts the column one over its count, and the label must
        // turn red.
        setCell(barcos, x, y, 1);
        assertEquals(Color.RED, label.getCurrentTextColor());

        // The extra ship mark is taken back to unknown before the four-cell ship is checked.
        setCell(barcos, x, y, -1);
        // the four-cell ship, once marked and closed by water, greys its fleet icon
        int[] four = fourShip(solution);
        // Cells are start + k * (dx, dy); for example {3, 5, 1, 0} gives x 3..6 at y 5, and given
        // cells are skipped because they are already shown.
        for (int k = 0; k < 4; k++) {
            int cx = four[0] + k * four[2], cy = four[1] + k * four[3];
            if (editable(barcos, cx, cy)) setCell(barcos, cx, cy, 1);
        }
        // The cells just before and just after the ship, e.g. (2, 5) and (7, 5) for the example
        // above; each is set to water only when it lies inside 1..10 and is editable.
        int[][] ends = {{four[0] - four[2], four[1] - four[3]}, {four[0] + 4 * four[2], four[1] + 4 * four[3]}};
        for (int[] end : ends)
            if (end[0] > 0 && end[0] < 11 && end[1] > 0 && end[1] < 11 && editable(barcos, end[0], end[1]))
                setCell(barcos, end[0], end[1], 0);
        android.graphics.Bitmap[][] ships = get(barcos, "shipBitmaps");
        ImageView icon = barcos.findViewById(R.id.barco41);
        // The fleet icon barco41 must then show exactly the bitmap object shipBitmaps[1][0].
        assertSame(ships[1][0], ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    /** Two editable cells still unknown, far from anything the test marks before. */
    private static int[][] twoUnknown(Barcos barcos) {
        // Cells are taken in x-then-y order; if fewer than two editable unknown cells exist, the
        // missing entries stay null.
        int[][] cells = new int[2][];
        int n = 0;
        for (int x = 1; x < 11 && n < 2; x++)
            for (int y = 1; y < 11 && n < 2; y++)
                if (editable(barcos, x, y) && board(barcos)[x][y] < 0) cells[n++] = new int[]{x, y};
        return cells;
    }

    @Test
    public void markingToolsWithOkCancelAndTheEraser() {
        Barcos barcos = newGame(0).get();
        int[][] cells = twoUnknown(barcos);
        int[] a = cells[0], b = cells[1];
        // The array is fetched once, so the later checks rely on Barcos changing tempBoard in
        // place rather than replacing it.
        int[][] marks = get(barcos, "tempBoard");
        // The Uno tool is selectedTool 1, and OK stays disabled until a mark is pending.
        barcos.findViewById(R.id.Uno).performClick();
        assertEquals(1, (int) get(barcos, "selectedTool"));
        assertFalse(barcos.findViewById(R.id.ok).isEnabled());
        // With a tool selected, a tap both sets the board cell to water and records the tool
        // number in tempBoard, which enables OK.
        tap(barcos, a[0], a[1]);
        assertEquals(0, board(barcos)[a[0]][a[1]]);
        assertEquals(1, marks[a[0]][a[1]]);
        assertTrue(barcos.findViewById(R.id.ok).isEnabled());

        // Cancel drops the pending mark and also puts the board cell back to unknown.
        barcos.findViewById(R.id.cancel).performClick();
        assertEquals(-1, board(barcos)[a[0]][a[1]]);
        assertEquals(0, marks[a[0]][a[1]]);

        tap(barcos, a[0], a[1]);
        // OK keeps the board value, clears the mark and disables OK again.
        barcos.findViewById(R.id.ok).performClick();
        assertEquals(0, board(barcos)[a[0]][a[1]]);
        assertEquals(0, marks[a[0]][a[1]]);
        assertFalse(barcos.findViewById(R.id.ok).isEnabled());

        // The Uno tool is still selected after OK, so this tap marks b with 1.
        tap(barcos, b[0], b[1]);
        assertEquals(1, marks[b[0]][b[1]]);
        // The Cero tool removes the mark on b but leaves its board value at water.
        barcos.findViewById(R.id.Cero).performClick();
        tap(barcos, b[0], b[1]);
        assertEquals(0, marks[b[0]][b[1]]);
        assertEquals(0, board(barcos)[b[0]][b[1]]);
    }

    @Test
    public void undoAndRedoCellsToolChangesAndCancel() {
        Barcos barcos = newGame(0).get();
        android.view.View undo = barcos.findViewById(R.id.undo), redo = barcos.findViewById(R.id.redo);
        // With an empty history, undo is disabled and drawn at alpha 0.2.
        assertFalse(undo.isEnabled());
        assertEquals(0.2f, undo.getAlpha(), 0f);
        int[][] cells = twoUnknown(barcos);
        int[] a = cells[0], b = cells[1];
        tap(barcos, a[0], a[1]);
        assertTrue(undo.isEnabled());
        // Undoing the only move empties the undo history, so the button disables; redo goes to
        // full alpha.
        undo.performClick();
        assertEquals(-1, board(barcos)[a[0]][a[1]]);
        assertFalse(undo.isEnabled());
        assertEquals(1f, redo.getAlpha(), 0f);
        redo.performClick();
        assertEquals(0, board(barcos)[a[0]][a[1]]);
        assertFalse(redo.isEnabled());

        // Choosing the Dos tool is itself a history step: undo goes back to tool 0 and redo to
        // tool 2.
        barcos.findViewById(R.id.Dos).performClick();
        undo.performClick();
        assertEquals(0, (int) get(barcos, "selectedTool"));
        redo.performClick();
        assertEquals(2, (int) get(barcos, "selectedTool"));

        // With Dos selected the tap marks b with 2; cancel then clears it and puts b back to
        // unknown.
        tap(barcos, b[0], b[1]);
        barcos.findViewById(R.id.cancel).performClick();
        assertEquals(-1, board(barcos)[b[0]][b[1]]);
        // Undo reverses the cancel, bringing back both the water value and the mark 2; tempBoard
        // is read after this call.
        undo.performClick();
        int[][] marks = get(barcos, "tempBoard");
        assertEquals(0, board(barcos)[b[0]][b[1]]);
        assertEquals(2, marks[b[0]][b[1]]);
        // Redo applies the cancel again, so b is unknown once more.
        redo.performClick();
        assertEquals(-1, board(barcos)[b[0]][b[1]]);
    }

    @Test
    public void completingTheBoardWinsAndSavesTheRecords() {
        ActivityController<Barcos> controller = newGame(0);
        Barcos barcos = controller.get();
        // The winning move is kept for last: every other editable cell is set from the solution
        // first, and the game must not finish yet.
        int[] last = editableWater(barcos);
        solveExcept(barcos, last);
        assertFalse(barcos.isFinishing());
        // This last tap turns the water cell from unknown to water, which completes the board.
        tap(barcos, last[0], last[1]);
        assertTrue(barcos.isFinishing());
        assertEquals("RESUELTO", get(barcos, "state").toString());
        Intent won = next(barcos);
        controller.pause().stop().destroy();
        assertEquals(Gano.class.getName(), won.getComponent().getClassName());
        assertEquals(0, won.getIntExtra("dificultad", -1));
        // In the first win, the best score and the fewest moves must equal this game's score and
        // moves.
        long moves = won.getLongExtra("movesLast", -1), score = won.getLongExtra("scoreLast", -1);
        assertEquals(Long.parseLong(text(barcos, R.id.moves)), moves);
        assertEquals(score, won.getLongExtra("scoreMax", -1));
        assertEquals(moves, won.getLongExtra("movesMin", -1));
        assertTrue(score > 0);

        Gano gano = Robolectric.buildActivity(Gano.class, won).setup().get();
        assertEquals(String.valueOf(score), text(gano, R.id.scoreLast));
        assertEquals(String.valueOf(moves), text(gano, R.id.movesLast));
        assertTrue(visible(gano, R.id.scoreLastI) && visible(gano, R.id.timeLastI) && visible(gano, R.id.movesLastI));
        android.view.View panel = gano.findViewById(R.id.ganoScoreP);
        // While the score panel is pressed, it shows the previous game, which is "-" here;
        // releasing brings back the current score.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(gano.getString(R.string.previous), text(gano, R.id.scoreLastT));
        assertEquals("-", text(gano, R.id.scoreLast));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(gano.getString(R.string.score), text(gano, R.id.scoreLastT));
        assertEquals(String.valueOf(score), text(gano, R.id.scoreLast));

        gano.findViewById(R.id.ganoStats).performClick();
        // scroll 0 opens the Stats page of level 0, where the games count, score and moves of the
        // win must show.
        Intent stats = next(gano);
        assertEquals(Stats.class.getName(), stats.getComponent().getClassName());
        assertEquals(0, stats.getIntExtra("scroll", -1));
        Stats page = Robolectric.buildActivity(Stats.class, stats).setup().get();
        assertEquals("1", statValue(page, 0, R.id.itemg1));
        assertEquals(String.valueOf(score), statValue(page, 0, R.id.items1));
        assertEquals(String.valueOf(moves), statValue(page, 0, R.id.itemn1));

        // New game goes back to NuevoAct at the level just played.
        gano.findViewById(R.id.ganoNuevo).performClick();
        Intent again = next(gano);
        assertEquals(NuevoAct.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("nivel", -1));
    }

    @Test
    public void pauseStopsTheClockAndHidesTheBoardUntilResumed() {
        Barcos barcos = newGame(0).get();
        // The clock runs from setup, so 3000 ms of looper time must be in playTime when the game
        // is paused, within 100 ms.
        idle(3000);
        barcos.findViewById(R.id.pausa).performClick();
        assertEquals("PAUSA", get(barcos, "state").toString());
        long first = get(barcos, "playTime");
        assertEquals(3000L, first, 100L);
        // Pausing shows the cover and its resume button and hides the column numbers.
        assertTrue(visible(barcos, R.id.rellaypausa) && visible(barcos, R.id.pausab));
        assertFalse(visible(barcos, R.id.numh));
        // The 5000 ms spent paused must not count: after 2000 ms of play, playTime is exactly the
        // first value plus 2000.
        idle(5000);
        barcos.findViewById(R.id.pausab).performClick();
        assertEquals("JUGANDO", get(barcos, "state").toString());
        assertFalse(visible(barcos, R.id.rellaypausa));
        assertTrue(visible(barcos, R.id.numh));
        idle(2000);
        barcos.findViewById(R.id.pausa).performClick();
        assertEquals(first + 2000L, (long) get(barcos, "playTime"));

        barcos.findViewById(R.id.pausab).performClick();
        // A close-system-dialogs broadcast with reason homekey must pause a running game; idle(10)
        // lets the main looper deliver it.
        barcos.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(10);
        assertEquals("PAUSA", get(barcos, "state").toString());
    }

    @Test
    public void leavingSavesAndTheLauncherReopensThePausedGame() {
        // Level 1, so the reloaded game must show R.string.nivel2.
        ActivityController<Barcos> controller = newGame(1);
        Barcos barcos = controller.get();
        int[][] cells = twoUnknown(barcos);
        tap(barcos, cells[0][0], cells[0][1]);
        // The second cell is tapped up to ship, which takes two taps, so the last history step
        // turns it from water to ship.
        setCell(barcos, cells[1][0], cells[1][1], 1);
        idle(4000);
        controller.pause();
        long time = get(barcos, "playTime");
        assertEquals(4000L, time, 100L);
        int[][] before = new int[12][];
        // Each row is cloned, so the snapshot does not change if the activity writes to its board
        // later.
        for (int i = 0; i < 12; i++) before[i] = board(barcos)[i].clone();
        String moves = text(barcos, R.id.moves);
        // After destroy, the game and both history files must exist in the app files directory.
        controller.stop().destroy();
        for (String file : new String[]{"Barcos.txt", "Deshacer.txt", "Rehacer.txt"})
            assertTrue(file, new java.io.File(barcos.getFilesDir(), file).exists());

        // With a saved game, the launcher opens Barcos with nuevo=false instead of the new-game
        // screen.
        Intent again = launch();
        assertEquals(Barcos.class.getName(), again.getComponent().getClassName());
        assertFalse(again.getBooleanExtra("nuevo", true));
        Barcos resumed = Robolectric.buildActivity(Barcos.class, again).setup().get();
        // A reloaded game starts in PAUSA with its cover shown, and board, moves, level and
        // playTime must match the saved game exactly.
        assertEquals("PAUSA", get(resumed, "state").toString());
        assertTrue(visible(resumed, R.id.rellaypausa));
        assertArrayEquals(before, board(resumed));
        assertEquals(moves, text(resumed, R.id.moves));
        assertEquals(resumed.getString(R.string.nivel2), text(resumed, R.id.nivel));
        assertEquals(time, (long) get(resumed, "playTime"));
        resumed.findViewById(R.id.pausab).performClick();
        // The undo history survives the reload: one undo turns the ship cell back to water.
        resumed.findViewById(R.id.undo).performClick();
        assertEquals(0, board(resumed)[cells[1][0]][cells[1][1]]);
    }

    @Test
    public void discardAsksThenShowsTheSolutionAndCountsTheLoss() {
        ActivityController<Barcos> controller = newGame(0);
        Barcos barcos = controller.get();
        int[] water = editableWater(barcos);
        // A ship mark on a water cell changes that column's label colour, which is kept to compare
        // with the lost-game screen.
        setCell(barcos, water[0], water[1], 1);
        int colour = ((TextView) barcos.findViewById(H[water[0] - 1])).getCurrentTextColor();
        barcos.findViewById(R.id.tacho).performClick();
        assertTrue(visible(barcos, R.id.tapadiscard));
        // The first tacho press only opens the confirmation cover; discardn closes it and the game
        // goes on.
        barcos.findViewById(R.id.discardn).performClick();
        assertFalse(visible(barcos, R.id.tapadiscard));
        assertFalse(barcos.isFinishing());
        barcos.findViewById(R.id.tacho).performClick();
        // discardy ends the game and opens Pierdo.
        barcos.findViewById(R.id.discardy).performClick();
        assertTrue(barcos.isFinishing());
        Intent lost = next(barcos);
        controller.pause().stop().destroy();
        assertEquals(Pierdo.class.getName(), lost.getComponent().getClassName());

        Pierdo pierdo = Robolectric.buildActivity(Pierdo.class, lost).setup().get();
        int[] pierdoH = {R.id.h0p, R.id.h1p, R.id.h2p, R.id.h3p, R.id.h4p, R.id.h5p, R.id.h6p, R.id.h7p, R.id.h8p, R.id.h9p};
        // Pierdo's label for the same column shows the same count, first in R.color.nrosgrid.
        TextView label = pierdo.findViewById(pierdoH[water[0] - 1]);
        assertEquals(text(barcos, H[water[0] - 1]), label.getText().toString());
        assertEquals(pierdo.getResources().getColor(R.color.nrosgrid), label.getCurrentTextColor());
        // One press gives the label the colour it had in the game and the button then reads
        // R.string.solution; a second press brings back nrosgrid.
        pierdo.findViewById(R.id.solution).performClick();
        assertEquals(colour, label.getCurrentTextColor());
        assertEquals(pierdo.getString(R.string.solution), text(pierdo, R.id.solution));
        pierdo.findViewById(R.id.solution).performClick();
        assertEquals(pierdo.getResources().getColor(R.color.nrosgrid), label.getCurrentTextColor());

        pierdo.findViewById(R.id.pierdoStats).performClick();
        // The lost game counts in itemg2 of the level 0 Stats page.
        Stats stats = Robolectric.buildActivity(Stats.class, next(pierdo)).setup().get();
        assertEquals("1", statValue(stats, 0, R.id.itemg2));
        pierdo.findViewById(R.id.pierdoNuevo).performClick();
        Intent again = next(pierdo);
        assertEquals(NuevoAct.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("nivel", -1));
    }

    /** Wins a level-0 game with these points, penalty, time and moves, and returns its score. */
    private static long scoreOf(int points, int penalty, long seconds, int moves) {
        // Each call plays a new level-0 game to its winning tap.
        Barcos barcos = newGame(0).get();
        int[] last = editableWater(barcos);
        solveExcept(barcos, last);
        set(barcos, "points", points);
        set(barcos, "penalty", penalty);
        set(barcos, "moves", moves - 1);
        ((android.widget.Chronometer) barcos.findViewById(R.id.time))
                .setBase(android.os.SystemClock.elapsedRealtime() - seconds * 1000);
        tap(barcos, last[0], last[1]);
        // The score is read from the Gano intent started by the win.
        return next(barcos).getLongExtra("scoreLast", -1);
    }

    /**
     * Each case calls scoreOf with points, penalty, seconds and moves, and the comment above it
     * gives the expected sum of the parts.
     */
    @Test
    public void scoreAddsTimeMovesAndPointsPartsLessThePenalty() {
        // few points: 300 + 250 + (465 - 21 * 20 / 2)
        assertEquals(805, scoreOf(10, 0, 300, 150));
        // many points: 465 + 5 * 5
        assertEquals(1040, scoreOf(30, 0, 300, 150));
        // over 500 points each one takes 4 back: 465 + 575 * 5 - 100 * 4
        assertEquals(3490, scoreOf(600, 0, 300, 150));
        // time and moves over their par count a third and a half: -300 / 3 - 50 / 2 + 450 - 5
        assertEquals(320, scoreOf(25, 5, 900, 450));
        // never below 1
        assertEquals(1, scoreOf(0, 0, 9000, 400));
    }

    @Test
    public void olderSaveFormatsStillReopen() {
        // Format versions 0 and 1 store times in seconds, so "75" must reload as 75000 ms of
        // playTime.
        for (int version = 0; version < 2; version++) {
            // Only level 3 has statistics; its second value, 60 seconds, must reload as 60000 ms
            // in minTimes[3], and the empty levels are written as twelve zeros.
            String[] levels = {"", "", "", "120;60;300;90;40;20;100;30;3;1;700;650;", ""};
            // Level 3, moves 17 and a two-cell ship at x 2..3, y 2 with only x 2 marked on the
            // board.
            save(save(version, 6, 3, "75", levels, 17));
            Intent again = launch();
            assertEquals(Barcos.class.getName(), again.getComponent().getClassName());
            Barcos barcos = Robolectric.buildActivity(Barcos.class, again).setup().get();
            assertEquals("PAUSA", get(barcos, "state").toString());
            assertEquals(barcos.getString(R.string.nivel4), text(barcos, R.id.nivel));
            assertEquals(75000L, (long) get(barcos, "playTime"));
            assertEquals("17", text(barcos, R.id.moves));
            assertTrue(board(barcos)[2][2] > 0);
            assertEquals(-1, board(barcos)[3][2]);
            assertTrue(solution(barcos)[3][2] > 0);
            // Row y = 2 holds the two ship cells, so its label V[1] reads "2".
            assertEquals("2", text(barcos, R.id.v1));
            assertEquals(60000L, ((long[]) get(barcos, "minTimes"))[3]);
            // The version 0 save must give shipCounts[1] the value 17, and the version 1 save must
            // give 0.
            assertEquals(version == 0 ? 17 : 0, ((int[]) get(barcos, "shipCounts"))[1]);
        }
    }

    /** x, y of the first cell of the four-cell ship and its direction dx, dy. */
    static int[] fourShip(int[][] solution) {
        // x and y stay below 8, so x + 3 and y + 3 stay inside the board; scanning in ascending
        // order finds the left or top end of the ship first.
        for (int x = 1; x < 11; x++)
            for (int y = 1; y < 11; y++) {
                if (x < 8 && solution[x][y] > 0 && solution[x + 1][y] > 0 && solution[x + 2][y] > 0 && solution[x + 3][y] > 0)
                    return new int[]{x, y, 1, 0};
                if (y < 8 && solution[x][y] > 0 && solution[x][y + 1] > 0 && solution[x][y + 2] > 0 && solution[x][y + 3] > 0)
                    return new int[]{x, y, 0, 1};
            }
        // If the solution holds no run of four ship cells, the test fails here.
        throw new AssertionError("no four-cell ship");
    }
}
