/*
 * Activity that shows a finished game. It reads the player's board, a second board, the solved
 * board, the row and column hint numbers with their colors, the move count and the elapsed time
 * from the launching Intent extras. It sizes every view from the passed cell size ("cuadrado") and
 * width ("W"), then has BoardRenderer draw the solved fleet into gridImage. The solution button
 * switches between that solved view and the player's own board, and the player's board view
 * carries per-hint colors. The back and new buttons restart NuevoAct with the same layout extras,
 * and the stats button opens Stats for a result that can also send the user back.
 */
package com.nordatra.barcos;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Pierdo extends AppCompatActivity {
    /**
     * Player's board from the "board" extra. toggleSolution reads rows 1..11 and columns 0..11, so
     * a board passed in must be at least 12 by 12.
     */
    private int[][] board;
    /**
     * Solved board from the "boardOK" extra. It is drawn at start and each time the view switches
     * back to the solution.
     */
    private int[][] solvedBoard;
    /**
     * True while gridImage shows solvedBoard. It starts true because onCreate draws the solved
     * fleet, and toggleSolution flips it after each redraw.
     */
    private boolean showingSolution;
    private ImageView gridImage;
    private BoardRenderer drawer;
    private Button solutionButton;
    /**
     * Board from the "boardTemp" extra. It is handed to BoardRenderer cell by cell together with
     * board, xTemp and yTemp.
     */
    private int[][] tempBoard;
    /**
     * The three-zero defaults are replaced in onCreate by the "xTemp" and "yTemp" extras, which
     * may be null when those extras are absent.
     */
    private int[] xTemp;
    private int[] yTemp;
    /**
     * Per-index text colors for the hints on the player's board view. toggleSolution reads indices
     * 0..9 of both arrays, so each needs at least 10 entries.
     */
    private int[] xColors;
    private int[] yColors;
    /**
     * Ten hint labels per direction, filled from the layout in onCreate and recolored by
     * toggleSolution.
     */
    private final TextView[] horizontalHints;
    private final TextView[] verticalHints;
    /**
     * Level 0..4 from "dificultad". It picks the level label and indexes the reset flags in
     * onActivityResult.
     */
    private int difficulty;
    private boolean showBar;
    private int marginWidth;
    /**
     * Base unit for almost every text size, height and margin on this screen. It defaults to 40 px
     * when the extra is missing.
     */
    private int cellSize;
    private int screenWidth;

    /**
     * These allocations are fallbacks: each is kept only if the matching Intent extra is missing
     * in onCreate.
     */
    public Pierdo() {
        this.board = new int[12][12];
        this.solvedBoard = new int[12][12];
        this.showingSolution = true;
        this.tempBoard = new int[12][12];
        this.xTemp = new int[]{0, 0, 0};
        this.yTemp = new int[]{0, 0, 0};
        this.horizontalHints = new TextView[10];
        this.verticalHints = new TextView[10];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title removal,
        // fullscreen and status bar color come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.showBar = getIntent().getBooleanExtra("barra", false);
        GameUtils.setFullscreen(getWindow(), this.showBar);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.statusbar));
        }
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.pierdo);
        final TextView nivel = this.findViewById(R.id.nivelP);
        this.difficulty = this.getIntent().getIntExtra("dificultad", 0);
        // A difficulty outside 0..4 sets no text, so the label keeps its layout text.
        switch (this.difficulty) {
            case 0:
                nivel.setText(this.getResources().getString(R.string.nivel1));
                break;
            case 1:
                nivel.setText(this.getResources().getString(R.string.nivel2));
                break;
            case 2:
                nivel.setText(this.getResources().getString(R.string.nivel3));
                break;
            case 3:
                nivel.setText(this.getResources().getString(R.string.nivel4));
                break;
            case 4:
                nivel.setText(this.getResources().getString(R.string.nivel5));
                break;
        }
        // Each board extra arrives as a serialized Object[] whose elements are int[] rows. The
        // rows are copied into a new outer array. A missing extra leaves the 12x12 zero array from
        // the constructor in place.
        if (this.getIntent().getExtras() != null) {
            Object[] objects = (Object[]) this.getIntent().getExtras().getSerializable("board");
            if (objects != null) {
                this.board = new int[objects.length][];
                for (int i = 0; i < objects.length; i++) {
                    this.board[i] = (int[]) objects[i];
                }
            }
            objects = (Object[]) this.getIntent().getExtras().getSerializable("boardTemp");
            if (objects != null) {
                this.tempBoard = new int[objects.length][];
                for (int i = 0; i < objects.length; i++) {
                    this.tempBoard[i] = (int[]) objects[i];
                }
            }
            objects = (Object[]) this.getIntent().getExtras().getSerializable("boardOK");
            if (objects != null) {
                this.solvedBoard = new int[objects.length][];
                for (int i = 0; i < objects.length; i++) {
                    this.solvedBoard[i] = (int[]) objects[i];
                }
            }
        }
        // getIntArrayExtra returns null for a missing key, so these replace the constructor
        // defaults even then.
        this.xTemp = this.getIntent().getIntArrayExtra("xTemp");
        this.yTemp = this.getIntent().getIntArrayExtra("yTemp");
        final int[] xNum = this.getIntent().getIntArrayExtra("xNum");
        final int[] yNum = this.getIntent().getIntArrayExtra("yNum");
        this.xColors = this.getIntent().getIntArrayExtra("xC");
        this.yColors = this.getIntent().getIntArrayExtra("yC");
        this.horizontalHints[0] = this.findViewById(R.id.h0p);
        this.horizontalHints[1] = this.findViewById(R.id.h1p);
        this.horizontalHints[2] = this.findViewById(R.id.h2p);
        this.horizontalHints[3] = this.findViewById(R.id.h3p);
        this.horizontalHints[4] = this.findViewById(R.id.h4p);
        this.horizontalHints[5] = this.findViewById(R.id.h5p);
        this.horizontalHints[6] = this.findViewById(R.id.h6p);
        this.horizontalHints[7] = this.findViewById(R.id.h7p);
        this.horizontalHints[8] = this.findViewById(R.id.h8p);
        this.horizontalHints[9] = this.findViewById(R.id.h9p);
        this.verticalHints[0] = this.findViewById(R.id.v0p);
        this.verticalHints[1] = this.findViewById(R.id.v1p);
        this.verticalHints[2] = this.findViewById(R.id.v2p);
        this.verticalHints[3] = this.findViewById(R.id.v3p);
        this.verticalHints[4] = this.findViewById(R.id.v4p);
        this.verticalHints[5] = this.findViewById(R.id.v5p);
        this.verticalHints[6] = this.findViewById(R.id.v6p);
        this.verticalHints[7] = this.findViewById(R.id.v7p);
        this.verticalHints[8] = this.findViewById(R.id.v8p);
        this.verticalHints[9] = this.findViewById(R.id.v9p);
        // A missing xNum or yNum shows zeros. An array that is present needs at least 10 entries.
        for (int i = 0; i < 10; i++) {
            this.horizontalHints[i].setText(String.format(Locale.ENGLISH, "%d", xNum != null ? xNum[i] : 0));
            this.verticalHints[i].setText(String.format(Locale.ENGLISH, "%d", yNum != null ? yNum[i] : 0));
        }
        // Defaults: cell size 40, side margin 1, screen width 100.
        this.cellSize = this.getIntent().getIntExtra("cuadrado", 40);
        this.gridImage = this.findViewById(R.id.imagegridPierdo);
        this.marginWidth = this.getIntent().getIntExtra("marginw", 1);
        this.findViewById(R.id.marginLp).getLayoutParams().width = this.marginWidth;
        this.findViewById(R.id.marginRp).getLayoutParams().width = this.marginWidth;
        this.screenWidth = this.getIntent().getIntExtra("W", 100);
        // The grid is 20 units of W/21 plus one pixel wide (h), and the remaining W - h goes to
        // the side number strip and the corner. Example: W = 1080 gives lastWidth 51, h 1021, a
        // strip of 59, and a renderer argument of 2*51-1 = 101.
        int lastWidth = this.screenWidth / 21;//W/21
        this.drawer = new BoardRenderer(this, 2 * lastWidth - 1, this.getIntent().getBooleanExtra("olas", true));
        int h = 20 * lastWidth + 1;
        this.findViewById(R.id.numvp).getLayoutParams().width = this.screenWidth - h;
        this.findViewById(R.id.esquinap).getLayoutParams().width = this.screenWidth - h;
        this.findViewById(R.id.numhp).getLayoutParams().width = h;
        // Integer math: cellSize 40 gives a strip height of 200/6 = 33.
        this.findViewById(R.id.numhp).getLayoutParams().height = 5 * this.cellSize / 6;
        this.gridImage.getLayoutParams().width = h;
        this.gridImage.getLayoutParams().height = h;

        this.gridImage.setBackgroundColor(this.getResources().getColor(R.color.grid));
        // The first image is the solved fleet, which matches showingSolution starting as true.
        this.drawer.drawFleet(this.solvedBoard, true);
        this.gridImage.setImageBitmap(this.drawer.getBoardBitmap());

        // Example: cellSize 40 gives 25 px text for every hint label and for the moves and time
        // labels.
        float hintTextSize = 5 * this.cellSize / 8f;
        // lastWidth is reused here only as a loop counter. After the loop it is overwritten with
        // the stats button width.
        for (lastWidth = 0; lastWidth < 10; lastWidth++) {
            this.horizontalHints[lastWidth].setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
            this.verticalHints[lastWidth].setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
            this.horizontalHints[lastWidth].setTextColor(this.getResources().getColor(R.color.nrosgrid));
            this.verticalHints[lastWidth].setTextColor(this.getResources().getColor(R.color.nrosgrid));
        }
        this.solutionButton = this.findViewById(R.id.solution);
        this.solutionButton.setOnClickListener(this::toggleSolution);
        this.solutionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5 * this.cellSize / 12f);
        // The width is measured with the button's paint after setTextSize, so it follows the new
        // text size, plus half a cell of padding.
        this.solutionButton.getLayoutParams().width = (int) this.solutionButton.getPaint().measureText((String) this.solutionButton.getText()) + this.cellSize / 2;
        // Division runs first: cellSize 45 gives 45/10*8 = 32, not 36.
        this.solutionButton.getLayoutParams().height = cellSize / 10 * 8;
        ((ViewGroup.MarginLayoutParams) this.solutionButton.getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
        this.findViewById(R.id.pierdoLay).getLayoutParams().height = this.cellSize;
        nivel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5 * this.cellSize / 8f);
        Button stats = this.findViewById(R.id.pierdoStats);
        stats.setOnClickListener(this::openStats);
        stats.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5 * this.cellSize / 12f);
        // lastWidth now holds the measured stats width and h (reused) the measured new-game width.
        // Both buttons then get the larger value so they match in size.
        lastWidth = (int) stats.getPaint().measureText((String) stats.getText()) + this.cellSize / 3;
        stats.getLayoutParams().height = cellSize / 10 * 7;
        ((ViewGroup.MarginLayoutParams) stats.getLayoutParams()).setMargins(cellSize / 5 * 2, 0, 0, 0);
        Button nuevo = this.findViewById(R.id.pierdoNuevo);
        nuevo.setOnClickListener(this::backToNew);
        nuevo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5 * this.cellSize / 12f);
        h = (int) nuevo.getPaint().measureText((String) nuevo.getText()) + this.cellSize / 3;
        nuevo.getLayoutParams().height = cellSize / 10 * 7;
        ((ViewGroup.MarginLayoutParams) nuevo.getLayoutParams()).setMargins(0, 0, cellSize / 5 * 2, 0);
        stats.getLayoutParams().width = Math.max(lastWidth, h);
        nuevo.getLayoutParams().width = Math.max(lastWidth, h);
        this.findViewById(R.id.barraabajop).getLayoutParams().height = this.cellSize;
        ImageView icon = this.findViewById(R.id.movestp);
        icon.getLayoutParams().height = this.cellSize / 10 * 9;
        icon.getLayoutParams().width = this.cellSize / 10 * 9;
        ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).setMargins(this.cellSize / 7 * 2, 0, 0, 0);
        // movesC 0..2 picks one of three move icons. Any other value leaves the icon from the
        // layout.
        switch (this.getIntent().getIntExtra("movesC", 0)) {
            case 0:
                icon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.movimv));
                break;
            case 1:
                icon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.movima));
                break;
            case 2:
                icon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.movimr));
                break;
        }
        // Moves and time labels share the hint text size and get cellSize/7*2 margins (10 px at
        // cellSize 40).
        TextView movesText = this.findViewById(R.id.movesp);
        movesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        ((ViewGroup.MarginLayoutParams) movesText.getLayoutParams()).setMargins(this.cellSize / 7 * 2, 0, 0, 0);
        movesText.setText(String.format(Locale.ENGLISH, "%d", this.getIntent().getIntExtra("moves", 0)));
        TextView timeText = this.findViewById(R.id.timep);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        ((ViewGroup.MarginLayoutParams) timeText.getLayoutParams()).setMargins(this.cellSize / 7 * 2, 0, this.cellSize / 7 * 2, 0);
        // tiempoJuego is divided by 1000 below to get seconds, so it is in milliseconds.
        long tiempoJuego = this.getIntent().getLongExtra("tiempoJuego", 0L);
        timeText.setText(GameUtils.formatTime(tiempoJuego));
        ImageView clockIcon = this.findViewById(R.id.relojp);
        clockIcon.getLayoutParams().height = this.cellSize / 10 * 9;
        clockIcon.getLayoutParams().width = this.cellSize / 10 * 9;
        // relojC 0..2 picks one of three clock icons, the same way movesC picks the move icon.
        switch (this.getIntent().getIntExtra("relojC", 0)) {
            case 0:
                clockIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.relojv));
                break;
            case 1:
                clockIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.reloja));
                break;
            case 2:
                clockIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.relojr));
                break;
        }
        // The hand uses the seconds part of tiempoJuego: 125000 ms is 125 s, 125 % 60 = 5, giving
        // a rotation of 30 degrees.
        icon = this.findViewById(R.id.agujap);
        icon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.aguja));
        icon.getLayoutParams().height = this.cellSize / 10 * 9;
        icon.getLayoutParams().width = this.cellSize / 10 * 9;
        // clock hand: 6 degrees per elapsed second
        icon.setRotation(6 * (int) (tiempoJuego / 1000 % 60));
        // The stored "num" preference picks where the hint strips sit around the grid. The
        // variants differ by side: top or bottom for the row numbers and left or right for the
        // column numbers. Each case builds a complete set of relative rules, and a value outside
        // 0..3 adds none.
        switch (this.getSharedPreferences("Barcos", MODE_PRIVATE).getInt("num", 0)) {
            // Row strip numhp sits above the grid, right of the corner, with a one-cell top
            // margin. Column strip numvp sits on the left, and the grid is placed below numhp and
            // right of numvp. RIGHT_OF and END_OF are both added with the same anchor.
            case 0:
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.esquinap);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.esquinap);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.barquitosp);
                ((RelativeLayout.LayoutParams) this.gridImage.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.gridImage.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numvp);
                ((RelativeLayout.LayoutParams) this.gridImage.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numvp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.barquitosp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegridPierdo);
                ((ViewGroup.MarginLayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
                break;
            // numhp stays on top with the corner to its right. numvp goes right of the grid, and
            // barquitosp stays under the grid.
            case 1:
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.esquinap).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.esquinap).getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.gridImage.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.barquitosp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.barquitosp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegridPierdo);
                ((ViewGroup.MarginLayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
                break;
            // numhp moves below the grid with the corner beside it, and numvp stays on the left,
            // above numhp. The one-cell top margin moves from numhp to the grid and numvp.
            case 2:
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.esquinap).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.esquinap);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.esquinap);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.barquitosp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.gridImage.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numvp);
                ((RelativeLayout.LayoutParams) this.gridImage.getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numvp);
                ((ViewGroup.MarginLayoutParams) this.gridImage.getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
                ((ViewGroup.MarginLayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
                break;
            // numhp is below the grid, and numvp is right of the grid with the corner under it. As
            // in case 2, the grid and numvp carry the top margin.
            case 3:
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numhp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.esquinap).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.esquinap).getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.esquinap).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.numhp);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).addRule(RelativeLayout.END_OF, R.id.imagegridPierdo);
                ((RelativeLayout.LayoutParams) this.findViewById(R.id.barquitosp).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.numhp);
                ((ViewGroup.MarginLayoutParams) this.gridImage.getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
                ((ViewGroup.MarginLayoutParams) this.findViewById(R.id.numvp).getLayoutParams()).setMargins(0, this.cellSize, 0, 0);
                break;
        }
        //brillo
        GameUtils.applyBrightness(this, this.findViewById(R.id.brilloPie));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one openStats uses. A missing "reset" extra counts as no reset.
        // The default array has five flags, one per difficulty 0..4.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean[] reset = data.getBooleanArrayExtra("reset");
            if (reset == null) reset = new boolean[]{false, false, false, false, false};
            // If Stats reset the statistics of this level, the screen is left the same way as the
            // back button.
            if (reset[this.difficulty]) this.onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called. The user is sent to NuevoAct with the level and layout extras, and
        // finish() removes this screen so back does not return to it.
        Intent intent = new Intent(this, NuevoAct.class);
        intent.putExtra("nivel", this.difficulty);
        intent.putExtra("barra", this.showBar);
        intent.putExtra("W", this.screenWidth);
        intent.putExtra("marginw", this.marginWidth);
        intent.putExtra("cuadrado", this.cellSize);
        this.startActivity(intent);
        this.finish();
    }

    private void backToNew(View v) {
        this.onBackPressed();
    }

    /**
     * Stats gets the level as "scroll" plus the same layout extras. Request code 1 ties its result
     * to onActivityResult.
     */
    private void openStats(View v) {
        Intent intent = new Intent(v.getContext(), Stats.class);
        intent.putExtra("cuadrado", this.cellSize);
        intent.putExtra("barra", this.showBar);
        intent.putExtra("scroll", this.difficulty);
        intent.putExtra("marginw", this.marginWidth);
        intent.putExtra("W", this.screenWidth);
        this.startActivityForResult(intent, 1);
    }

    /**
     * From the solved view, this draws the player's board and colors each hint with its passed
     * color. From the player's view, it redraws the solved fleet and resets the hints to the
     * neutral color. The state flag flips only after the redraw.
     */
    private void toggleSolution(View view) {
        if (this.showingSolution) {
            this.drawer.drawShipsWithLabels(this.board, this.tempBoard, this.xTemp, this.yTemp);
            // The flag stays true only if all 20 passed colors equal the gray resource. The
            // diagonal check below runs only then.
            boolean allGray = true;
            for (int i = 0; i < 10; i++) {
                if (this.xColors[i] != this.getResources().getColor(R.color.gris) || this.yColors[i] != this.getResources().getColor(R.color.gris)) {
                    allGray = false;
                }
                this.horizontalHints[i].setTextColor(this.xColors[i]);
                this.verticalHints[i].setTextColor(this.yColors[i]);
            }
            if (allGray) {
                // mark ships that touch diagonally
                for (int i = 1; i < 11; i++) {
                    for (int j = 1; j < 11; j++) {
                        if (this.board[i][j] > 0 && this.board[i + 1][j - 1] > 0) {
                            this.drawer.drawCell(i, j, this.board[i][j], 1, this.tempBoard[i][j], this.xTemp, this.yTemp);
                            this.drawer.drawCell(i + 1, j - 1, this.board[i + 1][j - 1], 1, this.tempBoard[i + 1][j - 1], this.xTemp, this.yTemp);
                        }
                        if (this.board[i][j] > 0 && this.board[i + 1][j + 1] > 0) {
                            this.drawer.drawCell(i, j, this.board[i][j], 1, this.tempBoard[i][j], this.xTemp, this.yTemp);
                            this.drawer.drawCell(i + 1, j + 1, this.board[i + 1][j + 1], 1, this.tempBoard[i + 1][j + 1], this.xTemp, this.yTemp);
                        }
                    }
                }
            }
            // While the player's board is shown the label is the "solution" string, and it
            // switches to "solution1" once the solution is back.
            this.solutionButton.setText(this.getResources().getString(R.string.solution));
        } else {
            this.drawer.drawFleet(this.solvedBoard, true);
            for (int i = 0; i < 10; i++) {
                this.horizontalHints[i].setTextColor(this.getResources().getColor(R.color.nrosgrid));
                this.verticalHints[i].setTextColor(this.getResources().getColor(R.color.nrosgrid));
            }
            this.solutionButton.setText(this.getResources().getString(R.string.solution1));
        }
        // The label length changes, so the width is measured again and setLayoutParams is called
        // to request a new layout.
        this.solutionButton.getLayoutParams().width = (int) this.solutionButton.getPaint().measureText((String) this.solutionButton.getText()) + this.cellSize / 2;
        this.solutionButton.setLayoutParams(this.solutionButton.getLayoutParams());
        this.showingSolution = !this.showingSolution;
        // The view keeps the bitmap set in onCreate, and invalidating it makes the renderer's new
        // drawing appear.
        this.gridImage.invalidate();
    }

    @Override
    protected void onResume() {
        // Fullscreen is applied again on every resume, for example after coming back from Stats.
        GameUtils.setFullscreen(getWindow(), this.showBar);
        super.onResume();
    }
}
