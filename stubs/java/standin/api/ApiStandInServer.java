package standin.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's web API (the *.example hosts in TaldevoApiURLManager): a small HTTP
 * server on 127.0.0.1 that the app reaches when the system property drivelocator.api.origin
 * names it. It serves the endpoints the app's jobs call, each in the format the app's parser for
 * that call reads, worked out from the request: sign-in against stubs/data/accounts.tsv with a
 * session key later calls must carry, notices, version check, push, logs and uploads (recorded;
 * the probe upload's archive kept),
 * the map data version files of the first contact, the web user info,
 * per-account data kept in memory (Personal), searches in the data files and route calc
 * (Places), and a billing stand-in that always answers unpaid (Billing).
 */
public final class ApiStandInServer {
	/** Handles one endpoint. */
	interface Handler {
		void handle(Call c) throws Exception;
	}

	private static final String GW = "/app/prem/gw/";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Data data;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, List<String>> received = new ConcurrentHashMap<>();
	private final List<byte[]> probeArchives = Collections.synchronizedList(new ArrayList<>());

	private ApiStandInServer(int port, File dataDir) throws IOException {
		data = new Data(dataDir);
		route("/app/service/auth/", this::auth);
		route("/app/prem/version/", this::version);
		route("/app/message/get/", this::messageGet);
		route("/app/message/read/", this::messageRead);
		route(GW + "push/device/reg/", c -> push(c, true));
		route(GW + "push/device/del/", c -> push(c, false));
		route(GW + "log_receive/", c -> c.json(c.p("log_data") == null && c.p("file_name") == null
				? "{\"status\":\"0\",\"error_code\":\"01\"}" : "{\"status\":\"1\"}"));
		route(GW + "car_last_location/update/", this::lastLocation);
		route(GW + "float-up/sp/", this::floatUp);
		route("/inpocket/version.json", this::mapVersion);
		route("/inpocket/vp_param.json", c -> c.send(200, "application/json; charset=UTF-8",
				Files.readAllBytes(new File(data.dir, "vp_param.json").toPath())));
		route("/inpocket/VICSLINK.KWI.gz", this::vicsLink);
		route("/devel_11_1st_android/other/log/up.php", c -> c.text("received " + c.body.length + " bytes"));
		route("/api/v1/user", this::webUser);
		route("/login/silentlogout", this::silentLogout);
		new Personal(data).register(this);
		new Places(data).register(this);
		new Billing().register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-stand-in");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts the server on 127.0.0.1 (port 0 takes any free port) with the data in stubs/data/. */
	public static ApiStandInServer start(int port) throws IOException {
		return start(port, new File(System.getProperty("standin.api.data", "stubs/data")));
	}

	public static ApiStandInServer start(int port, File dataDir) throws IOException {
		return new ApiStandInServer(port, dataDir);
	}

	/** The origin to give the app, e.g. http://127.0.0.1:8123. */
	public String getOrigin() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** What the server received on a path (query and body as text), oldest first. */
	public List<String> received(String path) {
		List<String> list = received.get(path);
		return list == null ? Collections.emptyList() : new ArrayList<>(list);
	}

	/** The probe archives (the files of the float-up uploads) received, oldest first. */
	public List<byte[]> probeArchives() {
		return new ArrayList<>(probeArchives);
	}

	/** Runs the server alone: java standin.api.ApiStandInServer [port] [data dir]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
		ApiStandInServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
		System.out.println("API stand-in at " + s.getOrigin() + "; point the app at it with -Ddrivelocator.api.origin=" + s.getOrigin());
		Thread.currentThread().join();
	}

	void route(String path, Handler h) {
		routes.put(key(path), h);
	}

	private static String key(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Call c = new Call(ex);
			received.computeIfAbsent(c.path, k -> Collections.synchronizedList(new ArrayList<>())).add(c.record());
			Handler h = routes.get(key(c.path));
			String last = c.path.substring(c.path.lastIndexOf('/') + 1);
			if (h == null && c.path.startsWith("/carimage/")) {
				h = routes.get("/carimage");
			} else if (h == null && last.startsWith("ProbeUp")) {
				h = x -> x.text("0");
			}
			if (h == null) {
				c.send(404, "text/plain; charset=UTF-8", ("not served by the API stand-in: " + c.path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			synchronized (data) {
				String session = c.header("X-Session-Key");
				c.account = session == null ? null : data.sessions.get(session);
				if (c.path.startsWith(GW) && c.account == null) {
					c.head("X-Smartp-Appgw-Status", "2");
					c.send(200, "text/plain", new byte[0]);
					return;
				}
				h.handle(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** Sign-in: headers X-Login-Id and X-Login-Pass against accounts.tsv. */
	private void auth(Call c) throws IOException {
		String key = data.signIn(c.header("X-Login-Id"), c.header("X-Login-Pass"));
		if (key == null) {
			c.head("X-Smartp-Auth-Status", "2");
		} else {
			Data.Account a = data.sessions.get(key);
			c.head("X-Smartp-Auth-Status", "1");
			c.head("X-Smartp-Auth-SessionKey", key);
			c.head("X-Smartp-Auth-UserDivision", a.get("division"));
			c.head("X-Smartp-Auth-ServiceEndDate", a.get("service_end"));
			c.head("X-Smartp-Auth-IdClass", "0");
			c.head("X-Smartp-Auth-HtcFlag", "0");
			c.head("X-Smartp-Auth-WebAppAuthKey", UUID.randomUUID().toString().replace("-", ""));
			c.head("X-Smartp-Auth-WebAppURL", c.origin());
		}
		c.send(200, "text/plain", new byte[0]);
	}

	/** Version check: the app's X-App-Version against the latest and oldest usable versions. */
	private void version(Call c) throws IOException {
		String v = c.header("X-App-Version");
		if (v == null) {
			c.head("X-Smartp-Version-Status", "0");
			c.head("X-Smartp-Version-ErrorCode", "01");
			c.send(200, "text/plain", new byte[0]);
			return;
		}
		String latest = data.service.getProperty("app.latest"), oldest = data.service.getProperty("app.oldest");
		String detail = compare(v, latest) >= 0 ? "1" : compare(v, oldest) >= 0 ? "2" : "3";
		c.head("X-Smartp-Version-Status", "1");
		c.head("X-Smartp-Version-Detail", detail);
		c.text("1".equals(detail) ? "" : "最新バージョン " + latest + " をご利用ください。");
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Notices not yet read under the caller's message API key; "11" when all are read. */
	private void messageGet(Call c) throws IOException {
		String key = c.header("X-App-Msg-Api-Key");
		if (key == null) {
			key = UUID.randomUUID().toString().replace("-", "");
		}
		java.util.Set<String> done = data.read.getOrDefault(key, Collections.emptySet());
		String today = now("yyyyMMdd");
		StringBuilder sb = new StringBuilder(Call.x("app_msg_api_key", key));
		int n = 0;
		for (Map<String, String> m : data.messages) {
			if (!done.contains(m.get("msg_id")) && m.get("start_date").compareTo(today) <= 0) {
				sb.append("<message msg_id=\"").append(m.get("msg_id")).append("\">").append(Call.x("start_date", m.get("start_date")))
						.append(Call.x("title", m.get("title"))).append(Call.x("content", m.get("content"))).append("</message>");
				n++;
			}
		}
		if (n == 0) {
			c.text("11");
		} else {
			c.xml(sb.toString());
		}
	}

	private void messageRead(Call c) throws IOException {
		String key = c.header("X-App-Msg-Api-Key"), ids = c.header("X-App-Message-Id");
		if (key == null || ids == null) {
			c.text("01");
			return;
		}
		Collections.addAll(data.read.computeIfAbsent(key, k -> new HashSet<>()), ids.split(","));
		c.text("00");
	}

	private void push(Call c, boolean register) throws IOException {
		String token = c.p("device_token");
		if (token == null) {
			c.xml(Call.x("status", "0") + Call.x("error_code", "01"));
			return;
		}
		if (register) {
			if (c.p("old_device_token") != null) {
				c.account.pushTokens.remove(c.p("old_device_token"));
			}
			c.account.pushTokens.add(token);
		} else {
			c.account.pushTokens.remove(token);
		}
		c.xml(Call.x("status", "1"));
	}

	/** Last-location update: headers X-Probe-Lat and X-Probe-Lon, kept per account. */
	private void lastLocation(Call c) throws IOException {
		String lat = c.header("X-Probe-Lat"), lon = c.header("X-Probe-Lon");
		if (Double.isNaN(Data.deg(lat)) || Double.isNaN(Data.deg(lon))) {
			c.text("STATUS=NG\r\n");
			return;
		}
		Map<String, String> r = new HashMap<>();
		r.put("lat", lat);
		r.put("lon", lon);
		r.put("accuracy", c.header("X-Probe-Accuracy"));
		r.put("date", now("yyyyMMddHHmmss"));
		c.account.locations.add(r);
		c.text("STATUS=OK\r\n");
	}

	/** Probe upload: the file of the multipart part vf-file, a zip archive, is kept; ACK, or NG when there is none. */
	private void floatUp(Call c) throws IOException {
		String type = String.valueOf(c.header("Content-Type")), text = new String(c.body, StandardCharsets.ISO_8859_1);
		String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
		int part = text.indexOf("name=\"vf-file\""), start = text.indexOf("\r\n\r\n", part) + 4, end = text.indexOf(boundary, start);
		boolean zip = part >= 0 && start >= 4 && end >= 0 && text.startsWith("PK", start);
		if (zip) {
			probeArchives.add(java.util.Arrays.copyOfRange(c.body, start, end));
		}
		c.send(200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><trf-list trfres=\""
				+ (zip ? "ACK\" trfcode=\"0" : "NG\" trfcode=\"1") + "\"/>").getBytes(StandardCharsets.UTF_8));
	}

	/** Map data version (first contact): links back to this server for the files it names. */
	private void mapVersion(Call c) throws IOException {
		c.json("{\"service_description\":" + Call.js(data.service.getProperty("map.service_description"))
				+ ",\"vicslink_version\":" + Call.js(data.service.getProperty("map.vicslink_version"))
				+ ",\"vpparam_url_android\":" + Call.js(c.origin() + "/inpocket/vp_param.json")
				+ ",\"vicslink_kiwi_url\":" + Call.js(c.origin() + "/inpocket/") + ",\"groups\":" + mapGroups() + "}");
	}

	/** The map data groups of map.groups (db_version/serial_no/internal_serial_no each). */
	private String mapGroups() {
		StringBuilder sb = new StringBuilder("[");
		for (String g : data.service.getProperty("map.groups").split(",")) {
			String[] v = g.split("/");
			sb.append(sb.length() > 1 ? "," : "").append("{\"db_version\":").append(Call.js(v[0]))
					.append(",\"serial_no\":").append(Call.js(v[1])).append(",\"internal_serial_no\":").append(Call.js(v[2])).append("}");
		}
		return sb.append("]").toString();
	}

	/** The VICS link table: the traffic links of events.tsv, gzipped. */
	private void vicsLink(Call c) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write(("# " + data.service.getProperty("map.vicslink_version") + "\n").getBytes(StandardCharsets.UTF_8));
			for (Map<String, String> e : data.rows(data.events, "kind", "traffic")) {
				gz.write((e.get("name") + "\t" + e.get("lat") + "\t" + e.get("lon") + "\n").getBytes(StandardCharsets.UTF_8));
			}
		}
		c.send(200, "application/gzip", bytes.toByteArray());
	}

	/** Web user info for a session key given in the query. */
	private void webUser(Call c) throws IOException {
		Data.Account a = data.sessions.get(String.valueOf(c.p("session_key")));
		if (a == null) {
			c.send(401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		c.json("{\"member_id\":" + Call.js(a.get("member_id")) + ",\"userid\":" + Call.js(a.get("id"))
				+ ",\"mail_address\":" + Call.js(a.get("mail")) + ",\"nickname\":" + Call.js(a.get("name")) + "}");
	}

	private void silentLogout(Call c) throws IOException {
		c.json("{\"return_cd\":" + Call.js(data.sessions.remove(String.valueOf(c.p("session_key"))) != null ? "0" : "1") + "}");
	}
}
