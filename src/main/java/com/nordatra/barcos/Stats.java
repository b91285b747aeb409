/*
 * Shows per-level game statistics for five levels, read from the saved text file, and lets the
 * player zero one level's stats. onCreate parses the file into static arrays and reads sizing
 * extras from the launching intent, then builds a five-page ViewPager whose StatsFragment pages
 * read those static arrays and sizes when their views are created. Confirming a reset rewrites the
 * file with that level's values zeroed, clears the arrays, and forces every page to be rebuilt. On
 * exit the activity returns a boolean array marking which levels were reset.
 */
package com.nordatra.barcos;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;
import java.util.Objects;

public class Stats extends AppCompatActivity {

    /**
     * The first twelve arrays are static so that the static StatsFragment can read them; each
     * index 0..4 is a level, matching the pager page position.
     */
    private static final long[] longestTimes  = {0,0,0,0,0};    // [0..4]: longest game in millis
    private static final long[] shortestTimes = {0,0,0,0,0};    // [0..4]: shortest game in millis
    private static final long[] totalTimes    = {0,0,0,0,0};    // [0..4]: sum of game times in millis
    private static final long[] lastTimes     = {0,0,0,0,0};    // [0..4]: last finished game in millis
    private static final long[] mostMoves     = {0,0,0,0,0};    // [0..4]: most moves in one game
    private static final long[] fewestMoves   = {0,0,0,0,0};    // [0..4]: fewest moves in one game
    private static final long[] totalMoves    = {0,0,0,0,0};    // [0..4]: sum of game moves
    private static final long[] lastMoves     = {0,0,0,0,0};    // [0..4]: last finished game moves
    private static final long[] wins          = {0,0,0,0,0};    // [0..4]: won games count
    private static final long[] discards      = {0,0,0,0,0};    // [0..4]: discarded games count

    private static final long[] highestScores = {0,0,0,0,0};    // [0..4]: highest score per level
    private static final long[] lastScores    = {0,0,0,0,0};    // [0..4]: last finished game's score

    /**
     * Base size in pixels from the "cuadrado" extra; nearly every width, height, margin and text
     * size on this screen is a fraction of it.
     */
    private static int squareSize;

    private static int screenWidth;

    /**
     * Shared label width; it only ever grows, to the widest measured section title.
     */
    private static int labelWidth = 0;

    // Per-level flags returned to the caller, set when a level's stats are reset
    private final boolean[] resetFlags = new boolean[]{false, false, false, false, false};

    /**
     * Returns the reset flags to the caller under "reset", so the caller learns which levels were
     * zeroed here.
     */
    private void onExitClick(View v) {
        setResult(Activity.RESULT_OK, getIntent().putExtra("reset", resetFlags));
        finish();
    }

    /**
     * Width is a quarter square plus a share of the screen width scaled by hFactor; with
     * squareSize 40 and screenWidth 100, hFactor 2 gives 10 + 2200/50 = 54 and hFactor 4 gives 10
     * + 88 = 98; height is 60 either way.
     */
    private static void sizeColumn(LinearLayout col, int hFactor) {
        col.getLayoutParams().width = squareSize / 4 + (screenWidth * hFactor * 11 / 50);
        col.getLayoutParams().height = squareSize * 3 / 2;
        // Columns sized with factor 2 get the div2 background; every other factor gets div4.
        col.setBackgroundResource(hFactor == 2 ? R.drawable.div2 : R.drawable.div4);
    }

    /**
     * Maps a row index 1..12 to its container view and label string, then styles the label and
     * value; any index other than 1..11 falls to the default branch, which uses the itemg2 row.
     */
    private static void fillStatRow(View fragView, int itemIndex, String value) {
        // Rows 6 and 10 set no label in their case, so they keep this default.
        int labelResId = R.string.average;
        View container;
        switch (itemIndex) {
            case 1:
                container = fragView.findViewById(R.id.items1);
                labelResId = R.string.highest;
                break;
            case 2:
                container = fragView.findViewById(R.id.items2);
                labelResId = R.string.last;
                break;
            case 3:
                container = fragView.findViewById(R.id.itemt1);
                labelResId = R.string.shortest;
                break;
            case 4:
                container = fragView.findViewById(R.id.itemt2);
                labelResId = R.string.last;
                break;
            case 5:
                container = fragView.findViewById(R.id.itemt3);
                labelResId = R.string.longest;
                break;
            case 6:
                container = fragView.findViewById(R.id.itemt4);
                break;
            case 7:
                container = fragView.findViewById(R.id.itemn1);
                labelResId = R.string.fewest;
                break;
            case 8:
                container = fragView.findViewById(R.id.itemn2);
                labelResId = R.string.last;
                break;
            case 9:
                container = fragView.findViewById(R.id.itemn3);
                labelResId = R.string.most;
                break;
            case 10:
                container = fragView.findViewById(R.id.itemn4);
                break;
            case 11:
                container = fragView.findViewById(R.id.itemg1);
                labelResId = R.string.won;
                break;
            default: /* 12 */
                container = fragView.findViewById(R.id.itemg2);
                labelResId = R.string.discarded;
                break;
        }
        TextView lbl = container.findViewById(R.id.itemab);
        lbl.setText(fragView.getResources().getString(labelResId));
        // With squareSize 40 the label text is 10 px, the value text 24 px, the value height
        // 40*19/20 = 38 px and its top margin 5 px.
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, squareSize / 4f);
        TextView val = container.findViewById(R.id.itemar);
        val.setTextSize(TypedValue.COMPLEX_UNIT_PX, squareSize * 3 / 5f);
        val.getLayoutParams().height = squareSize * 19 / 20;
        val.setText(value);
        ((ViewGroup.MarginLayoutParams) val.getLayoutParams()).setMargins(0, squareSize / 8, 0, 0);
    }

    /**
     * Applies a common height, text size, width and margins to a section title so all four line
     * up; labelWidth must be set in onCreate before any page calls this.
     */
    private static void styleStatLabel(TextView label) {
        // Integer division happens first: squareSize 40 gives 4*7 = 28 px, while 45 also gives 28.
        label.getLayoutParams().height = squareSize / 10 * 7;
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, squareSize * 4 / 9f);
        label.getLayoutParams().width = labelWidth;
        ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).setMargins(0, squareSize / 2, 0, squareSize / 4);
    }

    /**
     * Static so that StatsFragment can ask which page is current when it shows the reset panel.
     */
    private static ViewPager pager;
    private StatsPagerAdapter adapter;
    private TabLayout tabLayout;
    /**
     * Full-screen panel that asks to confirm a reset; touching its background hides it without
     * resetting.
     */
    private RelativeLayout resetOverlay;

    private void hideResetPanel(View v) {
        resetOverlay.setVisibility(RelativeLayout.INVISIBLE);
    }

    private void onCancelReset(View v) {
        resetOverlay.setVisibility(RelativeLayout.INVISIBLE);
    }

    /**
     * Runs when the reset is confirmed; the level is whatever page is current at that moment, the
     * same page whose title showResetPanel put on the panel.
     */
    private void onResetConfirm(View v) {
        int level = pager.getCurrentItem();
        resetFlags[level] = true;

        // Update the saved file directly
        String data = GameUtils.readFile(v.getContext(), "Barcos.txt");
        // A missing file, a first character other than '2', '3' or '4', or any parse failure skips
        // the rewrite and leaves the file as it is, yet the in-memory stats below are still
        // zeroed.
        try {
            // Format number from the first character: '2' gives 0, '3' gives 1, '4' gives 2.
            int version = data.charAt(0) - '2';
            if (version == 0 || version == 1 || version == 2) {
                // The first 638 characters are copied unchanged
                StringBuilder save = new StringBuilder(data.substring(0, 638));

                // Copy the first value
                String rest = data.substring(638);
                // One semicolon-terminated value after the fixed prefix is copied unchanged, just
                // as onCreate skips it when reading.
                String item = rest.substring(0, rest.indexOf(";"));
                save.append(Long.parseLong(item)).append(";");
                rest = rest.substring(rest.indexOf(";") + 1);

                // Copy the 12 stats of each level, zeroing only the reset level
                for (int i = 0; i < 5; i++) {
                    // Each level stores twelve values in the order onCreate reads them: four
                    // times, four move counts, wins, discards, then two scores.
                    for (int j = 0; j < 12; j++) {
                        String lvItem = rest.substring(0, rest.indexOf(";"));
                        // The other levels' values are re-emitted through parseLong, so their
                        // times keep the unit they had in the file.
                        save.append(i == level ? 0 : Long.parseLong(lvItem)).append(";");
                        rest = rest.substring(rest.indexOf(";") + 1);
                    }
                }

                // Copy the remaining values
                String scrollItem = rest.substring(0, rest.indexOf(";"));
                // After the level block comes one value, then four more only for formats 1 and 2,
                // then a last value with no trailing semicolon.
                save.append(Integer.parseInt(scrollItem)).append(";");
                rest = rest.substring(rest.indexOf(";") + 1);
                for (int i = 0; i < 4; i++) {
                    // Format 0 has none of these four values, so the loop writes nothing for it.
                    if (version != 0) {
                        String ritem = rest.substring(0, rest.indexOf(";"));
                        save.append(Integer.parseInt(ritem)).append(";");
                        rest = rest.substring(rest.indexOf(";") + 1);
                    }
                }
                // parseInt of the whole remainder fails if anything other than that last number is
                // left, which abandons the write.
                save.append(Integer.parseInt(rest));
                GameUtils.writeFile(v.getContext(), "Barcos.txt", save.toString());
            }
        } catch (Exception ignored) {}

        // Reset all stat arrays for this level
        highestScores[level] = 0;
        // Zeroing in memory makes the rebuilt pages show dashes and zero counts for this level.
        lastScores[level]    = 0;
        shortestTimes[level] = 0;
        lastTimes[level]     = 0;
        longestTimes[level]  = 0;
        totalTimes[level]    = 0;
        fewestMoves[level]   = 0;
        lastMoves[level]     = 0;
        mostMoves[level]     = 0;
        totalMoves[level]    = 0;
        wins[level]          = 0;
        discards[level]      = 0;

        // Because getItemPosition returns POSITION_NONE, this drops and recreates every page, so
        // they reread the zeroed arrays.
        adapter.notifyDataSetChanged();
        // Restyles the tab titles with the reset level shown as current.
        updateTabTitles(level);
        resetOverlay.setVisibility(RelativeLayout.INVISIBLE);
    }

    /**
     * Gives every tab a new TextView as its custom view, bold with the texto colour for
     * currentPage and regular with the gristab colour for the rest.
     */
    private void updateTabTitles(int currentPage) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            // A new view is made on each call, so repeated calls replace the old custom views
            // rather than adding to them.
            TextView tvTab = new TextView(this);
            tab.setCustomView(tvTab);
            tvTab.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTab.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvTab.setText(tab.getText());
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, squareSize * 4 / 9f);
            Resources r = getResources();
            if (i == currentPage) {
                tvTab.setTextColor(r.getColor(R.color.texto));
                tvTab.setTypeface(ResourcesCompat.getFont(this, R.font.opensansregular), Typeface.BOLD);
            } else {
                tvTab.setTextColor(r.getColor(R.color.gristab));
                tvTab.setTypeface(ResourcesCompat.getFont(this, R.font.opensansregular));
            }
        }
    }

    // Back returns the reset flags, same as the back button
    @Override
    public void onBackPressed() {
        // Hands back the same reset flags as the on-screen back button before the activity closes.
        setResult(Activity.RESULT_OK, getIntent().putExtra("reset", resetFlags));
        finish();
        super.onBackPressed();
    }

    /**
     * Kept from the "barra" extra so onResume can reapply the same full-screen setting.
     */
    private boolean showStatusBar;

    /* función inicial */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showStatusBar = getIntent().getBooleanExtra("barra", false);
        GameUtils.setFullscreen(getWindow(), showStatusBar);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);

        /* reading stats from the saved file */
        String data = GameUtils.readFile(this, "Barcos.txt");

        try {
            // Reads the same file layout that onResetConfirm writes; any failure leaves whatever
            // the static arrays held before.
            int version = data.charAt(0) -'2';
            if (version == 0 || version == 1 || version == 2) {
                // Skip the first 638 characters
                data = data.substring(638);
                String item;
                // Skips the value that follows the 638-character prefix.
                data = data.substring(data.indexOf(";") +1); //skip the first value
                // Twelve values per level, five levels, in a fixed order; each step cuts the
                // string just after the semicolon it consumed.
                for (int i = 0; i < 5; i++) {
                    item = data.substring(0, data.indexOf(";"));
                    longestTimes[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    shortestTimes[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    totalTimes[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    lastTimes[i] = Long.parseLong(item);
                    // Formats 0 and 1 store times in seconds; for example 75 becomes 75000 ms.
                    if (version < 2) {
                        // older formats store times in seconds → millis
                        longestTimes[i]  *= 1000;
                        shortestTimes[i] *= 1000;
                        totalTimes[i]    *= 1000;
                        lastTimes[i]     *= 1000;
                    }
                    data = data.substring(data.indexOf(";") +1);

                    item = data.substring(0, data.indexOf(";"));
                    mostMoves[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    fewestMoves[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    totalMoves[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    lastMoves[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    wins[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    discards[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);

                    item = data.substring(0, data.indexOf(";"));
                    highestScores[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    item = data.substring(0, data.indexOf(";"));
                    lastScores[i] = Long.parseLong(item);
                    data = data.substring(data.indexOf(";") +1);
                    // cap at 999999
                    if (highestScores[i] > 999999) highestScores[i] = 999999;
                    // Scores, move counts, wins and discards are capped at 999999; times and the
                    // two totals are not.
                    if (lastScores[i] > 999999) lastScores[i] = 999999;
                    if (fewestMoves[i] > 999999) fewestMoves[i] = 999999;
                    if (lastMoves[i] > 999999) lastMoves[i] = 999999;
                    if (mostMoves[i] > 999999) mostMoves[i] = 999999;
                    if (wins[i] > 999999) wins[i] = 999999;
                    if (discards[i] > 999999) discards[i] = 999999;
                }
            }
        }
        catch (Exception ignored) {} // unreadable data leaves the stats as they are

        //in case we can't get the parameters screenWidth and squareSize we use 100 and 40 as defaults
        squareSize = getIntent().getIntExtra("cuadrado", 40);

        // These defaults apply when the launching intent lacks the extras.
        screenWidth = getIntent().getIntExtra("W", 100);

        // The top bar is one square tall.
        View lay = findViewById(R.id.statsLay);
        lay.getLayoutParams().height = squareSize;

        final Button back = findViewById(R.id.statsBack);
        back.setOnClickListener(this::onExitClick);
        // Integer division first: squareSize 40 gives a 36 px square button and a left margin of
        // 40/7*2 = 10 px.
        back.getLayoutParams().height = squareSize /10 *9;
        back.getLayoutParams().width = squareSize /10 *9;
        ((ViewGroup.MarginLayoutParams) back.getLayoutParams()).setMargins(squareSize /7*2, 0, 0, 0);

        TextView statst = findViewById(R.id.statst);
        statst.setTextSize(TypedValue.COMPLEX_UNIT_PX, squareSize *5/8f);

        // Half a square is the shared text size for the reset panel's texts and buttons.
        float h        = squareSize /2f;
        TextView resett = findViewById(R.id.resett);
        resett.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
        ((ViewGroup.MarginLayoutParams) resett.getLayoutParams())
                .setMargins(0, (getResources().getDisplayMetrics().heightPixels - 5 * squareSize) / 2, 0, 0);
        // The panel's title has a top margin of (heightPixels - 5*squareSize)/2, with this message
        // half a square below it.
        TextView resetvText = findViewById(R.id.reset);
        resetvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
        ((ViewGroup.MarginLayoutParams) resetvText.getLayoutParams())
                .setMargins(0, squareSize / 2, 0, 0);
        resetOverlay = findViewById(R.id.rellayreset);
        resetOverlay.setOnClickListener(this::hideResetPanel);
        // Together the two confirm buttons are 5 squares wide, so a left margin of (screenWidth -
        // 5*squareSize)/2 plus the "marginw" extra (default 1) places the pair; with W 1080 and
        // squareSize 160 that is 141 px.
        final Button btnResetn = findViewById(R.id.resetn);
        btnResetn.setOnClickListener(this::onCancelReset);
        btnResetn.getLayoutParams().width = (int) (squareSize * 2.5);
        btnResetn.getLayoutParams().height = squareSize;
        btnResetn.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
        ((ViewGroup.MarginLayoutParams) btnResetn.getLayoutParams())
                .setMargins((screenWidth - 5 * squareSize) / 2 + getIntent().getIntExtra("marginw", 1), squareSize / 2, 0, 0);
        final Button btnResety = findViewById(R.id.resety);
        btnResety.setOnClickListener(this::onResetConfirm);
        btnResety.getLayoutParams().width = (int) (squareSize * 2.5);
        btnResety.getLayoutParams().height = squareSize;
        btnResety.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
        ((ViewGroup.MarginLayoutParams) btnResety.getLayoutParams())
                .setMargins(0, squareSize / 2, 0, 0);

        // The Paint copies the section titles' bold style and size so that measured widths match
        // how they are drawn.
        Typeface tpFace = ResourcesCompat.getFont(this, R.font.opensansregular);
        Paint paint = new Paint();
        paint.setTextSize(squareSize *4/9f);
        paint.setTypeface(Typeface.create(tpFace,Typeface.BOLD));
        // Each title's width plus half a square is a candidate; labelWidth keeps the largest, and
        // it is static, so it never shrinks across launches.
        int textsize =(int) (paint.measureText(getResources().getString(R.string.score)) + squareSize * 0.5f);
        if (textsize > labelWidth) labelWidth = textsize;
        textsize =(int) (paint.measureText(getResources().getString(R.string.tiempo)) + squareSize * 0.5f);
        if (textsize > labelWidth) labelWidth = textsize;
        textsize =(int) (paint.measureText(getResources().getString(R.string.moves)) + squareSize * 0.5f);
        if (textsize > labelWidth) labelWidth = textsize;
        textsize =(int) (paint.measureText(getResources().getString(R.string.games)) + squareSize * 0.5f);
        if (textsize > labelWidth) labelWidth = textsize;

        // The adapter needs the static sizes, labelWidth and arrays filled in above, since its
        // pages read them when their views are created.
        adapter = new StatsPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The "scroll" extra picks the opening page, 0 when absent.
        int level = getIntent().getIntExtra("scroll", 0);
        pager.setCurrentItem(level);
        tabLayout = findViewById(R.id.tab);
        // setupWithViewPager builds the tabs from getPageTitle, so the titles exist before
        // updateTabTitles restyles them.
        tabLayout.setupWithViewPager(pager);
        updateTabTitles(level);
        // From here on, tab styling follows selection changes through this listener instead of
        // further updateTabTitles calls.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabReselected(TabLayout.Tab tab) {}
            // Walks the tab strip (the TabLayout's first child) to the tab view at this position
            // and turns each TextView child back to the regular gristab style.
            @Override public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup slidingTabs = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup tabView     = (ViewGroup) slidingTabs.getChildAt(tab.getPosition());
                int tabChildsCount    = tabView.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = tabView.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTextColor(getResources().getColor(R.color.gristab));
                        ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(slidingTabs.getContext(), R.font.opensansregular));
                    }
                }
            }
            // Mirror of onTabUnselected: the selected tab's TextView children get the texto colour
            // and bold weight.
            @Override public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup slidingTabs = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup tabView     = (ViewGroup) slidingTabs.getChildAt(tab.getPosition());
                int tabChildsCount    = tabView.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = tabView.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTextColor(getResources().getColor(R.color.texto));
                        ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(slidingTabs.getContext(), R.font.opensansregular), Typeface.BOLD);
                    }
                }
            }
        });

        // Brightness is applied last, to the brilloSta view, after the layout is built.
        GameUtils.applyBrightness(this, findViewById(R.id.brilloSta));
    }

    /**
     * Reapplies the full-screen setting each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        GameUtils.setFullscreen(getWindow(), showStatusBar);
        super.onResume();
    }

    /**
     * One page of stats; it has no fields and reads the outer class's static arrays, sizes and
     * pager directly.
     */
    public static class StatsFragment extends Fragment {

        /* Shows the reset panel for the current level */
        private void showResetPanel(View v) {
            // Fills in the activity's reset panel and shows it; the panel's buttons are wired in
            // onCreate.
            Activity activity = getActivity();
            TextView resettText = Objects.requireNonNull(activity).findViewById(R.id.resett);
            // Uses the pager's current page, not this fragment's level, as the level named on the
            // panel.
            switch (pager.getCurrentItem()){
                case 0:
                    resettText.setText(getResources().getString(R.string.nivel1)); break;
                case 1:
                    resettText.setText(getResources().getString(R.string.nivel2)); break;
                case 2:
                    resettText.setText(getResources().getString(R.string.nivel3)); break;
                case 3:
                    resettText.setText(getResources().getString(R.string.nivel4)); break;
                case 4:
                    resettText.setText(getResources().getString(R.string.nivel5)); break;
            }
            TextView resetText = getActivity().findViewById(R.id.reset);
            resetText.setText(getResources().getString(R.string.resetV)+" "+getResources().getString(R.string.valores));
            RelativeLayout overlay = getActivity().findViewById(R.id.rellayreset);
            overlay.setVisibility(RelativeLayout.VISIBLE);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The "object" argument is 1-based, so level becomes 0..4; a missing bundle shows
            // level 0.
            Bundle args = getArguments();
            int level = (args == null) ? 0 : args.getInt("object") - 1;

            // Reset button — disabled if this level has no won or discarded games
            final Button btnRst = view.findViewById(R.id.itemreset);
            // Button is square at 5/8 of a square; with squareSize 40 that is 25 px, and the top
            // margin is (32 - 16)/2 = 8 px.
            btnRst.setOnClickListener(this::showResetPanel);
            btnRst.getLayoutParams().width  = squareSize * 5 / 8;
            btnRst.getLayoutParams().height = squareSize * 5 / 8;
            ((ViewGroup.MarginLayoutParams) btnRst.getLayoutParams())
                    .setMargins(0, (squareSize / 10 * 8 - squareSize * 2 / 5) / 2, squareSize / 7 * 2, 0);
            // A level with neither wins nor discards has nothing to reset, so the button is
            // disabled and dimmed.
            if (wins[level] == 0 && discards[level] == 0) {
                btnRst.setEnabled(false);
                btnRst.setAlpha(0.2f);
            }

            // The four section titles, then their columns: score and games at hFactor 2, time and
            // moves at hFactor 4.
            styleStatLabel(view.findViewById(R.id.items));
            styleStatLabel(view.findViewById(R.id.itemt));
            styleStatLabel(view.findViewById(R.id.itemm));
            styleStatLabel(view.findViewById(R.id.itemg));

            sizeColumn(view.findViewById(R.id.lls), 2);
            sizeColumn(view.findViewById(R.id.llt), 4);
            sizeColumn(view.findViewById(R.id.llm), 4);
            sizeColumn(view.findViewById(R.id.llg), 2);

            // A zero value means no data and is shown as a dash; wins and discards are always
            // printed, even as 0.
            String dash = "-";

            String sHi = dash;
            if (highestScores[level] != 0) sHi = String.format(Locale.ENGLISH, "%d", highestScores[level]);
            fillStatRow(view, 1, sHi);
            String sLastPts = dash;
            if (lastScores[level] != 0) sLastPts = String.format(Locale.ENGLISH, "%d", lastScores[level]);
            fillStatRow(view, 2, sLastPts);

            String sShort = dash;
            if (shortestTimes[level] != 0) sShort = GameUtils.formatTime(shortestTimes[level]);
            fillStatRow(view, 3, sShort);
            String sLastTime = dash;
            if (lastTimes[level] != 0) sLastTime = GameUtils.formatTime(lastTimes[level]);
            fillStatRow(view, 4, sLastTime);
            String sLong = dash;
            if (longestTimes[level] != 0) sLong = GameUtils.formatTime(longestTimes[level]);
            fillStatRow(view, 5, sLong);
            String sAvgT = dash;
            // Average time divides only by wins, not discards; for example 300000 ms over 4 wins
            // gives 75000 ms, and zero wins also gives a dash.
            long avgTime = (wins[level] == 0) ? 0 : totalTimes[level] / wins[level];
            if (avgTime != 0) sAvgT = GameUtils.formatTime(avgTime);
            fillStatRow(view, 6, sAvgT);

            String sFew = dash;
            if (fewestMoves[level] != 0) sFew = String.format(Locale.ENGLISH, "%d", fewestMoves[level]);
            fillStatRow(view, 7, sFew);
            String sLastM = dash;
            if (lastMoves[level] != 0) sLastM = String.format(Locale.ENGLISH, "%d", lastMoves[level]);
            fillStatRow(view, 8, sLastM);
            String sMost = dash;
            if (mostMoves[level] != 0) sMost = String.format(Locale.ENGLISH, "%d", mostMoves[level]);
            fillStatRow(view, 9, sMost);
            String sAvgM = dash;
            // Integer average of moves over wins, truncated; 103 moves over 4 wins shows 25.
            long avgMoves = (wins[level] == 0) ? 0 : totalMoves[level] / wins[level];
            if (avgMoves != 0) sAvgM = String.format(Locale.ENGLISH, "%d", avgMoves);
            fillStatRow(view, 10, sAvgM);

            fillStatRow(view, 11, String.format(Locale.ENGLISH, "%d", wins[level]));
            fillStatRow(view, 12, String.format(Locale.ENGLISH, "%d", discards[level]));
        }

        /**
         * Only inflates the layout; all filling happens in onViewCreated once the view exists.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.statsitem, container, false);
        }
    }

    /**
     * Builds the five level pages; it is an inner class so getPageTitle can use the activity's
     * resources.
     */
    class StatsPagerAdapter extends FragmentStatePagerAdapter {

        StatsPagerAdapter(FragmentManager fm) {
            // With this behaviour only the current page's fragment is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged recreate every page rather than keep existing
         * fragments.
         */
        @Override
        public int getItemPosition(Object item) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            // Passes the 1-based page number under "object", which onViewCreated turns back into a
            // 0-based level.
            Fragment fragment = new StatsFragment();
            Bundle args = new Bundle();
            args.putInt("object", i + 1);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Five pages, one per level, matching the five slots in each stats array.
         */
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Pages 0..4 take the nivel1..nivel5 strings; any other position gets an empty title.
            switch (i) {
                case 0: return getResources().getString(R.string.nivel1);
                case 1: return getResources().getString(R.string.nivel2);
                case 2: return getResources().getString(R.string.nivel3);
                case 3: return getResources().getString(R.string.nivel4);
                case 4: return getResources().getString(R.string.nivel5);
                default: return "";
            }
        }
    }
}
