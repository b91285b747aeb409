/*
 * Robolectric tests of the screens around the game: NuevoAct's level arrows, theme button, rate
 * link, stats, options and help buttons, then Opciones, Ayuda and Ejemplo. Choices go into the
 * private "Barcos" SharedPreferences, which the tests read through prefs() or write into directly
 * before building a screen. Opciones reports each changed setting as a true boolean extra in its
 * result intent, and the tests hand that result back to NuevoAct or Barcos and check the layout or
 * state that follows. The default night mode is static, so @After resets it to follow the system.
 */
package com.nordatra.barcos;

import static com.nordatra.barcos.Juego.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @org.junit.After
    public void dayMode() {
        // Night mode set through AppCompatDelegate is process-wide, so a theme chosen in one test
        // would otherwise carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Barcos", Context.MODE_PRIVATE);
    }

    /** The level name NuevoAct shows: the text view that currently holds it. */
    private static String levelShown(NuevoAct nuevo) {
        // NuevoAct shows the level name in one of two views, chosen by useScrollView.
        boolean scroll = get(nuevo, "useScrollView");
        return text(nuevo, scroll ? R.id.levelScroll : R.id.level);
    }

    @Test
    public void arrowsStepTheLevelAndItsChoiceReachesPlayStatsAndOptions() {
        NuevoAct nuevo = nuevo().get();
        View left = nuevo.findViewById(R.id.levelLeft), right = nuevo.findViewById(R.id.levelRight);
        // At level 0 the left arrow is dimmed to alpha 0.2.
        assertEquals(0.2f, left.getAlpha(), 0f);
        int[] names = {R.string.nivel1, R.string.nivel2, R.string.nivel3, R.string.nivel4, R.string.nivel5};
        for (int level = 1; level < 5; level++) {
            right.performClick();
            assertEquals(nuevo.getString(names[level]), levelShown(nuevo));
        }
        // At the last level the right arrow is dimmed; one more press keeps nivel5 and starts the
        // bounceBackFromLeft animation on the level view.
        assertEquals(0.2f, right.getAlpha(), 0f);
        right.performClick();
        assertEquals(nuevo.getString(R.string.nivel5), levelShown(nuevo));
        assertSame(get(nuevo, "bounceBackFromLeft"), nuevo.findViewById(R.id.level).getAnimation());
        for (int level = 3; level >= 0; level--) {
            left.performClick();
            assertEquals(nuevo.getString(names[level]), levelShown(nuevo));
        }
        assertEquals(0.2f, left.getAlpha(), 0f);
        assertEquals(1f, right.getAlpha(), 0f);
        // An extra left press at level 0 keeps nivel1, and a touch on the level view starts
        // bounceDrop.
        left.performClick();
        assertEquals(nuevo.getString(R.string.nivel1), levelShown(nuevo));
        nuevo.findViewById(R.id.level).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(get(nuevo, "bounceDrop"), nuevo.findViewById(R.id.level).getAnimation());

        // Two presses move the choice to level 2, which the stats intent carries as scroll 2.
        right.performClick();
        right.performClick();
        nuevo.findViewById(R.id.statsnew).performClick();
        assertEquals(2, next(nuevo).getIntExtra("scroll", -1));
        nuevo.findViewById(R.id.options).performClick();
        assertEquals(Opciones.class.getName(), next(nuevo).getComponent().getClassName());
        // Opening the options saves the current level as "nivel", and Play with no further presses
        // starts level 2.
        assertEquals(2, prefs().getInt("nivel", -1));
        assertEquals(2, play(nuevo, 0).getIntExtra("dificultad", -1));
    }

    @Test
    public void dayNightButtonAlternatesTheSavedTheme() {
        ActivityController<NuevoAct> controller = nuevo();
        controller.get().findViewById(R.id.levelRight).performClick();
        // The theme button saves the current level too; dm goes to 2 with night mode on, then to 1
        // with night mode off, then back to 2.
        controller.get().findViewById(R.id.themeng).performClick();
        assertEquals(2, prefs().getInt("dm", 0));
        assertEquals(1, prefs().getInt("nivel", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        controller.get().findViewById(R.id.themeng).performClick();
        assertEquals(1, prefs().getInt("dm", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        controller.get().findViewById(R.id.themeng).performClick();
        assertEquals(2, prefs().getInt("dm", 0));
    }

    @Test
    public void rateOpensTheStorePageOrElseTheWebPage() {
        NuevoAct nuevo = nuevo().get();
        nuevo.findViewById(R.id.rate).performClick();
        Intent store = next(nuevo);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first press opens the market URI of the app.
        assertEquals(Uri.parse("market://details?id=com.nordatra.barcos"), store.getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nordatra.barcos"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL now resolves to an activity, and checkActivities(true) makes starting
        // an intent that nothing handles throw, so the market link fails and rate must fall back
        // to the web page.
        shadowOf(nuevo.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        nuevo.findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), next(nuevo).getData());
    }

    @Test
    public void optionsSaveEachChoiceAndFlagItForTheCaller() {
        ActivityController<NuevoAct> caller = nuevo();
        NuevoAct nuevo = caller.get();
        nuevo.findViewById(R.id.options).performClick();
        Intent options = next(nuevo);
        // NuevoAct is paused and stopped as it would be behind Opciones, so it can be restarted
        // with the result later.
        caller.pause().stop();
        ActivityController<Opciones> controller = Robolectric.buildActivity(Opciones.class, options).setup();
        Opciones opciones = controller.get();

        SwitchMaterial bar = opciones.findViewById(R.id.switchBarra);
        assertTrue(bar.isChecked());
        // Unchecking the bar switch stores "barra" as true.
        bar.setChecked(false);
        assertTrue(prefs().getBoolean("barra", false));
        ((SwitchMaterial) opciones.findViewById(R.id.switchHide)).setChecked(false);
        assertFalse(prefs().getBoolean("hide", true));
        ((SwitchMaterial) opciones.findViewById(R.id.switchOlas)).setChecked(false);
        assertFalse(prefs().getBoolean("olas", true));
        ((SwitchMaterial) opciones.findViewById(R.id.switchMarcas)).setChecked(true);
        assertTrue(prefs().getBoolean("marcas", false));

        // The number-position row opens the cover with the ventanag dialog and not ventanat.
        opciones.findViewById(R.id.posnumLay).performClick();
        assertTrue(visible(opciones, R.id.tapaOpciones) && visible(opciones, R.id.ventanag));
        assertFalse(visible(opciones, R.id.ventanat));
        // Choosing rbabde stores num 3, shows R.string.abde and closes the dialog.
        opciones.findViewById(R.id.rbabde).performClick();
        assertEquals(3, prefs().getInt("num", 0));
        assertEquals(opciones.getString(R.string.abde), text(opciones, R.id.posnumV));
        assertFalse(visible(opciones, R.id.tapaOpciones));

        SeekBar seek = opciones.findViewById(R.id.seekbar);
        // The listener is called directly around setProgress, so the start and stop of a drag are
        // both seen; progress 30 must store bri 100 and show the brilloOpc view.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seek);
        seek.setProgress(30);
        listener.onStopTrackingTouch(seek);
        assertEquals(100, prefs().getInt("bri", 0));
        assertTrue(visible(opciones, R.id.brilloOpc));

        // Every setting changed above must be flagged true in the result; dm stays false since the
        // theme was not touched.
        Intent result = shadowOf(opciones).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(opciones).getResultCode());
        for (String flag : new String[]{"barra", "hide", "olas", "marcas", "num", "bri"})
            assertTrue(flag, result.getBooleanExtra(flag, false));
        assertFalse(result.getBooleanExtra("dm", true));

        // NuevoAct puts the status bar and the brightness into effect
        controller.pause().stop().destroy();
        // Opciones is destroyed first, then its result reaches NuevoAct before it comes back to
        // the front, as on return from another screen.
        shadowOf(nuevo).receiveResult(options, Activity.RESULT_OK, result);
        caller.restart().start().resume();
        assertTrue((boolean) get(nuevo, "showBar"));
        assertTrue(visible(nuevo, R.id.brilloNue));
    }

    @Test
    public void themeChoiceIsSavedAppliedAndFlaggedWhenTheScreenIsRebuilt() {
        // Built directly with a square size of 40, without a caller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Opciones.class).putExtra("cuadrado", 40);
        ActivityController<Opciones> controller = Robolectric.buildActivity(Opciones.class, intent).setup();
        assertFalse(shadowOf(controller.get()).getResultIntent().getBooleanExtra("dm", true));
        // A new Opciones has dm false; after the screen is recreated the result carries dm true.
        controller.recreate();
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("dm", false));

        Opciones opciones = controller.get();
        // The theme row opens the ventanat dialog; choosing dark stores dm 2, shows R.string.dark
        // and turns night mode on.
        opciones.findViewById(R.id.themeLay).performClick();
        assertTrue(visible(opciones, R.id.tapaOpciones) && visible(opciones, R.id.ventanat));
        opciones.findViewById(R.id.rbdark).performClick();
        assertFalse(visible(opciones, R.id.tapaOpciones));
        assertEquals(2, prefs().getInt("dm", 0));
        assertEquals(opciones.getString(R.string.dark), text(opciones, R.id.themeV));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void boardRebuildsWithTheNumbersOnTheChosenSides() {
        ActivityController<Barcos> controller = newGame(0);
        Barcos barcos = controller.get();
        barcos.findViewById(R.id.opciones).performClick();
        Intent options = next(barcos);
        assertEquals(Opciones.class.getName(), options.getComponent().getClassName());
        // The preference is written directly before the result is delivered, so the rebuilt board
        // reads num 3.
        prefs().edit().putInt("num", 3).apply();
        shadowOf(barcos).receiveResult(options, Activity.RESULT_OK, new Intent().putExtra("num", true));
        // The result leads to a rebuild of the activity; idle lets it run, and the controller then
        // holds a new Barcos instance.
        idle(10);
        Barcos rebuilt = controller.get();
        assertNotSame(barcos, rebuilt);
        RelativeLayout.LayoutParams numbers = (RelativeLayout.LayoutParams) rebuilt.findViewById(R.id.numh).getLayoutParams();
        // With num 3 the column numbers sit below the grid and the row numbers to its right.
        assertEquals(R.id.imagegrid, numbers.getRules()[RelativeLayout.BELOW]);
        RelativeLayout.LayoutParams side = (RelativeLayout.LayoutParams) rebuilt.findViewById(R.id.numv).getLayoutParams();
        assertEquals(R.id.imagegrid, side.getRules()[RelativeLayout.RIGHT_OF]);
    }

    @Test
    public void rowNumbersSpanTheGridOnEverySideInBoardAndDiscard() {
        // Each num from 0 to 3 is checked on both the game board and the lost-game screen reached
        // by discarding.
        for (int num = 0; num < 4; num++) {
            prefs().edit().putInt("num", num).apply();
            ActivityController<Barcos> controller = newGame(0);
            Barcos barcos = controller.get();
            assertSameSpan("Barcos num " + num, barcos.findViewById(R.id.imagegrid), barcos.findViewById(R.id.numv));
            barcos.findViewById(R.id.tacho).performClick();
            barcos.findViewById(R.id.discardy).performClick();
            Intent lost = next(barcos);
            controller.pause().stop().destroy();
            Pierdo pierdo = Robolectric.buildActivity(Pierdo.class, lost).setup().get();
            assertSameSpan("Pierdo num " + num, pierdo.findViewById(R.id.imagegridPierdo), pierdo.findViewById(R.id.numvp));
        }
    }

    private static void assertSameSpan(String where, View grid, View numbers) {
        // The height must be positive, so an unlaid-out grid cannot pass with two zero heights.
        assertTrue(where, grid.getHeight() > 0);
        assertEquals(where, grid.getTop(), numbers.getTop());
        assertEquals(where, grid.getHeight(), numbers.getHeight());
    }

    @Test
    public void helpOpensFromBothScreensAndLeadsToTheExample() {
        NuevoAct nuevo = nuevo().get();
        nuevo.findViewById(R.id.helpnew).performClick();
        Intent help = next(nuevo);
        assertEquals(Ayuda.class.getName(), help.getComponent().getClassName());
        int square = help.getIntExtra("cuadrado", -1);
        // Help carries NuevoAct's squareSize as cuadrado; the game screen's help button also opens
        // Ayuda.
        assertEquals((int) get(nuevo, "squareSize"), square);
        Barcos barcos = newGame(0).get();
        barcos.findViewById(R.id.ayuda).performClick();
        assertEquals(Ayuda.class.getName(), next(barcos).getComponent().getClassName());

        // num is set before Ayuda is built, so its example row is drawn for that number position.
        prefs().edit().putInt("num", 2).apply();
        Ayuda ayuda = Robolectric.buildActivity(Ayuda.class, help).setup().get();
        android.graphics.Bitmap row = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) ayuda.findViewById(R.id.i06)).getDrawable()).getBitmap();
        // For example, square 40 gives 400 + 12 + 25 = 437 pixels, with 40 * 5 / 8 in integer
        // division.
        assertEquals(square * 10 + 12 + square * 5 / 8, row.getWidth());
        // The example screen gets the same square size and the stored num 2.
        ayuda.findViewById(R.id.BtnEjemplo).performClick();
        Intent example = next(ayuda);
        assertEquals(Ejemplo.class.getName(), example.getComponent().getClassName());
        assertEquals(square, example.getIntExtra("cuadrado", -1));
        assertEquals(2, example.getIntExtra("num", -1));
    }

    @Test
    public void examplePagesWithArrowsAndSwipesWithinItsThirtyFourSteps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ejemplo.class).putExtra("cuadrado", 40);
        Ejemplo ejemplo = Robolectric.buildActivity(Ejemplo.class, intent).setup().get();
        View left = ejemplo.findViewById(R.id.ejLeft), right = ejemplo.findViewById(R.id.ejRight);
        // Page 1 shows R.string.ejemplo01, with the left arrow disabled and dimmed.
        assertEquals("1", text(ejemplo, R.id.ejNro));
        assertEquals(ejemplo.getString(R.string.ejemplo01), text(ejemplo, R.id.textoej));
        assertFalse(left.isEnabled());
        assertEquals(0.2f, left.getAlpha(), 0f);
        right.performClick();
        assertEquals("2", text(ejemplo, R.id.ejNro));
        assertEquals(ejemplo.getString(R.string.ejemplo02), text(ejemplo, R.id.textoej));
        // A swipe from x 200 to x 100 goes to the next page, and one from 100 to 200 goes back.
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("3", text(ejemplo, R.id.ejNro));
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0));
        assertEquals("2", text(ejemplo, R.id.ejNro));
        left.performClick();
        // A backward swipe on page 1 stays on page 1.
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0));
        assertEquals("1", text(ejemplo, R.id.ejNro));
        // Forty presses stop at page 34, the last one, where the right arrow is disabled and
        // dimmed and a forward swipe does nothing.
        for (int i = 0; i < 40; i++) right.performClick();
        assertEquals("34", text(ejemplo, R.id.ejNro));
        assertEquals(ejemplo.getString(R.string.ejemplo34), text(ejemplo, R.id.textoej));
        assertFalse(right.isEnabled());
        assertEquals(0.2f, right.getAlpha(), 0f);
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        ejemplo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("34", text(ejemplo, R.id.ejNro));
    }
}
