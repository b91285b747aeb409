package com.nordatra.barcos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Test helper: drives the app the way a player does, and reads activity fields. */
final class Juego {

    private Juego() {
    }

    /**
     * Reads a field declared on the runtime class itself, not an inherited one; a wrong name fails
     * the test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T> T get(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Same lookup as get, but writes the value.
     */
    static void set(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An interstitial as if one had loaded (or none); showing it does nothing here. */
    static void ad(boolean loaded) {
        // Replaces the static ad in GameUtils; null stands for no ad loaded.
        try {
            Field f = GameUtils.class.getDeclaredField("interstitialAd");
            f.setAccessible(true);
            f.set(null, !loaded ? null : new InterstitialAd() {
                @Override
                public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                }

                @Override
                public void show(Activity activity) {
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs main-looper work posted up to this many milliseconds ahead.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent the activity started last, or null. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches Main and returns the screen it opened. */
    static Intent launch() {
        // setup() takes Main through create, start and resume, so its first startActivity has
        // already happened.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        return next(main);
    }

    /** From the launcher, the new-game screen on its first level. */
    static ActivityController<NuevoAct> nuevo() {
        // Window focus is reported as well, as a player's screen has it.
        return Robolectric.buildActivity(NuevoAct.class, launch()).setup().windowFocusChanged(true);
    }

    /** Chooses the level on NuevoAct with the arrows, presses Play and waits for the start. */
    static Intent play(NuevoAct nuevo, int level) {
        // Each right arrow steps one level from the first, so level 0 needs no clicks.
        for (int i = 0; i < level; i++) nuevo.findViewById(R.id.levelRight).performClick();
        nuevo.findViewById(R.id.jugar).performClick();
        // The game starts after a delay, so the looper runs a second before the started intent is
        // read.
        idle(1000);
        return next(nuevo);
    }

    /** A new game of this level, started from the launcher. */
    static ActivityController<Barcos> newGame(int level) {
        return Robolectric.buildActivity(Barcos.class, play(nuevo().get(), level)).setup();
    }

    static void touch(Barcos barcos, int action, int x, int y) {
        // Board cells are 1-based; the touch lands at the cell centre, e.g. x 1 with cellSize 40
        // gives 20 px.
        int cell = get(barcos, "cellSize");
        MotionEvent event = MotionEvent.obtain(0, 0, action, (x - 0.5f) * cell, (y - 0.5f) * cell, 0);
        barcos.findViewById(R.id.imagegrid).dispatchTouchEvent(event);
        // The event came from the pool via obtain, so it goes back once dispatched.
        event.recycle();
    }

    static void tap(Barcos barcos, int x, int y) {
        touch(barcos, MotionEvent.ACTION_DOWN, x, y);
        touch(barcos, MotionEvent.ACTION_UP, x, y);
    }

    static int[][] board(Barcos barcos) {
        return get(barcos, "board");
    }

    static int[][] solution(Barcos barcos) {
        return get(barcos, "solution");
    }

    static boolean editable(Barcos barcos, int x, int y) {
        int[][] mask = get(barcos, "shipMask");
        // A shipMask value of -1 marks a cell the player may change.
        return mask[x][y] == -1;
    }

    /** Taps an editable cell until it is unknown (-1), water (0) or ship (1). */
    static void setCell(Barcos barcos, int x, int y, int value) {
        // signum turns any ship value into 1. At most three taps, one per state, so a cell that
        // never reaches the value cannot loop forever.
        for (int i = 0; i < 3 && Integer.signum(board(barcos)[x][y]) != value; i++) tap(barcos, x, y);
    }

    /** Marks every editable cell as the solution has it, leaving out the given one (or none). */
    static void solveExcept(Barcos barcos, int[] last) {
        // Only 1..10 are board cells; rows and columns 0 and 11 are the border.
        for (int x = 1; x < 11; x++) {
            for (int y = 1; y < 11; y++) {
                // With last null every editable cell is set.
                if (editable(barcos, x, y) && (last == null || last[0] != x || last[1] != y))
                    setCell(barcos, x, y, solution(barcos)[x][y] > 0 ? 1 : 0);
            }
        }
    }

    /** An editable cell whose solution is water. */
    static int[] editableWater(Barcos barcos) {
        for (int x = 1; x < 11; x++)
            for (int y = 1; y < 11; y++)
                if (editable(barcos, x, y) && solution(barcos)[x][y] == 0) return new int[]{x, y};
        throw new AssertionError("no editable water cell");
    }

    /**
     * A Barcos.txt in format version 0, 1 or 2 (times in seconds before 2): a game of this level
     * and state whose board holds a two-cell ship at x 2..3, y 2 with only x 2 marked; levels[i]
     * holds the twelve statistics of level i, each followed by ";" (empty for zeros).
     */
    static String save(int version, int state, int level, String time, String[] levels, int moves) {
        // Every value is written as the character 50 above it, so '2' stands for 0 and '1' for -1.
        StringBuilder s = new StringBuilder();
        s.append((char) (version + 50)).append((char) 50).append((char) (state + 50)).append((char) (state + 50));
        // The grid is 12 by 12 including the border ring, four characters per cell.
        for (int x = 0; x < 12; x++)
            for (int y = 0; y < 12; y++) {
                boolean inside = x > 0 && x < 11 && y > 0 && y < 11;
                // The two ship cells get 5 and 6: 5 + x - 2 for x 2 and 3.
                int ship = (y == 2 && (x == 2 || x == 3)) ? 5 + x - 2 : 0;
                // Inside cells start unknown (-1) except (2, 2), marked as ship; border cells are
                // 0.
                int cell = inside ? (x == 2 && y == 2 ? 1 : -1) : 0;
                s.append((char) ((inside ? -1 : 0) + 50)).append((char) (ship + 50)).append((char) (cell + 50)).append((char) 50);
                // Version 0 has two more characters per cell.
                if (version == 0) s.append("22");
            }
        // Ten records of four characters each.
        for (int i = 0; i < 10; i++)
            s.append((char) ((i == 1 || i == 2 ? 1 : 0) + 50)).append((char) ((i == 1 ? 2 : 0) + 50)).append("22");
        s.append((char) (level + 50)).append((char) (level + 50)).append('2');
        s.append((char) (10 + 50)).append("222").append((char) (4 + 50)).append((char) (3 + 50)).append((char) (1 + 50)).append((char) (1 + 50));
        if (version == 0) s.append("22");
        s.append("222222").append('2').append(time).append(';');
        // An empty entry stands for a level whose twelve statistics are all zero.
        for (String stats : levels) s.append(stats.isEmpty() ? "0;0;0;0;0;0;0;0;0;0;0;0;" : stats);
        s.append(moves).append(';');
        // Versions 1 and 2 repeat the move count and add three zero counters; version 0 has only
        // the single move count.
        if (version > 0) s.append(moves).append(";0;0;0;");
        // Every file this builds ends in "9".
        return s.append("9").toString();
    }

    static void save(String text) {
        GameUtils.writeFile(org.robolectric.RuntimeEnvironment.getApplication(), "Barcos.txt", text);
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Stats page of this level. */
    static View statsPage(Stats stats, int level) {
        // Pages are found by their "object" argument, which is the level plus one.
        for (androidx.fragment.app.Fragment fragment : stats.getSupportFragmentManager().getFragments())
            if (fragment.getArguments() != null && fragment.getArguments().getInt("object") == level + 1)
                return fragment.requireView();
        throw new AssertionError("no page for level " + level);
    }

    /** The value shown in one cell of the Stats page of this level. */
    static String statValue(Stats stats, int level, int cell) {
        View item = statsPage(stats, level).findViewById(cell);
        return ((android.widget.TextView) item.findViewById(R.id.itemar)).getText().toString();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
