/*
 * Shows the end-of-game screen for the level just cleared. It draws the final board, then lays out
 * three panels with the last game's score, time and moves, all sized from the square size passed
 * in the Intent. A panel shows a medal when that value beats the earlier best held in mejorAnt.
 * While a panel is pressed it shows the best or earlier value, and releasing it brings back the
 * last game's values. The two buttons open Stats, or go back to NuevoAct through onBackPressed,
 * which finishes this screen.
 */
package com.nordatra.barcos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Gano extends AppCompatActivity {

	/**
	 * Size of one layout unit in pixels, read from the "cuadrado" extra; every panel, text and
	 * button size below is scaled from it.
	 */
	private int dimCuadrado;

	private int margen_width;
	private int width;
	private int dificultad;
	/**
	 * Medal side in pixels; stays 0 unless some medal is earned, and that 0 also decides whether
	 * the shrink animation starts.
	 */
	private int medida = 0;

	private boolean barra;

	private long tiempoMin;
	private long tiempoLast;

	private long movesMin;
	private long movesLast;

	private long scoreMax;
	private long scoreLast;

	private final TextView[] titulo = new TextView[3];
	private final TextView[] resultado = new TextView[3];
	private final ImageView[] medalla = new ImageView[3];

	private Handler handler;

	/**
	 * Best score, time and moves from before this game, in that order; index 0 is
	 * higher-is-better, indexes 1 and 2 are lower-is-better, and 0 means no earlier record.
	 */
	private long[] mejorAnt = {0, 0, 0};

	/**
	 * Pressing the board shows all three panels' best or earlier values at once; releasing
	 * restores them, the same as pressing each panel separately.
	 */
	private boolean onBoardTouch(View v, MotionEvent event) {

		actualizar(event.getActionMasked(), 0);
		actualizar(event.getActionMasked(), 1);
		actualizar(event.getActionMasked(), 2);

		return true;

	}

	/**
	 * Request code 1 ties the result to onActivityResult, which can leave this screen if Stats
	 * reports a reset for the current level.
	 */
	private void onStatsClick(View v) {

		Intent i = new Intent(v.getContext(), Stats.class);
		i.putExtra("cuadrado", dimCuadrado);
		i.putExtra("barra", barra);
		i.putExtra("scroll", dificultad);
		i.putExtra("marginw", margen_width);
		i.putExtra("W", width);
		startActivityForResult(i, 1);

	}

	private void onNewClick(View v) {

		onBackPressed();

	}

	private boolean onScoreTouch(View v, MotionEvent event) {

		actualizar(event.getActionMasked(), 0);
		return true;

	}

	private boolean onTimeTouch(View v, MotionEvent event) {

		actualizar(event.getActionMasked(), 1);
		return true;

	}

	private boolean onMovesTouch(View v, MotionEvent event) {

		actualizar(event.getActionMasked(), 2);
		return true;

	}

	/**
	 * Only ACTION_DOWN and ACTION_UP change the text, so moves between them leave the pressed
	 * values in place.
	 */
	private void actualizar(int action, int pos) {
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// With no earlier record there is nothing to compare against, so the panel shows a
				// dash.
				if (mejorAnt[pos] == 0) {
					titulo[pos].setText(R.string.previous);
					resultado[pos].setText("-");
				} else {
					switch (pos) {
						case 0:
							// A new high score means scoreMax already equals this game's score, so
							// the earlier best is the more useful value to show; otherwise it
							// shows the record.
							if (scoreLast > mejorAnt[0]) {
								titulo[0].setText(R.string.previous);
								resultado[0].setText(String.format(Locale.ENGLISH,
										"%d", mejorAnt[0]));
							} else {
								titulo[0].setText(R.string.best);
								resultado[0].setText(String.format(Locale.ENGLISH,
										"%d", scoreMax));
							}
							break;
						case 1:
							// Time and moves are lower-is-better, so the test is reversed: beating
							// the earlier best shows that earlier value, otherwise the record
							// minimum is shown.
							if (tiempoLast < mejorAnt[1]) {
								titulo[1].setText(R.string.previous);
								resultado[1].setText(GameUtils.formatTime(mejorAnt[1]));
							} else {
								titulo[1].setText(R.string.best);
								resultado[1].setText(GameUtils.formatTime(tiempoMin));
							}
							break;
						case 2:
							if (movesLast < mejorAnt[2]) {
								titulo[2].setText(R.string.previous);
								resultado[2].setText(String.format(Locale.ENGLISH,
										"%d", mejorAnt[2]));
							} else {
								titulo[2].setText(R.string.best);
								resultado[2].setText(String.format(Locale.ENGLISH,
										"%d", movesMin));
							}
							break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing restores all three panels to the last game's values
				titulo[0].setText(R.string.score);
				resultado[0].setText(String.format(Locale.ENGLISH,
						"%d", scoreLast));
				titulo[1].setText(R.string.tiempo);
				resultado[1].setText(GameUtils.formatTime(tiempoLast));
				titulo[2].setText(R.string.moves);
				resultado[2].setText(String.format(Locale.ENGLISH,
						"%d", movesLast));
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				boolean[] reset = data.getBooleanArrayExtra("reset");
				// A missing array is treated as five falses, one for each difficulty 0 to 4, so
				// indexing by dificultad still works.
				if (reset == null) reset = new boolean[]{false, false, false, false, false};
				if (reset[dificultad]) onBackPressed();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		Intent i = new Intent(this, NuevoAct.class);
		i.putExtra("nivel", dificultad);
		i.putExtra("barra", barra);
		i.putExtra("W", width);
		i.putExtra("marginw", margen_width);
		i.putExtra("cuadrado", dimCuadrado);
		startActivity(i);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested, and the fullscreen state set, before super.onCreate
		// and setContentView add content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		barra = getIntent().getBooleanExtra("barra", false);
		GameUtils.setFullscreen(getWindow(), barra);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gano);

		TextView gan = findViewById(R.id.nivel);

		dificultad = getIntent().getIntExtra("dificultad", 0);
		switch (dificultad) {
			case 0:
				gan.setText(getResources().getString(R.string.nivel1));
				break;
			case 1:
				gan.setText(getResources().getString(R.string.nivel2));
				break;
			case 2:
				gan.setText(getResources().getString(R.string.nivel3));
				break;
			case 3:
				gan.setText(getResources().getString(R.string.nivel4));
				break;
			case 4:
				gan.setText(getResources().getString(R.string.nivel5));
				break;
		}

		medalla[0] = findViewById(R.id.scoreLastI);
		titulo[0] = findViewById(R.id.scoreLastT);
		resultado[0] = findViewById(R.id.scoreLast);

		medalla[1] = findViewById(R.id.timeLastI);
		titulo[1] = findViewById(R.id.timeLastT);
		resultado[1] = findViewById(R.id.timeLast);

		medalla[2] = findViewById(R.id.movesLastI);
		titulo[2] = findViewById(R.id.movesLastT);
		resultado[2] = findViewById(R.id.movesLast);

		tiempoMin = getIntent().getLongExtra("tiempoMin", 0);
		tiempoLast = getIntent().getLongExtra("tiempoLast", 0);
		movesMin = getIntent().getLongExtra("movesMin", 0);
		movesLast = getIntent().getLongExtra("movesLast", 0);
		scoreMax = getIntent().getLongExtra("scoreMax", 0);
		scoreLast = getIntent().getLongExtra("scoreLast", 0);
		mejorAnt = getIntent().getLongArrayExtra("mejorAnt");

		resultado[0].setText(String.format(Locale.ENGLISH,
				"%d", scoreLast));
		resultado[1].setText(GameUtils.formatTime(tiempoLast));
		resultado[2].setText(String.format(Locale.ENGLISH,
				"%d", movesLast));

		// An all-empty 12 by 12 board is drawn when no "board" extra is present.
		int[][] tablero = new int[12][12];

		if (getIntent().getExtras() != null) {
			Object[] obj;
			if ((obj = (Object[]) getIntent().getExtras().
					getSerializable("board")) != null) {
				// The board arrives as an Object array whose entries are the int rows, so each row
				// is cast back into place.
				tablero = new int[obj.length][];
				for (int i = 0; i < obj.length; i++) tablero[i] = (int[]) obj[i];
			}
		}

		ImageView fondo = findViewById(R.id.imagegridGano);

		margen_width = getIntent().getIntExtra("marginw", 1);
		width = getIntent().getIntExtra("W", 100);

		dimCuadrado = getIntent().getIntExtra("cuadrado", 40);
		// Board cell pitch is the unit divided by 1.7 and truncated: a 40 px unit gives 23 px, so
		// the 10-cell image is 231 px with its extra pixel for the closing edge.
		int cantidad_pixels = (int) (dimCuadrado / 1.7);

		boolean olas = getIntent().getBooleanExtra("olas", true);

		BoardRenderer fondo_mapa = new BoardRenderer(this, cantidad_pixels - 1, olas);

		fondo.getLayoutParams().width = cantidad_pixels * 10 + 1;
		fondo.getLayoutParams().height = cantidad_pixels * 10 + 1;
		fondo.setBackgroundColor(getResources().getColor(R.color.grid));

		fondo_mapa.drawFleet(tablero, false);

		fondo.setImageBitmap(fondo_mapa.getBoardBitmap());

		fondo.setOnTouchListener(this::onBoardTouch);

		ImageView borderW = findViewById(R.id.borderwin);
		borderW.getLayoutParams().width = cantidad_pixels * 10 + 1;
		borderW.getLayoutParams().height = cantidad_pixels * 10 + 1;

		// The assignment inside the call sets the ganoLayb height to dimCuadrado and uses that
		// value for a text size of five eighths of it, 25 px for a 40 px unit.
		gan.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5f * (findViewById(
				R.id.ganoLayb).getLayoutParams().height = dimCuadrado) / 8f);

		Button cont = findViewById(R.id.ganoStats);
		cont.setOnClickListener(this::onStatsClick);
		cont.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5f * dimCuadrado / 12f);
		// Measuring is done after setTextSize so the width fits the scaled text, plus a third of a
		// unit as padding.
		int maxContWidth = (int) cont.getPaint().measureText
				((String) cont.getText()) + dimCuadrado / 3;
		// The division happens first, so units 40 to 49 all give a height of 28 px.
		cont.getLayoutParams().height = dimCuadrado / 10 * 7;
		((ViewGroup.MarginLayoutParams) cont.getLayoutParams())
				.setMargins((dimCuadrado / 5) * 2, 0, 0, 0);

		Button nuevo = findViewById(R.id.ganoNuevo);
		nuevo.setOnClickListener(this::onNewClick);
		nuevo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5f * dimCuadrado / 12f);
		int maxNuevoWidth = (int) nuevo.getPaint().measureText
				((String) nuevo.getText()) + dimCuadrado / 3;
		nuevo.getLayoutParams().height = dimCuadrado / 10 * 7;
		((ViewGroup.MarginLayoutParams) nuevo.getLayoutParams())
				.setMargins(0, 0, (dimCuadrado / 5) * 2, 0);

		// Both buttons take the wider of the two measured widths, so they always match in size.
		cont.getLayoutParams().width = Math.max(maxContWidth, maxNuevoWidth);
		nuevo.getLayoutParams().width = Math.max(maxContWidth, maxNuevoWidth);

		TextView textoGan = findViewById(R.id.gano);
		textoGan.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				5f * dimCuadrado / 8f);
		((ViewGroup.MarginLayoutParams) textoGan.getLayoutParams())
				.setMargins(0, 3 * dimCuadrado / 4, 0, 3 * dimCuadrado / 4);

		RelativeLayout panel = findViewById(R.id.ganoScoreP);
		((ViewGroup.MarginLayoutParams) panel.getLayoutParams())
				.setMargins(0, dimCuadrado / 2, 0, 0);
		// Each outer panel is 6 by 2 units and takes the press; its inner box is 13/5 by 3/2
		// units, for example 240x80 and 104x60 px with a 40 px unit.
		panel.getLayoutParams().width = dimCuadrado * 6;
		panel.getLayoutParams().height = dimCuadrado * 2;
		panel.setOnTouchListener(this::onScoreTouch);

		panel = findViewById(R.id.ganoScore);
		panel.getLayoutParams().width = dimCuadrado * 13 / 5;
		panel.getLayoutParams().height = dimCuadrado * 3 / 2;

		panel = findViewById(R.id.ganoTimeP);
		panel.getLayoutParams().width = dimCuadrado * 6;
		panel.getLayoutParams().height = dimCuadrado * 2;
		panel.setOnTouchListener(this::onTimeTouch);

		panel = findViewById(R.id.ganoTime);
		panel.getLayoutParams().width = dimCuadrado * 13 / 5;
		panel.getLayoutParams().height = dimCuadrado * 3 / 2;

		panel = findViewById(R.id.ganoMovesP);
		panel.getLayoutParams().width = dimCuadrado * 6;
		panel.getLayoutParams().height = dimCuadrado * 2;
		panel.setOnTouchListener(this::onMovesTouch);

		panel = findViewById(R.id.ganoMoves);
		panel.getLayoutParams().width = dimCuadrado * 13 / 5;
		panel.getLayoutParams().height = dimCuadrado * 3 / 2;

		if (scoreLast > mejorAnt[0]) {
			medida = dimCuadrado + dimCuadrado / 2;
			medalla[0].setVisibility(View.VISIBLE);
		}

		// A zero earlier best counts as beaten for time and moves, so the first finished game gets
		// both medals; score has no such case because any positive score beats 0.
		if (tiempoLast < mejorAnt[1] || mejorAnt[1] == 0) {
			medida = dimCuadrado + dimCuadrado / 2;
			medalla[1].setVisibility(View.VISIBLE);
		}

		if (movesLast < mejorAnt[2] || mejorAnt[2] == 0) {
			medida = dimCuadrado + dimCuadrado / 2;
			medalla[2].setVisibility(View.VISIBLE);
		}

		// The animation only runs if at least one medal was earned, and it waits one second before
		// shrinking.
		if (medida > 0) {
			handler = new Handler();
			handler.postDelayed(animacion_medallas, 1000);
		}

		for (int i = 0; i < 3; i++) {

			// Every medal gets the same size, so hidden medals are sized to match even though they
			// are not seen.
			medalla[i].getLayoutParams().width = medida;
			medalla[i].getLayoutParams().height = medida;
			((ViewGroup.MarginLayoutParams) medalla[i].getLayoutParams()).
					setMargins(-dimCuadrado / 4, -dimCuadrado / 4, 0, 0);

			titulo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					dimCuadrado / 4f);
			((ViewGroup.MarginLayoutParams) titulo[i].getLayoutParams()).
					setMargins(0, dimCuadrado / 8, 0, 0);

			resultado[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					3f * dimCuadrado / 5f);
			resultado[i].getLayoutParams().height = 19 * dimCuadrado / 20;

		}

		GameUtils.applyBrightness(this, findViewById(R.id.brilloGan));

	}

	/**
	 * Shrinks all three medals from 1.5 units to half a unit, one step per post; a 40 px unit
	 * steps by 1 px from 60 to 20 in 40 posts, and a 100 px unit steps by 2 px from 150 to 50.
	 */
	private final Runnable animacion_medallas = new Runnable() {

		@Override
		public void run() {
			medida -= Math.max(dimCuadrado / 50, 1);
			if (medida > dimCuadrado / 2) {
				for (int i = 0; i < 3; i++) {
					medalla[i].getLayoutParams().width = medida;
					medalla[i].getLayoutParams().height = medida;
					medalla[i].requestLayout();
				}
				handler.postDelayed(animacion_medallas, 1);
			} else {
				// The last step snaps to exactly half a unit, because stepping can overshoot it,
				// and posts nothing more.
				for (int i = 0; i < 3; i++) {
					medalla[i].getLayoutParams().width = dimCuadrado / 2;
					medalla[i].getLayoutParams().height = dimCuadrado / 2;
					medalla[i].requestLayout();
				}
				handler.removeCallbacks(this);
			}
		}
	};

	@Override
	protected void onResume() {
		// Fullscreen is applied again on resume, since returning from another screen can bring the
		// system bars back.
		GameUtils.setFullscreen(getWindow(), barra);
		super.onResume();
	}

}
