/*
 * Wraps a native map engine in an Android View: nearly every public method passes its arguments to
 * a private native method of the same name, allocating the Location objects or arrays that the
 * native call fills. The Java side turns raw MotionEvents into pan, pinch, rotate, tap, double-tap
 * and long-press calls, using timestamps and pixel thresholds kept in fields together with delayed
 * Handler callbacks. Listeners and loaders are stored in SparseArrays keyed by their hashCode, and
 * that integer id is what gets registered natively; onEvent, onLoad and the onDestructed methods
 * resolve or drop entries by that id. Drawing is driven from outside through drawFrame or snap,
 * which first push this view's rectangle relative to the GL surface, taken from the last onLayout,
 * to the native view and then deliver pending events. The constructor calls Init before any other
 * native method and then sets a starting location.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.regex.Pattern;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Gesture-tracking fields are plain, unsynchronized state written by the touch handlers and read
 * again by the Handler callbacks they post; the callbacks use the looper of the thread that
 * handled the touch, so both run on that one thread. Only the listener and loader maps are
 * guarded, by this view's monitor.
 */
public class MapView extends View
{
    public static final int MEMBER_TRAFFIC = 0;
    public static final int MEMBER_TRAFFIC_ICON = 1;

    public static final int COLOR_MODE_DAY = 1;
    public static final int COLOR_MODE_NIGHT = 2;

    public static final int WEATHER_CLEAR = 1;
    public static final int WEATHER_FAIR = 2;
    public static final int WEATHER_CLOUDY = 3;

    public static final int EASING_NONE = 0;
    public static final int EASING_LINEAR = 1;
    public static final int EASING_IN_QUAD = 2;
    public static final int EASING_OUT_QUAD = 3;
    public static final int EASING_IN_OUT_QUAD = 4;
    public static final int EASING_IN_CUBIC = 5;
    public static final int EASING_OUT_CUBIC = 6;
    public static final int EASING_IN_OUT_CUBIC = 7;
    public static final int EASING_IN_QUART = 8;
    public static final int EASING_OUT_QUART = 9;
    public static final int EASING_IN_OUT_QUART = 10;
    public static final int EASING_IN_QUINT = 11;
    public static final int EASING_OUT_QUINT = 12;
    public static final int EASING_IN_OUT_QUINT = 13;
    public static final int EASING_IN_SINE = 14;
    public static final int EASING_OUT_SINE = 15;
    public static final int EASING_IN_OUT_SINE = 16;
    public static final int EASING_IN_EXPO = 17;
    public static final int EASING_OUT_EXPO = 18;
    public static final int EASING_IN_OUT_EXPO = 19;
    public static final int EASING_IN_CIRC = 20;
    public static final int EASING_OUT_CIRC = 21;
    public static final int EASING_IN_OUT_CIRC = 22;
    public static final int EASING_IN_ELASTIC = 23;
    public static final int EASING_OUT_ELASTIC = 24;
    public static final int EASING_IN_OUT_ELASTIC = 25;
    public static final int EASING_IN_BACK = 26;
    public static final int EASING_OUT_BACK = 27;
    public static final int EASING_IN_OUT_BACK = 28;
    public static final int EASING_IN_BOUNCE = 29;
    public static final int EASING_OUT_BOUNCE = 30;
    public static final int EASING_IN_OUT_BOUNCE = 31;

    /**
     * Layer identifiers; together with the LAYER_ constants declared further down they form 17
     * distinct values covering 1 through 17, so no two layer names share a number.
     */
    public static final int LAYER_TRAFFIC = 4;
    public static final int LAYER_TRAFFIC_ICON = 14;
    public static final int LAYER_TERRAIN = 5;
    public static final int LAYER_MAP = 6;
    public static final int LAYER_ROAD = 8;

    /**
     * GRAPHIC_STYLE_ and GRAPHIC_OVERLAY_ values are distinct powers of two and can be combined
     * with bitwise OR, for example STROKE | DASHED = 1 | 4 = 5; the GRAPHIC_COORD_ and
     * GRAPHIC_CAP_ values are plain enumerations and cannot be combined.
     */
    public static final int GRAPHIC_COORD_GEO = 0;			/* 位置（geo座標値） */
    public static final int GRAPHIC_COORD_WIN = 1;			/* x座標・y座標 */
    public static final int GRAPHIC_COORD_SEP = 2;			/* x座標・y座標＋分離情報（分離した座標点氏茶しく作成されていること） */
    public static final int GRAPHIC_STYLE_STROKE = 1;		/* 線種 */
    public static final int GRAPHIC_STYLE_FILL = 2;			/* 塗り潰し */
    public static final int GRAPHIC_STYLE_DASHED = 4;		/* 破線 */
    public static final int GRAPHIC_STYLE_3D = 8;			/* 3D */
    public static final int GRAPHIC_STYLE_BRINK = 16;		/* 点滅 */
    public static final int GRAPHIC_OVERLAY_SEA = 1;		/* 海 */
    public static final int GRAPHIC_OVERLAY_LAND = 2;		/* 陸 */
    public static final int GRAPHIC_OVERLAY_OBJECT = 4;		/* オブジェクト */
    public static final int GRAPHIC_CAP_FLAT = 0;
    public static final int GRAPHIC_CAP_ROUND = 1;
    public static final int GRAPHIC_CAP_SQUARE = 2;
    public static final int GRAPHIC_CAP_TRIANGLE = 3;
    public static final int GRAPHIC_CAP_ARROW_EDGE = 101;

    /**
     * Distinct single bits, so several cache kinds can be named in one clearCacheFiles call, e.g.
     * MAP | ALTITUDE = 1 | 4 = 5.
     */
    public static final int CACHE_FILE_MAP = 1;
    public static final int CACHE_FILE_LANDMARK = 1 << 1;
    public static final int CACHE_FILE_ALTITUDE = 1 << 2;

    /**
     * Event type codes 1 to 18; they are not ordered by gesture, so EVENT_INERTIA_BEGAN (18) comes
     * after EVENT_INERTIA_ENDED (16).
     */
    public static final int EVENT_MOVED = 1;
    public static final int EVENT_ROTATED = 2;
    public static final int EVENT_SCACLE_CHANGED = 3;
    public static final int EVENT_LEVEL_CHANGED = 4;
    public static final int EVENT_TAPPED = 5;
    public static final int EVENT_DOUBLE_TAPPED = 6;
    public static final int EVENT_LONG_PRESSED = 7;
    public static final int EVENT_DRAGGED = 8;
    public static final int EVENT_SCENE_ENDED = 9;
    public static final int EVENT_PAN_BEGAN = 10;
    public static final int EVENT_PAN_ENDED = 11;
    public static final int EVENT_ROTATE_BEGAN = 12;
    public static final int EVENT_ROTATE_ENDED = 13;
    public static final int EVENT_PINCH_BEGAN = 14;
    public static final int EVENT_PINCH_ENDED = 15;
    public static final int EVENT_INERTIA_ENDED = 16;
    public static final int EVENT_HIT_TESTED = 17;
    public static final int EVENT_INERTIA_BEGAN = 18;

    public static final int TRAFFIC_KIND_UNKNOWN = 1;
    public static final int TRAFFIC_KIND_LEVEL1 = 2;
    public static final int TRAFFIC_KIND_LEVEL2 = 3;
    public static final int TRAFFIC_KIND_LEVEL3 = 4;
    public static final int TRAFFIC_KIND_CONTROL = 5;

    /**
     * Base for the traffic codes below: link kinds add single low bits (1, 2, 4, 8), congestion
     * levels add 0x10, 0x20 or 0x40, and icon kinds add an offset in the third byte. For example
     * CODE_TRAFFIC_LINK_PUBLIC_ROAD is 0x110000 + 4 = 0x110004 and CODE_TRAFFIC_SAPA is 0x110000 +
     * 0x020000 = 0x130000.
     */
    private static final int CODE_TRAFFIC = 0x110000;
    public static final int CODE_TRAFFIC_LINK_HIGHWAY = CODE_TRAFFIC + 1;
    public static final int CODE_TRAFFIC_LINK_URBAN_HIGHWAY = CODE_TRAFFIC + 2;
    public static final int CODE_TRAFFIC_LINK_PUBLIC_ROAD = CODE_TRAFFIC + 4;
    public static final int CODE_TRAFFIC_LINK_OTHER = CODE_TRAFFIC + 8;

    public static final int CODE_TRAFFIC_SLOWER = CODE_TRAFFIC + 0x20;
    public static final int CODE_TRAFFIC_SLOWEST = CODE_TRAFFIC + 0x40;
    public static final int CODE_TRAFFIC_SAPA = CODE_TRAFFIC + 0x020000;
    public static final int CODE_TRAFFIC_REGURATION = CODE_TRAFFIC + 0x010000;
    /**
     * The 0x030000 offset equals 0x010000 | 0x020000, so this code is 0x140000 and cannot be told
     * apart from the other two icon kinds by testing single bits.
     */
    public static final int CODE_TRAFFIC_PARK = CODE_TRAFFIC + 0x030000;
    public static final int CODE_TRAFFIC_NORMAL = CODE_TRAFFIC + 0x10;
    /**
     * Indices 0 to 3 mean the same for every traffic icon, while the SAPA, PARK and REG groups
     * reuse the numbers from 4 upward, so an index is meaningful only together with the icon kind
     * it was read for.
     */
    public static final int HITTEST_TRAFFIC_ICON_TYPE = 0;
    public static final int HITTEST_TRAFFIC_ICON_NAME = 1;
    public static final int HITTEST_TRAFFIC_ICON_LON = 2;
    public static final int HITTEST_TRAFFIC_ICON_LAT = 3;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_SAMLL_AVAILABILITY = 4;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_RESTAURANT = 8;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_CAFE = 9;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_GAS_STATION = 10;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_RESTROOM = 11;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_INFORMATION_CENTER = 12;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_PAY_PHONE = 13;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_NAPPING_ROOM = 14;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_INFORMATION_PROVIDING = 15;
    public static final int HITTEST_TRAFFIC_SAPA_ICON_TIRE_CHAIN_EQUIPMENT = 16;
    public static final int HITTEST_TRAFFIC_PARK_ICON_AVAILABILITY = 4;
    public static final int HITTEST_TRAFFIC_PARK_ICON_FULL_RATE = 5;
    public static final int HITTEST_TRAFFIC_PARK_ICON_SMALL_FULL_RATE = 6;
    public static final int HITTEST_TRAFFIC_PARK_ICON_FEE = 7;
    public static final int HITTEST_TRAFFIC_PARK_ICON_FEE_UNIT = 8;
    public static final int HITTEST_TRAFFIC_PARK_ICON_WAIT_TIME = 9;
    public static final int HITTEST_TRAFFIC_PARK_ICON_LIMIT_HEIGHT = 10;
    public static final int HITTEST_TRAFFIC_REG_ICON_REGULATION = 4;
    public static final int HITTEST_TRAFFIC_PARK_ICON_LARGE_AVAILABILITY = 5;
    public static final int HITTEST_TRAFFIC_PARK_ICON_LARGE_FULL_RATE = 7;
    public static final int HITTEST_TRAFFIC_PARK_ICON_LIMIT_CAR_TYPE = 11;
    public static final int HITTEST_TRAFFIC_PARK_ICON_START_HOUR = 12;
    public static final int HITTEST_TRAFFIC_PARK_ICON_START_MIN = 13;
    public static final int HITTEST_TRAFFIC_PARK_ICON_END_HOUR = 14;
    public static final int HITTEST_TRAFFIC_PARK_ICON_END_MIN = 15;
    public static final int HITTEST_TRAFFIC_PARK_ICON_DISCOUNT = 16;
    public static final int HITTEST_TRAFFIC_REG_ICON_REGULATION_DETAIL = 5;
    public static final int HITTEST_TRAFFIC_REG_ICON_REASON = 6;
    public static final int HITTEST_TRAFFIC_REG_ICON_REASON_DETAIL = 7;
    public static final int HITTEST_TRAFFIC_REG_ICON_STARTNAME = 8;
    public static final int HITTEST_TRAFFIC_REG_ICON_ENDNAME = 9;
    public static final int HITTEST_TRAFFIC_REG_ICON_TIME_TYPE = 10;
    public static final int HITTEST_TRAFFIC_REG_ICON_START_MONTH = 11;
    public static final int HITTEST_TRAFFIC_REG_ICON_START_DAY = 12;
    public static final int HITTEST_TRAFFIC_REG_ICON_START_HOUR = 13;
    public static final int HITTEST_TRAFFIC_REG_ICON_START_MIN = 14;
    public static final int HITTEST_TRAFFIC_REG_ICON_END_MONTH = 15;
    public static final int HITTEST_TRAFFIC_REG_ICON_END_DAY = 16;
    public static final int HITTEST_TRAFFIC_REG_ICON_END_HOUR = 17;
    public static final int HITTEST_TRAFFIC_REG_ICON_END_MIN = 18;

    /**
     * Indices 0 to 6 for general icon hit-test fields.
     */
    public static final int HITTEST_ICON_ID = 0;
    public static final int HITTEST_ICON_NAME = 1;
    public static final int HITTEST_ICON_LON = 2;
    public static final int HITTEST_ICON_LAT = 3;
    public static final int HITTEST_ICON_ADDRESS = 4;
    public static final int HITTEST_ICON_ZIP = 5;
    public static final int HITTEST_ICON_TEL = 6;

    public static final int ORDER_FORWARD = 1;
    public static final int ORDER_BACKWARD = 2;

    /**
     * Keys for setConfigWithInt, setConfigWithString and setConfigWithDouble; the values 1 to 36
     * are all distinct, with CONFIG_MAX_TEXTURES (1) and CONFIG_USE_VBO (35) listed out of numeric
     * order.
     */
    public static final int CONFIG_ROOT = 2;
    public static final int CONFIG_ROAD_WIDTH = 3;
    public static final int CONFIG_COMPASS = 4;
    public static final int CONFIG_TRACK = 5;
    public static final int CONFIG_MIN_VIEW_ANGLE = 6;
    public static final int CONFIG_MAX_VIEW_ANGLE = 7;
    public static final int CONFIG_SCALE_FACTOR = 8;
    public static final int CONFIG_MAX_TRACKS = 9;
    public static final int CONFIG_BACKGROUND = 10;
    public static final int CONFIG_TRAFFIC_PATH = 11;
    public static final int CONFIG_TRAFFIC_ICON_PATH = 12;
    public static final int CONFIG_DEBUG = 13;
    public static final int CONFIG_MINOR_STREET = 14;
    public static final int CONFIG_PANNABLE = 15;
    public static final int CONFIG_PINCHABLE = 16;
    public static final int CONFIG_ROTATABLE = 17;
    public static final int CONFIG_MAP_CACHE_SIZE = 18;
    public static final int CONFIG_LANDMARK_CACHE_SIZE = 19;
    public static final int CONFIG_ALTITUDE_CACHE_SIZE = 20;
    public static final int CONFIG_LEVEL_LINE = 21;
    public static final int CONFIG_MAX_UI_SCALE = 22;
    public static final int CONFIG_LANDMARK_ICON_PATH = 23;
    public static final int CONFIG_SMOOTH_NORTH_UP = 24;
    public static final int CONFIG_DISABLE_ROAD_POLYGON = 25;
    public static final int CONFIG_INERTIA_FACTOR = 26;
    public static final int CONFIG_SCALE_FACTOR_X = 27;
    public static final int CONFIG_SCALE_FACTOR_Y = 28;
    public static final int CONFIG_SIGNAL = 29;
    public static final int CONFIG_VBO_CACHE_SIZE = 30;
    public static final int CONFIG_TEXTURE_CACHE_SIZE = 31;
    public static final int CONFIG_DEFAULT_BACKGROUND = 32;
    public static final int CONFIG_ROUTE_WIDTH = 33;
    public static final int CONFIG_AUTOSCROLLABLE = 34;
    public static final int CONFIG_SMOOTH_3D_MAX_LEVEL = 36;
    public static final int CONFIG_MAX_TEXTURES = 1;
    public static final int CONFIG_USE_VBO = 35;

    public static final int LAYER_SKY = 9;
    public static final int LAYER_BUILDING = 3;
    public static final int LAYER_PEEP = 12;
    public static final int LAYER_TEXT = 1;
    public static final int LAYER_DIRECTION_ARROW = 17;
    public static final int LAYER_COMPASS = 7;
    public static final int LAYER_LANDMARK = 13;
    public static final int LAYER_3DLANDMARK_ICON = 15;
    public static final int LAYER_CONTENT = 16;
    public static final int LAYER_ICON = 2;
    public static final int LAYER_TRACK = 10;
    public static final int LAYER_LANE = 11;

    /**
     * Gesture phases handed to onPanned, onPinched, onRotated and onLongPressed.
     */
    private static final int STATE_INVALID = 0;
    private static final int STATE_VALID = 1;
    private static final int STATE_BEGAN = 2;
    private static final int STATE_CHANGED = 3;
    private static final int STATE_ENDED = 4;

    /**
     * Bit flags for Init; init passes 0, so neither flag is set.
     */
    private static final int INIT_CONTEXT_SHARING = 1;
    private static final int INIT_OBJECT_SHARING = 1 << 1;

    /**
     * Log tag used when reading a DAE stream fails in createObjectFromDae.
     */
    private static final String TAG = "InpMapd008Action";
    /**
     * One bitmap shared by every Map_drawText call; it is created with the width and height of the
     * first call and reused afterwards, and the static synchronized method keeps calls from
     * overlapping on it.
     */
    private static Bitmap _textBuffer = null;
    /**
     * Splits on any run of CR and LF characters, so blank lines collapse; with limit 0 trailing
     * empty strings are dropped, so the newline that vertical mode appends after the last
     * character adds no extra line.
     */
    private static final Pattern DELIMITER = Pattern.compile("[\\r\\n]+");
    /**
     * This view's rectangle in screen coordinates, rebuilt from _own in onLayout and again in
     * updateSize.
     */
    private Rect _rect = new Rect();
    /**
     * Screen x and y of this view's top-left corner, written by getLocationOnScreen in onLayout.
     */
    private int[] _own = new int[2];
    private long _instance;
    /**
     * Distance between the two fingers when the second touches down; pinch scale is the current
     * distance divided by this, so it must be set before any two-finger move is handled.
     */
    private double _distance;
    /**
     * Angle of the line from finger 0 to finger 1 at two-finger touch-down, in radians from
     * atan2(dx, dy); rotation is measured as the difference from this value.
     */
    private double _rotation;
    /**
     * Touch-down point of a single finger; used as the origin for the 15 px pan threshold and the
     * 30 px cancel threshold and as the position reported for taps and long presses.
     */
    private float _bx;
    private float _by;
    /**
     * Midpoint of the two fingers at touch-down; pinch stays anchored here even as the fingers
     * move.
     */
    private float _cx;
    private float _cy;
    /**
     * Holds one of three things: the time in ms of the latest single-finger touch-down, 0 when the
     * tap was cancelled, or the marker 1 meaning a quick release happened and onTap may still
     * fire.
     */
    private long _tap;
    /**
     * Number of touch-downs in the current tap sequence; reset to 1 whenever a touch-down arrives
     * without a pending tap.
     */
    private int _tapCount;
    /**
     * Time in ms of the latest single-finger touch-down; set to 0 to cancel the long press.
     */
    private long _longPress;
    /**
     * Event listeners keyed by their hashCode, the same id handed to the native registration
     * calls; registering a listener whose hashCode matches an existing key replaces that entry.
     */
    private SparseArray<EventListener> _listeners = new SparseArray<EventListener>();
    /**
     * Content and track loaders keyed by hashCode; setContentLoader and setTrackLoader share this
     * map, so one loader registered through both holds a single entry.
     */
    private SparseArray<ContentLoader> _contentloaders = new SparseArray<ContentLoader>();

    /**
     * Both constructors run init, so the native engine is set up before inflation or any caller
     * can use the view.
     */
    public MapView(Context context)
    {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Init(0) must come first because getLocation, getScale and setLocation all call into native
     * code; the current location is read, its longitude, latitude and scale (the scale of level 5)
     * are overwritten, and it is applied with EASING_NONE and zero duration.
     */
    private void init()
    {
        Init(0);
        Location loc = this.getLocation();
        loc.lon = 139.763255401977;
        loc.lat = 35.6631860420422;
        loc.scale = getScale(5);
        setLocation(loc, MapView.EASING_NONE, 0);
    }

    // Fires a long press only if the finger stayed down between 750 and 1500 ms
    private void onLongPress()
    {
        // Runs from the callback posted 750 ms after touch-down. A cancelled press has _longPress
        // = 0, so elapsed becomes the current epoch time, far above 1500, and nothing fires; if a
        // newer touch-down reset _longPress, the older callback sees an elapsed time under 750 and
        // also does nothing.
        long elapsed = Math.abs(System.currentTimeMillis() - _longPress);
        if (750 <= elapsed && elapsed <= 1500)
        {
            onLongPressed(MapView.STATE_BEGAN, _bx, _by);
        }
    }

    /**
     * Runs 200 ms after a quick release and acts only if _tap is still the marker 1; a new
     * touch-down in between overwrites it with a timestamp. Trace: down (count 1), quick up (_tap
     * = 1), second down within 200 ms (count 2, _tap = timestamp) makes the first callback skip;
     * the second quick up sets _tap = 1 again, so the next callback fires one double tap and
     * resets _tap to 0. Counts of 3 or more fire nothing but still clear _tap.
     */
    private void onTap()
    {
        if (_tap == 1)
        {
            if (_tapCount == 1)
            {
                onTapped(MapView.STATE_BEGAN, _bx, _by);
            }
            else if (_tapCount == 2)
            {
                onDoubleTapped(MapView.STATE_BEGAN, _bx, _by);
            }
            _tap = 0;
        }
    }

    /**
     * Index is a pointer index within this event, not a pointer id.
     */
    private PointF getPoint(MotionEvent event, int index)
    {
        return new PointF(event.getX(index), event.getY(index));
    }

    /**
     * Handles both the first finger and any extra finger. A single finger records the down point,
     * starts long-press timing and tap counting; every call then reports a pan phase, and a second
     * finger cancels tap and long press and sets the pinch and rotate baselines.
     */
    private void touchesBegan(MotionEvent event)
    {
        PointF point = getPoint(event, 0);
        if (event.getPointerCount() == 1)
        {
            _bx = point.x;
            _by = point.y;
            _longPress = System.currentTimeMillis();
            // A marker of 1 means the previous touch ended as a quick tap whose callback has not
            // yet run, so this touch continues the same sequence.
            if (_tap == 1)
            {
                _tapCount += 1;
            }
            else
            {
                _tapCount = 1;
            }
            _tap = System.currentTimeMillis();

            // The Handler is built on the current thread's looper, so onLongPress runs on the
            // thread handling touches; the 750 ms delay matches the lower bound checked in
            // onLongPress.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    onLongPress();
                }
            }, 750);
        }
        // With two pointers this call ends any single-finger pan in progress, because onPanned
        // ends the pan when count is above 1.
        onPanned(STATE_BEGAN, point.x, point.y, event.getPointerCount());
        // Only exactly two pointers start a pinch and rotation; a third finger leaves the
        // baselines unchanged.
        if (event.getPointerCount() == 2)
        {
            _longPress = 0;
            _tap = 0;
            PointF point2 = getPoint(event, 1);
            _distance = Math.sqrt(Math.pow(point.x - point2.x, 2)
              + Math.pow(point.y - point2.y, 2) );
            // atan2 is called with (dx, dy) rather than (dy, dx), so the angle is measured from
            // the y axis; only differences from this baseline are used, so the choice of axis does
            // not change the reported rotation.
            _rotation = Math.atan2(point2.x - point.x, point2.y - point.y);
            _cx = (point.x + point2.x) / 2.0f;
            _cy = (point.y + point2.y) / 2.0f;

            // The pinch begins with scale 1 and the rotation with 0, matching the baselines just
            // stored.
            onPinched(STATE_BEGAN, _cx, _cy, 1);
            onRotated(STATE_BEGAN, 0);
        }
    }

    /**
     * Every move reports a pan phase for pointer 0, cancels tap and long press once that pointer
     * strays too far, and with two pointers updates pinch scale and rotation against the
     * baselines.
     */
    private void touchesMoved(MotionEvent event)
    {
        PointF point = getPoint(event, 0);
        onPanned(STATE_CHANGED, point.x, point.y, event.getPointerCount());
        // Example: down at (100, 100) and move to (120, 125) gives sqrt(400 + 625) ≈ 32.0 px,
        // above 30, so both the tap and the long press are cancelled.
        if (Math.sqrt(Math.pow(point.x - _bx, 2) + Math.pow(point.y - _by, 2)) > 30.0)
        {
            _longPress = 0;
            _tap = 0;
        }
        if (event.getPointerCount() == 2)
        {
            PointF point2 = getPoint(event, 1);
            final double distance = Math.sqrt(Math.pow(point.x - point2.x, 2)
                    + Math.pow(point.y - point2.y, 2));
            final double rotation = Math.atan2(point2.x - point.x,
                    point2.y - point.y);
            // Scale is relative to the start, not to the last move: fingers 200 px apart at
            // touch-down and 300 px now give 1.5.
            onPinched(STATE_CHANGED, _cx, _cy, distance / _distance);
            // Baseline minus current angle in radians; onRotated negates it and converts it to
            // degrees.
            onRotated(STATE_CHANGED, _rotation - rotation);
        }
    }

    /**
     * Called for the last finger up and for any extra finger lifting. On ACTION_POINTER_UP the
     * event still counts the lifting pointer, so lifting one of two fingers arrives with a count
     * of 2 and ends the pinch and rotation.
     */
    private void touchesEnded(MotionEvent event)
    {
        PointF point = getPoint(event, 0);
        onPanned(STATE_ENDED, point.x, point.y, event.getPointerCount());
        // Any release cancels a long press that has not fired yet.
        _longPress = 0;
        // _tap holds the touch-down time, so this tests for a release within 200 ms; a cancelled
        // value of 0 or a marker of 1 gives a huge difference and never counts as a tap.
        if ((System.currentTimeMillis() - _tap) < 200)
        {
            _tap = 1;

            // The 200 ms wait leaves room for a second touch-down to turn this into a double tap
            // before onTap decides.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    onTap();
                }
            }, 200);
        }
        if (event.getPointerCount() == 2)
        {
            PointF point2 = getPoint(event, 1);
            final double distance = Math.sqrt(Math.pow(point.x - point2.x, 2)
                    + Math.pow(point.y - point2.y, 2));
            final double rotation = Math.atan2(point2.x - point.x,
                    point2.y - point.y);
            onPinched(STATE_ENDED, _cx, _cy, distance / _distance);
            onRotated(STATE_ENDED, _rotation - rotation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Masking strips the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // their cases; actions not listed here are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchesBegan(event);
                break;

            case MotionEvent.ACTION_MOVE:
                touchesMoved(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchesEnded(event);
                break;
        }

        // Returning true keeps this view receiving the rest of the gesture's events.
        return true;
    }

    /**
     * Rotation arrives in radians and is converted to negated degrees, e.g. 0.5 rad becomes
     * Rotate(-28.65°). Rotate is called in every phase, between BeginRotate on BEGAN and EndRotate
     * on ENDED.
     */
    private void onRotated(int phase, double rotation)
    {
        if (phase == MapView.STATE_BEGAN)
        {
            BeginRotate();
        }
        Rotate((float) (-rotation * 180 / Math.PI));
        if (phase == MapView.STATE_ENDED)
        {
            EndRotate();
        }
    }

    /**
     * The pinch starts whenever the native side is not already pinching, whatever the phase, so a
     * CHANGED call without an earlier BEGAN still starts one at the given centre; the scale passed
     * on is the ratio against the start distance.
     */
    private void onPinched(int phase, float cx, float cy, double distance)
    {
        if (!Pinching())
        {
            BeginPinch(cx, cy);
        }
        Pinch((float) distance);
        if (phase == MapView.STATE_ENDED)
        {
            EndPinch();
        }
    }

    /**
     * Only a single finger pans. The pan starts once the finger is at least 15 px from its down
     * point: down at (0, 0) and moving to (9, 12) gives exactly 15, which is not below 15, so
     * BeginPan runs. A second finger or the end phase ends an active pan.
     */
    private void onPanned(int phase, float cx, float cy, int count)
    {
        if (count == 1)
        {
            if (!Panning())
            {
                // Ignore movements shorter than 15 px from the touch-down point
                if (Math.sqrt(Math.pow(_bx - cx, 2) + Math.pow(_by - cy, 2)) < 15)
                {
                    return;
                }
                BeginPan(cx, cy);
            }
            if (Panning())
            {
                Pan(cx, cy);
            }
        }
        // Reached with count above 1 when a second finger lands or moves, which ends the
        // single-finger pan before pinching takes over.
        if ((count > 1 || phase == STATE_ENDED) && Panning())
        {
            EndPan();
        }
    }

    /**
     * Only the BEGAN phase reaches the native long press; other phases are dropped.
     */
    private void onLongPressed(int phase, float cx, float cy)
    {
        if (phase != STATE_BEGAN)
        {
            return;
        }
        LongPress(cx, cy);
    }

    /**
     * The phase is ignored; each call forwards one tap at the recorded down point.
     */
    private void onTapped(int phase, float cx, float cy)
    {
        Tap(cx, cy);
    }

    private void onDoubleTapped(int phase, float cx, float cy)
    {
        DoubleTap(cx, cy);
    }

    /**
     * Drops the entry by id under the same lock used for registration and lookup.
     */
    public synchronized void onDestructedEventListener(int listenerId)
    {
        _listeners.remove(listenerId);
    }

    /**
     * Looks up the listener by the id it was registered under and calls notify while this view's
     * monitor is held, so the listener runs with registration and removal blocked.
     */
    public synchronized void onEvent(Event event, int listenerId)
    {
        _listeners.get(listenerId).notify(event);
    }

    /**
     * Drops the loader entry by id under the same lock used when registering it.
     */
    public synchronized void onDestructedContentLoader(int loaderId)
    {
        _contentloaders.remove(loaderId);
    }

    /**
     * Unlike onEvent, the loader is fetched under the lock but load runs outside it, so a slow
     * load does not block registration; an unknown id is ignored.
     */
    public void onLoad(double longitude1, double latitude1, double longitude2, double latitude2, int loaderId)
    {
        ContentLoader loader = null;
        synchronized(this)
        {
            loader = _contentloaders.get(loaderId);
        }
        if (null != loader)
        {
            loader.load(longitude1, latitude1, longitude2, latitude2);
        }
    }

    /**
     * Renders text into a caller-supplied pixel array: the pixels are copied into the shared
     * bitmap, the text is drawn over them, the width and height of the text block go into
     * result[0] and result[1], and the bitmap is copied back into the same array. Vertical mode
     * puts each character on its own line, so "ABC" becomes "A\nB\nC\n" and draws three stacked
     * lines.
     */
    public static synchronized void Map_drawText(String text, int size, int fillColor,
            int strokeColor, boolean vertical, String family, int x, int y, int[] pixels, int width,
            int height, int[] result)
    {
        StringBuffer temp = new StringBuffer();
        if (vertical)
        {
            for (int i = 0; i < text.length(); i++)
            {
                temp.append(text.charAt(i));
                temp.append('\n');
            }
            text = temp.toString();
        }
        if (null == _textBuffer)
        {
            _textBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        _textBuffer.setPixels(pixels, 0, width, 0, 0, width, height);
        Canvas canvas = new Canvas(_textBuffer);
        Point point = drawText(canvas, x, y, text, size, fillColor, strokeColor, family);
        result[0] = point.x;
        result[1] = point.y;
        _textBuffer.copyPixelsToBuffer(IntBuffer.wrap(pixels));
    }

    /**
     * Each line is drawn twice at the same spot: first a 4 px round-joined outline in strokeColor,
     * then the fill colour on top, giving bordered bold text.
     */
    private static Point drawText(Canvas canvas, float offsetX, float offsetY, String text,
            int size, int fillColor, int strokeColor, String family)
    {
        Paint paint = new Paint();
        paint.setTextSize(size);
        paint.setTypeface(Typeface.create(family, Typeface.BOLD));
        paint.setAntiAlias(true);

        String[] words = DELIMITER.split(text, 0);
        // Text starts 2 px right of offsetX, and the first baseline sits one text size below offsetY.
        float textX = offsetX + 2.0f;
        float baselineY = offsetY + size;
        float width = 0;
        for (int i = 0; i < words.length; i++)
        {
            String word = words[i];
            paint.setColor(strokeColor);
            paint.setStrokeWidth(4.0f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND); // 设置出接点为圆形
            paint.setStrokeMiter(10);
            paint.setAntiAlias(true);
            canvas.drawText(word, textX, baselineY, paint);
            paint.setColor(fillColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(word, textX, baselineY, paint);

            // The width is measured with the fill paint, which has stroke width 0, so the outline
            // is not part of it.
            float weigth_width_temp = paint.measureText(word);
            width = Math.max(width, weigth_width_temp);
            // Lines are spaced exactly one text size apart.
            baselineY += size;
        }

        return new Point((int) Math.ceil(width) + 4, size * words.length + 10);
    }

    native void SetScaleTable(ScaleTable[] table);

    private native void SetMaxLevel(int layer, int kind, int level);

    private native void SetMinLevel(int layer, int kind, int level);

    private native void SetMaxCaches(int layer, int capacity);

    private native void SetWeather(int kind);

    private native void SetColorMode(int mode);

    private native void AddTexture(int layer, int kind, int name);

    private native void SetTexture(int layer, int kind, int name);

    private native void SetPriority(int layer, int nPrority);

    private native void SetShift(int layer, int kind, int shift);

    private native void SetStyle(int layer, int kind, int style);

    private native void SetBorderColor(int layer, int color, int internalRepresentation);

    private native void SetColor(int layer, int color, int internalRepresentation);

    private native void SetFont(int layer, int font, String family);

    private native void SetSize(int layer, int size, int value);

    private native void SetVisible(int layer, int level, boolean visible);

    private native void SetLocation(Location location, int easing, int duration);

    private native void GetCenterLocation(Location ret);

    private native void GetLocationForObject(float x, float y,
            int object, Location ret);

    private native void GetLocation(Location ret);

    public void initDal() {
        InitDal();
    }

    /**
     * Allocates a fresh Location for the native call to fill, so each call returns its own object
     * that the caller may change and pass back to setLocation, as init does.
     */
    public Location getLocation()
    {
        Location ret = new Location();
        GetLocation(ret);
        return ret;
    }

    /**
     * Same as getLocation but for a point on screen with the given object argument passed through
     * to the native call.
     */
    public Location getLocation(float x, float y, int object) {
        Location ret = new Location();
        GetLocationForObject(x, y, object, ret);
        return ret;
    }

    public Location getCenterLocation() {
        Location ret = new Location();
        GetCenterLocation(ret);
        return ret;
    }

    public void setLocation(Location loc, int easing, int duration) {
        SetLocation(loc, easing, duration);
    }

    public void setVisible(int layer, int level, boolean visible) {
        SetVisible(layer, level, visible);
    }

    public void setSize(int layer, int size, int value) {
        SetSize(layer, size, value);
    }

    public void setFont(int layer, int font, String family) {
        SetFont(layer, font, family);
    }

    public void setColor(int layer, int color, int internalRepresentation) {
        SetColor(layer, color, internalRepresentation);
    }

    public void setBorderColor(int layer, int color, int internalRepresentation) {
        SetBorderColor(layer, color, internalRepresentation);
    }

    public void setStyle(int layer, int kind, int style) {
        SetStyle(layer, kind, style);
    }

    public void setShift(int layer, int kind, int shift) {
        SetShift(layer, kind, shift);
    }

    public void setPriority(int layer, int nPrority) {
        SetPriority(layer, nPrority);
    }

    public void setTexture(int layer, int kind, int name) {
        SetTexture(layer, kind, name);
    }

    public void addTexture(int layer, int kind, int name) {
        AddTexture(layer, kind, name);
    }

    public void setColorMode(int mode) {
        SetColorMode(mode);
    }

    public void setWeather(int kind) {
        SetWeather(kind);
    }

    public void setMaxCaches(int layer, int capacity) {
        SetMaxCaches(layer, capacity);
    }

    public void setMinLevel(int layer, int kind, int level) {
        SetMinLevel(layer, kind, level);
    }

    public void setMaxLevel(int layer, int kind, int level) {
        SetMaxLevel(layer, kind, level);
    }

    public void setScaleTable(ScaleTable[] table) {
        SetScaleTable(table);
    }

    /**
     * Hands raw pixels to the native side: the buffer holds width * height * 4 bytes, e.g. 20,000
     * for a 100 x 50 bitmap.
     */
    public int createObjectFromImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        Bitmap converted = null;
        // The native side expects ARGB_8888 pixels
        if (!Bitmap.Config.ARGB_8888.equals(bitmap.getConfig())) {
            converted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(converted).drawBitmap(bitmap, 0.0f, 0.0f, null);
            bitmap = converted;
        }
        bitmap.copyPixelsToBuffer(buffer);
        // The converted copy is recycled once its pixels are in the buffer; the caller's own
        // bitmap is never recycled here.
        if (converted != null) {
            converted.recycle();
        }
        return CreateObjectFromImage(buffer.array(), width, height);
    }

    /**
     * Builds an object from a DAE stream, optionally textured: the bitmap first becomes a texture
     * object, the stream is read to its end in 1024-byte chunks, and the bytes and texture id go
     * to the native call. A texture id of 0 means no texture. Closing the stream stays with the
     * caller.
     */
    public int createObjectFromDae(InputStream stream, Bitmap bitmap) {
        int texture = 0;
        if (bitmap != null) {
            texture = createObjectFromImage(bitmap);
        }
        int object = -1;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int read;
            while ((read = stream.read(buffer, 0, 1024)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            object = CreateObjectFromDae(output.toByteArray(), texture);
        } catch (IOException e) {
            // On a read error the object id stays -1 and the error is only logged.
            zLog.e(TAG, "createObjectFromDae: Exception[" + e.toString() + "]");
        }
        // The texture object is deleted after the native call whether creation succeeded or not.
        if (texture != 0) {
            deleteObject(texture);
        }
        return object;
    }

    public int createObjectFromText(String str, int size, int fillColor, int strokeColor, String family) {
        return CreateObjectFromText(str, size, fillColor, strokeColor, family);
    }

    public int createObjectFromLinks(Link[] link) {
        return CreateObjectFromLinks(link);
    }

    public int createObjectFromGraphic(Graphic graphic, GraphicPoint[] point) {
        return CreateObjectFromGraphic(graphic, point);
    }

    public void updateGraphic(int object, Graphic graphic, GraphicPoint[] point) {
        UpdateGraphic(object, graphic, point);
    }

    /**
     * Calls the same native method as createGroupFromTraffic, so both return the same kind of id.
     */
    public int createObjectFromTraffic(String traffic) {
        return CreateGroupFromTraffic(traffic);
    }

    public int createGroupFromTraffic(String traffic) {
        return CreateGroupFromTraffic(traffic);
    }

    public int createGroupFromTrafficHandle(long handle) {
        return CreateGroupFromTrafficHandle(handle);
    }

    public void updateTraffic(int object, String traffic) {
        UpdateTraffic(object, traffic);
    }

    /**
     * Unlike the String overload, this one returns the native result.
     */
    public int updateTraffic(int object, long handle) {
        return UpdateTrafficHandle(object, handle);
    }

    public void deleteObject(int object) {
        DeleteObject(object);
    }

    public int createGroup() {
        return CreateGroup();
    }

    public void deleteGroup(int group) {
        DeleteGroup(group);
    }

    public void addMember(int group, int object) {
        AddMember(group, object);
    }

    public void removeMember(int group, int object) {
        RemoveMember(group, object);
    }

    public void clearMembers(int group) {
        ClearMembers(group);
    }

    public boolean hasMember(int group, int object) {
        return HasMember(group, object);
    }

    public void deleteMembers(int group) {
        DeleteMembers(group);
    }

    public int getMemberAt(int group, int index) {
        return GetMemberAt(group, index);
    }

    public void startScene(int group, int index, int count, boolean repeat) {
        StartScene(group, index, count, repeat);
    }

    public void stopScene(int scene) {
        StopScene(scene);
    }

    public int cloneObject(int object) {
        return CloneObject(object);
    }

    public void addObject(int object) {
        AddObject(object);
    }

    public void moveObject(int object, double longitude, double latitude, int easing, int duration) {
        MoveObject(object, longitude, latitude, easing, duration);
    }

    /**
     * The native call returns nothing, so this overload returns true in every case.
     */
    public boolean moveObject(int object, int linkId, int diffId, double longitude, double latitude,
            int order, int direction, int easing, int duration) {
        MoveObjectByLink(object, linkId, diffId, longitude, latitude, order, direction, easing, duration);
        return true;
    }

    public void rotateObject(int object, float angle) {
        RotateObject(object, angle);
    }

    public void resetObjectMatrix(int object) {
        ResetObjectMatrix(object);
    }

    public void removeObject(int object) {
        RemoveObject(object);
    }

    public void trackObject(int object) {
        TrackObject(object);
    }

    public int getTrackingObject() {
        return GetTrackingObject();
    }

    public void dragObject(int object) {
        DragObject(object);
    }

    public void translateObject(int object, float x, float y, float z) {
        TranslateObject(object, x, y, z);
    }

    public void scaleObject(int object, float x, float y, float z) {
        ScaleObject(object, x, y, z);
    }

    /**
     * The three scaleObject overloads map to three native calls, chosen by the number of
     * arguments.
     */
    public void scaleObject(int object, float x, float y, float z, float scale) {
        ScaleObjectWithSingle(object, x, y, z, scale);
    }

    public void scaleObject(int object, float x, float y, float u, float xscale, float yscale, float zscale) {
        ScaleObjectWithDouble(object, x, y, u, xscale, yscale, zscale);
    }

    public void peepObject(int object, int direction) {
        PeepObject(object, direction);
    }

    public void setPeepView(float x, float y, float z, float w) {
        SetPeepView(x, y, z, w);
    }

    public void setObjectVisible(int object, boolean visibility) {
        SetObjectVisible(object, visibility);
    }

    public void setObjectAlpha(int object, float alpha) {
        SetObjectAlpha(object, alpha);
    }

    public void setObjectPriority(int object, int z) {
        SetObjectPriority(object, z);
    }

    public void setObjectSticky(int object, boolean sticky) {
        SetObjectSticky(object, sticky);
    }

    public void fixObjectSize(int object, float height) {
        FixObjectSize(object, height);
    }

    public void setObjectModel(int object, int view) {
        SetObjectModel(object, view);
    }

    public void setObjectMinLevel(int object, int min) {
        SetObjectMinLevel(object, min);
    }

    public void setObjectMaxLevel(int object, int max) {
        SetObjectMaxLevel(object, max);
    }

    public void setObjectAngle(int object, float angle, int easing, int duration) {
        SetObjectAngle(object, angle, easing, duration);
    }

    public void setObjectTag(int object, int tag) {
        SetObjectTag(object, tag);
    }

    /**
     * The native call fills a two-element array, returned as is.
     */
    public float[] getObjectSize(int object) {
        float[] frame = new float[2];
        GetObjectSize(object, frame);
        return frame;
    }

    /**
     * Returns null when the native call reports failure; otherwise a new two-element array.
     */
    public double[] getObjectLocation(int object) {
        double[] loc = new double[2];
        if (!GetObjectLocation(object, loc)) {
            return null;
        }
        return loc;
    }

    public float getObjectAngle(int object) {
        return GetObjectAngle(object);
    }

    public boolean getObjectVisible(int object) {
        return GetObjectVisible(object);
    }

    public float getObjectAlpha(int object) {
        return GetObjectAlpha(object);
    }

    public int getObjectPriority(int object) {
        return GetObjectPriority(object);
    }

    public boolean getObjectSticky(int object) {
        return GetObjectSticky(object);
    }

    public int getObjectTag(int object) {
        return GetObjectTag(object);
    }

    public int getObjectCount() {
        return GetObjectCount();
    }

    public void addTrack(double longitude, double latitude, float heading) {
        AddTrack(longitude, latitude, heading);
    }

    public void clearTracks() {
        ClearTracks();
    }

    public int hitTest(double longitude, double latitude) {
        return HitTest(longitude, latitude);
    }

    /**
     * The listener is stored before the native hit test starts, so an event raised during the test
     * can already find it by id; a listener with the same hashCode as an earlier one replaces it.
     */
    public int hitTest(double lon, double lat, float radius, EventListener listener) {
        int listenerId = listener.hashCode();
        synchronized (this) {
            _listeners.put(listenerId, listener);
        }
        return HitTestWithEventListener(lon, lat, radius, listenerId);
    }

    public int hitTestOnLayer(int layer, double longitude, double latitude, float radius, CallbackHitTest result) {
        return HitTestOnLayer(layer, longitude, latitude, radius, result);
    }

    /**
     * Each conversion allocates a fresh two-element array for the native call to fill, so results
     * are never shared between calls.
     */
    public float[] geo2win(double longitude, double latitude) {
        float[] win = new float[2];
        Geo2win(longitude, latitude, win);
        return win;
    }

    public double[] win2geo(float x, float y) {
        double[] loc = new double[2];
        Win2geo(x, y, loc);
        return loc;
    }

    public float[] geo2pix(double longitude, double latitude) {
        float[] pix = new float[2];
        Geo2pix(longitude, latitude, pix);
        return pix;
    }

    public double[] pix2geo(float x, float y) {
        double[] loc = new double[2];
        Pix2geo(x, y, loc);
        return loc;
    }

    public void setNorthUp(boolean isNorthUp) {
        SetNorthUp(isNorthUp);
    }

    public boolean northUp() {
        return NorthUp();
    }

    public void addRoute(int route) {
        AddRoute(route);
    }

    public void clearRoute() {
        ClearRoute();
    }

    /**
     * Storing the listener and registering its id natively happen under one lock, so onEvent never
     * sees an id whose listener has not been stored yet.
     */
    public synchronized void setEventListener(EventListener listener) {
        int listenerId = listener.hashCode();
        _listeners.put(listenerId, listener);
        SetEventListener(listenerId);
    }

    public synchronized void setEventListener(int object, EventListener listener) {
        int listenerId = listener.hashCode();
        _listeners.put(listenerId, listener);
        SetEventListenerWithObject(object, listenerId);
    }

    public synchronized void setEventListener(int layer, int groupId, EventListener listener) {
        int listenerId = listener.hashCode();
        _listeners.put(listenerId, listener);
        SetEventListenerWithLayer(layer, groupId, listenerId);
    }

    /**
     * Uses the same map and id scheme as the event listeners; onLoad resolves the id back to this
     * loader.
     */
    public synchronized void setContentLoader(ContentLoader loader) {
        int loaderId = loader.hashCode();
        _contentloaders.put(loaderId, loader);
        SetContentLoader(loaderId);
    }

    public synchronized void setTrackLoader(ContentLoader loader) {
        int loaderId = loader.hashCode();
        _contentloaders.put(loaderId, loader);
        SetTrackLoader(loaderId);
    }

    /**
     * Passes layer 0, a value that matches none of the LAYER_ constants.
     */
    public void clearCache() {
        ClearCache(0);
    }

    public void clearCache(int layer) {
        ClearCache(layer);
    }

    public void contextDestroyed() {
        ContextDestroyed();
    }

    public String getAddress(double longitude, double latitude) {
        return GetAddress(longitude, latitude);
    }

    /**
     * The native call fills eight doubles.
     */
    public double[] getRegion() {
        double[] array = new double[8];
        GetRegion(array);
        return array;
    }

    public double getScale(int level) {
        return GetScale(level);
    }

    public float getViewAngle(double latitude) {
        return GetViewAngle(latitude);
    }

    public int getLevels() {
        return GetLevels();
    }

    public double getMeterDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        return GetMeterDistance(longitude1, latitude1, longitude2, latitude2);
    }

    public double m2pix(double meters) {
        return M2pix(meters);
    }

    public double pix2m(double pixels) {
        return Pix2m(pixels);
    }

    public double[] world2Tokyo(double longitude, double latitude) {
        double[] array = new double[2];
        World2Tokyo(longitude, latitude, array);
        return array;
    }

    public double[] tokyo2World(double longitude, double latitude) {
        double[] array = new double[2];
        Tokyo2World(longitude, latitude, array);
        return array;
    }

    public Bitmap getDirectionArrow(int[] color, double longitude, double latitude, int width, int height) {
        // 300 x 300 ARGB_8888 pixels rendered by the native side
        byte[] array = new byte[360000];
        // The native call receives a copy, so the caller's colour array is never passed to it.
        int[] colors = new int[color.length];
        System.arraycopy(color, 0, colors, 0, color.length);
        // Any non-zero native result means no arrow, and null is returned.
        if (GetDirectionArrow(longitude, latitude, colors, 300, 300, array) != 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(array));
        // The 300 x 300 render is scaled to the requested size with filtering, and the
        // intermediate bitmap is recycled.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return scaled;
    }

    public int loadTraffic() {
        return LoadTraffic();
    }

    public void clearCacheFiles(int files) {
        ClearCacheFiles(files);
    }

    public void setConfigWithInt(int config, int value) {
        SetConfigWithInt(config, value);
    }

    public void setConfigWithString(int config, String value) {
        SetConfigWithString(config, value);
    }

    public void setConfigWithDouble(int config, double value) {
        SetConfigWithDouble(config, value);
    }

    /**
     * One entry of the table passed to setScaleTable, pairing a scale with a map level and a flag.
     */
    public static class ScaleTable
    {
        public double scale;
        public int mapLevel;
        public int scaleFlag;

        public ScaleTable(double scale, int mapLevel, int scaleFlag)
        {
            super();
            this.scale = scale;
            this.mapLevel = mapLevel;
            this.scaleFlag = scaleFlag;
        }
    }

    private native int CreateObjectFromLinks(Link[] link);

    private native int CreateObjectFromGraphic(Graphic graphic, GraphicPoint[] point);

    private native void UpdateGraphic(int object, Graphic graphic, GraphicPoint[] point);

    private native int CreateGroupFromTraffic(String traffic);

    private native int CreateGroupFromTrafficHandle(long handle);

    private native int UpdateTrafficHandle(int object, long handle);

    private native void UpdateTraffic(int object, String traffic);

    private native void DeleteObject(int object);

    private native int CreateGroup();

    private native void DeleteGroup(int group);

    private native void AddMember(int group, int object);

    private native void RemoveMember(int group, int object);

    private native void ClearMembers(int group);

    private native boolean HasMember(int group, int object);

    private native void DeleteMembers(int group);

    private native int GetMemberAt(int group, int index);

    private native void StartScene(int group, int index, int count, boolean repeat);

    private native void StopScene(int scene);

    private native int CloneObject(int object);

    private native void AddObject(int object);

    private native void MoveObject(int object, double longitude, double latitude,
            int easing, int duration);

    private native void MoveObjectByLink(int object, int linkId, int diffId, double longitude,
            double latitude, int order, int direction, int easing, int duration);

    private native void RotateObject(int object, float angle);

    private native void ResetObjectMatrix(int object);

    private native void RemoveObject(int object);

    private native void TrackObject(int object);

    private native int GetTrackingObject();

    private native void DragObject(int object);

    private native void TranslateObject(int object, float x, float y, float z);

    private native void SetObjectAngle(int object, float angle, int easing, int duration);

    private native void ScaleObject(int object, float x, float y, float z);

    private native void ScaleObjectWithSingle(int object, float x, float y,
            float z, float scale);

    private native void ScaleObjectWithDouble(int object, float x, float y,
            float u, float xscale, float yscale, float zscale);

    private native void PeepObject(int object, int direction);

    private native void SetPeepView(float x, float y, float z, float w);

    private native void SetObjectVisible(int object, boolean visibility);

    private native void SetObjectAlpha(int object, float alpha);

    private native void SetObjectPriority(int object, int z);

    private native void SetObjectSticky(int object, boolean sticky);

    private native void FixObjectSize(int object, float height);

    private native void SetObjectModel(int object, int view);

    private native void SetObjectMinLevel(int object, int min);

    private native void SetObjectMaxLevel(int object, int max);

    private native void SetObjectTag(int object, int tag);

    private native void GetObjectSize(int object, float[] frame);

    private native boolean GetObjectLocation(int object, double[] loc);

    private native float GetObjectAngle(int object);

    private native boolean GetObjectVisible(int object);

    private native float GetObjectAlpha(int object);

    private native int GetObjectPriority(int object);

    private native boolean GetObjectSticky(int object);

    private native int GetObjectTag(int object);

    private native int GetObjectCount();

    private native void AddTrack(double longitude, double latitude, float heading);

    private native void ClearTracks();

    private native int HitTest(double longitude, double latitude);

    private native int HitTestWithEventListener(double lon, double lat, float radius, int listener);

    private native int HitTestOnLayer(int layer, double longitude, double latitude, float radius,
      CallbackHitTest result);

    private native void Geo2win(double longitude, double latitude, float[] win);

    private native void Win2geo(float x, float y, double[] loc);

    private native void Geo2pix(double longitude, double latitude, float[] pix);

    private native void Pix2geo(float x, float y, double[] loc);

    private native void SetNorthUp(boolean isNorthUp);

    private native boolean NorthUp();

    private native void AddRoute(int route);

    private native void ClearRoute();

    private native void SetEventListener(int listener);

    private native void SetEventListenerWithObject(int object, int listener);

    private native void SetEventListenerWithLayer(int layer, int groupId, int listener);

    private native void SetContentLoader(int loader);

    private native void SetTrackLoader(int loader);

    private native void ClearCache(int layer);

    private native void ContextDestroyed();

    private native String GetAddress(double longitude, double latitude);

    private native void GetRegion(double[] array);

    private native double GetScale(int level);

    private native float GetViewAngle(double latitude);

    private native int GetLevels();

    private native double GetMeterDistance(double longitude1, double latitude1,
            double longitude2, double latitude2);

    private native double M2pix(double meters);

    private native double Pix2m(double pixels);

    private native void World2Tokyo(double longitude, double latitude, double[] array);

    private native void Tokyo2World(double longitude, double latitude, double[] array);

    private native int GetDirectionArrow(double longitude, double latitude, int[] color, int width,
            int height, byte[] array);

    private native int LoadTraffic();

    private native int ClearCacheFiles(int files);

    private native void SetConfigWithInt(int config, int value);

    private native void SetConfigWithString(int config, String value);

    private native void SetConfigWithDouble(int config, double value);

    /**
     * Gesture primitives driven by onPanned, onPinched and onRotated; Panning and Pinching are
     * queried first to decide whether a Begin call is needed.
     */
    private native void BeginAutoscroll(float velocity);

    private native void BeginRotate();

    private native void Rotate(float rotation);

    private native void EndRotate();

    private native void BeginPinch(float cx, float cy);

    private native void Pinch(float scale);

    private native void EndPinch();

    private native void BeginPan(float cx, float cy);

    private native void Pan(float cx, float cy);

    private native void EndPan();

    private native boolean Rotating();

    private native boolean Pinching();

    private native boolean Panning();

    private native boolean HasEvents();

    private native void DoubleTap(float cx, float cy);

    private native void Tap(float cx, float cy);

    private native void LongPress(float cx, float cy);

    /**
     * Start and Stop back the public start and stop; DrawFrame and Snap are called only after
     * updateSize has synced the view rectangle.
     */
    private native void Start();

    private native void Stop();

    private native void DrawFrame();

    private native void Snap();

    private native void Reload();

    private native void NotifyEvents();

    private native int InitDal();

    private native void Init(int flags);

    private native void SetInertia(float factorX, float factorY);

    private native void SetView(float x, float y, float width, float height);

    private native void Finalize();

    private native boolean Animating();

    private native int CreateObjectFromDae(byte[] array, int texture);

    private native int CreateObjectFromText(String str, int size, int fillColor, int strokeColor,
            String Family);

    private native float GetHeight();

    private native float GetWidth();

    private native float GetX();

    private native float GetY();

    private native int CreateObjectFromImage(byte[] array, int width, int height);

    /**
     * One link record passed in arrays to createObjectFromLinks; every field is public and copied
     * straight from the constructor.
     */
    public static class Link
    {
        public int linkId;
        public int diffId;
        public int order;
        public int direction;
        public double lon;
        public double lat;
        public int color;
        public int rest;
        public int enterLanes;
        public int exitLanes;

        /**
         * This constructor has no direction argument and sets direction to 1.
         */
        public Link(int linkId, int diffId, int order, double lon, double lat, int color, int rest,
                int enterLanes, int exitLanes)
        {
            super();
            this.linkId = linkId;
            this.diffId = diffId;
            this.order = order;
            this.direction = 1;
            this.lon = lon;
            this.lat = lat;
            this.color = color;
            this.rest = rest;
            this.enterLanes = enterLanes;
            this.exitLanes = exitLanes;
        }

        public Link(int linkId, int diffId, int order, int direction, double lon, double lat,
                int color, int rest, int enterLanes, int exitLanes)
        {
            super();
            this.linkId = linkId;
            this.diffId = diffId;
            this.order = order;
            this.direction = direction;
            this.lon = lon;
            this.lat = lat;
            this.color = color;
            this.rest = rest;
            this.enterLanes = enterLanes;
            this.exitLanes = exitLanes;
        }

        /**
         * This constructor leaves enterLanes and exitLanes at 0.
         */
        public Link(int linkId, int diffId, int order, int direction, double lon, double lat,
                int color, int rest)
        {
            super();
            this.linkId = linkId;
            this.diffId = diffId;
            this.order = order;
            this.direction = direction;
            this.lon = lon;
            this.lat = lat;
            this.color = color;
            this.rest = rest;
        }

        @Override
        public String toString()
        {
            return new StringBuilder().append("[linkId=").append(linkId).append(", diffId=")
                    .append(diffId).append(", order=").append(order).append(", direction=")
                    .append(direction).append(", lon=").append(lon).append(", lat=").append(lat)
                    .append(", color=").append(color).append(", rest=").append(rest)
                    .append(", enterLanes=").append(enterLanes).append(", exitLanes=")
                    .append(exitLanes).append("]").toString();
        }

    }

    /**
     * Plain holder passed with a GraphicPoint array to createObjectFromGraphic and updateGraphic;
     * unset fields stay at 0, false or 0.0.
     */
    public static class Graphic
    {
        public int style;
        public int strokeWidth;
        public int strokeCap;
        public int color;
        public int borderColor;
        public int borderWidth;
        public int overlay;
        public double radius;
        public int texture;
        public boolean repeat;
        public boolean sticky;
    }

    /**
     * One vertex of a graphic; coordinate tells how x and y are to be read.
     */
    public static class GraphicPoint
    {
        public int coordinate;
        public double x;
        public double y;

        public GraphicPoint(int coordinate, double x, double y)
        {
            super();
            this.coordinate = coordinate;
            this.x = x;
            this.y = y;
        }

    }

    /**
     * Delivered to an EventListener by onEvent.
     */
    public static class Event
    {
        public int type;
        public int source;
        public Location location;
        public int object;
        public int[] objects;
    }

    /**
     * Mutable holder filled by the native getters and read by SetLocation; callers change fields
     * on a fetched instance and pass it back.
     */
    public static class Location {
        public double lon;
        public double lat;
        public float angle;
        public int level;
        public double scale;
        public float viewAngle;
        public float x;
        public float y;
    }

    /**
     * notify runs from onEvent while this view's monitor is held.
     */
    public interface EventListener
    {
        public void notify(Event event);
    }

    /**
     * load receives two longitude and latitude pairs from onLoad and runs without this view's
     * lock.
     */
    public interface ContentLoader
    {
        public void load(double longitude1, double latitude1, double longitude2, double latitude2);
    }

    /**
     * Passed straight to the native hit test in hitTestOnLayer.
     */
    public interface CallbackHitTest
    {
        public void callback(int type, String content);
    }

    /**
     * Records this view's screen position after each layout; updateSize relies on _own from here,
     * so a move that does not trigger layout is not seen.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        getLocationOnScreen(_own);
        _rect.left = _own[0];
        _rect.top = _own[1];
        _rect.right = _own[0] + getWidth();
        _rect.bottom = _own[1] + getHeight();
    }

    /**
     * Does nothing unless the view is VISIBLE, so INVISIBLE and GONE both skip drawing. The order
     * matters: the view rectangle is synced before drawing, and pending events are delivered only
     * after the frame.
     */
    public void drawFrame(Rect rect)
    {
        if (this.getVisibility() != View.VISIBLE) return;
        updateSize(rect);
        DrawFrame();
        if (HasEvents()) {
            NotifyEvents();
        }
    }

    /**
     * Only a GLES2View supplies its screen rectangle; any other GLSurfaceView leads to no drawing
     * at all.
     */
    public void drawFrame(GLSurfaceView glView) {
        if (this.getVisibility() != View.VISIBLE) return;
        if (glView instanceof GLES2View) {
            Rect rect = ((GLES2View) glView).getRectOnScreen();
            updateSize(rect);
            DrawFrame();
            if (HasEvents()) NotifyEvents();
        }
    }

    /**
     * Same sequence as drawFrame but calls Snap instead of DrawFrame.
     */
    public void snap(Rect rect) {
        if (this.getVisibility() != View.VISIBLE) return;
        updateSize(rect);

        Snap();
        if (HasEvents()) {
            NotifyEvents();
        }
    }

    public void snap(GLSurfaceView glView) {
        if (this.getVisibility() != View.VISIBLE) return;
        if (glView instanceof GLES2View) {
            Rect rect = ((GLES2View) glView).getRectOnScreen();
            updateSize(rect);
            Snap();
            if (HasEvents()) {
                NotifyEvents();
            }
        }
    }

    public void start() {
        Start();
    }

    public void stop() {
        Stop();
    }

    /**
     * Reports activity if the native side is animating or still holds undelivered events.
     */
    public boolean animating() {
        return Animating() || HasEvents() ? true : false;
    }

    public void beginAutoscroll(float velocity) {
        BeginAutoscroll(velocity);
    }

    // Passes this view's position relative to the surface (bottom-left origin) to the native view
    private void updateSize(Rect rect) {

        // The view's screen rectangle is rebuilt from _own and the current size before being
        // compared.
        _rect.left = _own[0];
        _rect.top = _own[1];
        _rect.right = _own[0] + getWidth();
        _rect.bottom = _own[1] + getHeight();
        // Converts to an origin at the surface's bottom-left. Example: surface rect (0, 100, 1080,
        // 2000) and view at screen (0, 300) sized 1080 x 800 give _rect.bottom = 1100, so x = 0
        // and y = 2000 - 1100 = 900.
        final float x_ = (_rect.left - rect.left);
        final float y_ = (rect.bottom - _rect.bottom);

        final int width = _rect.width();
        final int height = _rect.height();

        // SetView is called only when position or size differs from what the native view already
        // has, so an unchanged layout costs just the four getters per frame.
        if (x_ != GetX() || y_ != GetY() || width != GetWidth() || height != GetHeight()) {
            SetView(x_, y_, width, height);
        }
    }

}
