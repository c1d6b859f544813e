/*
 * Stand-in for the navigation engine's memory and its notices (the C of stubs/native/drivelocator
 * calls it). The engine computes nothing and holds no map data: what the app hands it (route
 * points, the server's route files, saved routes, the car position, traffic files, each map view's
 * location) is kept here and handed back, and the notices that the app waits for after a call go
 * back on the app's main looper to the app's own entry points, as the engine's thread posts them.
 */
package standin.engine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_GuidancePointType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_OperationState;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_TourGuideInfo;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_TripSummary;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.ZNE_CalculateRouteInfo;
import jp.ne.taldevo.drivelocator.navi.ZNE_RSLinks;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.navi.data.VicsObject;

public final class Engine {
	private Engine() {
	}

	/** Runs r on the app's main looper once the current call has returned. */
	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** A copy of each public field of from into to (objects of the same class). */
	private static <T> T copy(Object from, T to) {
		for (Field f : from.getClass().getFields()) {
			try {
				f.set(to, f.get(from));
			} catch (ReflectiveOperationException | RuntimeException e) {
				// a final field keeps its value
			}
		}
		return to;
	}

	/* Search end of the POI database (LocationSearchModel.onCallback): it holds no map data. */
	public static void searchEnd(final int end, final int outcome) {
		post(() -> LocationSearchModel.getInstance().onCallback(end, outcome));
	}

	/* Route points: set one by one by type, read back by type. */
	private static final Map<ENE_GuidancePointType, ZNE_GuidancePoint> points = Collections.synchronizedMap(new EnumMap<>(ENE_GuidancePointType.class));

	public static void setPoint(ZNE_GuidancePoint p) {
		points.put(p.ePointType, copy(p, new ZNE_GuidancePoint()));
	}

	public static long getPoint(ENE_GuidancePointType type, ZNE_GuidancePoint out) {
		ZNE_GuidancePoint p = points.get(type);
		if (p == null) {
			OutFill.fill(out);
			return 1;
		}
		copy(p, out);
		return 0;
	}

	public static void deletePoint(ENE_GuidancePointType type) {
		if (type == null) {
			points.clear();
		} else {
			points.remove(type);
		}
	}

	/* The route the server calculated: the app saves its files in the engine's temp directory and
	 * says whether they are there. ROUTE.INF's ROUTE= line holds minutes and metres (as the app's
	 * own reader of the file takes them); ROUTE.rte holds its line, a point in 8 bytes from byte 32
	 * (count at 30): longitude then latitude, each hundredths and seconds of arc (high bit a flag),
	 * minutes, degrees. Its points are handed back as the route's links; the first byte's flag marks
	 * a via point, which ends a section of the line. */
	private static long[] route;
	private static final List<ZNE_RSLinks> links = new ArrayList<>();
	private static final List<Double> sections = new ArrayList<>();

	public static void routeSaved(boolean saved, String dir) {
		route = null;
		links.clear();
		sections.clear();
		try {
			for (String line : saved ? Files.readAllLines(new File(dir, "ROUTE.INF").toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
				String[] f = line.substring(line.indexOf('=') + 1).split("/");
				if (line.startsWith("ROUTE=") && route == null) {
					route = new long[] {Long.parseLong(f[0]), Long.parseLong(f[1])};
				}
			}
			ByteBuffer rte = ByteBuffer.wrap(saved ? Files.readAllBytes(new File(dir, "ROUTE.rte").toPath()) : new byte[0]).order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; rte.limit() >= 32 && i < rte.getShort(30); i++) {
				ZNE_RSLinks link = new ZNE_RSLinks();
				link.uiAbsoluteLinkID = i + 1;
				link.iOrder = i;
				link.iDirection = 0;
				link.iRest = 0;
				link.dLongitude = degrees(rte, 32 + 8 * i);
				link.dLatitude = degrees(rte, 36 + 8 * i);
				links.add(link);
				if (i > 0) {
					sections.set(sections.size() - 1, sections.get(sections.size() - 1) + meters(links.get(i - 1).dLongitude, links.get(i - 1).dLatitude, link.dLongitude, link.dLatitude));
				}
				if (i == 0 || (rte.get(32 + 8 * i) & 0x80) != 0) {
					sections.add(0.0);
				}
			}
		} catch (IOException | RuntimeException e) {
			route = null;
		}
	}

	private static double degrees(ByteBuffer b, int at) {
		return (b.get(at + 3) & 0xff) + (b.get(at + 2) & 0xff) / 60.0 + (b.get(at + 1) & 0x7f) / 3600.0 + (b.get(at) & 0x7f) / 360000.0;
	}

	public static long routeInfo(ZNE_CalculateRouteInfo out) {
		if (route == null) {
			return 1;
		}
		out.stCalculateInfo.ulnTimeMinutes = route[0];
		out.stCalculateInfo.ulnDistMeter = route[1];
		out.stCalculateInfo.lnRouteLinkNum = links.size();
		out.pstRSLinks.addAll(links);
		return 0;
	}

	public static long tripSummary(ZNE_TripSummary out, Object type) {
		OutFill.fill(out);
		if (route == null) {
			return 1;
		}
		if (type != null) {
			out.eRouteType = (ENE_RouteSearchType) type;
		}
		out.ulnTimeMinutes = route[0];
		out.ulnDistMeter = route[1];
		return 0;
	}

	/* Itinerary records (NaviIF_GetTourGuideRec): the start, each via and the goal the app set, by
	 * name, each with the length of the route's line from it to the next. */
	private static final List<ZNE_TourGuideInfo> tour = new ArrayList<>();

	public static int tourCount() {
		tour.clear();
		for (ENE_GuidancePointType type : EnumSet.range(ENE_GuidancePointType.ENE_RoutePointType_Start, ENE_GuidancePointType.ENE_RoutePointType_Goal)) {
			ZNE_GuidancePoint p = points.get(type);
			if (route == null || p == null || type == ENE_GuidancePointType.ENE_RoutePointType_Stop) {
				continue;
			}
			ZNE_TourGuideInfo r = new ZNE_TourGuideInfo();
			// Via1 to Via5 and the goal are the bits from 0x01 to 0x20, in the order of their types
			r.mSectionType = type == ENE_GuidancePointType.ENE_RoutePointType_Start ? r.ZNE_TG_ICON_TYPE_START
					: r.ZNE_TG_ICON_TYPE_VIA1 << (type.ordinal() - ENE_GuidancePointType.ENE_RoutePointType_Via1.ordinal());
			r.mPointName = p.szPointName;
			r.mLength = tour.size() < sections.size() ? Math.round(sections.get(tour.size())) : 0;
			tour.add(r);
		}
		return tour.size();
	}

	public static long tourRecord(long index, ZNE_TourGuideInfo out) {
		if (index < 0 || index >= tour.size()) {
			return 1;
		}
		copy(tour.get((int) index), out);
		return 0;
	}

	/* Demo drive and guidance: the engine's operation state (NaviIF.getNaviOpeMode). */
	private static ENE_OperationState state = ENE_OperationState.ENE_OpeMode_None;

	public static void setState(int ordinal) {
		state = ENE_OperationState.values()[ordinal];
	}

	/** Sets the state only from the given one (a demo pauses only while running, resumes only while paused). */
	public static synchronized void changeState(int from, int to) {
		if (state.ordinal() == from) {
			setState(to);
		}
	}

	public static int getState(NaviIF.NaviOpeMode out) {
		OutFill.fill(out);
		out.state = state;
		return state.ordinal();
	}

	/* My routes: name, points and search conditions, listed back by name. */
	private static final List<Object[]> saved = new ArrayList<>();

	public static long saveRoute(int index, String name, ZNE_GuidancePoint[] pts, Object conditions) {
		ZNE_GuidancePoint[] kept = new ZNE_GuidancePoint[pts.length];
		for (int i = 0; i < pts.length; i++) {
			kept[i] = copy(pts[i], new ZNE_GuidancePoint());
		}
		Object[] r = {name, kept, conditions};
		synchronized (saved) {
			if (index < saved.size()) {
				saved.set(index, r);
			} else {
				saved.add(r);
			}
		}
		return 0;
	}

	public static int savedCount() {
		return saved.size();
	}

	public static long savedNames(Vector<String> out) {
		synchronized (saved) {
			for (Object[] r : saved) {
				out.add((String) r[0]);
			}
		}
		return 0;
	}

	public static long savedRoute(int index, JNIString name, Vector<ZNE_GuidancePoint> out, Object conditions) {
		Object[] r;
		synchronized (saved) {
			if (index < 0 || index >= saved.size()) {
				return 1;
			}
			r = saved.get(index);
		}
		try {
			Field f = JNIString.class.getDeclaredField("m_StrAddressString");
			f.setAccessible(true);
			f.set(name, r[0]);
		} catch (ReflectiveOperationException e) {
			return 1;
		}
		for (ZNE_GuidancePoint p : (ZNE_GuidancePoint[]) r[1]) {
			out.add(copy(p, new ZNE_GuidancePoint()));
		}
		copy(r[2], conditions);
		return 0;
	}

	public static long deleteRoute(int index) {
		synchronized (saved) {
			if (index < 0) {
				saved.clear();
			} else if (index < saved.size()) {
				saved.remove(index);
			}
		}
		return 0;
	}

	/* The car position: the last GPS fix or reset the app handed in (milliseconds of arc); before
	 * any, where the app first placed a map view, as an engine starts at its last place. */
	private static long carLat, carLon;
	private static short carDir;
	private static boolean carSet;

	public static void setCar(long lat, long lon, int dir) {
		carSet = true;
		carLat = lat;
		carLon = lon;
		carDir = (short) dir;
	}

	public static long getCar(NaviIF.ZNE_VehiclePosition out) {
		out.posLatMillSec = carLat;
		out.posLonMillSec = carLon;
		out.direction = carDir;
		out.ulnSpeed = 0;
		out.dAccuracy = 0;
		return 0;
	}

	/** The engine's last place: the car's. */
	public static boolean configPos(IMITwoLong out) {
		out.setM_lLong(carLon);
		out.setM_lLat(carLat);
		return true;
	}

	/** WGS84 to Tokyo datum (direction 2) or back, milliseconds of arc, by the usual linear fit. */
	public static long datum(int direction, long lon, long lat, IMITwoLong out) {
		double x = lon / 3600000.0, y = lat / 3600000.0, s = direction == 2 ? 1 : -1;
		out.setM_lLong(Math.round((x + s * (0.000046038 * y + 0.000083043 * x - 0.01004)) * 3600000));
		out.setM_lLat(Math.round((y + s * (0.00010695 * y - 0.000017464 * x - 0.0046017)) * 3600000));
		return 0;
	}

	/** Metres between two points in degrees (a sphere of the earth's mean radius). */
	public static double meters(double lon1, double lat1, double lon2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371008.8 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/* Traffic: the file handed in for each TIVAP type (0 VICS, 1 INNAVI, 2 general), handed back
	 * as a copy, since the app deletes the file it has loaded. */
	private static final String[] tivap = new String[3];

	public static void setTivap(int type, String path) {
		tivap[type] = path;
	}

	public static long getTivap(VicsObject out, int type) {
		if (type < 0 || type > 2 || tivap[type] == null) {
			return 1;
		}
		File from = new File(tivap[type]), to = new File(from.getParentFile(), "tivap" + type + "-" + from.getName());
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			return 1;
		}
		out.setTivapFilePath(to.getPath());
		return 0;
	}

	/* Map views: each keeps its own location, north-up flag, listener id, size and the object it
	 * tracks (its location follows that object). A scale is the
	 * metres that 80 pixels span (the app's scale bar; its default is 200): 25 x 2^level. */
	public static final int LEVELS = 13;

	private static final class ViewState {
		double lon, lat, scale = scale(5);
		float angle, viewAngle, width, height;
		boolean northUp = true;
		Integer listener;
		int tracked;
	}

	private static final Map<Object, ViewState> views = Collections.synchronizedMap(new WeakHashMap<>());

	private static ViewState view(Object v) {
		return views.computeIfAbsent(v, k -> new ViewState());
	}

	public static double scale(int level) {
		return 25.0 * (1 << Math.max(0, Math.min(LEVELS - 1, level)));
	}

	public static double pix2m(Object v, double pixels) {
		return pixels * view(v).scale / 80;
	}

	public static void setLocation(Object v, MapView.Location l) {
		ViewState s = view(v);
		s.lon = l.lon;
		s.lat = l.lat;
		s.scale = l.scale;
		s.angle = l.angle;
		s.viewAngle = l.viewAngle;
		if (!carSet) {
			setCar(Math.round(l.lat * 3600000), Math.round(l.lon * 3600000), 0);
		}
	}

	public static void getLocation(Object v, MapView.Location out) {
		ViewState s = view(v);
		out.lon = s.lon;
		out.lat = s.lat;
		out.scale = s.scale;
		out.angle = s.angle;
		out.viewAngle = s.viewAngle;
		out.level = 0;
		while (out.level < LEVELS - 1 && scale(out.level + 1) <= s.scale) {
			out.level++;
		}
	}

	public static void setView(Object v, float width, float height) {
		view(v).width = width;
		view(v).height = height;
	}

	public static void setNorthUp(Object v, boolean northUp) {
		view(v).northUp = northUp;
	}

	public static boolean northUp(Object v) {
		return view(v).northUp;
	}

	public static void setListener(Object v, int id) {
		view(v).listener = id;
	}

	/** The point of the view at window x, y: metres from its centre at its scale, north up (the view's
	 * own size while SetView has given none). */
	public static void win2geo(Object v, float x, float y, double[] out) {
		ViewState s = view(v);
		float w = s.width, h = s.height;
		if (w == 0 && h == 0) {
			w = ((MapView) v).getWidth();
			h = ((MapView) v).getHeight();
		}
		double mx = pix2m(v, x - w / 2), my = pix2m(v, y - h / 2);
		out[1] = s.lat - my / 111320.0;
		out[0] = s.lon + mx / (111320.0 * Math.cos(Math.toRadians(s.lat)));
	}

	/** A gesture the view handed in (5 tap, 6 double tap, 7 long press) goes to its listener. */
	public static void gesture(final MapView v, int type, float x, float y) {
		final ViewState s = view(v);
		if (s.listener == null) {
			return;
		}
		final MapView.Event event = new MapView.Event();
		double[] at = new double[2];
		win2geo(v, x, y, at);
		event.type = type;
		event.location = new MapView.Location();
		getLocation(v, event.location);
		event.location.lon = at[0];
		event.location.lat = at[1];
		event.location.x = x;
		event.location.y = y;
		event.objects = new int[0];
		final int id = s.listener;
		post(() -> v.onEvent(event, id));
	}

	/** The view's location that shows the group's objects (their middle) in width x height pixels. */
	public static void locationFor(Object v, float width, float height, int group, MapView.Location out) {
		getLocation(v, out);
		double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
		synchronized (Engine.class) {
			List<Integer> m = members.get(group);
			for (int member : m == null ? List.<Integer>of() : m) {
				double[] at = located(member, 0);
				if (at != null) {
					box[0] = Math.min(box[0], at[0]);
					box[1] = Math.min(box[1], at[1]);
					box[2] = Math.max(box[2], at[0]);
					box[3] = Math.max(box[3], at[1]);
				}
			}
		}
		if (box[0] > box[2]) {
			return;
		}
		out.lon = (box[0] + box[2]) / 2;
		out.lat = (box[1] + box[3]) / 2;
		double metres = Math.max((box[3] - box[1]) * 111320.0, (box[2] - box[0]) * 111320.0 * Math.cos(Math.toRadians(out.lat)));
		out.scale = Math.max(scale(0), metres * 80 / Math.max(1, Math.min(width, height)));
	}

	/* Map objects: ids from 1, group members, the last location each was moved to. */
	private static int objects;
	private static final Map<Integer, List<Integer>> members = new HashMap<>();
	private static final Map<Integer, double[]> moved = new HashMap<>();

	public static synchronized int newObject() {
		return ++objects;
	}

	/** Adds the member to the group, or removes it (member 0: all of them). */
	public static synchronized void member(int group, int member, boolean add) {
		List<Integer> m = members.computeIfAbsent(group, k -> new ArrayList<>());
		if (add) {
			m.add(member);
		} else if (member == 0) {
			m.clear();
		} else {
			m.remove(Integer.valueOf(member));
		}
	}

	public static synchronized int memberAt(int group, int index) {
		List<Integer> m = members.get(group);
		return m == null || index < 0 || index >= m.size() ? 0 : m.get(index);
	}

	public static synchronized void moveObject(int object, double lon, double lat) {
		moved.put(object, new double[] {lon, lat, ++moves});
		synchronized (views) {
			for (ViewState s : views.values()) {
				double[] at = s.tracked == 0 ? null : located(s.tracked, 0);
				if (at != null && at[2] == moves) {
					s.lon = at[0];
					s.lat = at[1];
				}
			}
		}
	}

	/** The view tracks the object (0: none) and is set to where it is. */
	public static synchronized void trackObject(Object v, int object) {
		ViewState s = view(v);
		double[] at = located(object, 0);
		s.tracked = object;
		if (at != null) {
			s.lon = at[0];
			s.lat = at[1];
		}
	}

	public static int trackingObject(Object v) {
		return view(v).tracked;
	}

	private static int moves;

	/** Where the object or a group holding it was moved last. */
	public static synchronized boolean objectLocation(int object, double[] out) {
		double[] at = located(object, 0);
		if (at != null) {
			out[0] = at[0];
			out[1] = at[1];
		}
		return at != null;
	}

	private static double[] located(int object, int depth) {
		double[] at = moved.get(object);
		for (Map.Entry<Integer, List<Integer>> g : members.entrySet()) {
			double[] group = depth < 8 && g.getValue().contains(object) ? located(g.getKey(), depth + 1) : null;
			if (group != null && (at == null || group[2] > at[2])) {
				at = group;
			}
		}
		return at;
	}
}
