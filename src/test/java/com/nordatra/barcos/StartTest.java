/*
 * Launches the app's start activity under Robolectric with no save file written and checks the
 * new-game screen it opens. It also checks the sizes Main passes on in the intent, then starts
 * NuevoAct from that same intent to see which level label it shows.
 */
package com.nordatra.barcos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutSavedGameOpensNewGameScreen() {
        // setup() drives Main through its create-to-resume lifecycle, so the activity it starts in
        // that time is already recorded by the shadow.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NuevoAct.class.getName(), next.getComponent().getClassName());
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int margin = next.getIntExtra("marginw", -1);
        int content = next.getIntExtra("W", -1);
        assertEquals(width - 2 * margin, content);
        // For example, a W of 300 gives 300 / 21 = 14, then 14 * 20 = 280, and (280 + 1) / 10 =
        // 28.
        assertEquals(((content / 21) * 20 + 1) / 10, next.getIntExtra("cuadrado", -1));
        assertEquals(0, next.getIntExtra("nivel", -1));
        assertFalse(next.getBooleanExtra("barra", true));

        NuevoAct nuevo = Robolectric.buildActivity(NuevoAct.class, next).setup().get();
        String level = ((TextView) nuevo.findViewById(R.id.level)).getText().toString();
        assertEquals(nuevo.getString(R.string.nivel1), level);
        System.out.println("Main -> " + next.getComponent().getShortClassName() + ", level shown: " + level);
    }
}
