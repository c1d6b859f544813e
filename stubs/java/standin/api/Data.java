package standin.api;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's web API: the data behind the API stand-in server. The accounts (with their spot history), cars,
 * places, events and notices come from the small files in stubs/data/; what each account stores
 * through the API (my spots, histories, safety records, locations...) is kept in memory.
 */
final class Data {
	final File dir;
	final Properties service = new Properties();
	final List<Map<String, String>> places, events, cars, naviMaster, messages;
	final Map<String, Account> accounts = new LinkedHashMap<>();
	final Map<String, Account> sessions = new HashMap<>();
	/** Notices already read, per message API key. */
	final Map<String, Set<String>> read = new HashMap<>();

	/** One signed-up user and everything the API keeps for them. */
	static final class Account {
		final Map<String, String> info;
		final List<Map<String, String>> spots = new ArrayList<>(), history = new ArrayList<>(),
				safety = new ArrayList<>(), locations = new ArrayList<>(), remote = new ArrayList<>(),
				clips = new ArrayList<>();
		final Set<String> pushTokens = new HashSet<>();
		int lastId;

		Account(Map<String, String> info) {
			this.info = info;
		}

		String get(String key) {
			return info.get(key);
		}

		synchronized String nextId() {
			return String.valueOf(++lastId);
		}
	}

	Data(File dir) throws IOException {
		this.dir = dir;
		try (Reader r = Files.newBufferedReader(new File(dir, "service.properties").toPath(), StandardCharsets.UTF_8)) {
			service.load(r);
		}
		for (Map<String, String> a : tsv("accounts.tsv")) {
			accounts.put(a.get("id"), new Account(a));
		}
		places = tsv("places.tsv");
		events = tsv("events.tsv");
		cars = tsv("cars.tsv");
		naviMaster = tsv("navimaster.tsv");
		messages = tsv("messages.tsv");
		for (Map<String, String> h : tsv("history.tsv")) { // the spot history each account has from earlier drives
			Map<String, String> row = new LinkedHashMap<>(h);
			accounts.get(row.remove("account")).history.add(row);
		}
	}

	/** A tab-separated file: the first line names the columns; blank and # lines are skipped. */
	List<Map<String, String>> tsv(String name) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		String[] head = null;
		for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (head == null) {
				head = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i], i < cells.length ? cells[i] : "");
			}
			rows.add(row);
		}
		return Collections.unmodifiableList(rows);
	}

	List<Map<String, String>> rows(List<Map<String, String>> from, String column, String value) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : from) {
			if (value == null || value.equals(r.get(column))) {
				out.add(r);
			}
		}
		return out;
	}

	/** Signs in: the session key for a listed id and matching password, else null. */
	String signIn(String id, String password) {
		Account a = id == null ? null : accounts.get(id);
		if (a == null || !a.get("password").equals(password)) {
			return null;
		}
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, a);
		return key;
	}

	/** Degrees from "d,m,s" (as the app sends them) or from decimal degrees. */
	static double deg(String s) {
		if (s == null || s.isEmpty()) {
			return Double.NaN;
		}
		try {
			String[] p = s.split(",");
			if (p.length < 3) {
				return Double.parseDouble(s);
			}
			return Integer.parseInt(p[0]) + Integer.parseInt(p[1]) / 60.0 + Double.parseDouble(p[2]) / 3600.0;
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Degree, minute, second and hundredths of a second, the parts of the app's "d,m,s.u" form. */
	static int[] dmsParts(double deg) {
		long h = Math.round(Math.abs(deg) * 360000);
		return new int[] {(int) (h / 360000), (int) (h / 6000 % 60), (int) (h / 100 % 60), (int) (h % 100)};
	}

	static String dms(double deg) {
		int[] d = dmsParts(deg);
		return String.format("%d,%d,%d.%02d", d[0], d[1], d[2], d[3]);
	}

	/**
	 * Tokyo datum to WGS84, in degrees: the usual linear approximation for Japan (a few metres off
	 * at most), the one the app converts with.
	 */
	static double[] toWgs84(double lat, double lon) {
		return new double[] {lat - 0.00010695 * lat + 0.000017464 * lon + 0.0046017, lon - 0.000046038 * lat - 0.000083043 * lon + 0.01004};
	}

	/** WGS84 to the Tokyo datum, in degrees: the inverse of toWgs84. */
	static double[] toTokyo(double lat, double lon) {
		return new double[] {lat + 0.000106961 * lat - 0.000017467 * lon - 0.004602017, lon + 0.000046047 * lat + 0.000083049 * lon - 0.010041046};
	}

	/** Great-circle distance in metres. */
	static double dist(double lat1, double lon1, double lat2, double lon2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	static double dist(Map<String, String> row, double lat, double lon) {
		return dist(Double.parseDouble(row.get("lat")), Double.parseDouble(row.get("lon")), lat, lon);
	}

	/** Rows of the given kinds within radius metres of a point, nearest first. */
	List<Map<String, String>> near(List<Map<String, String>> from, String kind, double lat, double lon, double radius) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : from) {
			if ((kind == null || kind.equals(r.get("kind"))) && dist(r, lat, lon) <= radius) {
				out.add(r);
			}
		}
		out.sort((a, b) -> Double.compare(dist(a, lat, lon), dist(b, lat, lon)));
		return out;
	}
}
