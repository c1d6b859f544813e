/*
 * Owns one inflated map layout holding three map views (main map, compass and zoomed lane view)
 * plus a centre cursor, and drives them from a GLSurfaceView renderer. A singleton hands the
 * layout out through getMapView and takes it back through removeMapView, while initMapView sets up
 * layers, priorities, compass 3D models and building textures. setMapInit starts or stops the
 * three views, and setAnimation starts a polling thread that requests renders while either map
 * animates. In DA mode that thread raises daMapDrawReq instead; daMapDrawRequest turns it into a
 * capture, and the renderer copies the frame into the shared static mapBitmap under mapBitmapLock,
 * moving daMapDrawPhase from START to FINISH.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.GeoPos;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 地図マネージャクラス
 *
 */
public class MapViewManager {
	private static final String TAG = MapViewManager.class.getSimpleName();
	private final String Tag = "MapManager";

	/**
	 * Last frame captured in DA mode. The renderer thread replaces and recycles it, so any reader
	 * should hold mapBitmapLock while using it.
	 */
	public static Bitmap	mapBitmap = null;
	/**
	 * Set to false each time a new capture replaces mapBitmap. This class never sets it to true.
	 */
	public static boolean	mapBitmapMatrix = false;
	public static final Object	mapBitmapLock = new Object();
	/**
	 * Static so the render thread, the polling thread and daMapDrawRequest share one surface.
	 * initSurface overwrites it, including with null.
	 */
	public static GLSurfaceView surfaceView = null;
	
	public boolean	isMapViewInit;

	/**
	 * Created eagerly when the class loads, and the constructor inflates the layout. AppModel must
	 * therefore already supply an application context by the time this class is first used.
	 */
	private static MapViewManager instance = new MapViewManager();

	private View LoadMapView = null;

	/**
	 * True from getMapView until removeMapView takes the layout back. drawFrame and
	 * removeMapViewAction do nothing while it is false.
	 */
	private boolean isViewPassed = false;
	private boolean isAnimation  = false;	// 地図Animation処理の有無
	/**
	 * Set by setMapInit. setAnimation returns at once until this is true.
	 */
	private boolean isMapInit    = false;
	/**
	 * Starts true in the constructor, so the first StartMapService(true) does not call start on
	 * the views. Only a change of value starts or stops them.
	 */
	private boolean isMapRunning = false;

	/**
	 * Sleep between polls of the animation thread, which gives at most about ten render requests
	 * per second.
	 */
	static final int REQUEST_RENDER_INTERVAL = 100;	// ms

	/**
	 * Object ids returned by CompassMap.createObjectFromDae. They stay 0 until initMapView loads
	 * the assets, and changeCompassResources hands one of them to the compass through config key
	 * 4.
	 */
	private int compassNorthUpObj		= 0;
	private int compassHeadingUpObj	= 0;

	/**
	 * Selects capture mode. In this mode the polling thread raises daMapDrawReq instead of
	 * requesting renders, and onDrawFrame copies the frame into mapBitmap.
	 */
	private boolean		isDA = false;

	/**
	 * Registered with MainMap in initMapView as its track content loader.
	 */
	TrackLoaderSample trackLoaderSample = new TrackLoaderSample();

	private CustomMapView   MainMap		= null;		//	メイン地図 ID=R.id.MainMap
	private CustomMapView   CompassMap	= null;		//	コンパス   ID=R.id.Compass
	private CustomMapView   ActiveLane	= null;		//	拡大交差点 ID=R.id.ActiveLane
	private ImageView		CenterCursor = null;	//	地図中心カーソル ID=R.id.MapCenterCursor

	public enum DaMapDrawPhaseType {
		NON,
		START,
		FINISH,
	}
	/**
	 * Static capture phase, NON at start. daMapDrawRequest sets START, and onDrawFrame captures
	 * only in START and then sets FINISH.
	 */
	private static DaMapDrawPhaseType daMapDrawPhase = DaMapDrawPhaseType.NON;

	/**
	 * Inflates the layout without a parent and caches the child views by id. The casts expect the
	 * layout to declare the three maps as CustomMapView.
	 */
	private MapViewManager() {
		LayoutInflater inflater = LayoutInflater.from(AppModel.sharedManager().getApplicationContext());
		LoadMapView = inflater.inflate(R.layout.map_main, null);
		MainMap = (CustomMapView) LoadMapView.findViewById(R.id.MainMap);

		this.CompassMap =	(CustomMapView) LoadMapView.findViewById(R.id.Compass);
		this.ActiveLane =	(CustomMapView) LoadMapView.findViewById(R.id.ActiveLane);
		this.CenterCursor = (ImageView)		LoadMapView.findViewById(R.id.MapCenterCursor);

		isMapRunning = true;
	}

	/**
	 * インスタンス取得
	 *
	 * @return インスタンス
	 */
	public static MapViewManager getInstance() {
		return instance;
	}

	/**
	 * LayoutViewを取得します.
	 *
	 * @return
	 */
	public View getMapView() {
		// If the layout is still handed out, it is detached first so one view is never added to
		// two parents. removeMapView then expects it to have a parent ViewGroup.
		if (isViewPassed) {
			removeMapView();
		}

		zLog.d(Tag, "getMapView()");

		isViewPassed = true;

		// Every hand-out clears all three view caches before the caller attaches the layout again.
		MainMap.clearCache();
		CompassMap.clearCache();
		ActiveLane.clearCache();

		// 地図表示センタリングの縮尺をセット
		MainMap.setConfigWithDouble(8,  MapModel.getInstance().getScaleTimes());
		ActiveLane.setConfigWithDouble(8,  MapModel.getInstance().getScaleTimes());

		return LoadMapView;
	}

	/**
	 * MapViewを削除します。
	 */
	public void removeMapView() {
		// Returns at once when nothing is handed out, so a second call does nothing.
		if (!isViewPassed) {
			return;
		}

		zLog.d(Tag, "removeMapView()");

		// Listener削除
		removeMapViewAction();

		// ViewをParentから外す
		((ViewGroup) LoadMapView.getParent()).removeView(LoadMapView);

		// Cleared last because removeMapViewAction checks isViewPassed and would skip the listener
		// swap if it were already false.
		isViewPassed = false;
	}

	/**
	 * MapViewを削除します。
	 * @param view
	 */
	public void removeMapView(ViewGroup view) {
		// Variant for callers that already hold the container. The view is removed from the given
		// group instead of being looked up with getParent.
		if (!isViewPassed) {
			return;
		}

		zLog.d(Tag, "removeMapView(" + view + ")");

		// Listener削除
		removeMapViewAction();

		// ViewをParentからから外す
		view.removeView(LoadMapView);

		isViewPassed = false;
	}

	/**
	 * Listenerを削除します。
	 */
	private void removeMapViewAction() {
		// Gives each existing map an empty listener so events arriving after removal are ignored.
		// It does nothing for a layout that was never handed out.
		if (!isViewPassed) {
			return;
		}

		if (MainMap != null) {
			MainMap.setEventListener(new MapView.EventListener() {
					@Override
					public void notify(MapView.Event event) {
					}
			});
		}

		if (CompassMap != null) {
			CompassMap.setEventListener(new MapView.EventListener() {
					@Override
					public void notify(MapView.Event event) {
					}
			});
		}

		if (ActiveLane != null) {
			ActiveLane.setEventListener(new MapView.EventListener() {
					@Override
					public void notify(MapView.Event event) {
					}
			});
		}
	}

	// MainMapレンダー通知時のリクエスト用フラグ
	boolean requestRendering = false;
	/**
	 * Set by the polling thread in DA mode while a map animates, and consumed by daMapDrawRequest.
	 * While it is set, the thread leaves it alone.
	 */
	private boolean daMapDrawReq = false;

	/**
	 * Runs on the GL thread from onDrawFrame and draws only while animation is on and the layout
	 * is handed out. Draw order is main map, then compass, then lane view, all skipped when
	 * surfaceView is null and the last two skipped when not shown.
	 */
	public void drawFrame() {
		if (isAnimation&& isViewPassed) {
			if (MainMap == null) {
				return;
			}

			// レンダー(画面)のクリア
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

			// The MapModel updates run before any drawing, so every view in this frame sees the
			// updated state.
			MapModel.getInstance().changeArrowDirection();
			MapModel.getInstance().changePeepDistance();

			if (surfaceView != null) {
				MainMap.drawFrame(surfaceView);

				if (CompassMap != null && CompassMap.isShown()) {
					// The compass takes the main map's location but with viewAngle 0, so it
					// follows the main map's position and angle without the tilt.
					MapView.Location compass_loc = MainMap.getLocation();
					compass_loc.viewAngle = 0.0f;
					CompassMap.setLocation(compass_loc, 0, 0);

					CompassMap.drawFrame(surfaceView);
				}

				if (ActiveLane != null && ActiveLane.isShown()) {
					MapView.Location activeLane_loc;

					// The lane view's own position is overwritten every frame: scale 300, the
					// car's lane-view longitude and latitude, and the negated car angle (a car
					// angle of 30 becomes -30).
					activeLane_loc		= ActiveLane.getLocation();
					activeLane_loc.scale		= (double)300;
					activeLane_loc.viewAngle	= (float) 60;	// 俯角 60 度
					activeLane_loc.angle		= -MapModel.getInstance().getCarAngle();			// 自車角
					activeLane_loc.lon = MapModel.getInstance().getCarLonLatforActiveLane().longitude;
					activeLane_loc.lat	= MapModel.getInstance().getCarLonLatforActiveLane().latitude;
					ActiveLane.setLocation(activeLane_loc, 0, 0);

					ActiveLane.drawFrame(surfaceView);
				}
			}
		}
	}

	/**
	 * Unlike the guarded methods, this and contextDestroyeds call all three views without null
	 * checks. They rely on the constructor having found every view.
	 */
	public void clearCashes() {
		MainMap.clearCache();
		CompassMap.clearCache();
		ActiveLane.clearCache();
	}

	public void contextDestroyeds() {
		MainMap.contextDestroyed();
		CompassMap.contextDestroyed();
		ActiveLane.contextDestroyed();
	}

	//
	// GLSurfaceView
	//

	/**
	 * MainMapの表示処理を開始します.
	 * (オーバーレイ)
	 */
	public void initSurface(GLSurfaceView surfaceView) {
		// The static surface is stored before the null check, so passing null clears it, and
		// drawFrame then skips drawing.
		MapViewManager.surfaceView = surfaceView;
		if (surfaceView == null) {
			return;
		}

		// The renderer keeps the size from onSurfaceChanged, so a capture in onDrawFrame reads the
		// whole viewport from (0, 0).
		surfaceView.setRenderer(new GLSurfaceView.Renderer() {
			int	width_surface;
			int height_surface;
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				zLog.d("","createBitmapFromGLSurface:onSurfaceCreated:");
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				zLog.d("getScaledBitmap", "createBitmapFromGLSurface:width:" + width);
				zLog.d("getScaledBitmap", "createBitmapFromGLSurface:height:" + height);
				GLES20.glViewport(0, 0, width, height);
				width_surface =width;
				height_surface =height;
				return ;
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// The frame is drawn first, so the capture below reads what this same frame rendered.
			MapViewManager.this.drawFrame();

			int x = 0;
			int y = 0;
			int w = width_surface;
			int h = height_surface;

			// Capture runs only in DA mode with phase START. The old bitmap is recycled inside the
			// lock, so a reader that also takes the lock never sees it half replaced.
			if (isDA) {
				synchronized (mapBitmapLock) {
					if (getDaDrawPhase() != DaMapDrawPhaseType.START) {
						return;
					}
					if (mapBitmap != null) {
						mapBitmap.recycle();
						mapBitmap = null;
						mapBitmapMatrix = false;
					}
					mapBitmap = createBitmapFromGLSurface(x, y, w, h, gl);
					// FINISH blocks further captures until the next daMapDrawRequest. A failed
					// read still reaches this line and leaves mapBitmap null.
					setDaDrawPhase(DaMapDrawPhaseType.FINISH);
				}
			}

			return ;
		}

		});
	}

	/**
	 * Reads a w by h block of RGBA pixels from the current framebuffer at (x, y) and builds an
	 * ARGB_8888 bitmap of the same size. Two w*h int arrays are allocated, about 3.7 MB each for
	 * 1280×720. It returns null when glReadPixels throws GLException.
	 */
	private Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl)
			throws OutOfMemoryError {
		zLog.d("","createBitmapFromGLSurface:s");
		int bitmapBuffer[] = new int[w * h];
		int bitmapSource[] = new int[w * h];
		zLog.d("getScaledBitmap", "bitmapBuffer:" + bitmapBuffer);
		zLog.d("getScaledBitmap", "bitmapSource:" + bitmapSource);
		IntBuffer bitmapantiBuffer = IntBuffer.wrap(bitmapBuffer);
		bitmapantiBuffer.position(0);
		try {
			gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bitmapantiBuffer);
			int offset1, offset2;
			// GL rows start at the bottom, so row i is written to row h-i-1 of bitmapSource. With
			// h=720, row 0 lands in row 719.
			for (int i = 0; i < h; i++) {
				offset1 = i * w;
				offset2 = (h - i - 1) * w;
				for (int j = 0; j < w; j++)
				{
					// Swaps the bytes in bits 0–7 and 16–23 and keeps bits 8–15 and 24–31. For
					// example, 0xFF112233 becomes 0xFF332211.
					int texturePixel = bitmapBuffer[offset1 + j];
					int blue = (texturePixel >> 16) & 0xff;
					int red = (texturePixel << 16) & 0x00ff0000;
					int pixel = (texturePixel & 0xff00ff00) | red | blue;
					bitmapSource[offset2 + j] = pixel;
				}
			}
		} catch (GLException e) {
			return null;
		}

		Bitmap bitmap = null;
		try// メモリ不足時はGC後に再生成する
		{
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			zLog.d("getScaledBitmap","bitmap:inBitmap   :" + bitmap.getWidth());
			zLog.d("getScaledBitmap","bitmap:inBitmap   :" + bitmap.getHeight());
			bitmap.copyPixelsFromBuffer(bitmapantiBuffer);

		} catch (OutOfMemoryError e) {
			zLog.e("","createBitmap() OOM");
			System.gc();
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			zLog.d("getScaledBitmap","bitmap:inBitmap   :" + bitmap.getWidth());
			zLog.d("getScaledBitmap","bitmap:inBitmap   :" + bitmap.getHeight());
			bitmap.copyPixelsFromBuffer(bitmapantiBuffer);
		}
		zLog.d("","createBitmapFromGLSurface:e");
		return bitmap;
	}

	/**
	 * Returns silently unless all three views exist. Order: main layers and priorities, compass
	 * and lane layers and configs, main map configs, compass models, track loader, then building
	 * textures.
	 */
	public void initMapView() {
		if (MainMap == null || CompassMap == null || ActiveLane == null) {
			return;
		}

		// Layer ids that setVisible turns on for the main map, in list order. Their priorities are
		// set in initMapView(mapView, layers).
		ArrayList<Integer> layers1 = new ArrayList<Integer>();

		layers1.add(6);
		layers1.add(8);
		layers1.add(5);
		layers1.add(1);
		layers1.add(13);
		layers1.add(2);
		layers1.add(3);
		layers1.add(9);
		layers1.add(10);
		layers1.add(12);
		layers1.add(17);
		initMapView(MainMap, layers1);

		// The compass shows layer 7 at 31000, the same priority the main map gives that layer.
		CompassMap.setVisible(7, 0, true);
		CompassMap.setPriority(7, 31000);

		zLog.d("initMapView() changeCompassResources started" );
		// Applies the current north-up or heading-up model id to the compass.
		changeCompassResources();
		zLog.d("initMapView() changeCompassResources ended" );

		// 拡大交差点を常に表示可能にする
		ActiveLane.setVisible(11, 0, true);
		// 交差点アクティブレーンが最前面に来るように
		ActiveLane.setPriority(11, 30000); // 拡大レーン表示

		ActiveLane.setConfigWithInt(10, -2013265920);
		ActiveLane.setConfigWithInt(21, -856471547);
		ActiveLane.setConfigWithInt(7, 80 );

		// 有効レイヤ設定
		MainMap.setConfigWithInt( 15,	1);
		MainMap.setConfigWithInt( 16,	1);
		MainMap.setConfigWithInt( 17,	1);

		//建物オブジェクト設定
		MainMap.setConfigWithDouble( 26, 0.85 );
		MainMap.setConfigWithInt( 36, 1);

		MainMap.setConfigWithInt( 24,  0 );

		// コンパスモデルの配置
		String path;
		AssetManager assetManager = AppModel.sharedManager().getApplicationContext().getResources().getAssets();
		InputStream instream_obj_1 = null;
		InputStream instream_png_1 = null;
		InputStream instream_obj_2 = null;
		InputStream instream_png_2 = null;
		// Both models are loaded in one try. An IOException on any open skips the rest and leaves
		// the remaining object ids unchanged, and finally closes whichever streams were opened.
		try {
			path = "3DObject/northup.dae";
			instream_obj_1 = assetManager.open(path);
			path = "3DObject/northup/northup.png";
			instream_png_1 = assetManager.open(path);
			Bitmap b1 = BitmapFactory.decodeStream(instream_png_1);

			compassNorthUpObj = CompassMap.createObjectFromDae(instream_obj_1, b1);
			// Each texture bitmap is recycled as soon as its object is created and is not touched
			// again.
			b1.recycle();
			path = "3DObject/compass.dae";
			instream_obj_2 = assetManager.open(path);
			path = "3DObject/compass/compass.png";
			instream_png_2 = assetManager.open(path);
			Bitmap b2 = BitmapFactory.decodeStream(instream_png_2);

			compassHeadingUpObj = CompassMap.createObjectFromDae(instream_obj_2, b2);
			b2.recycle();
		} catch (IOException ioe) {
			zLog.e(TAG, "initMapView: Exception[" + ioe.toString() + "]");
		} finally {
			closeQuietly(instream_obj_1);
			closeQuietly(instream_png_1);
			closeQuietly(instream_obj_2);
			closeQuietly(instream_png_2);
		}

		// Lets the main map call TrackLoaderSample.load with a bounding box to pull vehicle track
		// points.
		MainMap.setTrackLoader(trackLoaderSample);

		//建物３Dオブジェクト設定
		String cacheDir = CommonLib.getMapDirPath() ;
		// Textures come from the map cache directory. decodeFile yields null for a missing or
		// unreadable file, and that texture is skipped, so zero to four textures are added under
		// (3, 0) in file order.
		String buildingtexturePath1 = cacheDir + "DLCache/GR000/building01.png";
		String buildingtexturePath2 = cacheDir + "DLCache/GR000/building02.png";
		String buildingtexturePath3 = cacheDir + "DLCache/GR000/building03.png";
		String buildingtexturePath4 = cacheDir + "DLCache/GR000/building04.png";

		Bitmap bitmapBuilding1 = BitmapFactory.decodeFile(buildingtexturePath1);
		Bitmap bitmapBuilding2 = BitmapFactory.decodeFile(buildingtexturePath2);
		Bitmap bitmapBuilding3 = BitmapFactory.decodeFile(buildingtexturePath3);
		Bitmap bitmapBuilding4 = BitmapFactory.decodeFile(buildingtexturePath4);

		if (bitmapBuilding1 != null){
			MainMap.addTexture(3, 0, MainMap.createObjectFromImage(bitmapBuilding1));
		}
		if (bitmapBuilding2 != null){
			MainMap.addTexture(3, 0, MainMap.createObjectFromImage(bitmapBuilding2));
		}
		if (bitmapBuilding3 != null){
			MainMap.addTexture(3, 0, MainMap.createObjectFromImage(bitmapBuilding3));
		}
		if (bitmapBuilding4 != null){
			MainMap.addTexture(3, 0, MainMap.createObjectFromImage(bitmapBuilding4));
		}
	}

	/**
	 * Accepts null for streams that were never opened and swallows close errors, so one failure
	 * does not stop the remaining closes.
	 */
	private static void closeQuietly(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
		}
	}

	/**
	 * MainMap表示レイヤを設定します.
	 *
	 * @param mapView 地図View
	 * @param layers  表示レイヤ配列
	 */
	private void initMapView(CustomMapView mapView, ArrayList<Integer> layers) {
		if (mapView == null) {
			return;
		}

		// Sets the data directory (config key 2) before any layer is enabled.
		zLog.d("", "initMapView");
		// セットデータパス
		mapView.setConfigWithString(2, CommonLib.getBaseDataDirPath());

		// 地図表示レイヤ
		for (int i = 0; i < layers.size(); i++) {
			mapView.setVisible(layers.get(i), 0, true);
		}

		// レイヤプライオリティ 値が大きいほどサーフェイスに近い位置となる
		mapView.setPriority(9, -32000);
		mapView.setPriority(6, -31000);
		mapView.setPriority(8, -31000);
		mapView.setPriority(11, 30000);//  拡大レーン表示
		mapView.setPriority(10, -22000);
		mapView.setPriority(3, -31000);
		mapView.setPriority(13, -31000);
		mapView.setPriority(4, -25000);
		mapView.setPriority(1, 21000);
		mapView.setPriority(2, -21000);
		mapView.setPriority(12, 24000);
		mapView.setPriority(7, 31000);
	}

	/**
	 * コンパス表示形式を変更します.
	 * コンパス、ノースアップ、ヘディングアップは
	 * configWithInt にてアセットのイメージが変更になります。
	 *
	 */
	public void changeCompassResources() {
		// Chooses the compass model from the main map's current north-up state. Call it again
		// after that state changes so config key 4 stays in step.
		if (MainMap.northUp()) {
			zLog.d("☆ compassNorthUpObj");
			CompassMap.setConfigWithInt(4, compassNorthUpObj);
		} else {
			zLog.d("☆ compassHeadingUpObj");
			CompassMap.setConfigWithInt(4, compassHeadingUpObj);
		}

	}

	/**
	 * コンパス表示を変更します
	 * @param visible
	 */
	public void changeCompassVisible(final boolean visible) {
		if (CompassMap == null) {
			return;
		}

		// GONE also frees the compass's layout space. The cursor and lane methods below use
		// INVISIBLE, which keeps theirs.
		CompassMap.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	/**
	 * 中心下の十字マークの表示を変更します
	 * @param visible
	 */
	public void changeMapCenterCursorVisible(final boolean visible) {
		if (CenterCursor == null) {
			return;
		}

		CenterCursor.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * アクティブレーンの表示を変更します
	 * @param visible
	 */
	public void changeActiveLaneVisible(final boolean visible) {
		if (ActiveLane == null) {
			return;
		}

		ActiveLane.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * アクティブレーンをクリアします
	 */
	public void clearActiveLane() {
		if (ActiveLane == null) {
			return;
		}

		ActiveLane.clearRoute();
	}

	/**
	 * アクティブレーンが表示されているか
	 * @return true アクティブレーン表示あり
	 */
	public boolean isActivceLaneShown() {
		if (ActiveLane == null) {
			return false;
		}

    	// isShown is false if the view or any ancestor is not visible or it is not attached to a
    	// window, so this reports what is actually on screen.
    	return ActiveLane.isShown();
	}

	public boolean isRoutePanelShown() {
		if(ActiveLane == null){
			return false;
		}
    	// The answer comes from a view with id LAYOUT_INP_RGDP005 in the layout's parent, so
    	// LoadMapView must be attached. It is false when that view is absent or not VISIBLE.
    	ViewGroup myParent = (ViewGroup) LoadMapView.getParent();
    	View aView = myParent.findViewById(R.id.LAYOUT_INP_RGDP005);
    	if(aView != null && aView.getVisibility() == View.VISIBLE){
    		return true;
    	}
    	return false;
	}

    public float[] getActiveLaneSize(){
    	// Returns {width, height} in pixels, or {0, 0} when the lane view is missing. Both are 0
    	// before the first layout pass.
    	float res[] = new float[2];
    	if(ActiveLane != null){
    		res[0] = ActiveLane.getWidth();
    		res[1] = ActiveLane.getHeight();
    	}
    	return res;
    }

	/**
	 * 経路探索時の地図表示領域を取得します。
	 * 経路詳細表示時の地図表示領域は以下の通りです。
	 * メイン地図がActiveLaneの左隣に表示される前提です。
	 * 	x:0
	 * 	y:0
	 * 	width:（レイアウト全長 - ActiveLaneのx座標）
	 * 	height:レイアウト全長
	 * @return 地図表示領域
	 */
	public CGRect getOpenMapFrameLand() {
		CGRect frame = new CGRect(0, 0, 0, 0);

		frame.x = 0; // 拡大交差点レイアウト用スペース x座標
		frame.y = 0;

		// The expression reduces to ActiveLane.getLeft(). If the lane view ends exactly at the
		// main map's right edge, its right margin is also removed: width 1280, lane left 880 and
		// lane width 400 give 880, and a 16 px margin makes it 864.
		frame.width = MainMap.getWidth() - (MainMap.getWidth() - ActiveLane.getLeft());

		if( (MainMap.getWidth() - ActiveLane.getLeft()) == ActiveLane.getWidth() ){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
			frame.width -= params.rightMargin;
		}

		frame.height = MainMap.getHeight();

		return frame;
	}

	/**
	 * メイン地図の表示領域情報を取得します
	 * @return
	 */
	public CGRect getMainMapFrame() {
		CGRect frame = new CGRect(MainMap.getLeft(), MainMap.getTop(), MainMap.getWidth(), MainMap.getHeight());

		return frame;
	}

	/**
	 * アクティブレーンを追加します
	 */
	@SuppressWarnings("unchecked")
	public void addActiveLane() {

		if (ActiveLane == null) {
			return;
		}

			// Does nothing while the model holds no links.
			if( RouteGuideModel.sharedManager().ActiveLaneLinkCount<= 0 ){
				return;
			}

			// The links are copied into an array and turned into one object that is added as the
			// lane route. The model's links are then freed, and the object id is deleted only
			// after addRoute.
			Vector<MapView.Link> links = (RouteGuideModel.sharedManager().ActiveLaneLinks);
			MapView.Link[] formatted = links.toArray(new MapView.Link[links.size()]);
			int id				= ActiveLane.createObjectFromLinks(formatted);
			ActiveLane.addRoute(id);
			// メモリから解放
			RouteGuideModel.sharedManager().FreeActiveLaneLinks();
			ActiveLane.deleteObject(id);
	}

	/**
	 * Animation処理を開始及び停止します.
	 * isTrue: true > 開始、false > 停止
	 */
	public void setAnimation(final boolean isAnimation) {
		// Ignored until setMapInit(true). Both branches use RENDERMODE_WHEN_DIRTY, so frames come
		// only from explicit render requests.
		if (!isMapInit) {
			return;
		}

		this.isAnimation = isAnimation;
		if (!isAnimation) {
			surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			requestRendering = false;
		} else {
			surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			// requestRendering both prevents a second thread and ends the running one. Passing
			// false stops the loop after its current sleep.
			if (!requestRendering) {
				requestRendering = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (requestRendering) {
							// Requests a render only while the main map or the compass is
							// animating. In DA mode it only raises daMapDrawReq for
							// daMapDrawRequest to act on.
							if (MainMap.animating() || CompassMap.animating()) {
								if (!isDA) {
									surfaceView.requestRender();
								} else if (!daMapDrawReq) {
									daMapDrawReq = true;
								}
							}
							try {
								Thread.sleep(REQUEST_RENDER_INTERVAL);
							} catch (InterruptedException e) {
							}
						}
					}
				}).start();
			}
		}
	}

	public void setMapInit(final boolean isMapInit) {
		// StartMapService runs before the flag is stored, so the views are started or stopped
		// before isMapInit() reports the new value.
		StartMapService(isMapInit);
		this.isMapInit = isMapInit;
	}

	public void StartMapService(final boolean isMapRunning) {
		// Views change state only when the requested state differs from the stored one. They are
		// handled in the order lane, compass, main.
		if (this.isMapRunning != isMapRunning) {
			setMapInit(ActiveLane,	isMapRunning);
			setMapInit(CompassMap,	isMapRunning);
			setMapInit(MainMap, isMapRunning);
		}
		this.isMapRunning = isMapRunning;
	}

	public boolean isMapRunning() {
		return this.isMapRunning;
	}

	/**
	 * Returns false only for a null view, and StartMapService ignores the result.
	 */
	private boolean setMapInit(CustomMapView mapView, boolean isMapInit) {
		zLog.d("☆ setMapInit:(" + mapView + ")[" + isMapInit + "]");

		if (mapView == null) {
			return false;
		}

		if (isMapInit) {
			mapView.start();
		} else {
			mapView.stop();
		}

		return true;
	}

	public boolean isMapInit() {
		return this.isMapInit;
	}


	// ---------------------------------------------------------------
	// 地図センタリングにおける高さ設定
	// ---------------------------------------------------------------
	/**
	 * 拡大交差点をセンタリングします。
	 */
	private void setActiveLaneFrontWide() {
		if (ActiveLane == null) {
			return;
		}

		MapView.Location activeLane_loc;
		activeLane_loc = ActiveLane.getLocation();
		// Moves y to a quarter of the view height: 400 px gives 200 - 100 = 100. getHeight()/2 is
		// integer division, so 401 px gives 200 - 100.25 = 99.75.
		activeLane_loc.y = ActiveLane.getHeight() / 2 - ActiveLane.getHeight() * (float) 0.25;


		ActiveLane.setLocation(activeLane_loc, 0, 0);
	}

	/**
	 * コンパス表示/非表示を設定します.
	 * @param viewVisible コンパスの表示状態
	 */
	public void setCompassVisibility(int viewVisible) {
		// Takes a raw View visibility constant and, unlike changeCompassVisible, does not check
		// CompassMap for null.
		CompassMap.setVisibility(viewVisible);
	}

	/**
	 * コンパスを指定位置へ移動（通常地図）
	 */
	public void moveCompassNormal() {
		Resources res = AppModel.sharedManager().getApplicationContext().getResources();
		int orientation = res.getConfiguration().orientation;

		// Any orientation other than portrait, including undefined, gets the landscape placement.
		if( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			moveCompassNormalPort();
		}
		else
		{
			moveCompassNormalLand();
		}
	}

	/**
	 * コンパスを移動（Map選択画面）
	 */
	public void moveCompassSelectMap() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// Changes only the top margin and keeps the size and left margin from the previous
		// placement.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_topmargin_mapselect);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);

	}

	/**
	 * コンパスを移動（Map選択画面）⇒ 戻す
	 */
	public void clearCompassSelectMap() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// Restores the portrait normal top margin whatever the orientation. Size and left margin
		// are left as they are.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_port_topmargin_normal);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * コンパスを指定位置へ移動（縦画面）
	 */
	private void moveCompassNormalPort() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// Every compass placement follows one pattern: set a square size from
		// compass_size_highway, set both margins from dimens, apply them, then align the signal
		// icon.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();

		// サイズの変更
        params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
		// 左方向マージン
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_port_leftmargin_normal);
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_port_topmargin_normal);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * コンパスを指定位置へ移動（横画面）
	 */
	private void moveCompassNormalLand() {
		Context context = AppModel.sharedManager().getApplicationContext();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// サイズの変更
        params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
		// 左方向マージン
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_land_leftmargin_normal);
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_land_topmargin_normal);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * コンパスを指定位置へ移動（遷移地図選択画面）
	 */
	public void moveCompassSelectModeLand() {
	Context context = AppModel.sharedManager().getApplicationContext();

	// Uses the same dimens as moveCompassNormalLand and does not check orientation, so it always
	// gives the landscape normal placement.
	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
	// サイズの変更
    params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
	// 左方向マージン
	params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_land_leftmargin_normal);
	// 上方向マージン
	params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_land_topmargin_normal);

	CompassMap.setLayoutParams(params);

	moveSignalIcon(params);
}

	/**
	 * コンパスを指定位置へ移動（交差点表示）
	 */
	public void moveCompassIntersection() {
		Resources res = AppModel.sharedManager().getApplicationContext().getResources();
		int orientation = res.getConfiguration().orientation;

		if( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			moveCompassIntersectionPort();
		}
		else
		{
			moveCompassIntersectionLand();
		}
	}

	/**
	 * コンパスを指定位置へ移動（経路探索時、縦画面）
	 */
	private void moveCompassIntersectionPort() {
		Context context = AppModel.sharedManager().getApplicationContext();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// サイズの変更
        params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
		// 左方向マージン
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_port_leftmargin_intersection);
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_port_topmargin_intersection);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * コンパスを指定位置へ移動（経路探索時、横画面）
	 */
	private void moveCompassIntersectionLand() {
		Context context = AppModel.sharedManager().getApplicationContext();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// サイズの変更
        params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
		// 左方向マージン
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_land_leftmargin_intersection);
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_land_topmargin_intersection);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * コンパスを指定位置へ移動（ハイウェイ選択）
	 */
	public void moveCompassHighway() {
		Resources res = AppModel.sharedManager().getApplicationContext().getResources();
		int orientation = res.getConfiguration().orientation;

		if( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			moveCompassHighwayPort();
		}
		else
		{
			moveCompassHighwayLand();
		}
	}

	/**
	 * コンパスを指定位置へ移動（IC/JCTリスト選択、縦画面）
	 */
	private void moveCompassHighwayPort() {
		Context context = AppModel.sharedManager().getApplicationContext();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// サイズの変更
        params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
		// 左方向マージン
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_port_leftmargin_highway);
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_port_topmargin_highway);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * コンパスを指定位置へ移動（IC/JCTリスト選択、横画面）
	 */
	private void moveCompassHighwayLand() {
		Context context = AppModel.sharedManager().getApplicationContext();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CompassMap.getLayoutParams();
		// サイズの変更
        params.height = params.width = (int) context.getResources().getDimension(R.dimen.compass_size_highway);
		// 左方向マージン
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.compass_land_leftmargin_highway);
		// 上方向マージン
		params.topMargin = (int) context.getResources().getDimension(R.dimen.compass_land_topmargin_highway);

		CompassMap.setLayoutParams(params);

		moveSignalIcon(params);
	}

	/**
	 * 現在地アイコンの移動
	 * @param params
	 */
	private void moveSignalIcon(RelativeLayout.LayoutParams params) {
		// 現在地アイコンの移動
		ViewGroup myParent = (ViewGroup) LoadMapView.getParent();
		// The icon is looked up in the map layout's parent, so the layout must be attached. When
		// the icon is found, it gets the compass's top margin so both sit at the same height.
		View signalIcon = myParent.findViewById(R.id.signal_icon);
		if (signalIcon != null) {
			// 上方向マージン
			RelativeLayout.LayoutParams sig_params = (RelativeLayout.LayoutParams) signalIcon.getLayoutParams();
			sig_params.topMargin = params.topMargin;
			signalIcon.setLayoutParams(sig_params);
		}
	}

	/**
	 * 拡大交差点を指定位置へ移動（通常画面）
	 */
	public void moveActiveLaneNormal() {
		Resources res = AppModel.sharedManager().getApplicationContext().getResources();
		int orientation = res.getConfiguration().orientation;

		if( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			// After the size and margins are set for the orientation, setActiveLaneFrontWide
			// recentres the lane view's map location.
			moveActiveLaneNormalProt();
		}
		else
		{
			moveActiveLaneNormalLand();
		}

		setActiveLaneFrontWide();
	}

	/**
	 * 拡大交差点を指定位置へ移動（通常画面、縦画面）
	 */
	private void moveActiveLaneNormalProt() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// サイズの変更
		int width = (int) context.getResources().getDimension(R.dimen.activelane_port_width);
		int height = (int) context.getResources().getDimension(R.dimen.activelane_port_height);

		// Lane placements set width, height, top margin and right margin, and leave the left
		// margin to the layout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
		params.width	= width;
		params.height		= height;
		// 上方向マージン
		params.topMargin	= (int) context.getResources().getDimension(R.dimen.activelane_port_topmargin);
		// 右方向マージン
		params.rightMargin	= (int) context.getResources().getDimension(R.dimen.activelane_port_rightmargin);

		ActiveLane.setLayoutParams(params);
	}

	/**
	 * 拡大交差点を指定位置へ移動（通常画面、横画面）
	 */
	private void moveActiveLaneNormalLand() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// サイズの変更
		int width = (int) context.getResources().getDimension(R.dimen.activelane_land_width);
		int height = (int) context.getResources().getDimension(R.dimen.activelane_land_height);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
		params.width	= width;
		params.height		= height;
		// 上方向マージン
		params.topMargin	= (int) context.getResources().getDimension(R.dimen.activelane_land_topmmargin);
		// 右方向マージン
		params.rightMargin	= (int) context.getResources().getDimension(R.dimen.activelane_land_rightmargin);

		ActiveLane.setLayoutParams(params);
	}

	/**
	 * 拡大交差点を指定位置へ移動（経路探索）
	 */
	public void moveActiveLaneIntersection() {
		Resources res = AppModel.sharedManager().getApplicationContext().getResources();
		int orientation = res.getConfiguration().orientation;

		if( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			moveActiveLaneIntersectionPort();
		}
		else
		{
			moveActiveLaneIntersectionLand();
		}

		setActiveLaneFrontWide();
	}

	/**
	 * 拡大交差点を指定位置へ移動（経路探索、縦画面）
	 */
	private void moveActiveLaneIntersectionPort() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// サイズの変更
		int width = (int) context.getResources().getDimension(R.dimen.activelane_port_width_intersection);
		int height = (int) context.getResources().getDimension(R.dimen.activelane_port_height_intersection);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
		params.width	= width;
		params.height		= height;
		// 上方向マージン
		params.topMargin	= (int) context.getResources().getDimension(R.dimen.activelane_port_topmargin_intersection);
		// 右方向マージン
		params.rightMargin	= (int) context.getResources().getDimension(R.dimen.activelane_port_rightmargin_intersection);

		ActiveLane.setLayoutParams(params);
	}

	/**
	 * 拡大交差点を指定位置へ移動（経路探索、横画面）
	 */
	private void moveActiveLaneIntersectionLand() {
		Context context = AppModel.sharedManager().getApplicationContext();

		ActiveLane.getLayoutParams();

		// サイズの変更
		int width = (int) context.getResources().getDimension(R.dimen.activelane_land_width_intersection);
		int height = (int) context.getResources().getDimension(R.dimen.activelane_land_height_intersection);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
		params.width	= width;
		params.height		= height;
		// 上方向マージン
		params.topMargin	= (int) context.getResources().getDimension(R.dimen.activelane_land_topmargin_intersection);
		// 右方向マージン
		params.rightMargin	= (int) context.getResources().getDimension(R.dimen.activelane_land_rightmargin_intersection);

		ActiveLane.setLayoutParams(params);
	}

	/**
	 * 拡大交差点を指定位置へ移動（ハイウェイ地図）
	 */
	public void moveActiveLaneHighway() {
		Resources res = AppModel.sharedManager().getApplicationContext().getResources();
		int orientation = res.getConfiguration().orientation;

		if( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			moveActiveLaneHighwayPort();
		}
		else
		{
			moveActiveLaneHighwayLand();
		}

		setActiveLaneFrontWide();
	}

	/**
	 * 拡大交差点を指定位置へ移動（ハイウェイ地図、縦画面）
	 */
	private void moveActiveLaneHighwayPort() {
		Context context = AppModel.sharedManager().getApplicationContext();

		// サイズの変更
		int width = (int) context.getResources().getDimension(R.dimen.activelane_port_width_highway);
		int height = (int) context.getResources().getDimension(R.dimen.activelane_port_height_highway);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
		params.width	= width;
		params.height		= height;
		// 上方向マージン
		params.topMargin	= (int) context.getResources().getDimension(R.dimen.activelane_port_topmargin_highway);
		// 右方向マージン
		params.rightMargin	= (int) context.getResources().getDimension(R.dimen.activelane_port_rightmargin_highway);

		ActiveLane.setLayoutParams(params);
	}

	/**
	 * 拡大交差点を指定位置へ移動（ハイウェイ地図、横画面）
	 */
	private void moveActiveLaneHighwayLand() {
		Context context = AppModel.sharedManager().getApplicationContext();

		ActiveLane.getLayoutParams();

		// サイズの変更
		int width = (int) context.getResources().getDimension(R.dimen.activelane_land_width_highway);
		int height = (int) context.getResources().getDimension(R.dimen.activelane_land_height_highway);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActiveLane.getLayoutParams();
		params.width	= width;
		params.height		= height;
		// 上方向マージン
		params.topMargin	= (int) context.getResources().getDimension(R.dimen.activelane_land_topmargin_highway);
		// 右方向マージン
		params.rightMargin	= (int) context.getResources().getDimension(R.dimen.activelane_land_rightmargin_highway);

		ActiveLane.setLayoutParams(params);
	}

	boolean getObjectCount( int[] objectCount )
	{
		// The caller must pass an array of exactly three. It is filled with the counts of main,
		// compass and lane, in that order, and a missing view counts as 0.
		if( objectCount.length != 3 ){
			return false;
		}

		objectCount[0] = MainMap != null ? MainMap.getObjectCount() : 0;
		objectCount[1] = CompassMap != null ? CompassMap.getObjectCount() : 0;
		objectCount[2] = ActiveLane != null ? ActiveLane.getObjectCount() : 0;

		return true;
	}

	public boolean getisDA() {
		return this.isDA;
	}
	public void setisDA(boolean isDA) {
		this.isDA = isDA;
	}
	public DaMapDrawPhaseType getDaDrawPhase() {
		return MapViewManager.daMapDrawPhase;
	}
	public void setDaDrawPhase(DaMapDrawPhaseType daMapDrawPhase) {
		// Static, so every caller sees one phase, shared with onDrawFrame on the GL thread.
		MapViewManager.daMapDrawPhase = daMapDrawPhase;
	}

	public boolean daMapDrawRequest() {
		// Returns true when a capture was scheduled. It sets phase START before requesting the
		// render so that onDrawFrame performs the capture. False means no animating frame was
		// pending.
		if (daMapDrawReq) {
			daMapDrawReq = false;	// 切り替えタイミングでもう一度描画依頼され、生成されてしまうのを防ぐ
			setDaDrawPhase(DaMapDrawPhaseType.START);
			surfaceView.requestRender();
			return true;
		} else {
			return false;
		}
	}

	public void setConfigMinorStreet(boolean isMinorStreet) {
		// Maps true to 1 and false to 0 for main map config key 14.
		int value = true == isMinorStreet ? 0x01 : 0x00;
		this.MainMap.setConfigWithInt( 14, value );
	}

	/**
	 * Supplies vehicle track points to the main map for the bounding box (sx, sy) to (ex, ey) that
	 * the map passes to load.
	 */
	public class TrackLoaderSample implements MapView.ContentLoader {
		// 1回のTrack取得最大件数
		private final int  TRACK_POINT_COUNT = 50000;
		public TrackLoaderSample() {
		}
		@Override
		public void load(double sx, double sy, double ex, double ey) {
			zLog.d("[test]", ">>>> TrackLoaderSample sx="+sx+", sy="+sy+", ex="+ex+", ey="+ey+">>>>");

			Vector<GeoPos> recVector = new Vector<GeoPos>(TRACK_POINT_COUNT);
			// The vector is resized to the count that getVehicleTrackData returns, so the loop
			// visits only that many entries.
			recVector.setSize(NaviIF.GetNaviIFObj().getVehicleTrackData(recVector, TRACK_POINT_COUNT));

			for(int i = 0; i < recVector.size(); i++){
				double		x;
				double		y;
				short   dir;
				// ミリ秒単位の経緯度を度に変換
				x   = (double) recVector.get(i).longitude / 3.6E06;
				y   = (double) recVector.get(i).latitude / 3.6E06;
				dir = recVector.get(i).direction;

				// The box test is inclusive on all four sides, and points outside it are dropped.
				if( sx <= x && ex >= x && sy <= y && ey >= y ){
					// The heading passed is dir - 180, so dir 90 gives -90 and dir 0 gives -180.
					MainMap.addTrack(x,y,(180-dir)*(-1));
				}
			}
		}
	}
}
