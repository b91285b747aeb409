/*
 * Builds a set of 26 cell-sized tile bitmaps and paints a 10 by 10 board onto one shared bitmap,
 * which callers fetch with getBoardBitmap. The constructor decodes the water, empty and ship
 * drawables, then scales and rotates them. Through overlay it lays each ship piece over either the
 * empty tile or the water tile. It then fills the board with empty tiles and sets up a centered
 * bold label paint. The draw methods read 12 by 12 grids through indices 1 to 10, map each cell
 * value to a tile index and draw labels or X marks on top. drawHits keeps its grid so that
 * drawCell can redraw X marks once setShowHits(true) is set.
 */
package com.nordatra.barcos;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

class BoardRenderer
{
    /**
     * Indexed by cell code. 0 is water and 17 is empty. 1 to 8 are ship pieces on the empty tile,
     * and 18 to 25 are the same drawables and rotations on water, so adding 17 moves a piece onto
     * water. 9 to 16 are the drawables whose names end in r, all on water.
     */
    private final Bitmap[] tiles;
    /**
     * Shared by all label draws; each draw sets its color first because the color from the
     * previous draw stays on the paint.
     */
    private final Paint paint;
    /**
     * Every draw method paints into this one bitmap through canvas, so the bitmap handed out shows
     * every draw made so far.
     */
    private final Bitmap boardBitmap;
    private final Canvas canvas;
    /**
     * Set by drawHits and read by drawCell. It starts as a 12 by 12 array of zeros, and only -1
     * means no mark, so every cell gets an X if showHits is turned on before drawHits runs.
     */
    private int[][] grid;
    private boolean showHits;
    private final int cellSize;
    /**
     * Distance from a cell's top edge to the label baseline; in the constructor it briefly holds
     * the text size instead.
     */
    private int textOffset;

    // Draws the decoration on top of a water tile (red) or an empty tile
    private Bitmap overlay(Bitmap decoration, boolean red)
    {
        Bitmap scaledDecoration;
        Bitmap background;
        if(red) background = tiles[0];
        else background = tiles[17];
        
        // The result takes the background's size and config, and both tiles 0 and 17 were built
        // with the cell scale.
        Bitmap bmOverlay = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        // getScaledWidth converts the width to the canvas density. When that differs from the
        // canvas width, the bitmap is resized to width times width over scaled width so it draws
        // exactly canvas-wide. For example, width 60 with scaled width 90 gives 60*60/90 = 40.
        if(background.getScaledWidth(canvas) != canvas.getWidth()) background = Bitmap.createScaledBitmap(background, canvas.getWidth() * background.getWidth() / background.getScaledWidth(canvas), canvas.getWidth() * background.getWidth() / background.getScaledWidth(canvas), true);
        canvas.drawBitmap(background, 0, 0, null);
        // The decoration gets the same density correction and is drawn second, so it sits above
        // the background.
        if(decoration.getScaledWidth(canvas) != canvas.getWidth())
        {
            scaledDecoration = Bitmap.createScaledBitmap(decoration, canvas.getWidth() * decoration.getWidth() / decoration.getScaledWidth(canvas), canvas.getWidth() * decoration.getWidth() / decoration.getScaledWidth(canvas), true);
        }
        else scaledDecoration = decoration;
        canvas.drawBitmap(scaledDecoration, 0, 0, null);
        return bmOverlay;
    }

    Bitmap getBoardBitmap()
    {
        return boardBitmap;
    }

    /**
     * A value of zero or less draws the empty tile; any other value is used directly as a tile
     * index, so it must lie from 1 to 25. Cell i starts at i*cellSize+i+1, which leaves a one
     * pixel line before each cell. With cellSize 40, cell 2 starts at 80+2+1 = 83.
     */
    void drawShips(int[][] grid)
    {
        for(int j = 0; j < 10; j++)
        {
            for(int i = 0; i < 10; i++)
            {
                // The first grid index is the column and the second the row, each offset by one
                // past the border.
                int value = grid[i + 1][j + 1];
                if(value <= 0) value = 17;
                canvas.drawBitmap(tiles[value], i * cellSize + i + 1, j * cellSize + j + 1, null);
            }
        }
    }

    void drawFleet(int[][] grid, boolean cross)
    {
        for(int j = 0; j < 10; j++)
        {
            for(int i = 0; i < 10; i++)
            {
                int value = grid[i + 1][j + 1];
                // Codes 11 to 18 become tiles 18 to 25; for example, 11 becomes 18, the water
                // version of piece 1.
                if(value > 10) value = value + 7;
                // Negative codes draw the empty tile, while zero keeps tile 0, water.
                if(value < 0) value = 17;
                // Runs after the shift above, so only unshifted piece codes move to their water
                // version; for example, 3 becomes 20. Codes 9 and 10 keep their own tiles.
                if(cross && value > 0 && value < 9) value = value + 17;
                canvas.drawBitmap(tiles[value], i * cellSize + i + 1, j * cellSize + j + 1, null);
            }
        }
    }

    /**
     * Uses drawFleet's mapping without cross, then draws label 1, 2 or 3 wherever editLabelsGrid
     * holds that number; other values draw no label. Entry n-1 of editLabelsX and editLabelsY is a
     * 1-based cell position. The label at that position is yellow and every other copy of it is
     * white.
     */
    void drawShipsWithLabels(int[][] floatingShips, int[][] editLabelsGrid, int[] editLabelsX, int[] editLabelsY)
    {
        for(int j = 0; j < 10; j++)
        {
            for(int i = 0; i < 10; i++)
            {
                int value = floatingShips[i + 1][j + 1];
                if(value > 10) value = value + 7;
                if(value < 0) value = 17;
                canvas.drawBitmap(tiles[value], i * cellSize + i + 1, j * cellSize + j + 1, null);
                switch(editLabelsGrid[i + 1][j + 1])
                {
                    case 1:
                        if(editLabelsX[0] == (i + 1) && editLabelsY[0] == (j + 1)) paint.setColor(Color.YELLOW);
                        else paint.setColor(Color.WHITE);
                        // The paint is center aligned, so x is the cell's left edge plus half a
                        // cell; y is the cell top plus textOffset.
                        canvas.drawText("1", (float)(i * cellSize + i + 1) + cellSize / 2, j * cellSize + j + 1 + textOffset, paint);
                        break;
                    case 2:
                        if(editLabelsX[1] == (i + 1) && editLabelsY[1] == (j + 1)) paint.setColor(Color.YELLOW);
                        else paint.setColor(Color.WHITE);
                        canvas.drawText("2", (float)(i * cellSize + i + 1) + cellSize / 2, j * cellSize + j + 1 + textOffset, paint);
                        break;
                    case 3:
                        if(editLabelsX[2] == (i + 1) && editLabelsY[2] == (j + 1)) paint.setColor(Color.YELLOW);
                        else paint.setColor(Color.WHITE);
                        canvas.drawText("3", (float)(i * cellSize + i + 1) + cellSize / 2, j * cellSize + j + 1 + textOffset, paint);
                }
            }
        }
    }

    /**
     * Saves the grid for later drawCell calls, then writes a white X on every cell whose value is
     * not -1. Tiles are not repainted, so the X lands over whatever the cell already shows.
     */
    void drawHits(int[][] grid)
    {
        this.grid = grid;
        for(int j = 0; j < 10; j++)
        {
            for(int i = 0; i < 10; i++)
            {
                if(grid[i + 1][j + 1] != -1)
                {
                    paint.setColor(Color.WHITE);
                    canvas.drawText("X", (float)(i * cellSize + i + 1) + cellSize / 2, j * cellSize + j + 1 + textOffset, paint);
                }
            }
        }
    }

    // col and row are 1-based board coordinates
    void drawCell(int col, int row, int value, int magicMode, int selectedFloatingShip, int[] editLabelsX, int[] editLabelsY)
    {
        int cellColor;
        // Same shift as drawFleet, after which magicMode 1 subtracts 9 more. For example, code 12
        // becomes 19 and then 10, while code 5 becomes -4 and draws the empty tile.
        if(value > 10) value = value + 7;
        if(magicMode == 1) value = value - 9;
        if(value < 0) cellColor = 17;
        else cellColor = value;
        // (col-1)*cellSize+col is the same origin as i*cellSize+i+1 with i = col-1, so column 1
        // starts at pixel 1.
        canvas.drawBitmap(tiles[cellColor], (col - 1) * cellSize + col, (row - 1) * cellSize + row, null);
        // The X comes from the grid saved by the latest drawHits and is drawn after the tile, so
        // the mark survives the redraw.
        if(showHits && grid[col][row] != -1)
        {
            paint.setColor(Color.WHITE);
            canvas.drawText("X", (float)((col - 1) * cellSize + col) + cellSize / 2, (row - 1) * cellSize + row + textOffset, paint);
        }
        // Draws the label of selectedFloatingShip on this cell whatever the cell holds. It is
        // yellow when the cell is that ship's stored label position, otherwise white. Values other
        // than 1 to 3 draw no label.
        switch(selectedFloatingShip)
        {
            case 1:
                if(editLabelsX[0] == col && editLabelsY[0] == row) paint.setColor(Color.YELLOW);
                else paint.setColor(Color.WHITE);
                canvas.drawText("1", (float)((col - 1) * cellSize + col) + cellSize / 2, (row - 1) * cellSize + row + textOffset, paint);
                break;
            case 2:
                if(editLabelsX[1] == col && editLabelsY[1] == row) paint.setColor(Color.YELLOW);
                else paint.setColor(Color.WHITE);
                canvas.drawText("2", (float)((col - 1) * cellSize + col) + cellSize / 2, (row - 1) * cellSize + row + textOffset, paint);
                break;
            case 3:
                if(editLabelsX[2] == col && editLabelsY[2] == row) paint.setColor(Color.YELLOW);
                else paint.setColor(Color.WHITE);
                canvas.drawText("3", (float)((col - 1) * cellSize + col) + cellSize / 2, (row - 1) * cellSize + row + textOffset, paint);
        }
    }

    void setShowHits(boolean showHits)
    {
        this.showHits = showHits;
    }

    BoardRenderer(Context context, int pixels, boolean player)
    {
        tiles = new Bitmap[26];
        paint = new Paint();
        grid = new int[12][12];
        showHits = false;
        cellSize = pixels;
        Matrix matrix = new Matrix();
        // agua is decoded only for its width, which sets the scale used on every size by size
        // source. For example, a 120 px source with cellSize 40 gives a scale of 1/3.
        Bitmap srcWaves = BitmapFactory.decodeResource(context.getResources(), R.drawable.agua);
        int size = srcWaves.getWidth();
        float scale = (float)cellSize / size;
        matrix.postScale(scale, scale);
        Resources resources = context.getResources();
        if(player) tiles[0] = Bitmap.createBitmap(BitmapFactory.decodeResource(resources, R.drawable.agua), 0, 0, size, size, matrix, true);
        else tiles[0] = Bitmap.createBitmap(BitmapFactory.decodeResource(resources, R.drawable.aguas), 0, 0, size, size, matrix, true);

        tiles[17] = Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nada), 0, 0, size, size, matrix, true);
        // false puts the piece on empty tile 17 and true on water tile 0, so both must exist
        // before the first overlay call.
        tiles[1] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco3), 0, 0, size, size, matrix, true), false);
        tiles[18] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco3), 0, 0, size, size, matrix, true), true);
        tiles[2] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco1), 0, 0, size, size, matrix, true), false);
        tiles[19] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco1), 0, 0, size, size, matrix, true), true);
        tiles[5] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), false);
        tiles[22] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), true);
        tiles[7] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco4), 0, 0, size, size, matrix, true), false);
        tiles[24] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco4), 0, 0, size, size, matrix, true), true);
        tiles[9] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco3r), 0, 0, size, size, matrix, true), true);
        tiles[10] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco1r), 0, 0, size, size, matrix, true), true);
        tiles[13] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2r), 0, 0, size, size, matrix, true), true);
        tiles[15] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco4r), 0, 0, size, size, matrix, true), true);
        // setRotate replaces the whole matrix, so the scale has to be posted again after each
        // rotation, applying rotation before scaling.
        matrix.setRotate(90);
        matrix.postScale(scale, scale);
        tiles[3] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), false);
        tiles[20] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), true);
        tiles[8] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco4), 0, 0, size, size, matrix, true), false);
        tiles[25] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco4), 0, 0, size, size, matrix, true), true);
        tiles[11] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2r), 0, 0, size, size, matrix, true), true);
        tiles[16] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco4r), 0, 0, size, size, matrix, true), true);
        matrix.setRotate(180);
        matrix.postScale(scale, scale);
        tiles[6] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), false);
        tiles[23] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), true);
        tiles[14] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2r), 0, 0, size, size, matrix, true), true);
        matrix.setRotate(270);
        matrix.postScale(scale, scale);
        tiles[4] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), false);
        tiles[21] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2), 0, 0, size, size, matrix, true), true);
        tiles[12] = overlay(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barco2r), 0, 0, size, size, matrix, true), true);
        // 10 cells plus a one pixel separator around each
        int totalsize = cellSize * 10 + 11;
        boardBitmap = Bitmap.createBitmap(totalsize, totalsize, tiles[17].getConfig());
        canvas = new Canvas(boardBitmap);
        // Density scaling can still leave a tile at another drawn width, so tiles are resized as
        // in overlay. All 26 slots are filled by this point, so none is null.
        for(int i = 0; i < 26; i++)
        {
            if(tiles[i].getScaledWidth(canvas) != cellSize)
                tiles[i] = Bitmap.createScaledBitmap(tiles[i], tiles[i].getWidth() * cellSize / tiles[i].getScaledWidth(canvas), tiles[i].getWidth() * cellSize / tiles[i].getScaledWidth(canvas), true);
        }
        // The one pixel gaps between cells keep the new bitmap's initial pixels.
        for(int i = 0; i < 10; i++)
        {
            for(int i2 = 0; i2 < 10; i2++)
            {
                canvas.drawBitmap(tiles[17], i * cellSize + i + 1, i2 * cellSize + i2 + 1, null);
            }
        }
        paint.setColor(Color.WHITE);
        // Integer division runs first: cellSize 40 gives 40/5*3 = 24 as the text size, and the
        // offset below then becomes 40 - 12 = 28.
        textOffset = cellSize / 5 * 3;
        paint.setTextSize(textOffset);
        Typeface tf = Typeface.create(ResourcesCompat.getFont(context, R.font.opensansregular), Typeface.BOLD);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        // Baseline offset that vertically centers a label in its cell
        textOffset = cellSize - textOffset / 2;
    }
}
