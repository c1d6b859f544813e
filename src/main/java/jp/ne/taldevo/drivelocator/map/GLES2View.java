/*
 * A GLSurfaceView that, from either constructor, sets up a translucent surface, an OpenGL ES 2.0
 * context factory and a config chooser. The chooser requires 8-bit RGBA and 16-bit depth, then
 * ranks matching configs by sample count, stencil size and depth size. After each layout, the view
 * stores its on-screen rectangle for getRectOnScreen.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class GLES2View extends GLSurfaceView
{
	public GLES2View(Context context) {
		super(context);
		init();
	}

	public GLES2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * レイアウト座標
	 */
	private Rect _rect = new Rect();

	/**
	 * Called from both constructors, so the factory and chooser are set before any renderer, which
	 * GLSurfaceView requires. The translucent format relies on the 8-bit alpha requested in
	 * s_configAttribs2.
	 */
	protected void init( )
	{
		// ビュー透過
		getHolder().setFormat( PixelFormat.TRANSLUCENT );
		// 渡す Context をチェックするためカスタムコンテキストファクトリを設定
		setEGLContextFactory(new ContextFactory());
		// バッファ解像度をチェックするために custom config chooser を設定
		setEGLConfigChooser(new ConfigChooser());
	}

	/**
	 * Drains every pending EGL error, logging each in hex, until eglGetError reports EGL_SUCCESS.
	 */
	protected static void checkEglError( String prompt, EGL10 egl )
	{
		int error;
		while ( ( error = egl.eglGetError() ) != EGL10.EGL_SUCCESS )
		{
			zLog.e("GLES2View", String.format(
					"%s: EGL error: 0x%x", prompt, error ));
		}
	}

	protected static class ContextFactory implements EGLContextFactory
	{
		/**
		 * Attribute key for the client API version; the value 2 after it in attrib_list requests
		 * an ES 2 context.
		 */
		protected static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

		// コンテキストを作成
		@Override
		public EGLContext createContext( EGL10 egl, EGLDisplay display, EGLConfig config )
		{
			zLog.w("GLES2View", "creating OpenGL ES 2.0 context");
			// Errors are drained before creating the context, so any error logged afterwards
			// belongs to eglCreateContext.
			checkEglError( "Before eglCreateContext", egl );
			// GLES 2 コンテキストを作成
			int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
			// EGLContext と返す
			EGLContext context = egl.eglCreateContext( display, config, EGL10.EGL_NO_CONTEXT,
					attrib_list );
			checkEglError( "After eglCreateContext", egl );
			return context;
		}

		// コンテキストを破棄
		@Override
		public void destroyContext( EGL10 egl, EGLDisplay display, EGLContext context )
		{
			egl.eglDestroyContext( display, context );

			zLog.w("GLES2View", "OpenGL ES 2.0 context destroyed");
		}
	}

	protected static class ConfigChooser implements EGLConfigChooser
	{
		public ConfigChooser( )
		{
		}

		/**
		 * Renderable-type bit for OpenGL ES 2, used so only ES 2-capable configs match.
		 */
		protected static int EGL_OPENGL_ES2_BIT = 4;
		/**
		 * Minimum sizes: eglChooseConfig returns configs that meet or exceed them. Alpha is needed
		 * for the translucent surface.
		 */
		protected static int[] s_configAttribs2 =
			{
					EGL10.EGL_RED_SIZE,		8,
					EGL10.EGL_GREEN_SIZE,	8,
					EGL10.EGL_BLUE_SIZE,	8,
					EGL10.EGL_ALPHA_SIZE,	8,			// ★透過に必要！
					EGL10.EGL_DEPTH_SIZE,	16,
					EGL10.EGL_RENDERABLE_TYPE,
					EGL_OPENGL_ES2_BIT,
					EGL10.EGL_NONE
			};


		// コンフィグレーションを選択
		@Override
		public EGLConfig chooseConfig( EGL10 egl, EGLDisplay display )
		{
			int[] num_config = new int[1];
			// Two passes: first, with a null array, to get the count; then, after the zero check,
			// to fill an array of exactly that size.
			egl.eglChooseConfig( display, s_configAttribs2, null, 0, num_config );

			int numConfigs = num_config[0];

			if (numConfigs <= 0) {
				throw new IllegalArgumentException( "No configs match configSpec" );
			}

			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig( display, s_configAttribs2, configs, numConfigs, num_config );

			// レンダリングステンシルバッファを選択
			return chooseConfig( egl, display, configs );
		}

		/**
		 * Keeps the best candidate by sample count, then stencil, then depth. Ties at all three
		 * keep the earlier config. Returns null if every config is skipped.
		 */
		public EGLConfig chooseConfig( EGL10 egl, EGLDisplay display, EGLConfig[] configs )
		{
			EGLConfig result = null;
			int i=0,d=0,s=0;
			for ( EGLConfig config : configs )
			{
				int d_cur = findConfigAttrib( egl, display, config, EGL10.EGL_DEPTH_SIZE,   0 );
				int s_cur = findConfigAttrib( egl, display, config, EGL10.EGL_STENCIL_SIZE, 0 );
				int if_cur = findConfigAttrib( egl, display, config, EGL10.EGL_SAMPLES, 0 );
				zLog.i( "GLES2View", String.format(
						"EGLConfig checking: %d, %d, %d", d_cur, s_cur, if_cur ) );
				// Configs with more than 4 samples are never chosen. On the single device model
				// matched through Build.MODEL, any multisampling is rejected.
				if ( 4 < if_cur )									// サンプル数は4以下
					continue;
				if ( Build.MODEL.equalsIgnoreCase("URBANO PROGRESSO"))
				{	// この機種ではアンチエイリアスを無効に
					if ( 0 < if_cur )								// アンチエイリアス無効
						continue;
				}
				// Best values start at 0. Example: (depth 16, stencil 0, samples 0) is taken
				// first. (24, 8, 0) replaces it on stencil, and (24, 8, 4) then replaces that on
				// samples.
				if ( ( if_cur < i ) ||							// アンチエイリアス優先
					 ( if_cur == i &&
					   ( ( s_cur < s ) ||							// ステンシル優先
							 ( ( s_cur == s ) && ( d_cur <= d ) )	// 深さ優先
                    )
                )  ) {
                    continue;
                }	//見つかった
			    i=if_cur;
				s=s_cur;
				d=d_cur;
				result = config;
			}
			zLog.i( "GLES2View", String.format(
					"EGLConfig selected: %d, %d, %d", d, s, i ) );
			return result;
		}

		protected int findConfigAttrib( EGL10 egl, EGLDisplay display, EGLConfig config, int attribute,
                                        int defaultValue )
		{
			// Reuses the mValue buffer and returns defaultValue, 0 here, when the attribute query
			// fails.
			if ( egl.eglGetConfigAttrib( display, config, attribute, mValue ) ) {
                return mValue[0];
            }
            return defaultValue;
		}

		protected int[] mValue = new int[1];
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom )
	{
		super.onLayout( changed, left, top, right, bottom );

		int[] loc = new int[2];
		// Screen coordinates are read after super.onLayout. Width and height come from the
		// completed layout.
		getLocationOnScreen( loc );

		_rect.left = loc[0];
		_rect.top = loc[1];
		_rect.right = loc[0] + getWidth();
		_rect.bottom = loc[1] + getHeight();
	}

	/**
	 * スクリーン上のレイアウト矩形を返す
	 */
	public Rect getRectOnScreen( )
	{
		// Returns the field itself, so callers see the values the next onLayout writes into it.
		return _rect;
	}
}
