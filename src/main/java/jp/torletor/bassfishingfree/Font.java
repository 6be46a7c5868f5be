/*
 * Renders text into power-of-two ARGB_4444 bitmaps through one shared static Paint. getBitmap
 * draws multi-line text one row per line, and getNumFontBitmap draws a strip of 19 fixed-width
 * glyphs. setSize refreshes the cached FontMetrics that getHeight and the baselines read, so it
 * goes before drawing. The colour, and the typeface each builder sets, stay on the shared Paint
 * for later calls.
 */
package jp.torletor.bassfishingfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public class Font
{
	private static Bitmap m_bitmap;
    //文字数と幅
    static final int NUM_FONT_NUM = 19;
    static final int NUM_FONT_WIDTH = 18;
    static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static Paint.FontMetrics font = paint.getFontMetrics();

	Font()
	{
	}

	public static Bitmap getBitmap(String drawText,int tex_width,int lineNum)
	{
		Log.d("testpas","getBitmap Start");
    /*
     * テクスチャを作成する
     */
        int tex_height = (int)Font.getHeight()*lineNum;
        final int texture_width = getOpenGLTextureSize(tex_width);
        final int texture_height = getOpenGLTextureSize(tex_height);
    
        final Bitmap bitmap = Bitmap.createBitmap(texture_width, texture_height, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);
    
        Font.paint.setAntiAlias(true);
        Font.paint.setTypeface(Typeface.create(Typeface.SERIF,Typeface.BOLD_ITALIC));
    
        //描画対象となる文字列のポインタ
        int start_string = 0;
        //描画対象となる文字のポインタ
        int draw_length = Integer.MAX_VALUE;
        int draw_num = 0;
        int drawTopPos = 0;
        // The first baseline sits at |ascent| so the top line's glyphs start at row 0.
        drawTopPos = (int)Math.abs(font.ascent)+draw_num;
        String temp = "";
        // draw_length starts nonzero to enter the loop and becomes 0 only once a segment without a
        // newline has been drawn. For "ab\n\ncd" this draws "ab", skips one blank row, then draws
        // "cd" and stops.
        while(draw_length!=0)
    	{
			temp = drawText.substring(start_string);
			draw_length = temp.indexOf("\n");
			
			//改行文字が無いまたは一番先頭の文字
			if(draw_length == -1)
			{
				//描画対象文字列が改行文字なし
				draw_length = 0;
			}
			else if(draw_length == 0)
			{
				//描画対象データの一番先頭文字が改行文字だった場合
				drawTopPos=drawTopPos+(int)Font.getHeight()+draw_num;
				start_string = start_string+draw_length+1;
				// Forces another pass after a blank line, since 0 would end the loop.
				draw_length = 1;
				continue;
			}
			else
			{
				temp=drawText.substring(start_string,start_string+draw_length);
			}
            canvas.drawText(temp, 0, drawTopPos, paint);
            drawTopPos=drawTopPos+(int)Font.getHeight()+draw_num;
			// Skips past the newline; after a trailing newline the next pass draws an empty string
			// and ends.
			start_string = start_string+draw_length+1;
        }

		Log.d("testpas","getBitmap_end");
		m_bitmap = bitmap;
        return m_bitmap;
	}
	
	public static Bitmap getNumFontBitmap(int tex_width)
	{

		Log.d("testpas","getNumFontBitmap Start");
        //データ
        String[] textarray0 = {"0","1","2","3","4","5","6","7","8","9","/","+","-","(",")","%","C","T","M"};

		int tex_height = (int)Font.getHeight();
        final int texture_width = getOpenGLTextureSize(tex_width);
        final int texture_height = getOpenGLTextureSize(tex_height);
        final Bitmap bitmap = Bitmap.createBitmap(texture_width, texture_height, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);
    
        Font.paint.setAntiAlias(true);
        Font.paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD_ITALIC));
    
        int drawLeftPos = 0;
    	for(int i=0;i<NUM_FONT_NUM;i++)
    	{
            // Glyph i starts at x = 18*i, e.g. "/" (index 10) at 180.
            drawLeftPos = NUM_FONT_WIDTH * i;
            canvas.drawText(textarray0[i], drawLeftPos, Math.abs(font.ascent), paint);
        }
        
        Log.d("testpas","getNumFontBitmap End");
        return bitmap;
	}
	
	/**
	 * Returns the smallest power of two at least n, never below 8: 100 gives 128, 128 stays 128,
	 * and 5 gives 8.
	 */
	static private int getOpenGLTextureSize(int n)
	{
        boolean flag = true;
        int ret = 8;
        while (flag)
        {
            if (n > ret) ret *= 2;
            else flag = false;
        }
        return ret;
	}
	public static void setColor(int color)
	{
		paint.setColor(color);
	}
	public static void setSize(int x)
	{
		paint.setTextSize(x);
		// The metrics are cached, so setSize is the only place they track the text size.
		font = paint.getFontMetrics();
	}
	public static float getWidth(String com_string)
	{
		return paint.measureText(com_string);
		
	}
	public static float getHeight()
	{
	    // Adding 0.5 makes the (int) casts the callers apply round instead of truncate.
	    return Math.abs(font.top) + Math.abs(font.bottom) + 0.5f;
	}
	
	public static native int ndkSetHeight(int unused);

}
