/*
 * Serves the gateway paths registered under /app/prem/gw/ by matching rows of the shared data
 * tables against the requested point, keyword, genre or filters, then writing an XML, JSON or ZIP
 * reply with a status code or header. Request points pass through the call's point conversion
 * before matching, and result coordinates pass through its answer conversion on the way out. Route
 * and link requests gather several generated files into one ZIP, and a route request also adds the
 * weather files for its goal when WTHR_TYPE is set. Guide requests return a generated image or
 * sound for each requested name.
 */
package standin.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the app's web API: the searches and computations of the API stand-in server.
 * Geocoding and reverse geocoding, parking and motorcycle-parking search are answered from
 * stubs/data/places.tsv; link/traffic data, rain and snow, weather warnings, disaster and
 * tsunami information from stubs/data/events.tsv near the requested point; route calc builds a
 * route of straight segments through the requested start, via and goal points; guide data
 * hands out plain placeholder images and silent voice files under the requested names. The data
 * files hold WGS84; where a request names a datum, its points are read and answered in it.
 */
final class Places {
	private static final String GW = "/app/prem/gw/";
	private static final Charset SJIS = Charset.forName("Shift_JIS");
	private static final int[] DISTANCE = {0, 100, 200, 400, 800}, FEE = {0, 200, 300, 400, 500, 600, 800, 1000}, SCALE = {0, 30, 100, 500};
	private final Data data;

	Places(Data data) {
		this.data = data;
	}

	void register(ApiStandInServer s) {
		s.route(GW + "geocoding/", this::geocode);
		s.route(GW + "revgeocoding/", this::reverse);
		s.route(GW + "parking/search/", this::parking);
		s.route(GW + "parking/motosearch/", this::moto);
		s.route(GW + "getlnkdata/", c -> linkData(c, "Getlnkdata-Status"));
		s.route(GW + "gettrfdata/", c -> linkData(c, "GetTrfData-Status"));
		s.route(GW + "routecalc/", this::route);
		s.route(GW + "getguideimage/", c -> guide(c, "GetGuideImage-Status", ".png"));
		s.route(GW + "getguidevoice/", c -> guide(c, "GetGuideVoice-Status", ".wav"));
	}

	private static int code(int[] table, String value, int otherwise) {
		if (value == null) {
			return otherwise;
		}
		int v = Integer.parseInt(value);
		return v > 0 && v < table.length ? table[v] : v;
	}

	/** Keyword search over places and areas (every word must match), or the places around a point. */
	private void geocode(Call c) throws IOException {
		String keyword = c.p("keyword"), genre = c.p("genre_code");
		double[] at = c.point(c.p("lat"), c.p("lon"));
		double lat = at[0], lon = at[1];
		if (keyword == null && Double.isNaN(lat)) {
			c.xml(Call.x("status", "0") + Call.x("error_code", "01"));
			return;
		}
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> p : data.places) {
			String text = p.get("name") + " " + p.get("kana") + " " + p.get("address");
			boolean match = genre == null || "0".equals(genre); // "0": any genre; else one code or a space-separated list
			for (String code : genre == null ? new String[0] : genre.trim().split(" +")) {
				for (String own : p.get("genre").split(" +")) { // a place's codes: the app's genre table and its category searches
					match |= !own.isEmpty() && own.startsWith(code);
				}
			}
			match &= "area".equals(p.get("kind")) || "poi".equals(p.get("kind"));
			if (keyword == null) {
				match &= Data.dist(p, lat, lon) <= 3000;
			} else {
				for (String word : keyword.trim().split("[\\s\u3000]+")) {
					match &= text.contains(word);
				}
			}
			if (match) {
				hits.add(p);
			}
		}
		if (!Double.isNaN(lat)) {
			hits.sort((a, b) -> Double.compare(Data.dist(a, lat, lon), Data.dist(b, lat, lon)));
		}
		StringBuilder sb = new StringBuilder(Call.x("status", "1") + Call.x("hit", hits.size())).append("<points>");
		for (Map<String, String> p : hits.subList(0, Math.min(50, hits.size()))) {
			String[] ll = c.answer(p.get("lat"), p.get("lon"));
			sb.append("<point>").append(Call.x("name", p.get("name"))).append(Call.x("lat", ll[0])).append(Call.x("lon", ll[1]))
					.append(Call.x("rsc_name", p.get("genre_name"))).append(Call.x("tel", p.get("tel"))).append(Call.x("address", p.get("address")))
					.append("</point>");
		}
		c.xml(sb.append("</points>").toString());
	}

	/** The address of the nearest area, for each requested point. */
	private void reverse(Call c) throws IOException {
		StringBuilder sb = new StringBuilder(Call.x("status", "1")).append("<points>");
		for (Element e : c.els("point")) {
			double[] at = c.point(Call.text(e, "lat"), Call.text(e, "lon"));
			List<Map<String, String>> near = data.near(data.places, "area", at[0], at[1], 200000);
			sb.append("<point id=\"").append(Call.esc(e.getAttribute("id"))).append("\">")
					.append("<name>").append(near.isEmpty() ? "" : Call.esc(near.get(0).get("address"))).append("</name></point>");
		}
		c.xml(sb.append("</points>").toString());
	}

	/** Parkings of a kind around the request point, filtered and paged as the request says. */
	private List<Map<String, String>> parkings(Call c, String kind, double radius, int maxFee, int minCapacity, boolean allDay) {
		List<Map<String, String>> out = new ArrayList<>();
		double[] at = c.point(c.p("lat"), c.p("lon"));
		for (Map<String, String> p : data.near(data.places, kind, at[0], at[1], radius)) {
			if (Integer.parseInt(p.get("fee")) <= maxFee && Integer.parseInt(p.get("capacity")) >= minCapacity
					&& (!allDay || "0000".equals(p.get("open")) && "2400".equals(p.get("close")))) {
				out.add(p);
			}
		}
		int offset = c.p("offset") == null ? 0 : Math.max(0, Integer.parseInt(c.p("offset")) - 1); // the first record is 1
		int length = c.p("length") == null ? 20 : Integer.parseInt(c.p("length"));
		return out.subList(Math.min(offset, out.size()), Math.min(out.size(), offset + length));
	}

	private static String distance(Call c, Map<String, String> p) {
		double[] at = c.point(c.p("lat"), c.p("lon"));
		return String.valueOf(Math.round(Data.dist(p, at[0], at[1])));
	}

	private void parking(Call c) throws IOException {
		if (Double.isNaN(Data.deg(c.p("lat"))) || Double.isNaN(Data.deg(c.p("lon")))) {
			c.xml(Call.x("status", "0") + Call.x("error_code", "01"));
			return;
		}
		double[] at = c.point(c.p("lat"), c.p("lon"));
		double lat = at[0], lon = at[1];
		StringBuilder sb = new StringBuilder(Call.x("status", "1"));
		for (Map<String, String> p : parkings(c, "parking", code(DISTANCE, c.p("pd"), 1000), code(FEE, c.p("pf"), Integer.MAX_VALUE),
				code(SCALE, c.p("ps"), 0), "1".equals(c.p("sh")))) {
			double plat = Double.parseDouble(p.get("lat")), plon = Double.parseDouble(p.get("lon"));
			long bearing = Math.round((Math.toDegrees(Math.atan2((plon - lon) * Math.cos(Math.toRadians(lat)), plat - lat)) + 360) % 360);
			String[] ll = c.answer(p.get("lat"), p.get("lon"));
			sb.append("<data>").append(Call.x("sup_id", p.get("id"))).append(Call.x("pname_kanji", p.get("name")))
					.append(Call.x("park_num", p.get("capacity"))).append(Call.x("lat", ll[0])).append(Call.x("lon", ll[1]))
					.append(Call.x("distance", distance(c, p))).append(Call.x("bearing", bearing)).append(Call.x("current_hour_fee", p.get("fee")))
					.append("<openinf_t>").append(Call.x("type", "1")).append(Call.x("start_time", p.get("open"))).append(Call.x("end_time", p.get("close")))
					.append("</openinf_t><chargeinf_t>").append(Call.x("type", "1")).append(Call.x("start_time", p.get("open")))
					.append(Call.x("end_time", p.get("close"))).append(Call.x("hour_fee", p.get("fee"))).append(Call.x("unit_time", "60"))
					.append(Call.x("unit_time_fee", p.get("fee"))).append("</chargeinf_t></data>");
		}
		c.xml(sb.toString());
	}

	private void moto(Call c) throws IOException {
		if (Double.isNaN(Data.deg(c.p("lat"))) || Double.isNaN(Data.deg(c.p("lon")))) {
			c.head("X-Api-Status", "0");
			c.json("{}");
			return;
		}
		StringBuilder sb = new StringBuilder("{\"parkings\":[");
		String sep = "";
		for (Map<String, String> p : parkings(c, "moto", c.p("parking_distance") == null ? 1000 : Integer.parseInt(c.p("parking_distance")),
				Integer.MAX_VALUE, 0, false)) {
			String[] ll = c.answer(p.get("lat"), p.get("lon"));
			sb.append(sep).append("{\"supplier_id\":\"1\",\"parking_id\":").append(Call.js(p.get("id"))).append(",\"parking_name\":")
					.append(Call.js(p.get("name"))).append(",\"parking_read\":").append(Call.js(p.get("kana"))).append(",\"parking_addr\":")
					.append(Call.js(p.get("address"))).append(",\"parking_y\":").append(Call.js(ll[0])).append(",\"parking_x\":")
					.append(Call.js(ll[1])).append(",\"parking_max_num\":").append(Call.js(p.get("capacity"))).append(",\"parking_fee_hour\":")
					.append(Call.js(p.get("fee"))).append(",\"parking_open_time\":").append(Call.js(p.get("open") + "-" + p.get("close")))
					.append(",\"parking_tel\":").append(Call.js(p.get("tel"))).append(",\"distance\":").append(Call.js(distance(c, p))).append('}');
			sep = ",";
		}
		c.head("X-Api-Status", "1");
		c.json(sb.append("]}").toString());
	}

	/** Link/traffic data: a ZIP of the traffic, weather and disaster files the request asks for. */
	private void linkData(Call c, String statusHeader) throws IOException {
		double[] at = c.point(c.p("LAT"), c.p("LON"));
		double lat = at[0], lon = at[1];
		if (Double.isNaN(lat) || Double.isNaN(lon) || c.p("TYPE") == null) {
			c.head(statusHeader, "0003");
			c.send(200, "text/plain", new byte[0]);
			return;
		}
		Map<String, byte[]> files = events(c, c.p("WTHR_TYPE"), c.p("TYPE"), lat, lon, 10000.0 * (c.p("NUM") == null ? 1 : Integer.parseInt(c.p("NUM"))));
		if (c.p("OUT_MODE") != null && (Long.parseLong(c.p("OUT_MODE"), 16) & 0x10) != 0) {
			// OUT_MODE 0x10: the road map lines (traffic record), which the app hands to the engine unread
			files.put("roadmap_line_vlnk.bin", ("#roadmap_line_vlnk " + ApiStandInServer.now("yyyyMMddHHmm") + "\n").getBytes(StandardCharsets.UTF_8));
		}
		c.head(statusHeader, files.isEmpty() ? "0001" : "0000");
		c.send(200, "application/zip", files.isEmpty() ? new byte[0] : Call.zip(files));
	}

	/**
	 * The files for traffic types (trafficLnk-N.bin) and for the WTHR_TYPE bits: 0x1 rain and snow
	 * mesh (SP-RS01.wet), 0x2 weather warnings (SP-WA01.xml), 0x80 disaster text and tsunami
	 * (SP-DSACHAR01.txt, SP-TW01.xml), from the events within radius metres of the point.
	 */
	Map<String, byte[]> events(Call c, String wthrType, String types, double lat, double lon, double radius) {
		Map<String, byte[]> files = new LinkedHashMap<>();
		String stamp = ApiStandInServer.now("yyyyMMddHHmm");
		if (types != null) {
			for (String t : types.split(",")) {
				StringBuilder sb = new StringBuilder("#trafficLnk-" + t + "\n");
				for (Map<String, String> e : data.near(data.events, "traffic", lat, lon, radius)) {
					sb.append(e.get("code")).append('\t').append(e.get("name")).append('\t').append(e.get("level")).append('\t').append(e.get("info")).append('\n');
				}
				files.put("trafficLnk-" + t.trim() + ".bin", sb.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		long bits = wthrType == null ? 0 : Long.parseLong(wthrType, 16);
		if ((bits & 1) != 0) {
			files.put(stamp + "-SP-RS01.wet", rain(c, data.near(data.events, "rain", lat, lon, radius)));
		}
		if ((bits & 2) != 0) {
			List<Map<String, String>> warnings = data.near(data.events, "warning", lat, lon, radius);
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><taldevo>" + Call.x("time", ApiStandInServer.now("yyyy/MM/dd HH:mm"))
					+ Call.x("count", warnings.size()));
			for (Map<String, String> w : warnings) {
				sb.append("<item>").append(Call.x("area", w.get("name")));
				for (String kind : w.get("info").split(",")) {
					sb.append(Call.x("warning", kind));
				}
				sb.append("</item>");
			}
			files.put(stamp + "-SP-WA01.xml", sb.append("</taldevo>").toString().getBytes(SJIS));
		}
		if ((bits & 0x80) != 0) {
			StringBuilder sb = new StringBuilder("SP-DSACHAR01 " + stamp + "\n");
			List<Map<String, String>> disasters = data.near(data.events, "disaster", lat, lon, radius);
			for (Map<String, String> d : disasters) {
				sb.append(d.get("name")).append('\n').append(d.get("info")).append('\n').append(d.get("name")).append('。')
						.append(d.get("info")).append('\n').append(d.get("code")).append('\n');
			}
			if (!disasters.isEmpty()) {
				files.put(stamp + "-SP-DSACHAR01.txt", sb.toString().getBytes(StandardCharsets.UTF_8));
			}
			List<Map<String, String>> tsunami = data.near(data.events, "tsunami", lat, lon, radius);
			if (!tsunami.isEmpty()) {
				sb = new StringBuilder("<?xml version=\"1.0\"?><tsunami>" + Call.x("time", stamp) + Call.x("count", tsunami.size()));
				for (Map<String, String> t : tsunami) {
					sb.append("<item>").append(Call.x("area-name", t.get("name"))).append(Call.x("warning-level", t.get("level")))
							.append(Call.x("attainment-time", t.get("time"))).append("</item>");
				}
				files.put(stamp + "-SP-TW01.xml", sb.append("</tsunami>").toString().getBytes(SJIS));
			}
		}
		return files;
	}

	/** Rain/snow mesh: four time slices of cells, each cell corners (in the request's datum) in packed d/m/s plus type and level. */
	private static byte[] rain(Call c, List<Map<String, String>> cells) {
		ByteBuffer b = ByteBuffer.allocate(6 + 4 * (2 + 17 * cells.size())).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0).putShort((short) 1).putShort((short) 3);
		for (int slice = 0; slice < 4; slice++) {
			b.putShort((short) cells.size());
			for (Map<String, String> cell : cells) {
				double lat = Double.parseDouble(cell.get("lat")), lon = Double.parseDouble(cell.get("lon")), size = Double.parseDouble(cell.get("code"));
				double mm = Double.parseDouble(cell.get("info").split(",")[slice]);
				int level = mm >= 80 ? 7 : mm >= 50 ? 6 : mm >= 30 ? 5 : mm >= 20 ? 4 : mm >= 10 ? 3 : mm >= 5 ? 2 : mm >= 1 ? 1 : 0;
				int type = level == 0 ? 0 : Integer.parseInt(cell.get("level"));
				double[] sw = c.answer(lat, lon), ne = c.answer(lat + size, lon + size);
				b.putInt(packed(sw[0])).putInt(packed(sw[1])).putInt(packed(ne[0])).putInt(packed(ne[1])).put((byte) (type << 6 | level));
			}
		}
		return b.array();
	}

	private static int packed(double deg) {
		int[] d = Data.dmsParts(deg);
		return d[0] | d[1] << 8 | d[2] << 14 | d[3] << 20 | (deg < 0 ? 1 << 27 : 0);
	}

	/** Route calc: straight segments through start, via (PASSn) and goal, timed at the set speed (ROUTE.INF in minutes). */
	private void route(Call c) throws IOException {
		List<double[]> points = new ArrayList<>();
		points.add(c.point(c.p("START_LAT"), c.p("START_LON")));
		for (int i = 1; c.p("PASS" + i + "_LAT") != null; i++) {
			points.add(c.point(c.p("PASS" + i + "_LAT"), c.p("PASS" + i + "_LON")));
		}
		points.add(c.point(c.p("GOAL_LAT"), c.p("GOAL_LON")));
		for (double[] p : points) {
			if (Double.isNaN(p[0]) || Double.isNaN(p[1])) {
				c.head("Routecalc-Status", "0003");
				c.send(200, "text/plain", new byte[0]);
				return;
			}
		}
		double speed = Double.parseDouble(data.service.getProperty("route.speed_kmh")) / 3.6;
		StringBuilder inf = new StringBuilder("HOST_NAME=api-stand-in\nTIME=" + ApiStandInServer.now("yyyyMMddHHmm") + "\n");
		StringBuilder guides = new StringBuilder();
		List<double[]> line = new ArrayList<>();
		double total = 0;
		for (int i = 0; i < points.size(); i++) {
			double[] p = points.get(i);
			if (i > 0) {
				double[] q = points.get(i - 1);
				double seg = Data.dist(q[0], q[1], p[0], p[1]);
				int steps = (int) Math.min(200, Math.max(1, Math.ceil(seg / 500)));
				for (int s = 1; s < steps; s++) {
					line.add(new double[] {q[0] + (p[0] - q[0]) * s / steps, q[1] + (p[1] - q[1]) * s / steps, 0});
				}
				total += seg;
			}
			line.add(new double[] {p[0], p[1], i == 0 || i == points.size() - 1 ? 1 : 2});
			List<Map<String, String>> area = data.near(data.places, "area", p[0], p[1], 200000);
			String name = area.isEmpty() ? "" : area.get(0).get("name").replace("/", " ");
			double[] shown = c.answer(p[0], p[1]);
			guides.append("GUIDE=").append(i == 0 || i == points.size() - 1 ? "0" : "8").append("/0/").append(name).append(":/")
					.append(Data.dms(shown[0])).append('/').append(Data.dms(shown[1])).append("//").append(Math.round(total)).append("/0/")
					.append(Math.round(total / speed / 60)).append('\n');
		}
		long meters = Math.round(total), seconds = Math.round(total / speed);
		inf.append("ROUTE=").append(Math.round(seconds / 60.0)).append('/').append(meters).append("/0\n").append(guides);
		ByteBuffer rte = ByteBuffer.allocate(32 + 8 * line.size()).order(ByteOrder.LITTLE_ENDIAN);
		rte.put((byte) 1).put((byte) 1).putShort((short) 0).putInt((int) meters).putInt((int) seconds).putInt(0).putInt(0)
				.putInt((int) meters).putInt((int) seconds).put((byte) 0).put((byte) 0).putShort((short) line.size());
		for (double[] p : line) {
			double[] shown = c.answer(p[0], p[1]);
			int[] lon = Data.dmsParts(shown[1]), lat = Data.dmsParts(shown[0]);
			rte.put((byte) (lon[3] | (p[2] == 2 ? 0x80 : 0))).put((byte) (lon[2] | (p[2] > 0 ? 0x80 : 0))).put((byte) lon[1]).put((byte) lon[0]);
			rte.put((byte) lat[3]).put((byte) lat[2]).put((byte) lat[1]).put((byte) lat[0]);
		}
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put("ROUTE.INF", inf.toString().getBytes(StandardCharsets.UTF_8));
		files.put("ROUTE.rte", rte.array());
		double[] goal = points.get(points.size() - 1);
		if (c.p("WTHR_TYPE") != null) {
			files.putAll(events(c, c.p("WTHR_TYPE"), null, goal[0], goal[1], 10000));
		}
		c.head("Routecalc-Status", "0000");
		c.send(200, "application/zip", Call.zip(files));
	}

	/** Guide illustrations and voices under the requested file names: plain placeholders. */
	private void guide(Call c, String statusHeader, String ext) throws IOException {
		if (c.p("FNAME") == null) {
			c.head(statusHeader, "0003");
			c.send(200, "text/plain", new byte[0]);
			return;
		}
		Map<String, byte[]> files = new LinkedHashMap<>();
		for (String name : c.p("FNAME").split("[,;:\\s]+")) {
			String file = name.contains(".") ? name : name + ext;
			files.put(file, ".wav".equals(ext) ? Call.wav(300) : Call.png(200, 150, 0x2E7D32 + Math.floorMod(name.hashCode(), 0x40) * 0x010101));
		}
		c.head(statusHeader, "0000");
		c.send(200, "application/zip", Call.zip(files));
	}
}
