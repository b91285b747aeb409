/*
 * Builds a help screen whose pictures are drawn at run time to match the cell size passed in the
 * "cuadrado" extra. onCreate reads that size and the "barra" flag, then sizes the header, the
 * texts and the ship ImageViews. It then draws five composite images in turn: a strip of five
 * small boards, a one-row grid with counts, a ten-by-ten grid with counts, four panels from
 * dibujaBarco, and a row of buttons that ends in the dibujaNumeros square. All drawing shares
 * mAtileBitmap, mAcanvas, mAmat and mAbtmap, so each image must be created, filled and passed to
 * setHelpImage before the next one replaces it. The "Barcos" preferences pick the water tile and
 * the side where counts sit, and the two buttons either close the screen or open Ejemplo.
 */
package com.nordatra.barcos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

public class Ayuda extends AppCompatActivity{




    /**
     * Ship tiles: index 0 is barco2, 1 is barco2 turned 180 degrees, 2 is barco4 and 3 is barco1;
     * they are filled in onCreate before any setShipImage call reads them.
     */
    private final Bitmap[] barcos=new Bitmap[4];
    /**
     * Tile drawn by drawStripTile and by the grid loops; it is replaced before each batch of
     * cells, so drawStripTile draws whatever was assigned to it last.
     */
    private Bitmap mAtileBitmap;
    /**
     * Canvas over the current mAbtmap; a new one is made every time mAbtmap gets a new bitmap, so
     * drawing goes into the image being built.
     */
    private Canvas mAcanvas;
    /**
     * Shared transform for cropping and scaling tiles. Most uses start with setRotate, which
     * replaces the whole matrix, and then call postScale, so the rotation and scale stay in effect
     * for later tiles until the next setRotate.
     */
    private Matrix mAmat;
    /**
     * mApaint fills grid backgrounds in the grid colour; mAtextPaint draws the counts and button
     * labels, and its colour, size and font change between images.
     */
    private Paint mApaint,mAtextPaint;
    /**
     * mAsize is the width of barco2 and serves as the crop size for the tile sources. mAsquare is
     * the cell size from the intent. mAsep and mAsizeNro are reset between images, and mAnum is
     * the count placement preference.
     */
    private int mAsize,mAsep,mAsquare,mAsizeNro,mAnum;
    /**
     * Fullscreen flag from the "barra" extra, applied again in onResume and forwarded to Ejemplo.
     */
    private boolean barra;




    /**
     * Sizes a ship view to nine tenths of a cell, doing the integer division first, so mAsquare 40
     * gives 36 px and 45 also gives 36. margen selects a left margin of mAsquare/7 instead of 1
     * px, and the top and bottom margins are a quarter cell.
     */
    private void setShipImage(int res,int num, boolean margen){
        ImageView iv=findViewById(res);
        iv.getLayoutParams().height=9*(mAsquare/10);
        iv.getLayoutParams().width=9*(mAsquare/10);
        iv.setImageBitmap(barcos[num]);
        ((ViewGroup.MarginLayoutParams) iv.getLayoutParams()).setMargins(margen?mAsquare/7:1,mAsquare/4,0,mAsquare/4);
    }

    /**
     * Hands the current mAbtmap to the view, with side margins of mAsquare/7 and top and bottom
     * margins of mAsquare/2.
     */
    private void setHelpImage(int res){
        ImageView iv=findViewById(res);
        iv.setImageBitmap(mAbtmap);
        ((ViewGroup.MarginLayoutParams) iv.getLayoutParams()).setMargins(mAsquare/7,mAsquare/2,mAsquare/7,mAsquare/2);
    }
    /**
     * getScaledWidth reports how wide b would draw on cv given the two densities; if that differs
     * from size, b is rescaled so it draws size px wide. For example, a 60 px bitmap whose scaled
     * width is 120 becomes 60*60/120 = 30 px. The height uses the same value, so the result is
     * square.
     */
    private Bitmap scaleB(Canvas cv,int size,Bitmap b) {
        if(b.getScaledWidth(cv)!=size)
            return Bitmap.createScaledBitmap(b, b.getWidth() * size/b.getScaledWidth(cv), b.getWidth() * size/ b.getScaledWidth(cv), true);
        else return b;
    }
    // Draws the current tile in column x, row y; the five boards are separated by mAsep
    private void drawStripTile(int x,int y){
        // m1 is 1 on the first board and 2 on the others, and m2 adds one mAsep per earlier gap,
        // which puts each tile 1 px inside its board rectangle from onCreate. With mAsq 20 and
        // mAsep 2, column 9 lands at 180+9+2+2 = 193; board two starts at 7*20+8+2 = 150, so its
        // third cell begins at 150+1+2*21 = 193.
        int m1,m2;
        if(x<7){
            m1=1;
            m2=0;
        }else if(x<13){
            m1=2;
            m2=mAsep;
        }else if(x<18){
            m1=2;
            m2=mAsep*2;
        }else if(x<23){
            m1=2;
            m2=mAsep*3;
        }else {
            m1=2;
            m2=mAsep*4;
        }
        // Rows advance by mAsq+1 after a 1 px top line, so row y starts at y*(mAsq+1)+1.
        mAcanvas.drawBitmap(mAtileBitmap,mAsq*x+x+m1+m2,mAsq*y+y+1,null);
    }
    // x==0 places a row count, otherwise a column count; the side depends on mAnum
    private void drawTxtNro(int x,String nro,int y){
        float m1,m2;
        // For row counts, m1 is the left edge of the text and m2 its baseline. Cases 0 and 2 use
        // the left margin, while cases 1 and 3 go right of the ten cells at 10*mAsquare+11. Cases
        // 2 and 3 subtract mAsizeNro because those grids have no top margin. In case 0 with
        // mAsquare 40 and mAsizeNro 25, row 3 has a baseline of 120+3+13.6 = 136.6, inside its
        // cell from 108 to 148.
        if(x==0){
            switch (mAnum){
                case 0:
                    m1=mAsizeNro/4f;
                    m2=mAsquare*y+(y==1?0:y)+6f*mAsizeNro/11;
                    break;
                case 1:
                    m1=mAsquare*10+11+mAsizeNro/4f;
                    m2=mAsquare*y+(y==1?0:y)+6f*mAsizeNro/11;
                    break;
                case 2:
                    m1=mAsizeNro/4f;
                    m2=mAsquare*y+(y==1?0:y)+6f*mAsizeNro/11-mAsizeNro;
                    break;
                case 3:
                    m1=mAsquare*10+11+mAsizeNro/4f;
                    m2=mAsquare*y+(y==1?0:y)+6f*mAsizeNro/11-mAsizeNro;
                    break;
                // An mAnum outside 0 to 3 puts the text at the origin.
                default: m1=m2=0;
                    break;
            }
        }else {
            // Column numbers are offset by mAsizeNro on the left only when the row numbers sit on
            // the left (cases 0 and 2). This matches gridLeft in onCreate.
            switch (mAnum){
                // In cases 0 and 1 the baseline sits in the top margin at four fifths of
                // mAsizeNro. In cases 2 and 3, x is read as the grid's number of rows, so the
                // baseline goes just under the grid: with mAsquare 40, mAsizeNro 25 and x 10 it is
                // 25+400+10+1 = 436, against a 437 px image.
                case 0:
                    m1=mAsizeNro+mAsizeNro/2f+mAsquare*(y-1)+(y==1?0:y);
                    m2=mAsizeNro-mAsizeNro/5f;
                    break;
                case 1:
                    m1=mAsizeNro/2f+mAsquare*(y-1)+(y==1?0:y);
                    m2=mAsizeNro-mAsizeNro/5f;
                    break;
                case 2:
                    m1=mAsizeNro+mAsizeNro/2f+mAsquare*(y-1)+(y==1?0:y);
                    m2=mAsizeNro+mAsquare*x+x+1;
                    break;
                case 3:
                    m1=mAsizeNro/2f+mAsquare*(y-1)+(y==1?0:y);
                    m2=mAsizeNro+mAsquare*x+x+1;
                    break;
                default: m1=m2=0;
                    break;
            }
        }
        // The paint is left aligned (set in onCreate), so m1 is the left edge of the glyphs and m2
        // the baseline.
        mAcanvas.drawText(nro,m1,m2,mAtextPaint);
    }
    /**
     * Draws one square panel of 4 by 4 cells with a mAsizeNro margin on every side, over a
     * grid-coloured background filled with blank tiles. num picks the content of the second cell
     * in the second row: water for 1 and 4, barco3 for 2, and the blank tile for 3, which has no
     * case. It resets mAmat at the start, leaves it holding the mano scale, and overwrites
     * mAtileBitmap.
     */
    private Bitmap dibujaBarco(int num)
    {
        mAtileBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.nada);
        Bitmap btmpout = Bitmap.createBitmap(4*mAsq+5+mAsizeNro*2, 4*mAsq+5+mAsizeNro*2, mAtileBitmap.getConfig());
        Canvas  c_brcout = new Canvas(btmpout);
        c_brcout.drawRect(0,0,4*mAsq+5+mAsizeNro*2,4*mAsq+5+mAsizeNro*2,mApaint);
        mAmat.setRotate(0);
        mAmat.postScale(mAsq/(float)mAsize,mAsq/(float)mAsize);
        mAtileBitmap= Bitmap.createBitmap(mAtileBitmap, 0, 0, mAsize, mAsize,mAmat,true);
        mAtileBitmap=scaleB(c_brcout,mAsq,mAtileBitmap);

        // Starting one tile before the margin lays a partial tile over the edge, and full cells
        // follow at mAsizeNro+1 plus multiples of mAsq+1. With mAsq 20 and mAsizeNro 6, the
        // positions are -14, 7, 28, 49, 70 and 91 on a 97 px panel.
        for(int c=mAsizeNro-mAsq; c<5*mAsq; c+=mAsq+1)
            for(int f=mAsizeNro-mAsq; f<5*mAsq; f+=mAsq+1)
                c_brcout.drawBitmap(mAtileBitmap,c,f,null);
        // Cases 1 and 2 reuse the mAsq/mAsize scale still in mAmat. Cases 1 and 4 need waterf
        // already loaded from the preferences.
        switch (num){
            case 1:
                mAtileBitmap=Bitmap.createBitmap(waterf, 0, 0, mAsize, mAsize,mAmat,true);
                mAtileBitmap=scaleB(c_brcout,mAsq,mAtileBitmap);
                break;
            case 2:
                Bitmap barco= BitmapFactory.decodeResource(getResources(),R.drawable.barco3);
                mAtileBitmap=Bitmap.createBitmap(barco, 0, 0, mAsize, mAsize,mAmat,true);
                mAtileBitmap=scaleB(c_brcout,mAsq,mAtileBitmap);
                break;
            case 4:
                mAtileBitmap=Bitmap.createBitmap(waterf, 0, 0, mAsize, mAsize,mAmat,true);
                mAtileBitmap=scaleB(c_brcout,mAsq,mAtileBitmap);
                break;
        }
        // mAsizeNro+mAsq+2 is where the second cell starts in both directions.
        c_brcout.drawBitmap(mAtileBitmap,mAsizeNro+mAsq+2,mAsizeNro+mAsq+2,null);
        // num 4 adds water in the cells on either side of the centre and lays the flecha drawable,
        // two cells wide by one high, across that row near the left edge; mano is three cells
        // square. Other values draw mano one cell further left.
        if(num==4) {
            c_brcout.drawBitmap(mAtileBitmap, mAsizeNro + 1, mAsizeNro + mAsq + 2, null);
            c_brcout.drawBitmap(mAtileBitmap, mAsizeNro + mAsq * 2 + 3, mAsizeNro + mAsq + 2, null);
            mAmat.setRotate(0);
            mAmat.postScale((mAsq*2)/(float)BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getWidth(),mAsq/(float)BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getHeight());
            mAtileBitmap= Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.flecha), 0, 0, BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getWidth(), BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getHeight(),mAmat,true);
            mAtileBitmap=scaleB(c_brcout,mAsq*2,mAtileBitmap);
            c_brcout.drawBitmap(mAtileBitmap, mAsq - mAsq/4f,mAsizeNro+ mAsq + 2, null);
            mAmat.setRotate(0);
            mAmat.postScale((mAsq*3)/(float)BitmapFactory.decodeResource(getResources(),R.drawable.mano).getWidth(),(mAsq*3)/(float)BitmapFactory.decodeResource(getResources(),R.drawable.mano).getHeight());
            mAtileBitmap= Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mano), 0, 0, BitmapFactory.decodeResource(getResources(),R.drawable.mano).getWidth(), BitmapFactory.decodeResource(getResources(),R.drawable.mano).getHeight(),mAmat,true);
            mAtileBitmap=scaleB(c_brcout,mAsq*3,mAtileBitmap);
            c_brcout.drawBitmap(mAtileBitmap, mAsizeNro+mAsq + mAsq/2f, mAsq+ mAsq*2f/3, null);
        }else{
            mAmat.setRotate(0);
            mAmat.postScale((mAsq*3)/(float)BitmapFactory.decodeResource(getResources(),R.drawable.mano).getWidth(),(mAsq*3)/(float)BitmapFactory.decodeResource(getResources(),R.drawable.mano).getHeight());
            mAtileBitmap= Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mano), 0, 0, BitmapFactory.decodeResource(getResources(),R.drawable.mano).getWidth(), BitmapFactory.decodeResource(getResources(),R.drawable.mano).getHeight(),mAmat,true);
            mAtileBitmap=scaleB(c_brcout,mAsq*3,mAtileBitmap);
            c_brcout.drawBitmap(mAtileBitmap, mAsizeNro+mAsq/2f, mAsq+ mAsq*2f/3, null);
        }

        return btmpout;
    }
    /**
     * Draws a square of mAsizeNro pixels with a 3x3 water block, each cell labelled "2". A rotated
     * ship is placed in the centre cell with a yellow label, and an empty cell sits below it. It
     * expects mAmat to already hold the mAsq/mAsize scale with no rotation, as set just before the
     * call. It leaves mAtextPaint yellow and resized.
     */
    private Bitmap dibujaNumeros()
    {
        mAtileBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.nada);
        Bitmap btmpout = Bitmap.createBitmap(mAsizeNro, mAsizeNro, mAtileBitmap.getConfig());
        Canvas c_nros = new Canvas(btmpout);
        c_nros.drawRect(0,0,mAsizeNro,mAsizeNro,mApaint);
        mAtileBitmap=scaleB(c_nros,mAsq,Bitmap.createBitmap(mAtileBitmap, 0, 0, mAsize, mAsize,mAmat,true));
        // offset that centres the 3x3 board
        int ini=(mAsizeNro-(mAsq*3+4))/2;
        // As in dibujaBarco, starting a tile early covers the edges with partial blank tiles. With
        // mAsq 30 the side is 96 and ini is (96-94)/2 = 1, so the next loop puts its three water
        // cells at 2, 33 and 64.
        for(int c=ini-mAsq; c<5*mAsq; c+=mAsq+1)
            for(int f=ini-mAsq; f<5*mAsq; f+=mAsq+1)
                c_nros.drawBitmap(mAtileBitmap,c,f,null);
        // waterf must be set before this method is called.
        mAtileBitmap=scaleB(c_nros,mAsq,Bitmap.createBitmap(waterf, 0, 0, mAsize, mAsize,mAmat,true));
        mAtextPaint.setColor(Color.WHITE);
        mAtextPaint.setTextSize(mAsq*5f/8);
        for(int c=ini+1; c<mAsq*3; c+=mAsq+1)
            for(int f=ini+1; f<mAsq*3; f+=mAsq+1) {
                c_nros.drawBitmap(mAtileBitmap,c,f,null);
                // Each "2" starts a third of a cell in from the tile's left, with its baseline at
                // 14/19 of the tile height.
                c_nros.drawText("2",c+mAsq*4f/12,f+mAsq*14f/19,mAtextPaint);
            }
        // setRotate drops the earlier scale, so the scale is applied again after the 90 degree
        // turn.
        mAmat.setRotate(90);
        mAmat.postScale(mAsq/(float)mAsize,mAsq/(float)mAsize);
        mAtileBitmap=scaleB(c_nros,mAsq,Bitmap.createBitmap(barcos[0],0,0,mAsize,mAsize,mAmat,true));
        c_nros.drawBitmap(mAtileBitmap,mAsq+ini+2,mAsq+ini+2,null);
        mAtextPaint.setColor(Color.YELLOW);
        c_nros.drawText("2",mAsq+ini+2+mAsq*4f/12,mAsq+ini+2+mAsq*14f/19,mAtextPaint);
        // The blank tile one cell below the centre covers the water and the "2" that the loop drew
        // there; it is cropped while the rotated matrix is still in mAmat.
        mAtileBitmap=scaleB(c_nros,mAsq,Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.nada),0,0,mAsize,mAsize,mAmat,true));
        c_nros.drawBitmap(mAtileBitmap,mAsq+ini+2,mAsq*2+ini+3,null);
        return btmpout;
    }
    /**
     * Water tile source chosen from the "olas" preference in onCreate; it stays null until then.
     */
    private Bitmap waterf;
    /**
     * Closes this screen; wired to the ayudaBack button.
     */
    private void back(View v){
        finish();
    }
    /**
     * Passes on the cell size and fullscreen flag this screen received, plus the count placement
     * read from the preferences.
     */
    private void example(View v){
        Intent i = new Intent(v.getContext(), Ejemplo.class);
        i.putExtra("cuadrado", mAsquare);
        i.putExtra("barra",barra);
        i.putExtra("num",mAnum);
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent=getIntent();
        barra=intent.getBooleanExtra("barra", false);
        GameUtils.setFullscreen(getWindow(), barra);
        // setStatusBarColor exists from API 21, hence the check for versions above 20.
        if(Build.VERSION.SDK_INT>20)
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayuda);
        // Cell size in pixels from which every later measurement is derived; 40 when the caller
        // omits it.
        mAsquare=intent.getIntExtra("cuadrado", 40);
        findViewById(R.id.ayudaLay).getLayoutParams().height=mAsquare;
        final Button button = findViewById(R.id.ayudaBack);
        // Same nine-tenths rule as setShipImage, so 36 px for a 40 px cell.
        button.getLayoutParams().height=9*(mAsquare/10);
        button.getLayoutParams().width=9*(mAsquare/10);
        ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).setMargins(2*(mAsquare/7),0,0,0);
        // Register the onClick listener with the implementation above
        button.setOnClickListener(v -> back(v));

        TextView textview=findViewById(R.id.ayudat);
        // The title is 5/8 of a cell (25 px for 40), and the fifteen body texts below use half a
        // cell.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5f*mAsquare/8);

        View rel=findViewById(R.id.rellayayuda);
        rel.setPadding(mAsquare/3,mAsquare/3,mAsquare/3,mAsquare/3);

        textview=findViewById(R.id.t01);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t02);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t03);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t04);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t05);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t06);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t07);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t08);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t09);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t10);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t11);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t12);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t13);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t14);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        textview=findViewById(R.id.t15);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAsquare/2f);
        ((ViewGroup.MarginLayoutParams) textview.getLayoutParams()).setMargins(mAsquare/3,mAsquare/8,0,0);

        mAmat=new Matrix();
        // Tile sources are cropped to mAsize by mAsize from their top left, so Bitmap.createBitmap
        // throws unless those drawables are at least that large.
        mAsize=BitmapFactory.decodeResource(getResources(),R.drawable.barco2).getWidth();
        // Rotation only, with no scale, so barcos[1] keeps barco2's size turned 180 degrees.
        mAmat.setRotate(180);
        barcos[0] =BitmapFactory.decodeResource(getResources(), R.drawable.barco2);
        barcos[1] =Bitmap.createBitmap(barcos[0], 0, 0, mAsize, mAsize,mAmat,true);
        barcos[2] =BitmapFactory.decodeResource(getResources(), R.drawable.barco4);
        barcos[3] =BitmapFactory.decodeResource(getResources(), R.drawable.barco1);

        // Four rows of ship pictures; in each row only the first image takes the wider left
        // margin.
        setShipImage(R.id.i011, 0,true );
        setShipImage(R.id.i012, 2,false );
        setShipImage(R.id.i013, 2,false );
        setShipImage(R.id.i014, 1,false );

        setShipImage(R.id.i021, 0,true );
        setShipImage(R.id.i022, 2,false );
        setShipImage(R.id.i023, 1,false );
        setShipImage(R.id.i024, 0,false );
        setShipImage(R.id.i025, 2,false );
        setShipImage(R.id.i026, 1,false );

        setShipImage(R.id.i031, 0,true );
        setShipImage(R.id.i032, 1,false );
        setShipImage(R.id.i033, 0,false );
        setShipImage(R.id.i034, 1,false );
        setShipImage(R.id.i035, 0,false );
        setShipImage(R.id.i036, 1,false );

        setShipImage(R.id.i041, 3,true );
        setShipImage(R.id.i042, 3,false );
        setShipImage(R.id.i043, 3,false );
        setShipImage(R.id.i044, 3,false );

        mAtileBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.nada);

        // The strip of five boards uses half-size cells. With mAsquare 40, mAsq is 20 and mAsep 2,
        // giving a 598 by 106 px bitmap whose width reaches the right edge of the fifth board
        // rectangle.
        mAsq=mAsquare/2;
        int k,l;
        mAsep=mAsq/7;
        mAbtmap=Bitmap.createBitmap(mAsq*28+mAsep*4+30,mAsq*5+6,mAtileBitmap.getConfig());
        mAcanvas=new Canvas(mAbtmap);
        mApaint=new Paint();
        mApaint.setStyle(Paint.Style.FILL);
        mApaint.setColor(getResources().getColor(R.color.grid));
        // Each rectangle is the grid-line background of one board, width n*mAsq+n+1 for n columns.
        // The tiles drawn by drawStripTile leave 1 px gaps that show this colour.
        mAcanvas.drawRect(0,0,7*mAsq+8,5*mAsq+6,mApaint);
        mAcanvas.drawRect(7*mAsq+8+mAsep,0,7*mAsq+8+mAsep+6*mAsq+7,5*mAsq+6,mApaint);
        mAcanvas.drawRect(13*mAsq+14+2*mAsep,0,13*mAsq+14+2*mAsep+5*mAsq+6,5*mAsq+6,mApaint);
        mAcanvas.drawRect(18*mAsq+19+3*mAsep,0,18*mAsq+19+3*mAsep+5*mAsq+6,5*mAsq+6,mApaint);
        mAcanvas.drawRect(23*mAsq+24+4*mAsep,0,23*mAsq+24+4*mAsep+5*mAsq+6,5*mAsq+6,mApaint);
        // From here mAmat holds only the mAsq/mAsize scale, reused for each tile until the 270
        // degree turn below.
        mAmat.setRotate(0);
        mAmat.postScale(mAsq/(float)mAsize,mAsq/(float)mAsize);
        mAtileBitmap= Bitmap.createBitmap(mAtileBitmap, 0, 0, mAsize, mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        // Fills all 28 columns and 5 rows with the blank tile first; later calls paint over chosen
        // cells.
        for(k=0; k<28; k++)
            for(l=0; l<5; l++)
                drawStripTile(k,l);

        // The "olas" preference, true by default, selects the agua drawable and otherwise aguas;
        // waterf is later read by the grids, dibujaBarco and dibujaNumeros.
        SharedPreferences prefs = getSharedPreferences("Barcos", Context.MODE_PRIVATE);
        if(prefs.getBoolean("olas",true))
            waterf=BitmapFactory.decodeResource(getResources(), R.drawable.agua);
        else waterf=BitmapFactory.decodeResource(getResources(), R.drawable.aguas);
        mAtileBitmap= Bitmap.createBitmap(waterf, 0, 0, mAsize, mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        // Water blocks: board one gets columns 1 to 5 and boards two and three get columns 8 to 10
        // and 14 to 16, all in rows 1 to 3, while board four gets columns 19 to 21 in rows 2 and 3
        // only.
        for(k=1; k<6; k++)
            for(l=1; l<4; l++) {
                drawStripTile(k,l);
                if(k<4){
                    drawStripTile(k+7,l);
                    drawStripTile(k+13,l);
                    if(l>1)
                        drawStripTile(k+18,l);
                }
            }
        // Extra single water cells on boards two, four and five.
        drawStripTile(11,1);
        drawStripTile(11,3);
        drawStripTile(19,1);
        drawStripTile(21,1);
        drawStripTile(24,1);
        drawStripTile(24,3);
        drawStripTile(26,1);
        drawStripTile(26,3);

        // Ships are drawn last so they cover the water in row 2: barcos[0], barcos[2] and
        // barcos[1] fill columns 2 to 4 of board one, and barcos[0] and barcos[2] fill columns 9
        // and 10 of board two.
        mAtileBitmap=Bitmap.createBitmap(barcos[0],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        drawStripTile(2,2);
        drawStripTile(9,2);
        mAtileBitmap=Bitmap.createBitmap(barcos[1],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        drawStripTile(4,2);
        mAtileBitmap=Bitmap.createBitmap(barcos[2],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        drawStripTile(3,2);
        drawStripTile(10,2);
        mAtileBitmap=Bitmap.createBitmap(barcos[3],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        drawStripTile(15,2);
        // Column 20 gets barco2 turned 270 degrees; the matrix is then reset to the plain scale
        // for barco3 in column 25.
        mAmat.setRotate(270);
        mAmat.postScale(mAsq/(float)mAsize,mAsq/(float)mAsize);
        mAtileBitmap=Bitmap.createBitmap(barcos[0],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        drawStripTile(20,2);
        mAmat.setRotate(0);
        mAmat.postScale(mAsq/(float)mAsize,mAsq/(float)mAsize);
        mAtileBitmap=Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.barco3),0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsq,mAtileBitmap);
        drawStripTile(25,2);
        // setHelpImage shows whatever mAbtmap holds, so each setHelpImage call must follow the
        // drawing of its bitmap and precede the next reassignment of mAbtmap.
        setHelpImage(R.id.i05);


        // Count placement 0 to 3, read by drawTxtNro and the gridLeft/gridTop switch below, and
        // passed on to Ejemplo.
        mAnum=prefs.getInt("num", 0);

        // Margin for the counts is 5/8 of a cell (25 px for 40). The one-row image is 10 cells
        // plus 12 px wide and 1 cell plus 2 px high, plus that margin in each direction.
        mAsizeNro=mAsquare*5/8;
        mAtileBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.nada);
        mAbtmap=Bitmap.createBitmap(mAsquare*10+12+mAsizeNro,mAsquare*1+2+mAsizeNro,mAtileBitmap.getConfig());
        mAcanvas=new Canvas(mAbtmap);
        mAtextPaint =new Paint();
        mAtextPaint.setTextSize(mAsizeNro);
        mAtextPaint.setTypeface(Typeface.create(ResourcesCompat.getFont(this, R.font.opensansbold), Typeface.BOLD));
        mAtextPaint.setTextAlign(Paint.Align.LEFT);
        // Counts drawn before the switch to gris use nrosgrid; the later ones use gris.
        mAtextPaint.setColor(getResources().getColor(R.color.nrosgrid));
        // One row count and ten column counts for the single-row grid; x is 1 for the column
        // counts because this grid has one row.
        drawTxtNro(0,"5",1);
        drawTxtNro(1,"2",1);
        drawTxtNro(1,"3",2);
        drawTxtNro(1,"3",3);
        drawTxtNro(1, "4", 5);
        drawTxtNro(1, "1", 6);
        drawTxtNro(1, "1", 7);
        drawTxtNro(1, "1", 8);

        drawTxtNro(1, "3", 9);
        mAtextPaint.setColor(getResources().getColor(R.color.gris));
        drawTxtNro(1, "1", 4);
        drawTxtNro(1,"1",10);
        // gridLeft and gridTop shift the grid right or down by the number margin when the numbers
        // sit on the left or top. This mirrors the cases in drawTxtNro.
        int gridLeft=0,gridTop=0;
        switch (mAnum){
            case 0:
                gridLeft=gridTop=mAsizeNro;
                break;
            case 1:
                gridTop=mAsizeNro;
                break;
            case 2:
                gridLeft=mAsizeNro;
                break;
            case 3:
                break;
        }

        // Grid-coloured background, 10 cells plus 11 one-pixel lines wide and 1 cell plus 2 high,
        // shifted by gridLeft and gridTop.
        mAcanvas.drawRect(gridLeft,gridTop,gridLeft+10*mAsquare+11,gridTop+mAsquare+2,mApaint);
        mAmat.setRotate(0);
        // From here the cells are full size, scaled by mAsquare/mAsize.
        mAmat.postScale(mAsquare/(float) mAsize,mAsquare/(float)mAsize);
        mAtileBitmap= Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.nada), 0, 0, mAsize, mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsquare,mAtileBitmap);
        // Cell k starts at gridLeft+1+k*(mAsquare+1), leaving a 1 px line before each cell.
        for(k=0; k<10; k++)
            mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*k+k,gridTop+1,null);
        setHelpImage(R.id.i06);
        mAtileBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.nada);
        // Square image for the 10 by 10 grid and its count margin; mAtextPaint keeps the size and
        // font set above.
        mAbtmap=Bitmap.createBitmap(mAsquare*10+12+mAsizeNro,mAsquare*10+12+mAsizeNro,mAtileBitmap.getConfig());
        mAcanvas=new Canvas(mAbtmap);

        mAtextPaint.setColor(getResources().getColor(R.color.nrosgrid));
        // Row counts for rows 1 to 10, then column counts with x 10, the grid's row count, which
        // drawTxtNro uses to place counts below the grid.
        drawTxtNro(0,"5",1);
        drawTxtNro(0,"3",3);
        drawTxtNro(0, "2", 4);
        drawTxtNro(0, "1", 5);
        drawTxtNro(0, "4", 6);
        drawTxtNro(0, "2", 7);

        drawTxtNro(0, "2", 9);

        drawTxtNro(10, "2", 1);
        drawTxtNro(10, "3", 2);
        drawTxtNro(10, "3", 3);
        drawTxtNro(10, "4", 5);
        drawTxtNro(10, "1", 6);
        drawTxtNro(10, "1", 7);

        drawTxtNro(10, "1", 8);
        drawTxtNro(10, "3", 9);
        mAtextPaint.setColor(getResources().getColor(R.color.gris));
        drawTxtNro(0, "0", 2);
        drawTxtNro(0, "1", 8);
        drawTxtNro(0,"0",10);
        drawTxtNro(10, "1", 4);
        drawTxtNro(10, "1", 10);
        mAcanvas.drawRect(gridLeft,gridTop,gridLeft+10*mAsquare+11,gridTop+mAsquare*10+11,mApaint);
        mAtileBitmap= Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.nada), 0, 0, mAsize, mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsquare,mAtileBitmap);
        for(k=0; k<10; k++)
            for(l=0; l<10; l++)
                mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*k+k,gridTop+1+mAsquare*l+l,null);
        // Cells use the same formula with column and row indices from 0: barcos[3] at (3,2) and
        // (9,8), water at (6,5), barco2 turned 270 degrees at (2,6), and barco3 at (4,7).
        mAtileBitmap=Bitmap.createBitmap(barcos[3],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsquare,mAtileBitmap);
        mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*3+3,gridTop+1+mAsquare*2+2,null);
        mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*9+9,gridTop+1+mAsquare*8+8,null);
        mAtileBitmap=Bitmap.createBitmap(waterf,0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsquare,mAtileBitmap);
        mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*6+6,gridTop+1+mAsquare*5+5,null);
        mAmat.setRotate(270);
        mAmat.postScale(mAsquare/(float)mAsize,mAsquare/(float)mAsize);
        mAtileBitmap=Bitmap.createBitmap(barcos[0],0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsquare,mAtileBitmap);
        mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*2+2,gridTop+1+mAsquare*6+6,null);
        mAmat.setRotate(0);
        mAmat.postScale(mAsquare/(float)mAsize,mAsquare/(float)mAsize);
        mAtileBitmap=Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.barco3),0,0,mAsize,mAsize,mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,mAsquare,mAtileBitmap);
        mAcanvas.drawBitmap(mAtileBitmap,gridLeft+1+mAsquare*4+4,gridTop+1+mAsquare*7+7,null);


        setHelpImage(R.id.i07);
        mAtileBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.nada);
        // Settings for the four dibujaBarco panels: with mAsq 20, mAsep is 0 and mAsizeNro is 6,
        // so each panel is 97 px and the bitmap is 388 px wide.
        mAsep=mAsq/25;
        mAsizeNro=4*mAsq/13;
        mAbtmap=Bitmap.createBitmap(16*mAsq+4*5+8*mAsizeNro+3*mAsep,4*mAsq+5+2*mAsizeNro,mAtileBitmap.getConfig());
        mAcanvas=new Canvas(mAbtmap);
        // Panels sit at multiples of the panel width plus mAsep. dibujaBarco reads mAsq,
        // mAsizeNro, mApaint and waterf, so all of them must be set first.
        mAtileBitmap=dibujaBarco(1);
        mAcanvas.drawBitmap(mAtileBitmap,0,0,null);
        mAtileBitmap=dibujaBarco(2);
        mAcanvas.drawBitmap(mAtileBitmap,4*mAsq+5+2*mAsizeNro+mAsep,0,null);
        mAtileBitmap=dibujaBarco(3);
        mAcanvas.drawBitmap(mAtileBitmap,2*(4*mAsq+5+2*mAsizeNro+mAsep),0,null);
        mAtileBitmap=dibujaBarco(4);
        mAcanvas.drawBitmap(mAtileBitmap,3*(4*mAsq+5+2*mAsizeNro+mAsep),0,null);
        setHelpImage(R.id.i08);
        mAtileBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.nada);
        // mAsizeNro now gives the height of this image and the side of the dibujaNumeros square,
        // 64 px for mAsq 20.
        mAsizeNro=16*mAsq/5;
        mAbtmap=Bitmap.createBitmap(16*mAsq,mAsizeNro,mAtileBitmap.getConfig());
        mAcanvas=new Canvas(mAbtmap);
        Bitmap btn= BitmapFactory.decodeResource(getResources(), R.drawable.blanco);
        // The width of blanco, l, is also the crop size for negro, undo, redo, ok and cancel.
        l=btn.getWidth();
        mAmat.setRotate(0);
        // Buttons are mAsq+mAsq/5 wide (24 px for mAsq 20). k is each button's x: it starts at
        // mAsq/2 and each step adds mAsq+mAsq*8/11, so for mAsq 20 the buttons sit at 10, 44, 78,
        // 112, 146 and 180.
        mAmat.postScale((float)(mAsq+mAsq/5)/l,(float)(mAsq+mAsq/5)/l);
        mAtileBitmap=scaleB(mAcanvas,mAsq+mAsq/5,Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.blanco),0,0,l,l,mAmat,true));
        k=mAsq/2;
        mAcanvas.drawBitmap(mAtileBitmap, k,mAsq/10f,null);
        k+=mAsq*8/11+mAsq;
        mAcanvas.drawBitmap(mAtileBitmap, k,mAsq/10f,null);

        mAtextPaint.setTextSize(mAsq*5f/7);
        mAtextPaint.setTypeface(ResourcesCompat.getFont(this, R.font.opensansregular));
        mAtextPaint.setColor(getResources().getColor(R.color.btnroff));
        // Labels start 4/10 of a cell into the button, with their baseline at 20/21 of a cell.
        mAcanvas.drawText("1",k+4*mAsq/10f,1f*20*mAsq/21,mAtextPaint);
        k+=mAsq*8/11+mAsq;
        mAtileBitmap=scaleB(mAcanvas,mAsq+mAsq/5,
                Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.negro),
                        0,0,l,l,mAmat,true));
        mAcanvas.drawBitmap(mAtileBitmap,k,(float)mAsq/10,null);
        mAtextPaint.setColor(getResources().getColor(R.color.btnron));
        mAcanvas.drawText("2",k+4*mAsq/10f,1f*20*mAsq/21,mAtextPaint);
        mAtileBitmap=scaleB(mAcanvas,mAsq+mAsq/5,
                Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.undo), 0,0,l,l,mAmat,true));
        // undo goes under the negro button, 40/21 of a cell down.
        mAcanvas.drawBitmap(mAtileBitmap,k,1f*40*mAsq/21,null);
        mAmat.setRotate(0);
        // undoredo is scaled to a tenth of the button width, with the integer division done first
        // (2 px for a 24 px button), and to the full button height.
        mAmat.postScale((float)((mAsq+mAsq/5)/10)/
                BitmapFactory.decodeResource(getResources(), R.drawable.undoredo).getWidth(),
                (float)(mAsq+mAsq/5)/
                BitmapFactory.decodeResource(getResources(), R.drawable.undoredo).getHeight());
        mAtileBitmap=scaleB(mAcanvas,(mAsq+mAsq/5)/10, Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.undoredo),
                0,0,BitmapFactory.decodeResource(getResources(), R.drawable.undoredo).getWidth(),
                BitmapFactory.decodeResource(getResources(), R.drawable.undoredo).getHeight(),mAmat,true));
        mAcanvas.drawBitmap(mAtileBitmap,k+mAsq*80f/57,mAsq*40f/21,null);
        k+=mAsq+mAsq*8/11;
        mAmat.setRotate(0);
        mAmat.postScale((float)(mAsq+mAsq/5)/l,(float)(mAsq+mAsq/5)/l);
        mAtileBitmap=scaleB(mAcanvas,mAsq+mAsq/5,Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.blanco),0,0,l,l,mAmat,true));
        mAcanvas.drawBitmap(mAtileBitmap,k,mAsq/10f,null);
        mAtextPaint.setColor(getResources().getColor(R.color.btnroff));
        mAcanvas.drawText("3",k+4*mAsq/10f,1f*20*mAsq/21,mAtextPaint);
        mAtileBitmap=scaleB(mAcanvas,mAsq+mAsq/5,
                Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.redo),
                        0,0,l,l,mAmat,true));
        Paint redotransparent=new Paint();
        // redo is drawn at 20 percent opacity, alpha 51.
        redotransparent.setAlpha((int)(255*.2));
        mAcanvas.drawBitmap(mAtileBitmap,k,mAsq*40f/21,redotransparent);
        k+=mAsq+mAsq*8/11;
        mAcanvas.drawBitmap(scaleB(mAcanvas,mAsq+mAsq/5,
                Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ok), 0,0,l,l,mAmat, true)),k,mAsq/10f,null);
        k+=mAsq+mAsq*8/11;
        mAcanvas.drawBitmap(scaleB(mAcanvas,mAsq+mAsq/5,
                Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cancel), 0,0,l,l,mAmat, true)),k,mAsq/10f,null);

        mAmat.setRotate(0);
        // The flecha drawable, two cells by one, is centred vertically at x 14*mAsq-mAsizeNro; for
        // mAsq 20 that gives x 216 and y 22.
        mAmat.postScale((2*mAsq)/(float)BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getWidth(),mAsq/(float)BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getHeight());
        mAtileBitmap= Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.flecha), 0, 0, BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getWidth(), BitmapFactory.decodeResource(getResources(),R.drawable.flecha).getHeight(),mAmat,true);
        mAtileBitmap=scaleB(mAcanvas,2*mAsq,mAtileBitmap);
        mAcanvas.drawBitmap(mAtileBitmap,14*mAsq-mAsizeNro,mAsizeNro/2f-mAsq/2f,null);
        // dibujaNumeros expects this plain scale in mAmat. Its square fills the right end of the
        // image, from 16*mAsq-mAsizeNro to 16*mAsq.
        mAmat.setRotate(0);
        mAmat.postScale(mAsq/(float)mAsize,mAsq/(float)mAsize);
        mAcanvas.drawBitmap(dibujaNumeros(),16*mAsq-mAsizeNro,0,null);

        setHelpImage(R.id.i09);
        // i10 gets the same nine-tenths size as the ship images.
        ImageView iv=findViewById(R.id.i10);
        iv.getLayoutParams().height=9*(mAsquare/10);
        iv.getLayoutParams().width=9*(mAsquare/10);
        Button btn2=findViewById(R.id.BtnEjemplo);
        // The example button is five cells wide, sits one cell below the content, and its text is
        // half a cell.
        btn2.getLayoutParams().width=5*(mAsquare);
        ((ViewGroup.MarginLayoutParams) btn2.getLayoutParams()).setMargins(0,mAsquare,0,0);
        btn2.setPadding(mAsquare/6,mAsquare/6,mAsquare/6,mAsquare/6);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAsquare/2f);
        // Register the onClick listener with the implementation above
        btn2.setOnClickListener(v -> example(v));


        GameUtils.applyBrightness(this, findViewById(R.id.brilloAy));
    }
    @Override
    protected void onResume() {
        // Fullscreen is applied again, with the flag read in onCreate, whenever the activity
        // resumes.
        GameUtils.setFullscreen(getWindow(), barra);
        super.onResume();
    }
    /**
     * Image being drawn. A new bitmap is created for each help image, so later drawing never lands
     * in the views filled earlier.
     */
    private Bitmap mAbtmap;
    /**
     * Half of mAsquare, set in onCreate before the strip, the panels and the button image use it.
     */
    private int mAsq;
}
