/*
 * Options screen for the ship game. In onCreate each control reads its current value from the
 * "Barcos" SharedPreferences, and every later change is written back at once with apply(). Each
 * change also puts a flag into the shared result Intent, which is re-registered with setResult so
 * that the caller can tell which settings changed. All sizes come from the "cuadrado" extra, ps.
 * The theme and ship-position choices open radio windows that share the tapa cover. The brightness
 * slider sets the alpha of a grey overlay.
 */
package com.nordatra.barcos;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Every listener below is a private method passed as a method reference in onCreate, so each
 * handler depends on the fields that onCreate assigns before the user can interact.
 */
public class Opciones extends AppCompatActivity {

    /**
     * One Intent is kept for the whole activity and gains extras as settings change, so the final
     * result holds every flag set during this visit, not just the last one.
     */
    private final Intent result = new Intent();
    /**
     * t first holds the status-bar row, then is reassigned to the brightness row; the slider
     * listener and onWindowFocusChanged use that later value.
     */
    private RelativeLayout t, tapa, brillo, ventanaT, ventanaG;
    private SeekBar seekbar;
    private TextView vtn, vtm, brilloT, seekbarT;
    /**
     * Mirrors of the saved settings, used by the switch handlers to detect a real change; barra is
     * the inverse of its switch's checked state.
     */
    private boolean barra, marcas, hide, olas;
    /**
     * Display labels indexed by the stored "dm" value (0 auto, 1 light, 2 dark), so a stored value
     * outside 0–2 cannot be shown.
     */
    private CharSequence[] dm;
    /**
     * Labels indexed by the stored "num" value 0–3, in the same order as the four position radio
     * buttons.
     */
    private CharSequence[] num;

    //Escoger posición Barcos
    private void Num(View v) {
        // Only one choice window is visible at a time; tapa is the cover behind it, and tapping it
        // or any option hides the window.
        ventanaT.setVisibility(View.INVISIBLE);
        // Hiding the theme window first keeps it from staying visible under the position window if
        // it was left open.
        ventanaG.setVisibility(View.VISIBLE);
        tapa.setVisibility(View.VISIBLE);
    }

    /**
     * Click handlers on the radio buttons only close the cover; saving is done by the matching
     * checked-change handler, which fires only when the selection actually changes.
     */
    private void barriz(View v) {
        tapa.setVisibility(View.INVISIBLE);
    }

    /**
     * Unchecking also reaches this handler when another button in the group takes over, so only
     * the checked case saves.
     */
    private void checkariz(CompoundButton b, boolean checked) {
        if (checked) {
            num(0);
        }
    }

    private void barrde(View v) {
        tapa.setVisibility(View.INVISIBLE);
    }

    private void checkarde(CompoundButton b, boolean checked) {
        if (checked) {
            num(1);
        }
    }

    private void barbiz(View v) {
        tapa.setVisibility(View.INVISIBLE);
    }

    private void checkabiz(CompoundButton b, boolean checked) {

        if (checked) {
            num(2);
        }
    }

    private void barbde(View v) {

        tapa.setVisibility(View.INVISIBLE);
    }

    private void checkabde(CompoundButton b, boolean checked) {

        if (checked) {
            num(3);
        }
    }

    /**
     * Shared save path for the four position buttons: it stores j, updates the row's value text
     * from num[j], and flags "num" in the result.
     */
    private void num(int j) {
        SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("num", j);
        editor.apply();
        vtm.setText(num[j]);
        // The extra is just a change marker (always true); the caller has to read the new value
        // from the preferences.
        result.putExtra("num", true);
        setResult(RESULT_OK, result);
    }

    //Escoger tema
    private void Theme(View v) {
        // Mirror of Num: it hides the position window so only the theme window shows over the
        // cover.
        ventanaG.setVisibility(View.INVISIBLE);
        ventanaT.setVisibility(View.VISIBLE);
        tapa.setVisibility(View.VISIBLE);
    }

    // Pulsar fuera de la ventana la cierra
    private void cerrar(View v) {
        tapa.setVisibility(View.INVISIBLE);
    }

    private void bartauto(View v) {
        tapa.setVisibility(View.INVISIBLE);
    }

    private void checktauto(CompoundButton b, boolean checked) {
        if (checked) {
            dm(0);
        }
    }

    private void bartlight(View v) {
        tapa.setVisibility(View.INVISIBLE);
    }

    private void checktlight(CompoundButton b, boolean checked) {

        if (checked) {
            dm(1);
        }
    }

    private void bartdark(View v) {

        tapa.setVisibility(View.INVISIBLE);
    }

    private void checktdark(CompoundButton b, boolean checked) {

        if (checked) {
            dm(2);
        }
    }

    /**
     * Stores the theme index and applies it through AppCompatDelegate; unlike the other settings,
     * it adds no result extra here.
     */
    private void dm(int j) {
        SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dm", j);
        editor.apply();
        vtn.setText(dm[j]);
        switch (j) {
            case 0:
                // Index 0 follows the system setting on Android 10 and later; older versions fall
                // back to the battery-saver based mode.
                AppCompatDelegate.setDefaultNightMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
    }

    //Barra de estado
    private void barraFalse(CompoundButton b, boolean checked) {
        // The switch shows the status bar as on, so the stored flag is its inverse: checked gives
        // barra false.
        barra = !checked;
        GameUtils.setFullscreen(getWindow(), barra);
        SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("barra", barra);
        editor.apply();
        // Unlike the other flags, "barra" carries the current value itself rather than a changed
        // marker.
        result.putExtra("barra", barra);
        setResult(RESULT_OK, result);
    }

    //Botón atrás
    private void fin(View v) {
        finish();
    }

    /*Hide crash*/
    private void hideTrue(CompoundButton b, boolean checked) {
        // The comparison skips writes and result flags when the state is unchanged, so the caller
        // is only told about real changes.
        if (hide != checked) {
            hide = checked;
            SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hide", hide);
            editor.apply();
            result.putExtra("hide", true);
            setResult(RESULT_OK, result);
        }
    }

    private void marcasTrue(CompoundButton b, boolean checked) {
        if (marcas != checked) {
            marcas = checked;
            SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("marcas", marcas);
            editor.apply();
            result.putExtra("marcas", true);
            setResult(RESULT_OK, result);
        }
    }

    private void olasTrue(CompoundButton b, boolean checked) {
        if (olas != checked) {
            olas = checked;
            SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("olas", olas);
            editor.apply();
            result.putExtra("olas", true);
            setResult(RESULT_OK, result);
        }
    }

    /**
     * Overlay alpha kept in step with the slider as bri = 130 - progress; 0 means no dimming.
     */
    private int bri;
    /**
     * Last percentage text shown in the floating slider label.
     */
    private String s;

    /**
     * When the boolean resource dm is true, the slider is disabled and its label greyed; otherwise
     * both are enabled.
     */
    private void comprobarBrillo() {
        if (getResources().getBoolean(R.bool.dm)) {
            seekbar.setEnabled(false);
            brilloT.setTextColor(getResources().getColor(R.color.disable));
        } else {
            seekbar.setEnabled(true);
            brilloT.setTextColor(getResources().getColor(R.color.texto));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before super.onCreate and setContentView, which is why
        // this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        barra = intent.getBooleanExtra("barra", false);
        GameUtils.setFullscreen(getWindow(), barra);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opciones);
        // ps drives every size below; with the default 40 the rows are 60 px high, the labels 20
        // px, the back button 36 px square and the title 25 px.
        int ps = getIntent().getIntExtra("cuadrado", 40);
        View w = findViewById(R.id.opcionesLay);
        w.getLayoutParams().height = ps;
        Button Back = findViewById(R.id.opcionesBack);
        // Integer division truncates first: 40 / 10 * 9 is 36, while 45 / 10 * 9 is also 36.
        Back.getLayoutParams().height = ps / 10 * 9;
        Back.getLayoutParams().width = ps / 10 * 9;
        ((ViewGroup.MarginLayoutParams) Back.getLayoutParams()).setMargins(ps / 7 * 2, 0, 0, 0);
        Back.setOnClickListener(this::fin);
        TextView Opc = findViewById(R.id.opcionest);
        // ps * 5 / 8 in float, so 40 gives a 25 px title.
        Opc.setTextSize(COMPLEX_UNIT_PX, ps * 5f / 8f);
        result.putExtra("barra", barra);
        // True only when the activity is being rebuilt from saved state, as when the theme change
        // recreates it, which tells the caller the theme was applied.
        result.putExtra("dm", savedInstanceState != null);
        setResult(RESULT_OK, result);
        dm = new CharSequence[]{getResources().getString(R.string.auto), getResources().getString(R.string.light), getResources().getString(R.string.dark)};
        num = new CharSequence[]{getResources().getString(R.string.ariz), getResources().getString(R.string.arde), getResources().getString(R.string.abiz), getResources().getString(R.string.abde)};

        /*Barra de estado*/
        t = findViewById(R.id.switchBarraLay);
        ((ViewGroup.MarginLayoutParams) t.getLayoutParams()).setMargins(0, ps / 2, 0, 0);
        t.getLayoutParams().height = ps * 3 / 2;
        SwitchMaterial Barra = findViewById(R.id.switchBarra);
        // The switch is set before its listener is attached, so this initial state neither saves
        // anything nor touches the result.
        Barra.setChecked(!barra);
        Barra.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) Barra.getLayoutParams()).setMargins(ps / 2, 0, ps / 2, 0);
        Barra.setOnCheckedChangeListener(this::barraFalse);

        /*Tema*/
        RelativeLayout tema = findViewById(R.id.themeLay);
        TextView tn = findViewById(R.id.theme);
        tn.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) tn.getLayoutParams()).setMargins(ps / 2, 0, 0, 0);
        // Defaults to 0, the auto theme, when nothing has been saved yet.
        int cdm = getSharedPreferences("Barcos", MODE_PRIVATE).getInt("dm", 0);
        vtn = findViewById(R.id.themeV);
        vtn.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) vtn.getLayoutParams()).setMargins(0, 0, ps / 2, 0);
        vtn.setText(dm[cdm]);
        tema.getLayoutParams().height = ps * 3 / 2;
        tema.setOnClickListener(this::Theme);
        tapa = findViewById(R.id.tapaOpciones);
        tapa.setOnClickListener(this::cerrar);
        ventanaT = findViewById(R.id.ventanat);
        RadioGroup tg = findViewById(R.id.rgt);
        tg.setPadding(ps, ps / 2, ps, ps / 2);
        RadioButton tauto = findViewById(R.id.rbauto);
        tauto.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        // Initial radio selection is made before the checked listener is attached, so opening the
        // screen writes nothing.
        if (cdm == 0) tauto.setChecked(true);
        tauto.setOnClickListener(this::bartauto);
        tauto.setOnCheckedChangeListener(this::checktauto);
        RadioButton tlight = findViewById(R.id.rblight);
        tlight.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        if (cdm == 1) tlight.setChecked(true);
        tlight.setOnClickListener(this::bartlight);
        tlight.setOnCheckedChangeListener(this::checktlight);
        RadioButton tdark = findViewById(R.id.rbdark);
        tdark.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        if (cdm == 2) tdark.setChecked(true);
        tdark.setOnClickListener(this::bartdark);
        tdark.setOnCheckedChangeListener(this::checktdark);

        /*Crash hide*/
        RelativeLayout hidecrash = findViewById(R.id.switchHideLay);
        hidecrash.getLayoutParams().height = ps * 3 / 2;
        // Hide defaults to on when the key is absent, as do the waves below; marks default to off.
        hide = getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("hide", true);
        SwitchMaterial Hide = findViewById(R.id.switchHide);
        Hide.setChecked(hide);
        Hide.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) Hide.getLayoutParams()).setMargins(ps / 2, 0, ps / 2, 0);
        Hide.setOnCheckedChangeListener(this::hideTrue);

        /*Posición barcos*/
        RelativeLayout numero = findViewById(R.id.posnumLay);
        TextView tm = findViewById(R.id.posnum);
        tm.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) tm.getLayoutParams()).setMargins(ps / 2, 0, 0, 0);
        // Defaults to position 0; like cdm, the stored value must stay within the label array's
        // range.
        int cnum = getSharedPreferences("Barcos", MODE_PRIVATE).getInt("num", 0);
        vtm = findViewById(R.id.posnumV);
        vtm.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) vtm.getLayoutParams()).setMargins(0, 0, ps / 2, 0);
        vtm.setText(num[cnum]);
        numero.getLayoutParams().height = ps * 3 / 2;
        numero.setOnClickListener(this::Num);
        ventanaG = findViewById(R.id.ventanag);
        RadioGroup tb = findViewById(R.id.rgg);
        tb.setPadding(ps, ps / 2, ps, ps / 2);
        RadioButton nariz = findViewById(R.id.rbariz);
        nariz.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        if (cnum == 0) nariz.setChecked(true);
        nariz.setOnClickListener(this::barriz);
        nariz.setOnCheckedChangeListener(this::checkariz);
        RadioButton narde = findViewById(R.id.rbarde);
        narde.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        if (cnum == 1) narde.setChecked(true);
        narde.setOnClickListener(this::barrde);
        narde.setOnCheckedChangeListener(this::checkarde);
        RadioButton nabiz = findViewById(R.id.rbabiz);
        nabiz.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        if (cnum == 2) nabiz.setChecked(true);
        nabiz.setOnClickListener(this::barbiz);
        nabiz.setOnCheckedChangeListener(this::checkabiz);
        RadioButton nabde = findViewById(R.id.rbabde);
        nabde.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        if (cnum == 3) nabde.setChecked(true);
        nabde.setOnClickListener(this::barbde);
        nabde.setOnCheckedChangeListener(this::checkabde);

        /*Olas*/
        RelativeLayout nolas = findViewById(R.id.switchOlasLay);
        nolas.getLayoutParams().height = ps * 3 / 2;
        olas = getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("olas", true);
        SwitchMaterial Olas = findViewById(R.id.switchOlas);
        Olas.setChecked(olas);
        Olas.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) Olas.getLayoutParams()).setMargins(ps / 2, 0, ps / 2, 0);
        Olas.setOnCheckedChangeListener(this::olasTrue);

        /*Marcas*/
        RelativeLayout marcasLay = findViewById(R.id.switchMarcasLay);
        marcasLay.getLayoutParams().height = ps * 3 / 2;
        marcas = getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("marcas", false);
        SwitchMaterial Marcas = findViewById(R.id.switchMarcas);
        Marcas.setChecked(marcas);
        Marcas.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) Marcas.getLayoutParams()).setMargins(ps / 2, 0, ps / 2, 0);
        Marcas.setOnCheckedChangeListener(this::marcasTrue);

        /*Brillo*/
        brilloT = findViewById(R.id.brilloT);
        brilloT.setTextSize(COMPLEX_UNIT_PX, ps / 2f);
        ((ViewGroup.MarginLayoutParams) brilloT.getLayoutParams()).setMargins(ps / 2, 0, 0, 0);
        bri = getSharedPreferences("Barcos", MODE_PRIVATE).getInt("bri", 0);
        // From here on t is the brightness row, and the slider label is positioned relative to it.
        t = findViewById(R.id.brilloLay);
        t.getLayoutParams().height = ps * 3 / 2;
        seekbarT = findViewById(R.id.seekbarT);
        seekbarT.setTextSize(COMPLEX_UNIT_PX, ps * 2f / 5f);
        // The widest text, with padding characters, is set first so the measured width below fits
        // any percentage.
        seekbarT.setText(s = "_100%_");
        // Fixing the label width to that measurement keeps it from resizing as the text changes
        // while dragging.
        seekbarT.getLayoutParams().width = (int) seekbarT.getPaint().measureText((String) seekbarT.getText());
        seekbar = findViewById(R.id.seekbar);
        // Progress is set before the listener exists, so this does not fire onProgressChanged
        // while brillo is still unassigned.
        seekbar.setProgress(130 - bri);
        seekbar.getLayoutParams().width = ps * 5;
        ((ViewGroup.MarginLayoutParams) seekbar.getLayoutParams()).setMargins(0, 0, ps / 2, 0);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider runs opposite to the dimming: progress 30 gives bri 100, and progress
                // 130 gives bri 0, meaning no overlay.
                bri = 130 - progress;
                brillo.setBackgroundColor(Color.argb(bri, 85, 85, 85));
                // Integer maths: bri 100 gives 100 - 10000/130 = 100 - 76, so the label reads 24%;
                // bri 0 gives 100%.
                s = 100 - (bri * 100 / 130) + "%";
                seekbarT.setText(s);
                // Centra el texto sobre el pulgar de la barra
                seekbarT.setX(t.getLeft() + seekBar.getX() + (float) progress * (seekBar.getWidth() - seekBar.getThumbOffset() * 4) / seekBar.getMax() + seekBar.getThumbOffset() * 2 - seekbarT.getWidth() / 2f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                brillo.setVisibility(View.VISIBLE);
                // Raises the label by half its height above the brightness row's top edge.
                seekbarT.setY(t.getTop() - seekbarT.getHeight() / 2f);
                s = 100 - (bri * 100 / 130) + "%";
                seekbarT.setText(s);
                // Uses 130 - bri, the current progress, so the label appears at the thumb before
                // any movement.
                seekbarT.setX(t.getLeft() + seekBar.getX() + (float) (130 - bri) * (seekBar.getWidth() - seekBar.getThumbOffset() * 4) / seekBar.getMax() + seekBar.getThumbOffset() * 2 - seekbarT.getWidth() / 2f);
                seekbarT.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferences prefs = getSharedPreferences("Barcos", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("bri", bri);
                editor.apply();
                result.putExtra("bri", true);
                setResult(RESULT_OK, result);
                // The overlay is removed completely at bri 0 instead of staying as a fully
                // transparent view.
                brillo.setVisibility(bri != 0 ? View.VISIBLE : View.INVISIBLE);
                seekbarT.setVisibility(View.INVISIBLE);
            }
        });
        // The check only uses the seek bar and its label, so running it before brillo is assigned
        // is fine.
        comprobarBrillo();
        brillo = findViewById(R.id.brilloOpc);
        brillo.setBackgroundColor(Color.argb(bri, 85, 85, 85));
        // When the dm resource is true the overlay stays hidden whatever the stored brightness.
        brillo.setVisibility(getResources().getBoolean(R.bool.dm) ? View.INVISIBLE : bri != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        // Fullscreen is reapplied on every resume, before super.onResume.
        GameUtils.setFullscreen(getWindow(), barra);
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<Rect> exclusion = new ArrayList<>();
            // The exclusion band spans the full screen width over the brightness row, so sideways
            // drags on the slider are not taken as system back gestures.
            Rect rect = new Rect(0, t.getTop(), getResources().getDisplayMetrics().widthPixels, t.getBottom());
            exclusion.add(rect);
            getWindow().getDecorView().setSystemGestureExclusionRects(exclusion);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
