/*
 * Holds process-wide static state and helpers: five generated boards, small private-file storage,
 * window and brightness setup, and one interstitial ad. loadShipData fills the per-board arrays on
 * a background task and sets a loaded flag under the class monitor, which isLoaded also takes.
 * Until a board's flag is true, its getters return zero-filled arrays or older data. File reads
 * and writes are serialized on lock and accept only text whose first two characters parse as a
 * non-negative number. loadInterstitial fetches the ad, showInterstitial shows it, and a new one
 * is requested after each show.
 */
package com.nordatra.barcos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

abstract class GameUtils
{
    /**
     * Every per-board array has one slot per board, indexed 0 to 4, and only loadShipData writes
     * to them.
     */
    private static final int[][] rowTargets;
    private static final int[][] colTargets;
    private static final int[][][] shipGrids;
    private static final int[] placements;
    private static final int[] singleShips;
    private static final int[][][] displayGrids;
    private static final int[] moves;
    private static final boolean[] loaded;
    /**
     * Holds an ad only from onAdLoaded until it is shown or a later load fails.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Monitor for file I/O, separate from the GameUtils.class monitor that guards loaded.
     */
    static final Object[] lock = new Object[0];

    static
    {
        rowTargets = new int[5][10];
        colTargets = new int[5][10];
        shipGrids = new int[5][12][12];
        placements = new int[] { 0, 0, 0, 0, 0 };
        singleShips = new int[5];
        displayGrids = new int[5][12][12];
        moves = new int[5];
        loaded = new boolean[] { false, false, false, false, false };
    }

    static boolean isInterstitialUnloaded()
    {
        return interstitialAd == null;
    }

    /**
     * showBar true clears the fullscreen flag and keeps only a stable layout in sticky immersive
     * mode, so the status bar stays visible. false hides both status and navigation bars and lays
     * content out behind them.
     */
    static void setFullscreen(Window window, boolean showBar)
    {
        if(showBar)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else
        {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    static void applyBrightness(Context context, RelativeLayout layout)
    {
        // The stored value becomes the alpha of a grey overlay, so it belongs in 0 to 255. The dm
        // resource forces it to 0, and at 0 the overlay is hidden rather than drawn fully
        // transparent.
        int brightness = context.getSharedPreferences("Barcos", Context.MODE_PRIVATE)
                .getInt("bri", 0);
        if(context.getResources().getBoolean(R.bool.dm)) brightness = 0;
        layout.setBackgroundColor(Color.argb(brightness, 85, 85, 85));
        layout.setVisibility(brightness == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    // Data must start with a two digit number to be written; tried twice
    static void writeFile(Context context, String path, String data)
    {
        // A pass that throws nothing ends the loop. A negative prefix such as -5 also ends it
        // without writing. Data shorter than two characters or not starting with a number throws
        // on both passes, so nothing is written.
        for(int i = 2; i > 0; i--)
        {
            try
            {
                if(Integer.parseInt(data.substring(0, 2)) >= 0)
                {
                    synchronized(lock)
                    {
                        // MODE_PRIVATE replaces any earlier content of the file.
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(path, Context.MODE_PRIVATE));
                        outputStreamWriter.write(data);
                        outputStreamWriter.close();
                    }
                }
                break;
            }
            catch(Exception ignored)
            {
            }
        }
    }

    /**
     * Returns true only when no ad is held and nothing was shown; false means show was called.
     */
    static boolean showInterstitial(Activity activity)
    {
        if(interstitialAd != null)
        {
            interstitialAd.show(activity);
            return false;
        }
        else return true;
    }

    static String readFile(Context context, String path)
    {
        String line = "";
        // Only the first line is read. A missing file, a one-character line or a non-numeric start
        // throws and is retried once, then yields the empty string. A null, empty or
        // negative-prefixed line also yields the empty string.
        for(int i = 2; i > 0; i--)
        {
            try
            {
                synchronized(lock)
                {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(path)));
                    line = bufferedReader.readLine();
                    bufferedReader.close();
                    if(line != null && !line.isEmpty() && Integer.parseInt(line.substring(0, 2)) >= 0) return line;
                    else line = "";
                }
                break;
            }
            catch(Exception ignored)
            {
                line = "";
            }
        }
        return line;
    }

    /**
     * With onlyThisBoard false, all five boards are regenerated, the requested one first, and
     * their flags are not cleared beforehand.
     */
    static void loadShipData(int board, boolean onlyThisBoard)
    {
        // Cleared first so that isLoaded reports false while this board waits to be
        // regenerated.
        if(onlyThisBoard) loaded[board] = false;
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                // Requested board first, then the remaining ones in descending order
                int[] boardOrder = new int[5];
                // Counts down from 4, skipping board, then puts board in slot 0. For example,
                // board 2 gives [2, 4, 3, 1, 0].
                boardOrder[0] = 4;
                for(int i = 1; i < 5; i++)
                {
                    if(boardOrder[0] == board) boardOrder[0]--;
                    boardOrder[i] = boardOrder[0];
                    boardOrder[0]--;
                }
                boardOrder[0] = board;
                for(int s = 0; s < (onlyThisBoard ? 1 : 5); s++)
                {
                    BoardGenerator boardGenerator = new BoardGenerator(boardOrder[s]);
                    // Reuses the same generator until tryGenerate returns true, with no attempt
                    // limit.
                    while(true)
                    {
                        if(boardGenerator.tryGenerate())
                        {
                            rowTargets[boardOrder[s]] = boardGenerator.getRowTargets();
                            colTargets[boardOrder[s]] = boardGenerator.getColTargets();
                            shipGrids[boardOrder[s]] = boardGenerator.getShipGrid();
                            placements[boardOrder[s]] = boardGenerator.getPlacements();
                            singleShips[boardOrder[s]] = boardGenerator.countSingleShips();
                            displayGrids[boardOrder[s]] = boardGenerator.getDisplayGrid();
                            moves[boardOrder[s]] = boardGenerator.getMoves();
                            // Set last, under the monitor isLoaded takes, so readers see the flag
                            // only after every array for that board has been stored.
                            synchronized(GameUtils.class)
                            {
                                loaded[boardOrder[s]] = true;
                            }
                            break;
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Static synchronized locks GameUtils.class, the monitor loadShipData takes when it sets a
     * flag.
     */
    static synchronized boolean isLoaded(int board)
    {
        return loaded[board];
    }

    static String formatTime(long millis)
    {
        int hour, minute, second;
        // Seconds within the hour. For example, 3725000 ms gives 3725 % 3600 = 125 and hour 1,
        // then minute 2 and second 5, so the result is 1:02:05.
        second = (int)(millis / 1000 % 3600);
        hour = (int)(millis / 1000) / 3600;
        // Anything past 99 hours shows as 99:59:59.
        if(hour > 99)
        {
            hour = 99;
            minute = 59;
            second = 59;
        }
        else minute = second / 60;
        second = second % 60;
        // Hours appear only when non-zero, so 65000 ms gives 01:05. Locale.ENGLISH keeps the
        // digits ASCII.
        return (hour > 0 ? String.format(Locale.ENGLISH, "%d:", hour) : "") + String.format(Locale.ENGLISH, "%02d:", minute) + String.format(Locale.ENGLISH, "%02d", second);
    }

    /**
     * Zero until the board's first load finishes.
     */
    static int getPlacements(int board)
    {
        return placements[board];
    }

    static int getSingleShips(int board)
    {
        return singleShips[board];
    }

    static int getMoves(int board)
    {
        return moves[board];
    }

    /**
     * Returns the stored array itself, so every caller for the same board shares it.
     */
    static int[][] getDisplayGrid(int board)
    {
        return displayGrids[board];
    }

    static int[][] getShipGrid(int board)
    {
        return shipGrids[board];
    }

    static int[] getRowTargets(int board)
    {
        return rowTargets[board];
    }

    static int[] getColTargets(int board)
    {
        return colTargets[board];
    }

    static void loadInterstitial(final Context context)
    {
        // Each call sends a new request. interstitialAd is set only later, inside the callback.
        InterstitialAd.load(context, context.getResources().getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad)
                    {
                        interstitialAd = ad;
                        // A new ad is requested both when this one shows and when it is dismissed.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                        {
                            @Override
                            public void onAdDismissedFullScreenContent()
                            {
                                loadInterstitial(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError)
                            {
                            }

                            @Override
                            public void onAdShowedFullScreenContent()
                            {
                                // Clears the reference before reloading so showInterstitial does
                                // not reuse an ad that has been shown.
                                interstitialAd = null;
                                loadInterstitial(context);
                            }
                        });
                    }
                });
    }

    /**
     * Completion listener for MobileAds.initialize; it does nothing with the status.
     */
    private static void onInitialized(InitializationStatus initializationStatus)
    {
    }

    static void initAds(Context context)
    {
        MobileAds.initialize(context, GameUtils::onInitialized);
    }
}
