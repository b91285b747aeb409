/*
 * Drives the statistics screen under Robolectric from save files built in the test. file() gives
 * the same content in three formats, and levels() fills one of five per-level records. The main
 * test opens Stats from a game and checks two pages. It then resets one level through the confirm
 * dialog and follows the returned flags into Barcos, Gano and Pierdo. The other tests cover tab
 * styling and reading and rewriting older formats.
 */
package com.nordatra.barcos;

import static com.nordatra.barcos.Juego.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Twelve semicolon-terminated fields for one level, and the expected cells come from them. For
     * example, 62000 shows as 01:02, so version-2 files keep times in milliseconds.
     */
    private static final String LEVEL = "125000;62000;300000;90000;40;20;100;30;3;1;700;650;";

    /**
     * One entry per Stats tab, five in all; the others stay empty.
     */
    private static String[] levels(int level, String stats) {
        String[] levels = {"", "", "", "", ""};
        levels[level] = stats;
        return levels;
    }

    /** A Barcos.txt as Stats reads it: version 2, or its first character and counters as in 0 and 1. */
    private static String file(int version, String[] levels) {
        String text = save(2, 4, 0, "5000", levels, 17);
        // Version-0 files keep 17;9 where later ones have 17;17;0;0;0;9.
        if (version == 0) text = text.replace("17;17;0;0;0;9", "17;9");
        // (char)(version + 50) puts the digit version + 2 first, so versions 0, 1 and 2 start with
        // '2', '3' and '4'.
        return (char) (version + 50) + text.substring(1);
    }

    /**
     * scroll picks the tab Stats opens on, as the tab-style test shows.
     */
    private static Intent statsFor(int level) {
        return new Intent(RuntimeEnvironment.getApplication(), Stats.class).putExtra("scroll", level).putExtra("cuadrado", 40);
    }

    @Test
    public void statsShowEachLevelsRecordsAndResetClearsOneLevelForTheCaller() {
        save(file(2, levels(0, LEVEL)));
        ActivityController<Barcos> game = newGame(0);
        Barcos barcos = game.get();
        barcos.findViewById(R.id.stats).performClick();
        Intent open = next(barcos);
        assertEquals(0, open.getIntExtra("scroll", -1));
        ActivityController<Stats> controller = Robolectric.buildActivity(Stats.class, open).setup();
        Stats stats = controller.get();

        TabLayout tabs = stats.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals(stats.getString(R.string.nivel3), tabs.getTabAt(2).getText().toString());
        // Rows line up with cells by index. The same cells on the empty page 1 show "-" in the
        // first three rows and "0" in the last.
        String[][] shown = {{"700", "650"}, {"01:02", "01:30", "02:05", "01:40"}, {"20", "30", "40", "33"}, {"3", "1"}};
        int[][] cells = {{R.id.items1, R.id.items2}, {R.id.itemt1, R.id.itemt2, R.id.itemt3, R.id.itemt4},
                {R.id.itemn1, R.id.itemn2, R.id.itemn3, R.id.itemn4}, {R.id.itemg1, R.id.itemg2}};
        for (int i = 0; i < cells.length; i++)
            for (int j = 0; j < cells[i].length; j++) {
                assertEquals(shown[i][j], statValue(stats, 0, cells[i][j]));
                assertEquals(i < 3 ? "-" : "0", statValue(stats, 1, cells[i][j]));
            }
        assertFalse(statsPage(stats, 1).findViewById(R.id.itemreset).isEnabled());

        statsPage(stats, 0).findViewById(R.id.itemreset).performClick();
        assertTrue(visible(stats, R.id.rellayreset));
        assertEquals(stats.getString(R.string.nivel1), text(stats, R.id.resett));
        // Declining closes the dialog and clears nothing; only resety clears.
        stats.findViewById(R.id.resetn).performClick();
        assertFalse(visible(stats, R.id.rellayreset));
        statsPage(stats, 0).findViewById(R.id.itemreset).performClick();
        stats.findViewById(R.id.resety).performClick();
        assertFalse(visible(stats, R.id.rellayreset));
        assertEquals("-", statValue(stats, 0, R.id.items1));
        assertEquals("0", statValue(stats, 0, R.id.itemg1));
        assertFalse(statsPage(stats, 0).findViewById(R.id.itemreset).isEnabled());
        // Only level 0's record changes, now empty, so the rest of the file is written back
        // unchanged.
        assertEquals(file(2, levels(0, "")), GameUtils.readFile(stats, "Barcos.txt"));

        stats.findViewById(R.id.statsBack).performClick();
        assertTrue(stats.isFinishing());
        Intent result = shadowOf(stats).getResultIntent();
        // One flag per level, set only for the level cleared. Barcos still holds 3 wins for level
        // 0 until it receives this result.
        assertArrayEquals(new boolean[]{true, false, false, false, false}, result.getBooleanArrayExtra("reset"));
        assertEquals(3L, ((long[]) get(barcos, "wins"))[0]);
        shadowOf(barcos).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(0L, ((long[]) get(barcos, "wins"))[0]);
        assertEquals(0L, ((long[]) get(barcos, "minTimes"))[0]);

        // the end screens go back to a new game when their level was reset
        Intent won = new Intent(stats, Gano.class).putExtra("dificultad", 1).putExtra("mejorAnt", new long[3]);
        Gano gano = Robolectric.buildActivity(Gano.class, won).setup().get();
        gano.findViewById(R.id.ganoStats).performClick();
        Intent fromGano = next(gano);
        shadowOf(gano).receiveResult(fromGano, Activity.RESULT_OK, result);
        // With dificultad 1, Gano starts nothing on a level-0 reset but goes to a new game on a
        // level-1 reset.
        assertNull(next(gano));
        shadowOf(gano).receiveResult(fromGano, Activity.RESULT_OK, new Intent().putExtra("reset", new boolean[]{false, true, false, false, false}));
        assertEquals(NuevoAct.class.getName(), next(gano).getComponent().getClassName());
        // Pierdo, given no dificultad, reacts to the level-0 flag.
        Pierdo pierdo = Robolectric.buildActivity(Pierdo.class, new Intent(stats, Pierdo.class)
                .putExtra("xC", new int[10]).putExtra("yC", new int[10])).setup().get();
        pierdo.findViewById(R.id.pierdoStats).performClick();
        shadowOf(pierdo).receiveResult(next(pierdo), Activity.RESULT_OK, result);
        assertEquals(NuevoAct.class.getName(), next(pierdo).getComponent().getClassName());
    }

    /**
     * Fake-bold paint or a bold typeface style both count; a null typeface counts as not bold.
     */
    private static boolean bold(TextView view) {
        return view.getPaint().isFakeBoldText() || (view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0);
    }

    @Test
    public void selectedTabIsBoldAndTheOthersGrey() {
        save(file(2, levels(0, "")));
        Stats stats = Robolectric.buildActivity(Stats.class, statsFor(1)).setup().get();
        TabLayout tabs = stats.findViewById(R.id.tab);
        int texto = stats.getResources().getColor(R.color.texto), grey = stats.getResources().getColor(R.color.gristab);
        TextView one = (TextView) tabs.getTabAt(1).getCustomView(), three = (TextView) tabs.getTabAt(3).getCustomView();
        assertEquals(texto, one.getCurrentTextColor());
        assertTrue(bold(one));
        assertEquals(grey, three.getCurrentTextColor());
        assertFalse(bold(three));
        // Selecting swaps the styles: the new tab gains colour and bold, and the old tab loses
        // both.
        tabs.getTabAt(3).select();
        assertEquals(texto, three.getCurrentTextColor());
        assertTrue(bold(three));
        assertEquals(grey, one.getCurrentTextColor());
        assertFalse(bold(one));
    }

    @Test
    public void olderFilesReadInSecondsAndResetKeepsEveryOtherField() {
        // The first field, 500, shows which time unit each version reads.
        String other = "500;20;50;30;9;8;17;9;2;0;900;800;";
        for (int version = 0; version < 3; version++) {
            String[] both = levels(2, LEVEL);
            both[3] = other;
            save(file(version, both));
            Stats stats = Robolectric.buildActivity(Stats.class, statsFor(2)).setup().get();
            // Versions 0 and 1 read 500 as seconds, 8 min 20 s, shown as 08:20. Version 2 reads it
            // as milliseconds, under one second, shown as 00:00.
            assertEquals("version " + version, version < 2 ? "08:20" : "00:00", statValue(stats, 3, R.id.itemt3));
            statsPage(stats, 2).findViewById(R.id.itemreset).performClick();
            stats.findViewById(R.id.resety).performClick();
            String[] after = levels(2, "");
            after[3] = other;
            // The reset must keep the version read, the header and level 3.
            assertEquals(file(version, after), GameUtils.readFile(stats, "Barcos.txt"));
        }
    }
}
