/*
 * Measures and draws text for a native OpenGL ES map engine, and loads engine asset files.
 * Measurement splits text at carriage returns and lays the lines out either horizontally or as
 * vertical columns, depending on the mode. CreateFontTexture takes that size plus padding, or an
 * icon's scaled size, and rounds each side up to a power of two. It then draws icon, background
 * and text into a vertically flipped bitmap and uploads it as a GL texture. init must set
 * appContext before GetAssetFileData reads files under NaviResource/.
 */
package jp.ne.taldevo.drivelocator.naviengine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import jp.ne.taldevo.drivelocator.utility.zLog;

/*
* OpenGLES エンジン用ネイティブコードJNIラッパー
* */
public class PlatformWrapper {
	//context
	public static Context appContext;
	
	private final static String TAG = PlatformWrapper.class.getSimpleName();
	
	//constants
    public static final int HORIZONTAL_TB = 0;
    public static final int VERTICAL_RL   = 1;
    public static final int VERTICAL_LR   = 2;

	public static void init(Context c) {
		appContext = c;
	}
   
	/*
	 * 1文字ごと文字の幅を計算
	 * */
	public static float[] CalcDrawWidthPerChar(String strText, float textSize, boolean bBold)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		if(bBold == false){
			paint.setTypeface(Typeface.create((Typeface)null, Typeface.NORMAL));
		}else{
			paint.setTypeface(Typeface.create((Typeface)null, Typeface.BOLD));
		}
		
		// The array is sized by char count and then trimmed to the number of widths getTextWidths
		// reports.
		float pLength[] = new float[strText.length()];
		int length = paint.getTextWidths(strText, pLength);
		pLength = Arrays.copyOf(pLength, length);
		return pLength;
	}
	
	/*
	 * 文字列の描画サイズを計算
	 * */
	public static DrawTextSizeInfo CalcDrawTextSize(String strText, float fTextSize, boolean bBold, int iMode)	
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(fTextSize);
		if(bBold == false){
			paint.setTypeface(Typeface.create((Typeface)null, Typeface.NORMAL));
		}else{
			paint.setTypeface(Typeface.create((Typeface)null, Typeface.BOLD));
		}
		return CalcDrawTextSize(strText, paint, iMode);
	}
	
	public static class DrawTextSizeInfo {
		/**
		 * Every caller here passes the font's leading as b, so baselineHeight holds leading, not a
		 * baseline offset.
		 */
		DrawTextSizeInfo(int w, int h, int b){
			this.baselineHeight = b;
			this.width = w;
			this.height= h;
		}
		public int width;
		public int height;
		public int baselineHeight;
	}
	
	/*
	 * 文字列の描画サイズを計算
	 * */
    public static DrawTextSizeInfo CalcDrawTextSize(String strText, Paint paint, int iMode) 
    {
    	// An unknown mode yields a zero size that still carries the font leading.
    	if(iMode == HORIZONTAL_TB){
    		return CalcDrawTextSizeHorizontal(strText, paint);
    	}else if(iMode == VERTICAL_RL || iMode == VERTICAL_LR ){
    		return CalcDrawTextSizeVertical(strText, paint);
    	}else{
    		FontMetricsInt pFontMetrics = paint.getFontMetricsInt(); 
            return new DrawTextSizeInfo(0,0, pFontMetrics.leading);
    	}
    }
    
	/*
	 * 文字列の描画サイズを計算(横書き)
	 * */
    public static DrawTextSizeInfo CalcDrawTextSizeHorizontal(String strText, Paint paint)
    {
    	// Lines are separated by carriage returns only; split drops trailing empty pieces, so
    	// "A\rB\r" gives two lines.
    	String astrArray[] = strText.split("\\r"); //改行処理
    	
    	float fWidthMax = 0;
    	for(String str : astrArray){
    		float fWidth = CalcDrawHorizontal1LineTextWidth(str, paint);
    		fWidthMax = Math.max(fWidth, fWidthMax);
    	}
    	
    	int iWidth = (int)fWidthMax;
    	// Height is font spacing times line count, truncated; for example, spacing 20.5 with 2
    	// lines gives 41.
    	int iHeight = (int) (paint.getFontSpacing() * astrArray.length);
        
        FontMetricsInt pFontMetrics = paint.getFontMetricsInt(); 
        DrawTextSizeInfo rst = new DrawTextSizeInfo(iWidth, iHeight, pFontMetrics.leading);
        
        return rst;
    }
    
    /*
     * 文字列の描画サイズを計算(縦書き)
     * */
    public static DrawTextSizeInfo CalcDrawTextSizeVertical(String strText, Paint paint) 
    {
    	String astrArray[] = strText.split("\\r"); //改行処理
    	
    	float fHeightMax = 0;
    	for(String str : astrArray){
    		float fHeight = CalcDrawVertical1LineTextHeight(str, paint);
    		fHeightMax = Math.max(fHeight, fHeightMax);
    	}
    	
    	// In vertical layout, lines become columns: width is one font spacing per column, and
    	// height is the tallest column.
    	int iWidth = (int)(paint.getFontSpacing() * astrArray.length);
    	int iHeight = (int) fHeightMax;
        
        FontMetricsInt pFontMetrics = paint.getFontMetricsInt(); 
        DrawTextSizeInfo rst = new DrawTextSizeInfo(iWidth, iHeight, pFontMetrics.leading);
        
        return rst;
    }
    
	/*
	 * 文字列の描画高さを計算(縦書き)
	 * 
	 * ０から描画した時の縦書き文字の高さを返す。一行専用の処理。
	 * */
	static public float CalcDrawVertical1LineTextHeight(String strText, Paint paint)
	{
		FontMetrics pFontMetrics = paint.getFontMetrics(); 
	   	// The per-character step is the font spacing adjusted by the top/ascent and bottom/descent
	   	// gaps. For example, top -30, ascent -28, bottom 8, descent 7 and spacing 36 give -2 - 1 +
	   	// 36 = 33, so 3 characters measure 99 + 8 = 107.
	   	float fHeightChar = (pFontMetrics.top - pFontMetrics.ascent) - (pFontMetrics.bottom - pFontMetrics.descent) + paint.getFontSpacing();
	   	int iCount = strText.length();
		return (fHeightChar * iCount) + pFontMetrics.bottom;
	}
	
	/*
     * 文字列の描画横幅を計算(横書き)
     * ０から描画した時の横書き文字の横幅を返す。一行専用の処理。
     * */
    public static float CalcDrawHorizontal1LineTextWidth(String strText, Paint paint)
    {
    	float pLength[] = new float[strText.length()];
		// The result is the sum of the per-character widths, with no kerning between pairs.
		int length = paint.getTextWidths(strText, pLength);
		
		float width = 0;
		for(int i=0; i<length; i++){
			width += pLength[i];
		}

		return width;
    }
	
    /*
     * 縦書きでテキストを描画
     * */
    public static void drawTextVerticalRL(Canvas canvas, String strText, float x, float y, int BitmapWidth, int BitmapHeight, Paint paint)
    {
      float fEmpSize = paint.getFontSpacing();
      
      FontMetrics pFontMetrics = paint.getFontMetrics();
      // This uses the same row step as CalcDrawVertical1LineTextHeight, so drawn columns match the
      // measured height.
      float fTbSize = (pFontMetrics.top - pFontMetrics.ascent) - (pFontMetrics.bottom - pFontMetrics.descent) + paint.getFontSpacing();
      
      int iRow = 0;
      int iCol = 0;
      
      // x is mirrored so the first column starts one column width inside the right edge; for
      // example, width 128, spacing 20 and x 4 give 104. Each later column then moves one spacing
      // to the left.
      x = BitmapWidth - fEmpSize - x;
      
   	  String astrArray[] = strText.split("\\r"); //改行処理
   	  for(String str : astrArray){
   		iRow = 0;
   		for( int idx=0; idx< str.length(); idx++)
   		{
   			String s =  str.substring(idx, idx+1);
   
   			float pLength[] = new float[s.length()];
   			int length = paint.getTextWidths(s, pLength);
    				
   			float width = 0;
   			for(int i=0; i<length; i++){
   				width += pLength[i];
   			}
    			
   			// Each character is centred horizontally in its column by half the unused column
   			// width.
   			canvas.drawText(s, x - (iCol*fEmpSize) + (fEmpSize-width)/2, y + (iRow*fTbSize), paint);
   			iRow++;
   		}
   		
   		iCol++;
   	  }
    }

    /**
     * 横書きでテキストを描画
     * */
    public static void drawTextHorizontal(Canvas canvas, String strText, float x, float y, int BitmapWidth, int BitmapHeight, Paint paint) {
		float fEmpSize = paint.getFontSpacing();

		int iRow = 0;

		String astrArray[] = strText.split("\\r"); //改行処理
		for (String str : astrArray) {
			// Each line's baseline sits one font spacing below the previous one.
			canvas.drawText(str, x, y + (iRow * fEmpSize), paint);
			iRow++;
		}
    }
    
    //textureIDと、画像サイズの受け渡しに使う
    static public class GLTextureInfo {
    	/**
    	 * width and height are the power-of-two bitmap sizes, not the text size.
    	 */
    	GLTextureInfo(int none, int w, int h){
    		this.textureID = none;
    		this.width = w;
    		this.height= h;
    	}
        public int textureID;
        public int width;
        public int height;
      };
    
    /**
    * 指定したテキストからTextureを作成する
    */
	static public GLTextureInfo CreateFontTexture( String strText, int iColor, int iBackColor, float fFontSize, boolean bBold, boolean bFill,  int[] pIcon, int wIcon, int hIcon, float fMagIcon, float fPadding, int iMode) {
    	//paint 作成
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(fFontSize);
		if(bBold == false){
			paint.setTypeface(Typeface.create((Typeface)null, Typeface.NORMAL));
		}else{
			paint.setTypeface(Typeface.create((Typeface)null, Typeface.BOLD));
		}
		
		Canvas canvas = new Canvas();
		
		//テキストサイズ取得
		DrawTextSizeInfo pTextSizeInfo = CalcDrawTextSize(strText, paint, iMode);
		// Padding is added on both sides and the sum is truncated to int; for example, width 50
		// with padding 2.5 becomes 55.
		pTextSizeInfo.width += fPadding*2;
		pTextSizeInfo.height += fPadding*2;
		
		Point szBitmap = new Point(pTextSizeInfo.width, pTextSizeInfo.height);
		Point stText = new Point(0,0);
		
		//テキストに重ねるアイコン画像
		Bitmap bicon = null;
		if(pIcon != null){
			// With an icon, the bitmap size comes from the icon scaled by fMagIcon, and the text
			// is centred in it. For example, a 32x32 icon at 2.0 gives 64x64; 40x20 text then
			// starts at (12,22). The offset goes negative when the text is larger than the icon.
			szBitmap.x = (int)(wIcon * fMagIcon);
			szBitmap.y = (int)(hIcon * fMagIcon);
			
			stText = new Point((int)((szBitmap.x-pTextSizeInfo.width) * 0.5),(int)((szBitmap.y-pTextSizeInfo.height) * 0.5));
			
			bicon = Bitmap.createBitmap(wIcon, hIcon, Config.ARGB_8888);
			// pIcon must hold at least wIcon*hIcon ARGB pixels, read with a row stride of wIcon.
			bicon.setPixels(pIcon, 0, wIcon, 0, 0, wIcon , hIcon);
		}
		
		//最終的なBitmapのサイズを調整(2のpow)
		int iBitmapWidth = roundup2(szBitmap.x);
		int iBitmapHeight = roundup2( szBitmap.y);
		
		//Bitmap作成
		Bitmap keybmp = Bitmap.createBitmap(iBitmapWidth, iBitmapHeight, Config.ARGB_8888);
		keybmp.eraseColor(0);//透明でクリア
		canvas.setBitmap(keybmp);
		// The flip writes the bitmap's first row at the text's bottom edge, which GL treats as
		// texture coordinate t=0.
		canvas.translate(0, iBitmapHeight);
		canvas.scale(1,-1);//上下反転
		
		//アイコン画像の描画
		if(bicon != null){
			Rect rtSrc = new Rect();
			Rect rtDst = new Rect();
			rtSrc.set(0, 0, bicon.getWidth(), bicon.getHeight());
			rtDst.set(0, 0, szBitmap.x, szBitmap.y);
			canvas.drawBitmap(bicon, rtSrc, rtDst, null);
			bicon.recycle();
		}
		
		//Backgroundの描画
		if(iBackColor != 0){
			if(bFill){
				Rect rt = new Rect();
				paint.setColor(iBackColor);
				rt.set(0, 0, szBitmap.x, szBitmap.y);
				canvas.drawRect(rt, paint);		
			}else{
				paint.setColor(iBackColor);
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(fPadding*2);
				if( iMode == HORIZONTAL_TB){
					// -ascent is positive, so the baseline lands where the glyph tops start at the
					// padding plus the icon offset.
					drawTextHorizontal(canvas, strText, stText.x + fPadding, -paint.ascent() + fPadding + stText.y, szBitmap.x, szBitmap.y, paint);
				}else if(VERTICAL_RL == iMode){
					drawTextVerticalRL(canvas, strText, stText.x + fPadding, -paint.ascent() + fPadding + stText.y, szBitmap.x, szBitmap.y, paint);
				}
			}
		}

		// The paint is reset to fill with zero stroke width; otherwise the foreground text would
		// inherit the outline stroke.
		paint.setColor(iColor);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(0f);

		// Only HORIZONTAL_TB and VERTICAL_RL draw text here; other modes leave just the icon and
		// background.
		if (iMode == HORIZONTAL_TB) {
			drawTextHorizontal(canvas, strText, stText.x + fPadding, -paint.ascent()
					+ fPadding + stText.y, szBitmap.x, szBitmap.y, paint);
		} else if (VERTICAL_RL == iMode) {
			drawTextVerticalRL(canvas, strText, stText.x + fPadding, -paint.ascent()
					+ fPadding + stText.y, szBitmap.x, szBitmap.y, paint);
		}
    	
    	//テクスチャ作成
    	int[] textureIDs = new int[1];
    	// GL calls need a current GL context on the calling thread.
    	GLES20.glGenTextures( 1, textureIDs, 0 );
    	GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureIDs[0] );
    	
    	//テクスチャ設定 線形補完・画像端越えでも対応
    	GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
    	GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
    	GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
    	GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );
    	GLUtils.texImage2D( GLES20.GL_TEXTURE_2D, 0,keybmp, 0);
    	
    	// The texture is unbound once the pixels are in GL, and the bitmap is recycled afterwards.
    	GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
    	
    	keybmp.recycle();
    	
      return new GLTextureInfo(textureIDs[0], iBitmapWidth, iBitmapHeight);
    }
	
	// 2のべき乗へ切り上げ
    private static int roundup2(int nX) {
		// This returns the smallest power of two that is not less than nX, which is 1 for nX of 1
		// or less.
		int nX2 = 1;
		while (nX2 < nX) {
			nX2 = nX2 << 1;
		}
		return nX2;
	}
    
    static public byte[] GetAssetFileData(String strPathFile)
    {  	  	
        try {
			AssetManager passet = appContext.getAssets();
			// Paths are relative to NaviResource/; a failed open is logged and yields null.
			InputStream is = passet.open("NaviResource/" + strPathFile);
			return getBytes( is);
		} catch (IOException e) {
			zLog.w("naviengine", strPathFile + ":file can not read");
		}
        
        return null;
    }
    
    private static byte[] getBytes(InputStream inputStream){
		ByteArrayOutputStream pBuf = new ByteArrayOutputStream();
		
		BufferedOutputStream bos = new BufferedOutputStream(pBuf);
	    int next_byte;
	    try {
	      // Bytes are copied one at a time; a read error is logged and whatever was read so far is
	      // returned.
	      while ((next_byte = inputStream.read()) != -1){
	        bos.write(next_byte);
	      }	     
	    } catch (IOException e) {
	    		zLog.e(TAG, "getBytes: Exception["+e.toString()+"]");
	    }finally{
	    		try {
	    			// Flushing before the stream closes moves buffered bytes into pBuf before
	    			// toByteArray reads it; the input stream is closed here as well.
	    			bos.flush();
	    			bos.close();
	    			inputStream.close();
	    		} catch (IOException e) {
	    			zLog.e(TAG, "getBytes: Exception["+e.toString()+"]");
	    		}
	    }
	    return pBuf.toByteArray();  
	}
}
