// Stands in for the fleet platform server (the app's real server cannot be had): the data and shared helpers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The data of the stand-in: tables of JSON rows, loaded at each start from the classpath.
 *
 * Files: standin/data/index.txt names one JSON file of standin/data/ per line (# = comment). Each file is an
 * object {"table": [row, ...], ...}; a table that several files name is concatenated.
 * Tables of core.json: organs (the tree: id, name, parentId, type COM/LINE/CAR, typeDetail, status, cd, carInCd,
 * city), users (UserInfo fields + password), drivers (id, name, carId, lineId), codes (CodeDesc rows by codeClId:
 * DEAL0000 handling methods, BHV0000 behaviour names, MFT0000 fault grades, SPD0000 over-speed levels), version
 * (one VersionInfoEntity row), corps (vehicleShowStyle), alarmSettings (per userId: pushMsgSwt, drvBhvs,
 * mftGrades, spdingLevels), alarmTimes (per userId), alarms (pending alarm pushes).
 * Tables the home and report endpoints read when they exist (written by the other groups), with the fields read:
 * faults (carId, rcrdTime, mftGrade "1".."4", 1 = serious), behaviors (carId, drvSctBhv = the name shown,
 * rcrdTime, isDeal "0"/"1"), overspeeds (carId, rcrdTime), energy (one row per vehicle and day: carId, date,
 * mile km, oil L, elec kWh, gas, runHours), maintPlans (carId, planDate; expired when planDate is before today
 * and done is not "1").
 *
 * Values rewritten at load, in every string of every file:
 * "@N rest" = today + N days as "yyyy-MM-dd" + rest (e.g. "@-3 08:15:00");
 * "@MN/D rest" = day D (clamped) of this month + N months (e.g. "@M-1/10" = the 10th of last month);
 * "@YN/MM-dd rest" = that day of this year + N years (e.g. "@Y-1/03-15");
 * "${host}" = 127.0.0.1:PORT of the running server (for picture URLs).
 *
 * Scope of a request ({@link #scope(Req)}): the organ ids under carId / lineId / organId / orgIds; a row is in
 * scope when its carId (else lineId, else organId) is one of them. Handlers run one at a time (the server
 * synchronises on Data.class), so rows can be changed in place.
 */
public class Data {
	private static final Map<String, List<JsonObject>> TABLES = new LinkedHashMap<>();
	private static final Pattern DAY = Pattern.compile("^@(-?\\d+)(.*)$", Pattern.DOTALL);
	private static final Pattern MONTH = Pattern.compile("^@M(-?\\d+)/(\\d+)(.*)$", Pattern.DOTALL);
	private static final Pattern YEAR = Pattern.compile("^@Y(-?\\d+)/(\\d\\d)-(\\d\\d)(.*)$", Pattern.DOTALL);

	static synchronized void load(FleetServer server) throws IOException {
		TABLES.clear();
		String host = "127.0.0.1:" + server.port();
		for (String name : new LinkedHashSet<>(lines("standin/data/index.txt"))) {
			JsonObject file = JsonParser.parseString(String.join("\n", lines("standin/data/" + name))).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : file.entrySet()) {
				List<JsonObject> rows = TABLES.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					rows.add(rewrite(row, host).getAsJsonObject());
				}
			}
		}
	}

	private static List<String> lines(String resource) throws IOException {
		InputStream in = Data.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("missing on the classpath: " + resource);
		}
		List<String> list = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			for (String line; (line = r.readLine()) != null; ) {
				if (!resource.endsWith(".txt")) {
					list.add(line);
				} else if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
					list.add(line.trim());
				}
			}
		}
		return list;
	}

	private static JsonElement rewrite(JsonElement e, String host) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				o.add(f.getKey(), rewrite(f.getValue(), host));
			}
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement f : e.getAsJsonArray()) {
				a.add(rewrite(f, host));
			}
			return a;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(date(e.getAsString()).replace("${host}", host));
		}
		return e;
	}

	/** Rewrites one "@..." date text (see the class comment); other texts stay. */
	private static String date(String s) {
		LocalDate t = LocalDate.now();
		Matcher m = MONTH.matcher(s);
		if (m.matches()) {
			LocalDate f = t.withDayOfMonth(1).plusMonths(Integer.parseInt(m.group(1)));
			return f.withDayOfMonth(Math.min(Integer.parseInt(m.group(2)), f.lengthOfMonth())) + m.group(3);
		}
		m = YEAR.matcher(s);
		if (m.matches()) {
			LocalDate f = t.withDayOfYear(1).plusYears(Integer.parseInt(m.group(1)));
			int month = Integer.parseInt(m.group(2));
			LocalDate first = f.withMonth(month);
			return first.withDayOfMonth(Math.min(Integer.parseInt(m.group(3)), first.lengthOfMonth())) + m.group(4);
		}
		m = DAY.matcher(s);
		if (m.matches()) {
			return t.plusDays(Integer.parseInt(m.group(1))) + m.group(2);
		}
		return s;
	}

	// ---- tables and rows ----

	/** The rows of a table (the live list: add to it to insert); empty when the table is absent. */
	public static List<JsonObject> rows(String table) {
		return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** The first row of a table whose field equals the value, or null. */
	public static JsonObject find(String table, String field, String value) {
		for (JsonObject o : rows(table)) {
			if (value != null && value.equals(str(o, field))) {
				return o;
			}
		}
		return null;
	}

	/** The row of a table with that "id", or null. */
	public static JsonObject byId(String table, String id) {
		return find(table, "id", id);
	}

	/** The first row of a table (single-row tables like "version"), or null. */
	public static JsonObject one(String table) {
		List<JsonObject> rows = rows(table);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** A field as text, or null. */
	public static String str(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A field as a number, 0 when absent or not a number. */
	public static double num(JsonObject o, String field) {
		String s = str(o, field);
		if (s == null) {
			return 0;
		}
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Rounded to 2 decimals. */
	public static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	/** A copy of the row (to answer with extra or renamed fields without changing the data). */
	public static JsonObject copy(JsonObject o) {
		return o.deepCopy();
	}

	/** The rows that match. */
	public static List<JsonObject> where(Collection<JsonObject> rows, Predicate<JsonObject> p) {
		return rows.stream().filter(p).collect(Collectors.toList());
	}

	/** The rows whose field equals the value; a null value takes every row. */
	public static List<JsonObject> where(Collection<JsonObject> rows, String field, String value) {
		return value == null ? new ArrayList<>(rows) : where(rows, o -> value.equals(str(o, field)));
	}

	// ---- organisation tree ----

	/** The organ row (COM / LINE / CAR) with that id, or null. */
	public static JsonObject organ(String id) {
		return byId("organs", id);
	}

	/** The ids of the organ and of everything under it. */
	public static Set<String> under(String id) {
		Set<String> set = new HashSet<>();
		if (id == null) {
			return set;
		}
		set.add(id);
		boolean grown = true;
		while (grown) {
			grown = false;
			for (JsonObject o : rows("organs")) {
				if (set.contains(str(o, "parentId")) && set.add(str(o, "id"))) {
					grown = true;
				}
			}
		}
		return set;
	}

	/** The rows of "organs" of a type ("CAR", "LINE", "COM") among the ids; all of that type when ids is null. */
	public static List<JsonObject> organs(String type, Set<String> ids) {
		return where(rows("organs"), o -> str(o, "type") != null && str(o, "type").contains(type)
				&& (ids == null || ids.contains(str(o, "id"))));
	}

	/** The line of a car (its parent LINE row), or null. */
	public static JsonObject lineOf(String carId) {
		JsonObject car = organ(carId);
		return car == null ? null : organ(str(car, "parentId"));
	}

	/**
	 * A copy of a row with the names of its vehicle (field carId): licPltNo, carInCd, lineId, lineName,
	 * organId / corpId / organName (the company) and drvId / drvName (the row's drvId, else the vehicle's driver).
	 */
	public static JsonObject withCar(JsonObject row) {
		JsonObject o = copy(row);
		JsonObject car = organ(str(row, "carId"));
		JsonObject line = car == null ? null : organ(str(car, "parentId"));
		JsonObject com = line == null ? null : organ(str(line, "parentId"));
		JsonObject drv = row.has("drvId") ? byId("drivers", str(row, "drvId")) : find("drivers", "carId", str(row, "carId"));
		o.addProperty("licPltNo", str(car, "cd"));
		o.addProperty("carInCd", str(car, "carInCd"));
		o.addProperty("lineId", str(line, "id"));
		o.addProperty("lineName", str(line, "name"));
		o.addProperty("organId", str(com, "id"));
		o.addProperty("corpId", str(com, "id"));
		o.addProperty("organName", str(com, "name"));
		o.addProperty("drvId", str(drv, "id"));
		o.addProperty("drvName", str(drv, "name"));
		return o;
	}

	/**
	 * The organ ids a request asks for: everything under carId, else lineId, else organId / orgId, else the
	 * ids in orgIds (comma list or JSON array); null when it names none (= everything).
	 */
	public static Set<String> scope(Req r) {
		for (String p : new String[]{"carId", "lineId", "organId", "orgId"}) {
			if (r.has(p)) {
				return under(r.param(p));
			}
		}
		if (r.has("orgIds")) {
			Set<String> set = new HashSet<>();
			String s = r.param("orgIds").replaceAll("[\\[\\]\"' ]", "");
			for (String id : s.split(",")) {
				if (!id.isEmpty()) {
					set.addAll(under(id));
				}
			}
			return set;
		}
		return null;
	}

	/** Whether a row (by its carId, else lineId, else organId) lies in the scope (null = every row). */
	public static boolean inScope(JsonObject row, Set<String> scope) {
		if (scope == null) {
			return true;
		}
		for (String f : new String[]{"carId", "lineId", "organId"}) {
			if (row.has(f)) {
				return scope.contains(str(row, f));
			}
		}
		return false;
	}

	/** The rows of a table in the scope of the request and in its period (by dateField; null = no period filter). */
	public static List<JsonObject> select(String table, Req r, String dateField) {
		Set<String> scope = scope(r);
		LocalDate[] period = dateField == null ? null : Periods.range(r);
		return where(rows(table), o -> inScope(o, scope) && (dateField == null || Periods.in(str(o, dateField), period)));
	}

	/** The rows of a table in the scope and the period given. */
	public static List<JsonObject> select(String table, Set<String> scope, String dateField, LocalDate[] period) {
		return where(rows(table), o -> inScope(o, scope) && Periods.in(str(o, dateField), period));
	}

	// ---- aggregation ----

	/** The sum of a numeric field. */
	public static double sum(Collection<JsonObject> rows, String field) {
		double s = 0;
		for (JsonObject o : rows) {
			s += num(o, field);
		}
		return s;
	}

	/** The rows grouped by a key, in first-seen order. */
	public static Map<String, List<JsonObject>> group(Collection<JsonObject> rows, Function<JsonObject, String> key) {
		Map<String, List<JsonObject>> map = new LinkedHashMap<>();
		for (JsonObject o : rows) {
			map.computeIfAbsent(key.apply(o), k -> new ArrayList<>()).add(o);
		}
		return map;
	}

	/** The rows grouped by a field. */
	public static Map<String, List<JsonObject>> group(Collection<JsonObject> rows, String field) {
		return group(rows, o -> str(o, field));
	}

	/**
	 * Trend by day: for every day of the period (oldest first) the value of that day's rows (by the first
	 * 10 chars of dateField); days without rows get value(empty list).
	 */
	public static Map<String, Double> trend(Collection<JsonObject> rows, String dateField, LocalDate[] period,
			Function<List<JsonObject>, Double> value) {
		Map<String, List<JsonObject>> byDay = group(rows, o -> {
			String d = str(o, dateField);
			return d == null || d.length() < 10 ? "" : d.substring(0, 10);
		});
		Map<String, Double> map = new LinkedHashMap<>();
		for (String day : Periods.days(period)) {
			map.put(day, value.apply(byDay.getOrDefault(day, new ArrayList<>())));
		}
		return map;
	}

	/** Sorted by a numeric field, largest first (a new list). */
	public static List<JsonObject> rank(Collection<JsonObject> rows, String field) {
		List<JsonObject> list = new ArrayList<>(rows);
		list.sort(Comparator.comparingDouble((JsonObject o) -> num(o, field)).reversed());
		return list;
	}

	/** The first five (or fewer). */
	public static <T> List<T> top5(List<T> list) {
		return new ArrayList<>(list.subList(0, Math.min(5, list.size())));
	}

	// ---- paging ----

	/**
	 * When the request sends "page": {"page","total"(page count, at least 1),"records","rows"} with page 1-based
	 * and "rows" (default 10) a page; otherwise the plain list.
	 */
	public static Object page(List<?> list, Req r) {
		if (!r.has("page")) {
			return FleetServer.GSON.toJsonTree(list);
		}
		int page = Math.max(1, r.intParam("page", 1));
		int size = Math.max(1, r.intParam("rows", 10));
		JsonObject o = new JsonObject();
		o.addProperty("page", page);
		o.addProperty("total", Math.max(1, (list.size() + size - 1) / size));
		o.addProperty("records", list.size());
		int from = Math.min(list.size(), (page - 1) * size);
		o.add("rows", FleetServer.GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + size))));
		return o;
	}
}
