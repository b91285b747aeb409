package com.nordatra.barcos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class NuevoAct extends AppCompatActivity
{
    private boolean showBar;

    //----------------------------------------------------

    // Dimensions passed from the previous activity

    private int squareSize;             // Size of each square in pixels
    private int marginWidth;            // Width of the Margin
    private int contentWidth;           // Width of the content in the activity

    //----------------------------------------------------

    // Current level and buttons

    private final String [] levelNames = new String[5]; // Names for the levels that will be shown in the level field

    private int level;                  // Current level

    private Button leftButton;          // Left button to change the level to the previous one

    private Button rightButton;         // Right button to change the level to the next one

    private boolean useScrollView = false; // True when the scroll text element holds the current level name, false if the level text does

    private TextView levelText;         // Text element that shows the level name

    private TextView levelScrollText;   // Second text element that scrolls in and out to show the level name

    // Scrolling animations

    private TranslateAnimation slideInFromLeft;

    private TranslateAnimation slideOutToRight;

    private TranslateAnimation slideOutToLeft;

    private TranslateAnimation slideInFromRight;

    private TranslateAnimation bounceBackFromLeft;

    private TranslateAnimation bounceBackFromRight;

    private TranslateAnimation bounceDrop;

    private boolean needsLayout = true; // True until the level animations have been created

    private int delay = 0;              // Number of milliseconds to wait before starting the game

    //----------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Whenever the level text field is touched
    //------------------------------------------------------------------------------------------------------------------

    private boolean onLevelTouch(View v, MotionEvent event)
    {
        // The touch bounces whichever view currently holds the level name.
        if (useScrollView)
        {
            // Start the drop animation and show the text
            this.levelScrollText.startAnimation(this.bounceDrop);

            // The scroll view may have no visible state set by the layout, so it is made visible
            // whenever it is animated.
            this.levelScrollText.setVisibility(View.VISIBLE);
        }
        else
        {
            // Start the drop animation
            this.levelText.startAnimation(this.bounceDrop);
        }

        // Do not consume the event
        return false;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Whenever the left arrow is clicked
    //------------------------------------------------------------------------------------------------------------------

    private void previousLevel(View v)
    {
        if (this.level > 0)
        {
            // Last level minus one
            this.level--;

            if(useScrollView)
            {
                // The view about to slide in gets the new name before its animation starts; the
                // outgoing view keeps the old name while it slides away.
                this.levelText.setText(this.levelNames[this.level]);

                this.levelText.startAnimation(this.slideInFromLeft);

                this.levelScrollText.startAnimation(this.slideOutToRight);
            }
            else
            {
                this.levelScrollText.setText(this.levelNames[this.level]);

                this.levelText.startAnimation(this.slideOutToRight);

                this.levelScrollText.startAnimation(this.slideInFromLeft);
            }

            // The two text views swap roles on every level change: the one that just slid in
            // becomes the current one, so the next change animates the other view in from
            // off-screen.
            useScrollView = !useScrollView;

            // If not minimum level enable left button
            updateArrowAlpha(this.level != 0, true);
        }
        else
        {
            // At level 0 there is no previous level, so whichever view currently shows the name
            // bounces instead of changing.
            if(useScrollView)
            {
                this.levelScrollText.startAnimation(this.bounceBackFromRight);
                this.levelScrollText.setVisibility(View.VISIBLE);
            }
            else
            {
                this.levelText.startAnimation(this.bounceBackFromRight);
            }
        }

    }

    //------------------------------------------------------------------------------------------------------------------
    // Whenever the right arrow is clicked
    //------------------------------------------------------------------------------------------------------------------

    private void nextLevel(View v)
    {
        // Levels run from 0 to 4, one per entry in levelNames; raising this bound without adding
        // names would index past the array.
        if (this.level < 4)
        {
            // Last level plus one
            this.level++;

            if(useScrollView)
            {
                this.levelText.setText(this.levelNames[this.level]);

                this.levelText.startAnimation(this.slideInFromRight);

                this.levelScrollText.startAnimation(this.slideOutToLeft);
            }
            else
            {
                this.levelScrollText.setText(this.levelNames[this.level]);

                this.levelText.startAnimation(this.slideOutToLeft);

                this.levelScrollText.startAnimation(this.slideInFromRight);
            }

            useScrollView = !useScrollView;

            // If not maximum level enable right button
            updateArrowAlpha(true, this.level != 4);
        }
        else
        {
            // At the last level the text only bounces back from the left; the index never goes
            // past 4, matching the five entries of levelNames.
            if(useScrollView)
            {
                this.levelScrollText.startAnimation(this.bounceBackFromLeft);
                this.levelScrollText.setVisibility(View.VISIBLE);
            }
            else
            {
                this.levelText.startAnimation(this.bounceBackFromLeft);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Start the game activity
    //------------------------------------------------------------------------------------------------------------------

    private void launchAndFinish(Intent intent)
    {
        startActivity(intent);
        finish();
    }

    /**
     * Starts the game with the chosen level and the sizes passed in from the previous activity,
     * then closes this screen.
     */
    private void startGame(View v)
    {
        Intent si = new Intent(v.getContext(), Barcos.class);

        si.putExtra("barra", this.showBar);
        si.putExtra("W", this.contentWidth);
        si.putExtra("marginw", this.marginWidth);
        si.putExtra("cuadrado", this.squareSize);
        si.putExtra("nuevo", true); // Pass true for new game
        si.putExtra("dificultad", this.level);

        findViewById(R.id.jugar).setClickable(false);

        // If the interstitial is unloaded, load it again
        if (GameUtils.isInterstitialUnloaded())
        {
            // Load next interstitial
            GameUtils.loadInterstitial(getApplicationContext());

            // Load ship data
            GameUtils.loadShipData(level, false);

            this.leftButton.setEnabled(false);
            this.rightButton.setEnabled(false);
            this.levelText.setEnabled(false);
            findViewById(R.id.options).setEnabled(false);
            findViewById(R.id.rate).setEnabled(false);
            findViewById(R.id.statsnew).setEnabled(false);
            findViewById(R.id.helpnew).setEnabled(false);
            this.delay = 1000;
        }

        // Launch the game after the delay and close this activity
        new Handler().postDelayed(() -> launchAndFinish(si), delay);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Whenever the options button is pressed, open activity
    //------------------------------------------------------------------------------------------------------------------

    private void openOptions(View v)
    {
        // The level is saved before leaving so it can be read back if this activity is rebuilt
        // from saved state.
        SharedPreferences sp = getSharedPreferences("Barcos", MODE_PRIVATE);

        SharedPreferences.Editor spe = sp.edit();

        spe.putInt("nivel", level);

        spe.apply();

        Intent si = new Intent(v.getContext(), Opciones.class);

        si.putExtra("cuadrado", this.squareSize);

        si.putExtra("barra", this.showBar);

        // Request code 5 is matched in onActivityResult to pick up the options' results.
        startActivityForResult(si, 5);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Whenever the rate button is pressed open the store
    //------------------------------------------------------------------------------------------------------------------

    private void openStore(View v)
    {
        try
        {
            // The store app scheme is tried first; if no app can handle it, the web page is opened
            // instead.
            startActivity(this.buildStoreIntent("market://details"));
        }
        catch (ActivityNotFoundException anfe)
        {
            startActivity(this.buildStoreIntent("https://play.google.com/store/apps/details"));
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Open the statistics activity
    //------------------------------------------------------------------------------------------------------------------

    private void openStats(View v)
    {
        Intent si = new Intent(v.getContext(), Stats.class);

        si.putExtra("cuadrado", this.squareSize);

        si.putExtra("barra", this.showBar);

        si.putExtra("scroll", this.level); // Get the same level as current level

        si.putExtra("marginw", this.marginWidth);

        si.putExtra("W", this.contentWidth);

        startActivity(si);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Open the help activity
    //------------------------------------------------------------------------------------------------------------------

    private void openHelp(View v)
    {
        Intent myIntent = new Intent(v.getContext(), Ayuda.class);

        myIntent.putExtra("cuadrado", this.squareSize);

        myIntent.putExtra("barra", this.showBar);

        startActivity(myIntent);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Whenever the day and night button is pressed, activate the other mode
    //------------------------------------------------------------------------------------------------------------------

    private void toggleTheme(View v)
    {
        SharedPreferences sp = getSharedPreferences("Barcos", MODE_PRIVATE);

        // dm stores 0 for never chosen, 1 for light and 2 for dark.
        int prev_day = sp.getInt("dm", 0);

        int next_day;

        // If zero select the mode from the resource default
        if(prev_day == 0)
        {
            // With no saved choice the first press picks a mode from the resource default, so the
            // result depends on that boolean.
            if (getResources().getBoolean(R.bool.dm))
            {
                next_day = 1; // 1 light mode
            }
            else
            {
                next_day = 2; // 2 dark mode
            }
        }
        else
        {
            // Otherwise just cycle as usual
            next_day = prev_day + 1; // 1 -> 2 or 2 -> 3
        }

        // Cycle back to low values if goes above
        if(next_day > 2)
        {
            next_day = 1; // 1 light mode
        }

        switch (next_day)
        {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        SharedPreferences preferencias = getSharedPreferences("Barcos", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferencias.edit();

        editor.putInt("dm", next_day);

        // Save the current level too
        editor.putInt("nivel", this.level);

        editor.apply();
    }

    //------------------------------------------------------------------------------------------------------------------
    // Build an intent to view the store page of this app
    //------------------------------------------------------------------------------------------------------------------

    private Intent buildStoreIntent(String base)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", base, getPackageName())));

        // These flags open the store page as a separate task that leaves no history entry behind.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

        intent.addFlags(flags);

        return intent;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Update the alpha for the arrows as it may or may not have changed
    //------------------------------------------------------------------------------------------------------------------

    private void updateArrowAlpha(boolean left, boolean right)
    {
        // A disabled direction is dimmed to 0.2 alpha but its button stays clickable, so pressing
        // it triggers the bounce animation.
        this.leftButton.setAlpha(left ? 1f : 0.2f);

        this.rightButton.setAlpha(right ? 1f : 0.2f);
    }

    //------------------------------------------------------------------------------------------------------------------
    // When returning from another activity
    //------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning from the options activity
        if(requestCode == 5)
        {
            // This assumes the options activity always returns a data intent for request code 5.
            this.showBar = data.getBooleanExtra("barra", this.showBar);

            GameUtils.setFullscreen(getWindow(), this.showBar);

            if(data.getBooleanExtra("bri", false))
            {
                GameUtils.applyBrightness(this, findViewById(R.id.brilloNue));
            }

            // If dark mode changed recreate the activity
            if(data.getBooleanExtra("dm", false))
            {
                // Recreating reloads the layout with the new theme; onCreate then reads showBar
                // and the level from preferences because saved state is present.
                recreate();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed()
    {
        finish();
    }

    //------------------------------------------------------------------------------------------------------------------
    // Before the activity is rebuilt, e.g. on rotation, save the level that onCreate reads back
    //------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        getSharedPreferences("Barcos", MODE_PRIVATE).edit().putInt("nivel", this.level).apply();

        super.onSaveInstanceState(outState);
    }

    //------------------------------------------------------------------------------------------------------------------
    // When the activity is started
    //------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Get show bar value from intent or from saved preferences
        if (savedInstanceState == null)
        {
            Intent myIntent = getIntent();

            this.showBar = myIntent.getBooleanExtra("barra", false);
        }
        else
        {
            SharedPreferences sp=getSharedPreferences("Barcos", MODE_PRIVATE);

            this.showBar = sp.getBoolean("barra", false);
        }

        GameUtils.setFullscreen(getWindow(), this.showBar);

        // Status bar color only API21+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Status bar color setting exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nuevo);

        // Get current level from intent or from saved preferences
        if (savedInstanceState == null)
        {
            Intent myIntent = getIntent();

            this.level = myIntent.getIntExtra("nivel",0);
        }
        else
        {
            SharedPreferences sp=getSharedPreferences("Barcos", MODE_PRIVATE);

            this.level = sp.getInt("nivel", 0);
        }

        //------------------------------------------------------------

        // When the level text field is touched
        this.levelText = findViewById(R.id.level);
        this.levelText.setOnTouchListener(this::onLevelTouch);

        this.levelScrollText = findViewById(R.id.levelScroll);

        // Left button click listener
        this.leftButton = findViewById(R.id.levelLeft);
        this.leftButton.setOnClickListener(this::previousLevel);

        // Right button click listener
        this.rightButton = findViewById(R.id.levelRight);
        this.rightButton.setOnClickListener(this::nextLevel);

        // Name of the level - get the strings for each level, maximum 5
        levelNames[0] = getResources().getString(R.string.nivel1);
        levelNames[1] = getResources().getString(R.string.nivel2);
        levelNames[2] = getResources().getString(R.string.nivel3);
        levelNames[3] = getResources().getString(R.string.nivel4);
        levelNames[4] = getResources().getString(R.string.nivel5);

        // Set initial level name
        this.levelText.setText(levelNames[this.level]);

        // If not minimum level enable left button and if maximum level disable right
        updateArrowAlpha(this.level != 0, this.level != 4);

        // Obtain the size of the squares (pixels)
        this.squareSize = getIntent().getIntExtra("cuadrado", 40);

        // Margin width
        this.marginWidth = getIntent().getIntExtra("marginw", 1);

        // Set margin width
        findViewById(R.id.marginLn).getLayoutParams().width = marginWidth;
        findViewById(R.id.marginRn).getLayoutParams().width = marginWidth;

        // New content width
        this.contentWidth = getIntent().getIntExtra("W", 100);

        // Resize logo
        findViewById(R.id.logo).getLayoutParams().width = (int) (0.45 * this.contentWidth);

        // Resize layout of level

        findViewById(R.id.nuevoLayLevel).getLayoutParams().width = (int) (0.75 * this.contentWidth);

        ((ViewGroup.MarginLayoutParams) findViewById(R.id.nuevoLayLevel).getLayoutParams()).setMargins
            (
                0,
                (int) (this.contentWidth * 0.08),
                0,
                (int) (this.contentWidth * 0.05)
            );

        // Resize arrows
        this.leftButton.getLayoutParams().width = (int) (0.11 * this.contentWidth);

        this.leftButton.getLayoutParams().height = (int) (0.11 * this.contentWidth);

        this.rightButton.getLayoutParams().width = (int) (0.11 * this.contentWidth);

        this.rightButton.getLayoutParams().height = (int) (0.11 * this.contentWidth);

        // Resize level text

        findViewById(R.id.nuevoScroll).getLayoutParams().height = (int) (this.contentWidth * 0.11);

        // Text size is a tenth of the width divided by 2.3, so a width of 1000 gives 43 pixels.
        this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((this.contentWidth * 0.10)/2.3));

        this.levelScrollText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((this.contentWidth * 0.10)/2.3));

        // Resize play button
        Button playButton = findViewById(R.id.jugar);

        playButton.getLayoutParams().width = (int) (0.76 * this.contentWidth);

        playButton.getLayoutParams().height = (int) (0.105 * this.contentWidth);

        playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((this.contentWidth * 0.10)/2.3));

        playButton.setOnClickListener(this::startGame);

        // Resize google button
        Button googleButton = findViewById(R.id.google);

        googleButton.getLayoutParams().width = (int) (0.76 * this.contentWidth);

        googleButton.getLayoutParams().height = (int) (0.09 * this.contentWidth);

        googleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((this.contentWidth * 0.10)/2.3));

        // Resize margin bottom of google
        ((ViewGroup.MarginLayoutParams) googleButton.getLayoutParams()).setMargins
        (
            0,
            (int) (this.contentWidth * 0.04),
            0,
            (int) (this.contentWidth * 0.2)
        );

        // Resize icons
        ImageButton optionsButton = findViewById(R.id.options);

        optionsButton.getLayoutParams().width = (int) (0.09 * this.contentWidth);

        optionsButton.getLayoutParams().height = (int) (0.09 * this.contentWidth);

        ImageButton rateButton = findViewById(R.id.rate);

        rateButton.getLayoutParams().width = (int) (0.09 * this.contentWidth);

        rateButton.getLayoutParams().height = (int) (0.09 * this.contentWidth);

        // Resize margins of rate
        ((ViewGroup.MarginLayoutParams) rateButton.getLayoutParams()).setMargins
        (
            (int) (this.contentWidth / 7.9),
            0,
            (int) (this.contentWidth / 7.9),
            0
        );

        ImageButton statsButton = findViewById(R.id.statsnew);

        statsButton.getLayoutParams().width = (int) (0.09 * this.contentWidth);

        statsButton.getLayoutParams().height = (int) (0.09 * this.contentWidth);

        // Resize margin right of stats
        ((ViewGroup.MarginLayoutParams) statsButton.getLayoutParams()).setMargins
        (
            0,
            0,
            (int) (this.contentWidth / 7.9),
            0
        );

        ImageButton helpButton = findViewById(R.id.helpnew);

        helpButton.getLayoutParams().width = (int) (0.09 * this.contentWidth);

        helpButton.getLayoutParams().height = (int) (0.09 * this.contentWidth);

        //------------------------------------------------------------

        //When the statistics button is pressed open Stats

        statsButton.setOnClickListener(this::openStats);

        //When the help button is pressed

        helpButton.setOnClickListener(this::openHelp);

        //------------------------------------------------------------

        //When the options button is pressed

        optionsButton.setOnClickListener(this::openOptions);

        //------------------------------------------------------------

        //When the rate button is pressed

        rateButton.setOnClickListener(this::openStore);

        //------------------------------------------------------------

        //When the themeng button is pressed

        ImageButton themeng_bn = findViewById(R.id.themeng);

        themeng_bn.getLayoutParams().width = (int) (0.08 * this.contentWidth);

        themeng_bn.getLayoutParams().height = (int) (0.08 * this.contentWidth);

        // Resize margin of day and night mode button (by half square size)
        ((ViewGroup.MarginLayoutParams) themeng_bn.getLayoutParams()).setMargins
            (
                0,
                this.squareSize / 2,
                this.squareSize / 2,
                0
            );

        themeng_bn.setOnClickListener(this::toggleTheme);

        // Apply the brightness setting
        GameUtils.applyBrightness(this, this.findViewById(R.id.brilloNue));
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    protected  void onResume()
    {
        // If the interstitial is unloaded, load it again
        if (GameUtils.isInterstitialUnloaded())
        {
            // Load next interstitial
            GameUtils.loadInterstitial(getApplicationContext());

            // Load ship data
            GameUtils.loadShipData(level, false);
        }

        GameUtils.setFullscreen(getWindow(), this.showBar);

        super.onResume();
    }

    //------------------------------------------------------------------------------------------------------------------
    // After the layout is set and sized, configure the scrolling level animations
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Animation distances depend on the measured width of the scroll area, which is zero
        // before layout, so they are built on the first focus change and never rebuilt.
        if(this.needsLayout)
        {
            // Measure level text width
            RelativeLayout layout = findViewById(R.id.nuevoScroll);

            // For example, a 600 pixel wide area gives slides of 600 pixels and bounces that start
            // 60 pixels off centre.
            int width = layout.getWidth();

            this.levelText.getLayoutParams().width = width;

            this.levelScrollText.getLayoutParams().width = width;

            // Animation for level in arrows press
            this.slideInFromLeft = new TranslateAnimation(-width, 0, 0, 0);
            this.slideInFromLeft.setDuration(300);
            this.slideInFromLeft.setInterpolator(new LinearInterpolator());
            // Fill after keeps the slid view at its end position, so an outgoing view stays
            // off-screen until it next slides in.
            this.slideInFromLeft.setFillAfter(true);

            this.slideOutToRight = new TranslateAnimation(0, width, 0, 0);
            this.slideOutToRight.setDuration(300);
            this.slideOutToRight.setInterpolator(new LinearInterpolator());
            this.slideOutToRight.setFillAfter(true);

            this.slideOutToLeft = new TranslateAnimation(0, -width, 0, 0);
            this.slideOutToLeft.setDuration(300);
            this.slideOutToLeft.setInterpolator(new LinearInterpolator());
            this.slideOutToLeft.setFillAfter(true);

            this.slideInFromRight = new TranslateAnimation(width, 0, 0, 0);
            this.slideInFromRight.setDuration(300);
            this.slideInFromRight.setInterpolator(new LinearInterpolator());
            this.slideInFromRight.setFillAfter(true);

            this.bounceBackFromLeft = new TranslateAnimation(-width/10f, 0, 0, 0);
            this.bounceBackFromLeft.setDuration(800);
            this.bounceBackFromLeft.setInterpolator(new BounceInterpolator());
            // Bounces return to the resting position, so nothing needs to persist once they end.
            this.bounceBackFromLeft.setFillAfter(false);

            this.bounceBackFromRight = new TranslateAnimation(width/10f, 0, 0, 0);
            this.bounceBackFromRight.setDuration(800);
            this.bounceBackFromRight.setInterpolator(new BounceInterpolator());
            this.bounceBackFromRight.setFillAfter(false);

            // Animation for level in layout touched
            this.bounceDrop = new TranslateAnimation(0, 0, -layout.getHeight()/3f, 0);
            this.bounceDrop.setDuration(800);
            this.bounceDrop.setInterpolator(new BounceInterpolator());
            this.bounceDrop.setFillAfter(false);

            this.needsLayout = false;
        }

        super.onWindowFocusChanged(hasFocus);
    }

    //------------------------------------------------------------------------------------------------------------------
}
