package standin.api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the app's web API: the per-account endpoints of the API stand-in server. My
 * spots, spot history, visited spots, remote list and destination clips, home location and
 * user info, safety history and contact check, car list / car info / navigation master, car
 * image and user photo. What one call stores is kept in memory per signed-in account and
 * returned by the next read.
 */
final class Personal {
	private static final String GW = "/app/prem/gw/";
	private static final String[] SPOT = {"point_num", "point_name", "lat", "lon", "addrs", "phone", "rt", "email", "sync_flg", "cat_id"};
	private static final int[] PALETTE = {0x1E88E5, 0xD81B60, 0x43A047, 0xFB8C00, 0x8E24AA, 0x546E7A};
	private final Data data;

	Personal(Data data) {
		this.data = data;
	}

	void register(ApiStandInServer s) {
		s.route(GW + "myspot/get/", this::spotGet);
		s.route(GW + "myspot/reg/", this::spotReg);
		s.route(GW + "myspot/edit/", this::spotEdit);
		s.route(GW + "myspot/del/", this::spotDel);
		s.route(GW + "spot_history/get/", this::historyGet);
		s.route(GW + "spot_history/reg/", this::historyReg);
		s.route(GW + "visited_spot/get_list/", this::visited);
		s.route(GW + "remote_list/reg_remote_list/", this::remoteList);
		s.route(GW + "iremote/spot_reg/", this::clip);
		s.route(GW + "userinfo/get/", this::userInfo);
		s.route(GW + "userinfo/home/reg/", this::homeReg);
		s.route(GW + "anpi/reg_hist/", this::safetyReg);
		s.route(GW + "anpi/check/", this::safetyCheck);
		s.route(GW + "carpf/personcar/", c -> c.text(tsv(data.rows(data.cars, "account", c.account.get("id")), null, null)));
		s.route(GW + "carpf/mycarinfo/", c -> c.text(tsv(ownCars(c), "car_id", c.p("car_id"))));
		s.route(GW + "carpf/carnavimaster/", c -> c.text(tsv(data.naviMaster, "navi_id",
				c.p("navi_id") != null || ownCars(c).size() != 1 ? c.p("navi_id") : ownCars(c).get(0).get("navi_id"))));
		s.route("/carimage", this::carImage);
		s.route(GW + "user_photo/get/", this::userPhoto);
	}

	/** The account's cars, or only the one its X-Product-Own-Id header names (the car the app has selected). */
	private List<Map<String, String>> ownCars(Call c) {
		List<Map<String, String>> cars = data.rows(data.cars, "account", c.account.get("id"));
		List<Map<String, String>> chosen = data.rows(cars, "product_own_id", String.valueOf(c.header("X-Product-Own-Id")));
		return chosen.isEmpty() ? cars : chosen;
	}

	/** The TSV the car parsers read: status, count, column names, rows (the account column left out). */
	private static String tsv(List<Map<String, String>> rows, String column, String value) {
		StringBuilder body = new StringBuilder();
		String head = null;
		int n = 0;
		for (Map<String, String> r : rows) {
			if (value != null && !value.equals(r.get(column))) {
				continue;
			}
			Map<String, String> cells = new LinkedHashMap<>(r);
			cells.remove("account");
			head = String.join("\t", cells.keySet());
			body.append(String.join("\t", cells.values())).append('\n');
			n++;
		}
		return (n > 0 ? "0" : "1") + "\n" + n + "\n" + (head == null ? "" : head) + "\n" + body;
	}

	/** A kept spot's fields, its point in the datum the request names. */
	private static String spotFields(Call c, Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		String[] ll = c.answer(p.get("lat"), p.get("lon"));
		for (String k : SPOT) {
			sb.append(Call.x(k, "lat".equals(k) ? ll[0] : "lon".equals(k) ? ll[1] : p.get(k)));
		}
		return sb.toString();
	}

	private static String spotXml(Call c, Map<String, String> p) {
		return "<point>" + spotFields(c, p) + "</point>";
	}

	private void spotGet(Call c) throws IOException {
		StringBuilder sb = new StringBuilder(Call.x("status", "1")).append("<categories>");
		for (String cat : data.service.getProperty("myspot.categories").split(",")) {
			String[] kv = cat.split(":", 2);
			sb.append("<category>").append(Call.x("cat_id", kv[0])).append(Call.x("cat_name", kv[1])).append("</category>");
		}
		sb.append("</categories><points>");
		for (Map<String, String> p : c.account.spots) {
			sb.append(spotXml(c, p));
		}
		c.xml(sb.append("</points>").toString());
	}

	/** "03" for a position that is not a latitude/longitude, else null. */
	private static String badPosition(String lat, String lon) {
		double a = Data.deg(lat), b = Data.deg(lon);
		return Double.isNaN(a) || Double.isNaN(b) || Math.abs(a) > 90 || Math.abs(b) > 180 ? "03" : null;
	}

	private void spotReg(Call c) throws IOException {
		String error = c.p("point_name") == null ? "01" : badPosition(c.p("lat"), c.p("lon"));
		if (error == null && c.account.spots.size() >= Integer.parseInt(data.service.getProperty("myspot.max"))) {
			error = "04";
		}
		String[] at = c.wgs84(c.p("lat"), c.p("lon"));
		if (error == null && c.account.spots.stream().anyMatch(p -> p.get("lat").equals(at[0]) && p.get("lon").equals(at[1]))) {
			error = "03"; // a spot at this place already
		}
		if (error != null) {
			c.xml(Call.x("status", "0") + Call.x("error_code", error));
			return;
		}
		Map<String, String> p = new LinkedHashMap<>();
		for (String k : SPOT) {
			p.put(k, c.p(k));
		}
		p.put("point_num", c.account.nextId());
		p.put("lat", at[0]);
		p.put("lon", at[1]);
		if (p.get("cat_id") == null) {
			p.put("cat_id", "0");
		}
		c.account.spots.add(p);
		c.xml(Call.x("status", "1") + spotFields(c, p));
	}

	private Map<String, String> spot(Call c, String num) {
		for (Map<String, String> p : c.account.spots) {
			if (p.get("point_num").equals(num)) {
				return p;
			}
		}
		return null;
	}

	private void spotEdit(Call c) throws IOException {
		List<Map<String, String>> edited = new ArrayList<>();
		for (Element e : c.els("point")) {
			Map<String, String> p = spot(c, Call.text(e, "point_num"));
			String error = p == null ? "01" : badPosition(Call.text(e, "lat"), Call.text(e, "lon"));
			if (error != null) {
				c.xml(Call.x("status", "0") + Call.x("error_code", error));
				return;
			}
			for (String k : SPOT) {
				if (Call.text(e, k) != null) {
					p.put(k, Call.text(e, k));
				}
			}
			String[] at = c.wgs84(Call.text(e, "lat"), Call.text(e, "lon"));
			p.put("lat", at[0]);
			p.put("lon", at[1]);
			edited.add(p);
		}
		StringBuilder sb = new StringBuilder(Call.x("status", edited.isEmpty() ? "0" : "1"));
		sb.append(edited.isEmpty() ? Call.x("error_code", "01") : "");
		for (Map<String, String> p : edited) {
			sb.append(spotXml(c, p));
		}
		c.xml(sb.toString());
	}

	private void spotDel(Call c) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Element e : c.els("point_num")) {
			Map<String, String> p = spot(c, e.getTextContent().trim());
			if (p != null) {
				c.account.spots.remove(p);
				sb.append(Call.x("point_num", p.get("point_num")));
			}
		}
		c.xml(sb.length() == 0 ? Call.x("status", "0") + Call.x("error_code", "01") : Call.x("status", "1") + "<points>" + sb + "</points>");
	}

	private void historyGet(Call c) throws IOException {
		StringBuilder sb = new StringBuilder(Call.x("status", "1")).append("<points>");
		for (int i = c.account.history.size() - 1; i >= 0; i--) {
			Map<String, String> h = c.account.history.get(i);
			String[] ll = c.answer(h.get("lat"), h.get("lon"));
			sb.append("<point>").append(Call.x("point_name", h.get("point_name"))).append(Call.x("lat", ll[0]))
					.append(Call.x("lon", ll[1])).append(Call.x("ins_date", h.get("ins_date")))
					.append(Call.x("ins_app_cd", h.get("ins_app_cd"))).append("</point>");
		}
		c.xml(sb.append("</points>").toString());
	}

	private void historyReg(Call c) throws IOException {
		List<Element> points = c.els("point");
		for (Element e : points) {
			if (badPosition(Call.text(e, "lat"), Call.text(e, "lon")) != null) {
				points = List.of();
			}
		}
		if (points.isEmpty()) {
			c.xml(Call.x("status", "0") + Call.x("error_code", "01"));
			return;
		}
		for (Element e : points) {
			Map<String, String> h = new LinkedHashMap<>();
			String[] at = c.wgs84(Call.text(e, "lat"), Call.text(e, "lon"));
			h.put("point_name", Call.text(e, "point_name"));
			h.put("lat", at[0]);
			h.put("lon", at[1]);
			h.put("ins_date", ApiStandInServer.now("yyyy/MM/dd HH:mm:ss"));
			h.put("ins_app_cd", c.p("ins_app_cd"));
			c.account.history.add(h);
		}
		c.xml(Call.x("status", "1"));
	}

	/** Visited spots: the account's spot history grouped by place, with counts and distances (km). */
	private void visited(Call c) throws IOException {
		Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
		for (Map<String, String> h : c.account.history) {
			groups.computeIfAbsent(h.get("point_name") + "@" + h.get("lat") + "," + h.get("lon"), k -> new ArrayList<>()).add(h);
		}
		double[] at = c.point(c.p("lat"), c.p("lon"));
		double lat = at[0], lon = at[1];
		List<String[]> spots = new ArrayList<>();
		int id = 0;
		for (List<Map<String, String>> g : groups.values()) {
			Map<String, String> last = g.get(g.size() - 1);
			double d = Double.isNaN(lat) ? 0 : Data.dist(Data.deg(last.get("lat")), Data.deg(last.get("lon")), lat, lon);
			List<String> dates = new ArrayList<>();
			g.forEach(h -> dates.add(h.get("ins_date")));
			String[] ll = c.answer(last.get("lat"), last.get("lon"));
			spots.add(new String[] {String.valueOf(++id), last.get("point_name"), last.get("ins_date"), String.valueOf(g.size()),
					String.valueOf(Math.round(d / 100) / 10.0), ll[0], ll[1], String.join(",", dates)});
		}
		String sort = String.valueOf(c.p("sort_type"));
		Comparator<String[]> order = "2".equals(sort) ? Comparator.comparing((String[] s) -> Integer.parseInt(s[3])).reversed()
				: "3".equals(sort) ? Comparator.comparing((String[] s) -> Double.parseDouble(s[4])) : Comparator.comparing((String[] s) -> s[2]).reversed();
		spots.sort(order);
		int limit = c.p("record_limit") == null ? spots.size() : Math.min(spots.size(), Integer.parseInt(c.p("record_limit")));
		StringBuilder sb = new StringBuilder("{\"visit_spot_list\":[");
		for (int i = 0; i < limit; i++) {
			String[] s = spots.get(i);
			sb.append(i > 0 ? "," : "").append("{\"visit_spot_id\":").append(Call.js(s[0])).append(",\"visit_spot_name\":").append(Call.js(s[1]))
					.append(",\"last_visit_date_time\":").append(Call.js(s[2])).append(",\"visit_count\":").append(Call.js(s[3]))
					.append(",\"distance\":").append(Call.js(s[4])).append(",\"lat\":").append(Call.js(s[5])).append(",\"lon\":")
					.append(Call.js(s[6])).append(",\"visited_date_time_list\":").append(Call.js(s[7])).append('}');
		}
		c.head("X-Api-Status", "1");
		c.json(sb.append("],\"all_register_spot_count\":").append(Call.js(spots.size())).append('}').toString());
	}

	private void remoteList(Call c) throws IOException {
		String json = c.p("REMOTE_DATA");
		if (json == null) {
			c.head("X-Api-Status", "0");
			c.head("X-Api-Error-Code", "01");
			c.json("{}");
			return;
		}
		Map<String, String> r = new LinkedHashMap<>();
		r.put("request-id", "RL" + c.account.nextId());
		r.put("data", json);
		c.account.remote.add(r);
		c.head("X-Api-Status", "1");
		c.json("{\"request-id\":" + Call.js(r.get("request-id")) + "}");
	}

	/** Destination clip: the multipart body carries a Data document; it is kept and echoed back. */
	private void clip(Call c) throws Exception {
		String body = new String(c.body, StandardCharsets.UTF_8);
		int from = body.indexOf("<Data"), to = body.indexOf("</Data>");
		if (from < 0 || to < from) {
			c.xml(Call.x("Code", "NG") + Call.x("Detail", "no Data part"));
			return;
		}
		c.xml = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(body.substring(from, to + 7).getBytes(StandardCharsets.UTF_8)));
		Map<String, String> r = new LinkedHashMap<>();
		StringBuilder echo = new StringBuilder();
		for (String k : new String[] {"Nb", "Rt", "Lat", "Lon", "Zip", "Address", "Tel", "Note", "Note2", "Url", "Cupon_url", "Img_url"}) {
			r.put(k, c.p(k));
			echo.append(Call.x(k, c.p(k)));
		}
		// the clip's Lat and Lon are seconds of arc
		if (r.get("Nb") == null || badPosition(String.valueOf(Data.deg(r.get("Lat")) / 3600), String.valueOf(Data.deg(r.get("Lon")) / 3600)) != null) {
			c.xml(Call.x("Code", "NG") + Call.x("Detail", "name or position missing"));
			return;
		}
		c.account.clips.add(r);
		c.xml(Call.x("Code", "OK") + Call.x("Detail", "clip " + c.account.clips.size()) + "<Data>" + echo + "</Data>");
	}

	private void userInfo(Call c) throws IOException {
		Data.Account a = c.account;
		String[] home = c.answer(a.info.get("home_lat"), a.info.get("home_lon"));
		c.xml(Call.x("status", "1") + "<userinfo><home>" + Call.x("lat", home[0]) + Call.x("lon", home[1])
				+ "</home><mail_config>" + Call.x("pc_mail_address", a.get("mail")) + Call.x("pc_mail_flg", "1") + Call.x("remind_mail_flg", "0")
				+ Call.x("rec_mail_flg", "0") + Call.x("hotnews_mail_flg", "0") + Call.x("qqcall_mail_flg", "0") + "</mail_config>"
				+ Call.x("contact_mail", a.get("mail")) + "</userinfo>");
	}

	private void homeReg(Call c) throws IOException {
		if (badPosition(c.p("lat"), c.p("lon")) != null) {
			c.xml(Call.x("status", "0") + Call.x("error_code", "01"));
			return;
		}
		String[] home = c.wgs84(c.p("lat"), c.p("lon"));
		c.account.info.put("home_lat", home[0]);
		c.account.info.put("home_lon", home[1]);
		c.xml(Call.x("status", "1"));
	}

	private void safetyReg(Call c) throws IOException {
		if (badPosition(c.p("sp_loc_y"), c.p("sp_loc_x")) != null || c.p("state") == null) {
			c.text("STATUS=NG\r\n");
			return;
		}
		c.account.safety.add(new LinkedHashMap<>(c.params));
		c.text("STATUS=OK\r\n");
	}

	/** The latest quake near the account's last position (or home) it has not yet answered. */
	private void safetyCheck(Call c) throws IOException {
		Data.Account a = c.account;
		Map<String, String> at = a.locations.isEmpty() ? null : a.locations.get(a.locations.size() - 1);
		double lat = Data.deg(at != null ? at.get("lat") : a.info.get("home_lat"));
		double lon = Data.deg(at != null ? at.get("lon") : a.info.get("home_lon"));
		Map<String, String> quake = null;
		for (Map<String, String> q : data.near(data.events, "quake", lat, lon, 300000)) {
			boolean answered = false;
			for (Map<String, String> s : a.safety) {
				answered |= epoch(q.get("time")).equals(s.get("gen_time"));
			}
			if (!answered && (quake == null || q.get("time").compareTo(quake.get("time")) > 0)) {
				quake = q;
			}
		}
		if (quake == null) {
			c.text("STATUS=EMPTY\r\n");
			return;
		}
		c.text("STATUS=OK_EQ\r\nGEN_TIME=" + epoch(quake.get("time")) + "\r\nCENTER_NAME=" + quake.get("name") + "\r\nINTENSITY="
				+ quake.get("level") + "\r\nANNOUNCE_TIME=" + epoch(quake.get("info")) + "\r\nALARM_CODE=" + quake.get("code") + "\r\n");
	}

	/** A yyyyMMddHHmmss time of the data files as the seconds since 1970 the app's safety screen reads. */
	private static String epoch(String time) {
		try {
			return String.valueOf(new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime() / 1000);
		} catch (java.text.ParseException e) {
			return time;
		}
	}

	/** The picture of a car: a plain image in a colour of its own. */
	private void carImage(Call c) throws IOException {
		String file = c.path.substring(c.path.lastIndexOf('/') + 1);
		for (Map<String, String> car : data.cars) {
			if (file.equals(car.get("car_id") + ".png")) {
				c.send(200, "image/png", Call.png(160, 96, PALETTE[Math.floorMod(file.hashCode(), PALETTE.length)]));
				return;
			}
		}
		c.send(404, "text/plain", new byte[0]);
	}

	/** The user's photo, zipped under its image id, with the id list in X-Imageidlist. */
	private void userPhoto(Call c) throws IOException {
		String id = c.account.get("member_id");
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put(id + ".png", Call.png(96, 96, PALETTE[Math.floorMod(id.hashCode(), PALETTE.length)]));
		c.head("X-Api-Status", "1");
		c.head("X-Imageidlist", id);
		c.send(200, "application/zip", Call.zip(files));
	}
}
