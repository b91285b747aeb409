/*
 * Starts the app and hands off at once to another screen. It applies the saved bar and night mode
 * settings, starts ads, and works out the layout unit and side margin from the screen size. It
 * reads the saved game to choose a state and level, loads ship data for that level, then opens
 * either NuevoAct or Barcos with the sizes and finishes itself.
 */
package com.nordatra.barcos;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class Main extends AppCompatActivity {

	private boolean barra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		barra = this.getSharedPreferences("Barcos", Context.MODE_PRIVATE).
				getBoolean("barra", false);

		GameUtils.setFullscreen(getWindow(), barra);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));

		// Stored night mode: 1 forces light, 2 forces dark, and any other value leaves the default
		// alone.
		int dm = this.getSharedPreferences("Barcos",
				Context.MODE_PRIVATE).getInt("dm", 0);

		switch (dm) {
			case 1:
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;
			case 2:
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		GameUtils.initAds(getApplicationContext());
		GameUtils.loadInterstitial(getApplicationContext());

		int estado = 3;
		int nivel;

		int width, margen_width;

		DisplayMetrics media = getResources().getDisplayMetrics();

		width = media.widthPixels;
		int height = media.heightPixels;

		// On screens shorter than 1.7 times their width, it totals the heights of the stacked
		// parts and narrows the content so they fit; 1080x1800 gives a 1021 px board, 1043 px of
		// parts below it, and a margin of (1080-941)/2 = 69.
		if ((float) height / width < 1.7) {
			height = ((width / 21) * 20 + 1) / 10;
			height = height * 5 / 6 + height / 2 + (height / 5 + height) + (height / 5 + height)
					+ height * 2 + (height / 2) * 9;
			margen_width = (width - (width * media.heightPixels) /
					(((width / 21) * 20 + 1) + height)) / 2;
			if (margen_width < 2) margen_width = 1;
		} else {
			margen_width = 1;
		}

		width -= margen_width * 2;

		// Unit size from the width left after margins: 942 px gives ((942/21)*20+1)/10 = 88.
		int cuadrado = ((width / 21) * 20 + 1) / 10;

		String contenido = GameUtils.readFile(this, "Barcos.txt");

		nivel = 0;
		try {

			// The save stores digits offset by 50; only a first value of 0 to 2 loads the state
			// and level, and any other value keeps state 3 and level 0.
			switch (contenido.charAt(0) - 50) {
				default:
					break;
				case 0:
				case 1:
				case 2:
					estado = contenido.charAt(2) - 50;
					nivel = contenido.charAt(621) - 50;
					break;
			}
		} catch (Exception e) {
			estado = 3;
			nivel = 0;
		}
		GameUtils.loadShipData(nivel, false);

		Intent i;

		// States 1 and 6 reopen the board screen instead of the new game screen
		if (estado != 1 && estado != 6) {
			i = new Intent(this, NuevoAct.class);
			i.putExtra("nivel", nivel);
		} else {
			i = new Intent(this, Barcos.class);
			i.putExtra("nuevo", false);
		}

		i.putExtra("barra", barra);
		i.putExtra("W", width);
		i.putExtra("marginw", margen_width);
		i.putExtra("cuadrado", cuadrado);
		startActivity(i);
		finish();

	}

	@Override
	protected void onResume() {
		GameUtils.setFullscreen(getWindow(), barra);
		super.onResume();
	}

}
