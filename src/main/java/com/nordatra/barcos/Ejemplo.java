/*
 * Shows a pager of 34 pre-drawn example boards, each paired with a text resource and a page
 * number. Each board is a 10x10 grid with digit labels along two edges, a strip of small tile
 * icons and a row of button images. onCreate sizes the views from the "cuadrado" extra, builds
 * scaled and rotated tile bitmaps and renders one empty base board. It then renders every page by
 * copying that base and layering labels, cell tiles, red outlines, icons and buttons onto it. The
 * drawing helpers all paint on whichever boardCanvas is current and read the shared scaleMatrix
 * and paints, so each caller must set the matrix and paint state right before calling them; after
 * creation, the left and right buttons and horizontal swipes only move exampleIndex and swap in a
 * finished bitmap.
 */
package com.nordatra.barcos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import androidx.core.content.res.ResourcesCompat;

public class Ejemplo extends AppCompatActivity {
    /**
     * Number of example pages; showExample clamps with the literal 33, which is EXAMPLE_COUNT - 1,
     * so the two values must move together.
     */
    private static final int EXAMPLE_COUNT = 34;
    /**
     * Layout mode from the "num" extra: it picks which edges get a textSize margin through originX
     * and originY, and where drawLabel puts the digits; 0 uses left and top, 1 right and top, 2
     * left and bottom, 3 right and bottom.
     */
    private int mode;
    /**
     * Left offset and side length of the 20 icon slots under the grid; the render methods derive
     * both from the bitmap width, so iconMargin is whatever is left over after 20 whole slots.
     */
    private int iconMargin;
    private int iconSize;
    /**
     * Pixel width of the `nada` drawable; used as the square crop and the scale divisor for every
     * cell tile.
     */
    private int sourceSize;
    /**
     * Pixel width of the `blanco` drawable; used as the crop and scale divisor for the button
     * images.
     */
    private int markerSize;
    /**
     * Base size unit from the "cuadrado" extra (default 40); cellSize, the text sizes and the view
     * sizes are all derived from it.
     */
    private int squareSize;
    /**
     * Static, so it is shared by all instances and overwritten by each onCreate; set there to
     * cellSize * 5 / 8, e.g. 25 for a cellSize of 40.
     */
    private static int textSize;
    /**
     * Also static; set to squareSize * 6 / 9 with integer division, so a squareSize of 60 gives 40
     * and one of 40 gives 26.
     */
    private static int cellSize;
    /**
     * Empty board drawn once by renderEmptyBoard; every page starts as a mutable copy of it, so
     * whatever it holds appears on all 34 pages.
     */
    private Bitmap baseBitmap;
    /**
     * Current render target; renderExample and renderEmptyBoard replace both fields, and fillCell,
     * drawTile, drawOverlay and drawLabel draw on whatever boardCanvas holds at the time.
     */
    private Bitmap boardBitmap;
    private Canvas boardCanvas;
    /**
     * Cell-sized tile images indexed by tile type; onCreate fills all 14 slots: 0 to 4 and 8
     * unrotated, 5 to 7 the `barco2` image turned 90, 180 and 270 degrees, and 9 `barco4` turned
     * 90. Slots 10, 11 and 13 hold the unrotated `g` images and 12 holds `barco2g` turned 180;
     * drawTile uses these four for small icons.
     */
    private final Bitmap[] tileBitmaps = new Bitmap[14];
    /**
     * Reused for every scaled copy; each use calls setRotate first, which discards the previous
     * transform, and then postScale, so a caller gets only the rotation and scale it sets itself.
     */
    private Matrix scaleMatrix;
    private int exampleIndex = 0;
    /**
     * Alpha 51 of 255, about 20% opacity, used to dim the ok and cancel button images.
     */
    private Paint alphaPaint;
    /**
     * Shared for the edge labels, the "1" marks and the button digits; size, colour and typeface
     * are changed in place, so settings left by one step carry into the next unless that step
     * resets them.
     */
    private Paint textPaint;
    /**
     * Set to a grid-coloured fill in renderEmptyBoard, then switched in onCreate to a 3 px red
     * stroke, so fillCell outlines cells rather than filling them.
     */
    private Paint gridPaint;
    /**
     * Scratch holder for the image about to be drawn.
     */
    private Bitmap tileBitmap;
    /**
     * String resource for each page; static, and filled in onCreate before the first showExample
     * call reads it.
     */
    private static final int[] labelResIds = new int[EXAMPLE_COUNT];
    private ImageView exampleImage;
    private TextView exampleText;
    private Button leftButton;
    private Button rightButton;
    /**
     * Pre-rendered page images, static and indexed the same way as labelResIds.
     */
    private static final Bitmap[] exampleBitmaps = new Bitmap[EXAMPLE_COUNT];
    /**
     * X of the last ACTION_DOWN; on ACTION_UP it briefly holds down minus up, then is reset to 0.
     */
    private float dragX = 0;
    /**
     * Top-left of the grid inside the board bitmap: textSize or 0 on each axis, depending on mode.
     */
    private float originX = 0, originY = 0;
    private TextView pageNumberText;
    /**
     * Value of the "barra" extra, passed to GameUtils.setFullscreen in onCreate and again in
     * onResume.
     */
    private boolean barraEnabled;

    /**
     * Returns source itself when its width, scaled to the canvas density, already equals
     * targetSize. Otherwise it makes a new bitmap whose width and height are both w * targetSize /
     * scaledWidth, so the result is square whatever the source height. For example, an 80 px wide
     * source with a scaled width of 40 and a target of 30 becomes 80 * 30 / 40 = 60 px square.
     * Integer division truncates, and the scaled width must be nonzero.
     */
    private Bitmap scaleBitmap(Canvas canvas, int targetSize, Bitmap source) {
        if (source.getScaledWidth(canvas) != targetSize) {
            return Bitmap.createScaledBitmap(source,
                    source.getWidth() * targetSize / source.getScaledWidth(canvas),
                    targetSize * source.getWidth() / source.getScaledWidth(canvas), true);
        }
        return source;
    }

    /**
     * Bound to the back button in onCreate.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Steps one page back; showExample clamps at the first page, where leftButton is also
     * disabled.
     */
    private void onLeftClick(View view) {
        showExample(-1);
    }

    /**
     * Steps one page forward; it is clamped at the last page in the same way.
     */
    private void onRightClick(View view) {
        showExample(1);
    }

    /**
     * Cell (col, row) starts 1 px inside the grid, and each earlier cell adds cellSize plus a 1 px
     * line, so its left edge is originX + 1 + col * (cellSize + 1). For cellSize 40, originX 25
     * and col 2 that gives 108 to 148. Because onCreate gives gridPaint a red stroke, the
     * rectangle is outlined.
     */
    private void fillCell(int col, int row) {
        boardCanvas.drawRect(originX + 1.0f + cellSize * col + col, originY + 1.0f + cellSize * row + row, originX + 1.0f + col * cellSize + col + cellSize, originY + 1.0f + row * cellSize + row + cellSize, gridPaint);
    }

    /**
     * Draws tile `type` as an icon in the strip below the grid, with its top edge at cellSize * 11
     * + 12. The `row` argument is the slot number, placed at iconSize * row + iconMargin. The
     * cell-sized tile is shrunk through scaleMatrix, so the caller must first set the matrix to
     * iconSize / cellSize. With isSmall the index becomes type / 2 + 9, so types 2, 4, 6 and 8 map
     * to 10, 11, 12 and 13.
     */
    private void drawTile(int type, int row, boolean isSmall) {
        int tileIndex = type;
        if (isSmall) {
            tileIndex = type / 2 + 9;
        }
        boardCanvas.drawBitmap(scaleBitmap(boardCanvas, iconSize, Bitmap.createBitmap(tileBitmaps[tileIndex], 0, 0, cellSize, cellSize, scaleMatrix, true)),
                (float) (iconSize * row + iconMargin), cellSize * 11 + 12, null);
    }

    // Types above 100 also draw a "1" on the cell (yellow above 200, white otherwise);
    // a remaining type above 10 draws water under the tile first.
    private void drawOverlay(int x, int y, int type) {
        // overlayBase is the hundreds offset removed before the tile index is read; textPaint size
        // and colour change only for highlighted types, so other calls leave them as the caller
        // set them.
        int overlayBase = 0;
        boolean highlighted = false;
        if (type > 100) {
            textPaint.setTextSize(textSize);
            overlayBase = 100;
            highlighted = true;
            if (type > 200) {
                textPaint.setColor(Color.YELLOW);
                overlayBase = 200;
            } else {
                textPaint.setColor(Color.WHITE);
            }
        }
        // Worked trace: 219 is above 200, so the mark is yellow and 200 is removed; 19 is above
        // 10, so tile 1 goes down first and tile 9 is drawn over it, then the "1". Type 115 gives
        // tile 1, tile 5 and a white mark, while a plain 8 draws only tile 8.
        int bonusType = type - overlayBase;
        if (bonusType > 10) {
            // Uses the same cell origin as fillCell; the tile is drawn with no paint over whatever
            // the cell already shows.
            boardCanvas.drawBitmap(scaleBitmap(boardCanvas, cellSize, tileBitmaps[1]), originX + 1.0f + cellSize * x + x, originY + 1.0f + cellSize * y + y, null);
            bonusType -= 10;
        }
        // After the offsets are removed, bonusType must be a valid tileBitmaps index from 0 to 13.
        boardCanvas.drawBitmap(scaleBitmap(boardCanvas, cellSize, tileBitmaps[bonusType]), originX + 1.0f + cellSize * x + x, originY + 1.0f + cellSize * y + y, null);
        if (highlighted) {
            // The baseline starts a third of a cell from the left edge and about three quarters of
            // the way down, e.g. 13.3 and 29.5 px into a 40 px cell; the typeface is whatever
            // textPaint already holds.
            boardCanvas.drawText("1", originX + 1.0f + (cellSize * x) + x + ((cellSize * 4) / 12.0f), originY + 1.0f + (cellSize * y) + y + ((cellSize * 14) / 19.0f), textPaint);
        }
    }

    /**
     * Draws one edge digit. Vertical labels name row `index` (1 to 10) on the left or right edge,
     * the others name column `index` on the top or bottom, and mode picks the side. A state above
     * 32 turns every label green, overriding normalColor. The (index == 1 ? 0 : index) term adds
     * roughly one pixel for each grid line passed.
     */
    private void drawLabel(boolean vertical, String label, int index, int state, int normalColor) {
        textPaint.setColor(state > 32 ? Color.GREEN : normalColor);
        float x = 0;
        float y = 0;
        if (vertical) {
            if (mode != 0) {
                if (mode == 1) {
                    // Modes 1 and 3 put row digits past the grid's right edge at cellSize * 10 +
                    // 11, since originX is 0 in those modes.
                    x = textSize / 4.0f + (cellSize * 10) + 11;
                    y = index * cellSize + (index == 1 ? 0 : index) + (textSize * 6) / 11.0f;
                } else if (mode == 2) {
                    x = textSize / 4.0f + 0;
                    // Modes 2 and 3 have no top margin (originY is 0), so textSize is subtracted
                    // to keep each row digit level with its cell.
                    y = index * cellSize + (index == 1 ? 0 : index) + (textSize * 6) / 11.0f - textSize;
                } else if (mode == 3) {
                    x = textSize / 4.0f + (cellSize * 10) + 11;
                    y = index * cellSize + (index == 1 ? 0 : index) + (textSize * 6) / 11.0f - textSize;
                }
            } else {
                x = textSize / 4.0f + 0;
                y = index * cellSize + (index == 1 ? 0 : index) + (textSize * 6) / 11.0f;
            }
        } else {
            if (mode != 0) {
                if (mode == 1) {
                    x = textSize / 2.0f + (cellSize * (index - 1)) + (index == 1 ? 0 : index);
                    y = textSize - (textSize / 5.0f);
                } else if (mode == 2) {
                    x = textSize + textSize / 2.0f + (cellSize * (index - 1)) + (index == 1 ? 0 : index);
                    // Column digits go below the grid: 10 * cellSize + 11 is the grid height, plus
                    // textSize for the baseline.
                    y = 10 * cellSize + textSize + 11;
                } else if (mode == 3) {
                    x = textSize / 2.0f + (cellSize * (index - 1)) + (index == 1 ? 0 : index);
                    y = 10 * cellSize + textSize + 11;
                }
            } else {
                // Mode 0 example with cellSize 40 and textSize 25: column index 3 gets x = 25 +
                // 12.5 + 80 + 3 = 120.5 and baseline 20, about 12 px into a cell that spans 108 to
                // 148.
                x = textSize + textSize / 2.0f + (cellSize * (index - 1)) + (index == 1 ? 0 : index);
                y = textSize - (textSize / 5.0f);
            }
        }

        boardCanvas.drawText(label, x, y, textPaint);
    }

    /**
     * Renders page `state` (0 to 33) onto a fresh copy of baseBitmap. Each `state > n` block adds
     * the cells of one more step, so a page shows everything before it. Pages 0 to 15 and 16 to 33
     * share the blocks up to state 4, then follow the two branches of the `state < 16` test. Cell
     * tiles come first and fixed tiles after them, then red outlines on the cells changed at this
     * exact state, then the icon strip and the button row.
     */
    private Bitmap renderExample(int state) {
        // copy(..., true) returns a mutable copy, so baseBitmap itself is never drawn on and every
        // page starts from the same board.
        boardBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
        boardCanvas = new Canvas(boardBitmap);
        // Default digit colour, size and bold typeface for all twenty labels; drawLabel then sets
        // only the colour of each label.
        textPaint.setColor(getResources().getColor(R.color.nrosgrid));
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(ResourcesCompat.getFont(this, R.font.opensansbold), Typeface.BOLD));
        // Each label is grey or nrosgrid according to the state ranges given; for example, the
        // seventh column digit is red only on state 15 and grey from state 28.
        drawLabel(false, "0", 1, state, getResources().getColor(R.color.gris));
        drawLabel(false, "1", 2, state, getResources().getColor(R.color.gris));
        drawLabel(false, "1", 3, state, state < 4 ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "5", 4, state, (state < 7 || (state > 15 && state < 23)) ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "2", 5, state, (state < 10 || (state > 15 && state < 21)) ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "3", 6, state, (state < 12 || (state > 15 && state < 25)) ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "2", 7, state,
                state == 15 ? Color.RED : state < 28 ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "3", 8, state, (state < 14 || (state > 15 && state < 26)) ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "2", 9, state, state < 31 ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(false, "1", 10, state, getResources().getColor(R.color.nrosgrid));
        drawLabel(true, "2", 1, state, state < 31 ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(true, "4", 2, state, (state >= 14 && state != 16) ? getResources().getColor(R.color.gris) : getResources().getColor(R.color.nrosgrid));
        drawLabel(true, "0", 3, state, getResources().getColor(R.color.gris));
        drawLabel(true, "2", 4, state, (state >= 12 && (state <= 15 || state >= 23)) ? getResources().getColor(R.color.gris) : getResources().getColor(R.color.nrosgrid));
        drawLabel(true, "4", 5, state, state < 29 ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(true, "0", 6, state, getResources().getColor(R.color.gris));
        drawLabel(true, "2", 7, state, (state >= 12 && (state <= 15 || state >= 26)) ? getResources().getColor(R.color.gris) : getResources().getColor(R.color.nrosgrid));
        drawLabel(true, "1", 8, state, (state < 7 || (state > 15 && state < 19)) ? getResources().getColor(R.color.nrosgrid) : getResources().getColor(R.color.gris));
        drawLabel(true, "4", 9, state, getResources().getColor(R.color.nrosgrid));
        drawLabel(true, "1", 10, state, getResources().getColor(R.color.gris));
        // Drawn first on every page, so any later call for cell (3, 1) paints over it.
        drawOverlay(3, 1, 3);
        if (state == 1) {
            // Only page 1 shows tile 8 at (5, 8); from page 2 the next block paints type 14 there,
            // tile 1 under tile 4.
            drawOverlay(5, 8, 8);
        }
        if (state > 1) {
            drawOverlay(2, 0, 1);
            drawOverlay(4, 0, 1);
            drawOverlay(2, 2, 1);
            drawOverlay(4, 2, 1);
            drawOverlay(0, 3, 1);
            drawOverlay(1, 3, 1);
            drawOverlay(2, 3, 1);
            drawOverlay(0, 4, 1);
            drawOverlay(1, 4, 1);
            drawOverlay(2, 4, 1);
            drawOverlay(0, 5, 1);
            drawOverlay(1, 5, 1);
            drawOverlay(2, 5, 1);
            drawOverlay(2, 7, 1);
            drawOverlay(4, 7, 1);
            drawOverlay(5, 7, 1);
            drawOverlay(6, 7, 1);
            drawOverlay(7, 7, 1);
            drawOverlay(2, 8, 1);
            drawOverlay(3, 8, 1);
            drawOverlay(4, 8, 1);
            drawOverlay(6, 8, 1);
            drawOverlay(7, 8, 1);
            drawOverlay(2, 9, 1);
            drawOverlay(3, 9, 1);
            drawOverlay(4, 9, 1);
            drawOverlay(5, 9, 1);
            drawOverlay(6, 9, 1);
            drawOverlay(7, 9, 1);
            drawOverlay(5, 8, 14);
        }
        if (state > 2) {
            drawOverlay(0, 0, 1);
            drawOverlay(1, 0, 1);
            drawOverlay(0, 1, 1);
            drawOverlay(1, 1, 1);
            drawOverlay(0, 2, 1);
            drawOverlay(1, 2, 1);
            drawOverlay(3, 2, 1);
            drawOverlay(5, 2, 1);
            drawOverlay(6, 2, 1);
            drawOverlay(7, 2, 1);
            drawOverlay(8, 2, 1);
            drawOverlay(9, 2, 1);
            drawOverlay(3, 5, 1);
            drawOverlay(4, 5, 1);
            drawOverlay(5, 5, 1);
            drawOverlay(6, 5, 1);
            drawOverlay(7, 5, 1);
            drawOverlay(8, 5, 1);
            drawOverlay(9, 5, 1);
            drawOverlay(0, 6, 1);
            drawOverlay(1, 6, 1);
            drawOverlay(0, 7, 1);
            drawOverlay(1, 7, 1);
            drawOverlay(0, 8, 1);
            drawOverlay(1, 8, 1);
            drawOverlay(0, 9, 1);
            drawOverlay(1, 9, 1);
            drawOverlay(8, 9, 1);
            drawOverlay(9, 9, 1);
        }
        if (state > 3) {
            drawOverlay(4, 1, 1);
            // From page 4, cell (4, 1) gets tile 8, except on pages 9 to 15, where the state < 16
            // branch paints tile 6 there after this block.
            drawOverlay(2, 1, 14);
            drawOverlay(3, 1, 18);
            if (state < 9 || state > 15) {
                drawOverlay(4, 1, 8);
            }
        }
        if (state > 4) {
            drawOverlay(3, 0, 1);
            drawOverlay(5, 0, 1);
            drawOverlay(2, 6, 1);
        }
        // Pages 0 to 15 take this branch and pages 16 to 33 the else branch; the two sequences
        // fill many of the same cells with different types.
        if (state < 16) {
            if (state > 6) {
                drawOverlay(3, 6, 115);
                drawOverlay(3, 7, 219);
            }
            if (state > 7) {
                drawOverlay(3, 3, 101);
                drawOverlay(3, 4, 101);
                drawOverlay(4, 6, 101);
                drawOverlay(8, 7, 101);
                drawOverlay(9, 7, 101);
            }
            if (state > 8) {
                drawOverlay(4, 1, 6);
                drawOverlay(5, 1, 101);
            }
            if (state > 9) {
                drawOverlay(4, 3, 114);
            }
            if (state > 10) {
                drawOverlay(5, 4, 101);
            }
            // Painting type 1 first puts tile 1 under the tile drawn next; page 12 uses types 108
            // and 104, and later pages use 106 and 102.
            if (state > 11) {
                drawOverlay(5, 3, 1);
                drawOverlay(5, 6, 1);
                int lowerType;
                if (state == 12) {
                    drawOverlay(5, 3, 108);
                    lowerType = 104;
                } else {
                    drawOverlay(5, 3, 106);
                    lowerType = 102;
                }
                drawOverlay(5, 6, lowerType);
            }
            if (state > 12) {
                drawOverlay(6, 3, 101);
                drawOverlay(7, 3, 101);
                drawOverlay(8, 3, 101);
                drawOverlay(9, 3, 101);
                drawOverlay(6, 4, 101);
                drawOverlay(6, 6, 101);
                drawOverlay(7, 6, 101);
                drawOverlay(8, 6, 101);
                drawOverlay(9, 6, 101);
            }
            if (state > 13) {
                // Tile 1 is painted under (7, 0) only from page 15; on page 14 the type 105 tile
                // goes straight over the earlier content.
                if (state > 14) {
                    drawOverlay(7, 0, 1);
                }
                drawOverlay(7, 0, 105);
                drawOverlay(7, 1, 117);
                drawOverlay(7, 4, 114);
            }
            if (state > 14) {
                drawOverlay(6, 0, 101);
                drawOverlay(8, 0, 101);
                drawOverlay(6, 1, 101);
                drawOverlay(8, 1, 101);
                drawOverlay(9, 1, 101);
            }
        } else {
            // In this branch a step often spans two pages: one page draws a cell with one type (18
            // here on page 17) and later pages replace it (16 from page 18).
            if (state == 17) {
                drawOverlay(5, 1, 18);
            }
            if (state > 17) {
                drawOverlay(5, 1, 16);
                drawOverlay(6, 0, 1);
                drawOverlay(6, 1, 1);
                drawOverlay(7, 1, 1);
                drawOverlay(8, 1, 1);
                drawOverlay(9, 1, 1);
            }
            if (state == 19) {
                drawOverlay(3, 7, 19);
            }
            if (state > 19) {
                drawOverlay(3, 7, 15);
                drawOverlay(3, 6, 1);
                drawOverlay(4, 6, 1);
                drawOverlay(8, 7, 1);
                drawOverlay(9, 7, 1);
            }
            if (state > 20) {
                drawOverlay(4, 3, 1);
                if (state < 23) {
                    drawOverlay(4, 3, 3);
                }
            }
            if (state > 21) {
                drawOverlay(3, 4, 1);
                drawOverlay(5, 4, 1);
            }
            if (state > 22) {
                drawOverlay(3, 3, 14);
                if (state == 23) {
                    drawOverlay(4, 3, 8);
                }
            }
            if (state > 23) {
                drawOverlay(5, 3, 1);
                drawOverlay(6, 3, 1);
                drawOverlay(7, 3, 1);
                drawOverlay(8, 3, 1);
                drawOverlay(9, 3, 1);
                drawOverlay(4, 3, 6);
            }
            if (state > 24) {
                drawOverlay(5, 6, 1);
                if (state < 27) {
                    drawOverlay(5, 6, 4);
                }
            }
            if (state > 25) {
                drawOverlay(7, 4, 1);
                drawOverlay(7, 6, 1);
                drawOverlay(7, 0, 14);
                if (state < 28) {
                    drawOverlay(7, 4, 3);
                }
                if (state == 26) {
                    drawOverlay(7, 6, 3);
                }
            }
            if (state > 26) {
                drawOverlay(6, 6, 1);
                drawOverlay(8, 6, 1);
                drawOverlay(9, 6, 1);
                drawOverlay(5, 6, 2);
                drawOverlay(7, 6, 2);
            }
            if (state > 27) {
                drawOverlay(6, 4, 14);
                drawOverlay(7, 4, 8);
            }
            if (state == 29) {
                drawOverlay(8, 4, 18);
            }
            if (state > 29) {
                drawOverlay(8, 4, 16);
                drawOverlay(9, 4, 1);
            }
            if (state == 31) {
                drawOverlay(8, 0, 18);
            }
            if (state > 31) {
                drawOverlay(8, 0, 16);
                drawOverlay(9, 0, 1);
                drawOverlay(8, 8, 1);
            }
            // Only page 33 reaches this block.
            if (state > 32) {
                drawOverlay(9, 8, 12);
            }
        }
        // These fixed tiles are drawn after all the steps, so no step's cell tile can cover them;
        // (3, 8) is left out on page 0.
        if (state > 0) {
            drawOverlay(3, 8, 9);
        }
        drawOverlay(1, 4, 2);
        drawOverlay(6, 8, 6);
        drawOverlay(3, 9, 7);
        // Red outlines mark only the cells changed at this exact state; pages 0, 6, 16 and 33 have
        // no case and get none.
        switch (state) {
            case 1:
                fillCell(3, 8);
                fillCell(5, 8);
                break;
            case 2:
                fillCell(2, 0);
                fillCell(4, 0);
                fillCell(2, 2);
                fillCell(4, 2);
                fillCell(0, 3);
                fillCell(1, 3);
                fillCell(2, 3);
                fillCell(0, 4);
                fillCell(2, 4);
                fillCell(0, 5);
                fillCell(1, 5);
                fillCell(2, 5);
                fillCell(2, 7);
                fillCell(4, 7);
                fillCell(5, 7);
                fillCell(6, 7);
                fillCell(7, 7);
                fillCell(2, 8);
                fillCell(4, 8);
                fillCell(7, 8);
                fillCell(2, 9);
                fillCell(4, 9);
                fillCell(5, 9);
                fillCell(6, 9);
                fillCell(7, 9);
                break;
            case 3:
                fillCell(0, 0);
                fillCell(1, 0);
                fillCell(0, 1);
                fillCell(1, 1);
                fillCell(0, 2);
                fillCell(1, 2);
                fillCell(3, 2);
                fillCell(5, 2);
                fillCell(6, 2);
                fillCell(7, 2);
                fillCell(8, 2);
                fillCell(9, 2);
                fillCell(3, 5);
                fillCell(4, 5);
                fillCell(5, 5);
                fillCell(6, 5);
                fillCell(7, 5);
                fillCell(8, 5);
                fillCell(9, 5);
                fillCell(0, 6);
                fillCell(1, 6);
                fillCell(0, 7);
                fillCell(1, 7);
                fillCell(0, 8);
                fillCell(1, 8);
                fillCell(0, 9);
                fillCell(1, 9);
                fillCell(8, 9);
                fillCell(9, 9);
                break;
            case 4:
                fillCell(2, 1);
                fillCell(4, 1);
                break;
            case 5:
                fillCell(3, 0);
                fillCell(5, 0);
                fillCell(2, 6);
                break;
            case 7:
                fillCell(3, 6);
                fillCell(3, 7);
                break;
            case 8:
                fillCell(3, 3);
                fillCell(3, 4);
                fillCell(4, 6);
                fillCell(8, 7);
                fillCell(9, 7);
                break;
            // Pages 9 and 17, and pages 10 and 21 below, outline the same cell in the two
            // branches.
            case 9:
            case 17:
                fillCell(5, 1);
                break;
            case 10:
            case 21:
                fillCell(4, 3);
                break;
            case 11:
                fillCell(5, 4);
                break;
            case 12:
                fillCell(5, 3);
                fillCell(5, 6);
                break;
            case 13:
                fillCell(6, 3);
                fillCell(7, 3);
                fillCell(8, 3);
                fillCell(9, 3);
                fillCell(6, 4);
                fillCell(6, 6);
                fillCell(7, 6);
                fillCell(8, 6);
                fillCell(9, 6);
                break;
            case 14:
                fillCell(7, 0);
                fillCell(7, 1);
                fillCell(7, 4);
                break;
            case 15:
                fillCell(6, 0);
                fillCell(8, 0);
                fillCell(6, 1);
                fillCell(8, 1);
                fillCell(9, 1);
                break;
            case 18:
                fillCell(6, 0);
                fillCell(6, 1);
                fillCell(7, 1);
                fillCell(8, 1);
                fillCell(9, 1);
                break;
            case 19:
                fillCell(3, 7);
                break;
            case 20:
                fillCell(3, 6);
                fillCell(4, 6);
                fillCell(8, 7);
                fillCell(9, 7);
                break;
            case 22:
                fillCell(3, 4);
                fillCell(5, 4);
                break;
            case 23:
                fillCell(3, 3);
                break;
            case 24:
                fillCell(5, 3);
                fillCell(6, 3);
                fillCell(7, 3);
                fillCell(8, 3);
                fillCell(9, 3);
                break;
            case 25:
                fillCell(5, 6);
                break;
            case 26:
                fillCell(7, 0);
                fillCell(7, 4);
                fillCell(7, 6);
                break;
            case 27:
                fillCell(6, 6);
                fillCell(8, 6);
                fillCell(9, 6);
                break;
            case 28:
                fillCell(6, 4);
                break;
            case 29:
                fillCell(8, 4);
                break;
            case 30:
                fillCell(9, 4);
                break;
            case 31:
                fillCell(8, 0);
                break;
            case 32:
                fillCell(9, 0);
                fillCell(8, 8);
                break;
        }
        // Same strip metrics as renderEmptyBoard: with cellSize 40 and textSize 25 the width is
        // 437, iconSize is 437 / 20 = 21 and iconMargin is 437 - 420 = 17, so slot 19 ends exactly
        // at the right edge.
        iconMargin = cellSize * 10 + 12 + textSize;
        iconSize = (cellSize * 10 + 12 + textSize) / 20;
        iconMargin -= 20 * iconSize;
        // drawTile needs the matrix at iconSize / cellSize; it is set again before the buttons.
        scaleMatrix.setRotate(0.0f);
        scaleMatrix.postScale(((float) iconSize) / cellSize, ((float) iconSize) / cellSize);
        // Slots 0 to 18 switch to their small variant from the page given in each condition; slot
        // 19 is already small in baseBitmap.
        drawTile(4, 0, (state > 6 && state < 16) || state > 17);
        drawTile(8, 1, (state > 6 && state < 16) || state > 17);
        drawTile(8, 2, (state > 6 && state < 16) || state > 17);
        drawTile(6, 3, (state > 6 && state < 16) || state > 17);
        drawTile(4, 4, state > 29);
        drawTile(8, 5, state > 29);
        drawTile(6, 6, state > 29);
        drawTile(4, 7, (state > 8 && state < 16) || state > 19);
        drawTile(8, 8, (state > 8 && state < 16) || state > 19);
        drawTile(6, 9, (state > 8 && state < 16) || state > 19);
        drawTile(4, 10, (state > 13 && state < 16) || state > 31);
        drawTile(6, 11, (state > 13 && state < 16) || state > 31);
        drawTile(4, 12, (state > 12 && state < 16) || state > 23);
        drawTile(6, 13, (state > 12 && state < 16) || state > 23);
        drawTile(4, 14, state > 1);
        drawTile(6, 15, state > 1);
        drawTile(2, 16, state > 32);
        drawTile(2, 17, state > 26);
        drawTile(2, 18, (state > 12 && state < 16) || state > 26);
        // Smaller regular typeface for the digits on the button images.
        textPaint.setTextSize((cellSize * 5.0f) / 7.0f);
        textPaint.setTypeface(ResourcesCompat.getFont(this, R.font.opensansregular));
        // Left margin of the button row, half a cell.
        int buttonMargin = cellSize / 2;
        scaleMatrix.setRotate(0.0f);
        // Button images are scaled to 1.2 cells; for cellSize 40 that is 40 + 8 = 48 px, divided
        // by markerSize.
        scaleMatrix.postScale((cellSize / 5 + cellSize) / (float) markerSize, ((float) cellSize + (float) (cellSize / 5)) / markerSize);
        // On pages 6 to 16 the `blanco` image goes first and `negro` second, with the btnron digit
        // colour; on other pages the order and colour are swapped. The second image waits in
        // tileBitmap and is drawn once buttonX is set.
        if (state >= 6 && state <= 16) {
            textPaint.setColor(getResources().getColor(R.color.btnron));
            tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blanco), 0, 0, markerSize, markerSize, scaleMatrix, true));
            boardCanvas.drawBitmap(tileBitmap, buttonMargin, (cellSize * 12.0f) + 12, null);
            tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.negro), 0, 0, markerSize, markerSize, scaleMatrix, true));
        } else {
            textPaint.setColor(getResources().getColor(R.color.btnroff));
            tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.negro), 0, 0, markerSize, markerSize, scaleMatrix, true));
            boardCanvas.drawBitmap(tileBitmap, buttonMargin, (cellSize * 12.0f) + 12, null);
            tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blanco), 0, 0, markerSize, markerSize, scaleMatrix, true));
        }
        // One button step is cellSize + cellSize * 8 / 11 in integer arithmetic: 40 + 29 = 69 for
        // cellSize 40, so the second button sits at 20 + 69 = 89.
        float buttonX = buttonMargin + cellSize + (cellSize * 8) / 11;
        boardCanvas.drawBitmap(tileBitmap, buttonX, (cellSize * 12.0f) + 12, null);
        // Digit baseline at 90/7 cells plus 12, inside a button whose top is at 12 cells plus 12
        // and whose height is 1.2 cells.
        boardCanvas.drawText("1", buttonX + ((cellSize * 4) / 10.0f), ((cellSize * 90) / 7.0f) + 12, textPaint);
        tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ok), 0, 0, markerSize, markerSize, scaleMatrix, true));
        // Leaves a gap of two button slots before the confirm button
        buttonX += 2 * (cellSize + (cellSize * 8) / 11);
        // The two skipped slots, 2 and 3, are where renderEmptyBoard drew the "2" and "3" buttons,
        // so the ok image lands at slot 4, e.g. 20 + 4 * 69 = 296.
        buttonX += cellSize + (cellSize * 8) / 11;
        // The ok image is drawn at full opacity only on pages 7 to 15; on other pages alphaPaint
        // dims it.
        Paint paint = (state < 7 || state > 15) ? alphaPaint : null;
        boardCanvas.drawBitmap(tileBitmap, buttonX, (cellSize * 12.0f) + 12, paint);
        tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cancel), 0, 0, markerSize, markerSize, scaleMatrix, true));
        buttonX += cellSize + (cellSize * 8) / 11;
        // The cancel image at slot 5 is dimmed only on pages 0, 6 and 16.
        paint = (state == 0 || state == 6 || state == 16) ? alphaPaint : null;
        boardCanvas.drawBitmap(tileBitmap, buttonX, (cellSize * 12.0f) + 12, paint);
        // After the return, boardBitmap still points to this page until the next render replaces
        // it.
        return boardBitmap;
    }

    /**
     * Builds the board shared by all pages. The bitmap is cellSize * 10 + 12 + textSize wide and
     * cellSize * 13 + 12 + textSize tall, 437 by 557 for 40 and 25, and the rows below the grid
     * hold the icons and buttons. Its config comes from the `nada` drawable. It must run after
     * mode, the origins, the paints and cellSize are set, and before gridPaint becomes a stroke.
     */
    private Bitmap renderEmptyBoard() {
        tileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nada);
        boardBitmap = Bitmap.createBitmap(cellSize * 10 + 12 + textSize, cellSize * 13 + 12 + textSize, tileBitmap.getConfig());
        boardCanvas = new Canvas(boardBitmap);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(getResources().getColor(R.color.grid));
        // The grid-coloured square covers 10 cells plus 11 one-pixel lines; the tiles drawn next
        // leave those lines showing.
        boardCanvas.drawRect(originX, originY, originX + cellSize * 10 + 11, originY + cellSize * 10 + 11, gridPaint);
        scaleMatrix.setRotate(0f);
        scaleMatrix.postScale(((float) cellSize) / sourceSize, ((float) cellSize) / sourceSize);
        tileBitmap = scaleBitmap(boardCanvas, cellSize, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.nada), 0, 0, sourceSize, sourceSize, scaleMatrix, true));
        // i is the column and j the row, matching the cell formula in fillCell.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                boardCanvas.drawBitmap(tileBitmap, originX + 1.0f + cellSize * i + i, originY + 1.0f + cellSize * j + j, null);
            }
        }
        // Tile 1 on (4, 4) is part of the base, so it shows on every page.
        drawOverlay(4, 4, 1);
        iconMargin = cellSize * 10 + 12 + textSize;
        iconSize = (cellSize * 10 + 12 + textSize) / 20;
        iconMargin = iconMargin - 20 * iconSize;
        scaleMatrix.setRotate(0f);
        scaleMatrix.postScale(((float) iconSize) / cellSize, ((float) iconSize) / cellSize);
        // Slot 19 is drawn only here, always as its small variant.
        drawTile(2, 19, true);
        textPaint.setTextSize((cellSize * 5.0f) / 7.0f);
        textPaint.setTypeface(ResourcesCompat.getFont(this, R.font.opensansregular));
        textPaint.setColor(getResources().getColor(R.color.btnroff));
        // Starts two button steps in from the half-cell margin, in the slots renderExample leaves
        // free.
        int buttonX = cellSize / 2 + cellSize + (cellSize * 8) / 11 + cellSize + (cellSize * 8) / 11;
        scaleMatrix.setRotate(0f);
        scaleMatrix.postScale((cellSize + cellSize / 5) / ((float) markerSize), ((float) cellSize + (float) (cellSize / 5)) / markerSize);
        tileBitmap = scaleBitmap(boardCanvas, cellSize + cellSize / 5, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blanco), 0, 0, markerSize, markerSize, scaleMatrix, true));
        boardCanvas.drawBitmap(tileBitmap, buttonX, (cellSize * 12.0f) + 12, null);
        boardCanvas.drawText("2", buttonX + ((cellSize * 4) / 10.0f), ((cellSize * 90) / 7.0f) + 12, textPaint);
        buttonX += cellSize + (cellSize * 8) / 11;
        boardCanvas.drawBitmap(tileBitmap, buttonX, (cellSize * 12.0f) + 12, null);
        boardCanvas.drawText("3", buttonX + ((cellSize * 4) / 10.0f), ((cellSize * 90) / 7.0f) + 12, textPaint);
        return boardBitmap;
    }

    /**
     * Adds direction (-1, 0 or 1) to the page index and clamps the result to 0..33, so pressing
     * past either end keeps the same page, and showExample(0) only refreshes the views. The button
     * at an end is disabled and faded to 0.2 alpha, and the page number is shown 1-based.
     */
    private void showExample(int direction) {
        this.exampleIndex += direction;
        if (this.exampleIndex < 0) {
            this.exampleIndex = 0;
        }
        if (this.exampleIndex > 33) {
            this.exampleIndex = 33;
        }
        this.leftButton.setEnabled(this.exampleIndex > 0);
        this.leftButton.setAlpha(this.exampleIndex > 0 ? 1.0f : 0.2f);
        this.rightButton.setEnabled(this.exampleIndex < 33);
        this.rightButton.setAlpha(this.exampleIndex < 33 ? 1.0f : 0.2f);
        this.exampleText.setText(labelResIds[this.exampleIndex]);
        this.exampleImage.setImageBitmap(exampleBitmaps[this.exampleIndex]);
        this.pageNumberText.setText(String.valueOf(this.exampleIndex + 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.barraEnabled = this.getIntent().getBooleanExtra("barra", false);
        GameUtils.setFullscreen(this.getWindow(), this.barraEnabled);
        // The status bar colour can only be set from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.statusbar));
        }

        // super.onCreate runs only after the window flags and fullscreen state are applied.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ejemplo);
        this.squareSize = this.getIntent().getIntExtra("cuadrado", 40);
        this.findViewById(R.id.ejemploLay).getLayoutParams().height = this.squareSize;


        Button button = this.findViewById(R.id.ejemploBack);
        // The division comes first, so a squareSize of 45 gives 45 / 10 * 9 = 36, the same as 40.
        button.getLayoutParams().height = this.squareSize /10 *9;
        button.getLayoutParams().width = this.squareSize /10 *9;
        ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).setMargins(this.squareSize / 7 * 2, 0, 0, 0);
        button.setOnClickListener(view -> onBackClick(view));
        ((TextView) findViewById(R.id.ejemplot)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (squareSize * 5f) / 8f);
        // cellSize must be set before the scale matrix and every tile bitmap below, since they are
        // sized from it.
        cellSize = (this.squareSize * 6) / 9;
        this.scaleMatrix = new Matrix();
        this.sourceSize = BitmapFactory.decodeResource(this.getResources(), R.drawable.nada).getWidth();
        this.scaleMatrix.setRotate(0f);
        this.scaleMatrix.postScale(((float) cellSize) / this.sourceSize, (float) cellSize / this.sourceSize);
        this.tileBitmaps[0] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.nada), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        // The "olas" preference (default true) picks `agua` or `aguas` as tile 1.
        if (this.getSharedPreferences("Barcos", MODE_PRIVATE).getBoolean("olas", true)) {
            this.tileBitmaps[1] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.agua), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        } else {
            this.tileBitmaps[1] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.aguas), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        }
        this.tileBitmaps[2] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco1), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.tileBitmaps[3] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco3), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.tileBitmaps[4] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco2), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.tileBitmaps[13] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco4g), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.tileBitmaps[8] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco4), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.tileBitmaps[10] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco1g), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.tileBitmaps[11] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco2g), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        // setRotate resets the matrix, so each rotated tile gets exactly the rotation named plus
        // the cell scale.
        this.scaleMatrix.setRotate(90f);
        this.scaleMatrix.postScale(((float) cellSize) / this.sourceSize, ((float) cellSize) / this.sourceSize);
        this.tileBitmaps[5] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco2), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.scaleMatrix.setRotate(180f);
        this.scaleMatrix.postScale(((float) cellSize) / this.sourceSize, (float) cellSize / this.sourceSize);
        this.tileBitmaps[6] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco2), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.scaleMatrix.setRotate(270f);
        this.scaleMatrix.postScale(((float) cellSize) / this.sourceSize, (float) cellSize / this.sourceSize);
        this.tileBitmaps[7] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco2), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.scaleMatrix.setRotate(90f);
        this.scaleMatrix.postScale(((float) cellSize) / this.sourceSize, (float) cellSize / this.sourceSize);
        this.tileBitmaps[9] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco4), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.scaleMatrix.setRotate(180f);
        this.scaleMatrix.postScale(((float) cellSize) / this.sourceSize, (float) cellSize / this.sourceSize);
        this.tileBitmaps[12] = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.barco2g), 0, 0, this.sourceSize, this.sourceSize, this.scaleMatrix, true);
        this.alphaPaint = new Paint();
        // 51 of 255 is 20% opacity.
        this.alphaPaint.setAlpha(51);
        textSize = (cellSize * 5) / 8;
        this.textPaint = new Paint();
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.gridPaint = new Paint();
        // Mode 0 offsets both axes, 1 only y and 2 only x; any other value leaves both at 0, which
        // is the layout mode 3 uses.
        this.mode = this.getIntent().getIntExtra("num", 0);
        if (this.mode != 0) {
            if (this.mode != 1) {
                if (this.mode == 2) {
                    this.originX = textSize;
                }
            } else {
                this.originY = textSize;
            }
        } else {
            this.originY = textSize;
            this.originX = textSize;
        }
        this.markerSize = BitmapFactory.decodeResource(this.getResources(), R.drawable.blanco).getWidth();
        // Rendered before gridPaint gets its red stroke: renderEmptyBoard switches the paint to a
        // grid-coloured fill, so the stroke set next must follow it for fillCell to outline cells
        // on every page.
        this.baseBitmap = this.renderEmptyBoard();
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setColor(Color.RED);
        this.gridPaint.setStrokeWidth(3f);
        // All pages are drawn here, so paging later only swaps finished bitmaps.
        for (int i = 0; i < EXAMPLE_COUNT; ++i) {
            exampleBitmaps[i] = renderExample(i);
        }
        // Filled before showExample(0) below, which reads labelResIds.
        labelResIds[0] = R.string.ejemplo01;
        labelResIds[1] = R.string.ejemplo02;
        labelResIds[2] = R.string.ejemplo03;
        labelResIds[3] = R.string.ejemplo04;
        labelResIds[4] = R.string.ejemplo05;
        labelResIds[5] = R.string.ejemplo06;
        labelResIds[6] = R.string.ejemplo07;
        labelResIds[7] = R.string.ejemplo08;
        labelResIds[8] = R.string.ejemplo09;
        labelResIds[9] = R.string.ejemplo10;
        labelResIds[10] = R.string.ejemplo11;
        labelResIds[11] = R.string.ejemplo12;
        labelResIds[12] = R.string.ejemplo13;
        labelResIds[13] = R.string.ejemplo14;
        labelResIds[14] = R.string.ejemplo15;
        labelResIds[15] = R.string.ejemplo16;
        labelResIds[16] = R.string.ejemplo17;
        labelResIds[17] = R.string.ejemplo18;
        labelResIds[18] = R.string.ejemplo19;
        labelResIds[19] = R.string.ejemplo20;
        labelResIds[20] = R.string.ejemplo21;
        labelResIds[21] = R.string.ejemplo22;
        labelResIds[22] = R.string.ejemplo23;
        labelResIds[23] = R.string.ejemplo24;
        labelResIds[24] = R.string.ejemplo25;
        labelResIds[25] = R.string.ejemplo26;
        labelResIds[26] = R.string.ejemplo27;
        labelResIds[27] = R.string.ejemplo28;
        labelResIds[28] = R.string.ejemplo29;
        labelResIds[29] = R.string.ejemplo30;
        labelResIds[30] = R.string.ejemplo31;
        labelResIds[31] = R.string.ejemplo32;
        labelResIds[32] = R.string.ejemplo33;
        labelResIds[33] = R.string.ejemplo34;
        this.exampleImage = this.findViewById(R.id.imagenej);
        RelativeLayout relativeLayout = this.findViewById(R.id.layeji);
        // The image area is the board width plus one squareSize wide; its height adds three
        // quarters of a squareSize, and the same amount is kept as a bottom margin.
        relativeLayout.getLayoutParams().width = cellSize * 10 + 12 + textSize + squareSize;
        relativeLayout.getLayoutParams().height = cellSize*13 +12 + textSize + squareSize *3 /4;
        ((ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams()).setMargins(0, 0, 0, squareSize * 3 / 4);
        this.exampleText = this.findViewById(R.id.textoej);
        this.exampleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (squareSize * 2f) / 5);
        this.exampleText.setPadding(squareSize / 2, 0, squareSize / 2, 0);

        RelativeLayout relativeLayout2 = this.findViewById(R.id.layejt);
        relativeLayout2.getLayoutParams().width = cellSize * 10 + 12 + textSize + squareSize;
        // The text area takes two fifths of the image area's height.
        relativeLayout2.getLayoutParams().height = (cellSize * 13 + 12 + textSize + squareSize *3/4)*2/5;
        RelativeLayout relativeLayout3 = this.findViewById(R.id.ejMove);
        ((ViewGroup.MarginLayoutParams) relativeLayout3.getLayoutParams()).setMargins(0, 0, 0, squareSize / 2);
        relativeLayout3.getLayoutParams().width = cellSize * 10 + 12 + textSize + squareSize;
        this.leftButton = this.findViewById(R.id.ejLeft);
        this.leftButton.setOnClickListener(view -> onLeftClick(view));
        this.rightButton = this.findViewById(R.id.ejRight);
        this.rightButton.setOnClickListener(view -> onRightClick(view));
        this.leftButton.getLayoutParams().height = squareSize;
        this.leftButton.getLayoutParams().width = squareSize;
        this.rightButton.getLayoutParams().height = squareSize;
        this.rightButton.getLayoutParams().width = squareSize;
        this.pageNumberText = this.findViewById(R.id.ejNro);
        this.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (squareSize * 5f) / 8f);
        // Shows page 1 and sets the buttons' initial enabled state.
        this.showExample(0);
        // Passes the brilloEj view to GameUtils.applyBrightness once the layout is complete.
        GameUtils.applyBrightness(this, this.findViewById(R.id.brilloEj));
    }

    @Override
    protected void onResume() {
        // Applies the fullscreen setting again each time the activity returns to the foreground.
        GameUtils.setFullscreen(this.getWindow(), this.barraEnabled);
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only touches that no child view consumed reach here. On ACTION_UP dragX becomes down X
        // minus up X; a positive result means the finger moved left and turns to the next page.
        // The move must exceed squareSize px: with squareSize 60, down at 300 and up at 200 gives
        // 100, so the next page shows.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                this.dragX = motionEvent.getX();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                this.dragX -= motionEvent.getX();
                if (this.dragX < -this.squareSize) {
                    this.showExample(-1);
                }
                if (this.dragX > this.squareSize) {
                    this.showExample(1);
                }
                this.dragX = 0f;
                return true;
            }
        }
        // Other actions go to the default handler.
        return super.onTouchEvent(motionEvent);
    }

}
