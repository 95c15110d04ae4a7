// Stands in for the fleet platform server (the app's real server cannot be had): faults and unsafe driving behaviours.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Faults (table faults: rcrdId, carId, rcrdTime, mftTypeName, mftGrade 1..4, status 已修复/未修复, mftOccurFreq,
 * beginLoLgt/beginLoLtt; faultKinds gives each mftTypeName its ecuMftName, analysis and solution) and unsafe
 * behaviours (table behaviors: rcrdId, carId, drvId, drvSctBhv = the name, rcrdTime, duration s, beginLoLgt/Ltt,
 * happenlocation, isDeal 0/1, picUrl). Scope: lineId / carId / organId (else the user's organ); period:
 * timeType / dateType.
 *
 * phoneMaintFaults/: getMaintenanceRTFaultsForMobile (paged Fault list, newest first), getFaultsDetailForMobile
 * (faultId -> [FaultDetail]), getFaultSummery ([FaultStatistics]; the avg* values are what the app shows as a
 * rise or fall in %: the change against the period of the same length before), maintFaultTendency ([FaultTrend]
 * by day for the five most frequent ECUs), getVehicleFaultsRankingForFive ([FaultRank]), getFaultTypeRanking
 * (paged [FaultTypeRank] by ECU), getUnsafeBhvSummery ([UnsafeBehaviorStatistics]; ubsafeCars = vehicle-days
 * with behaviours), getDriverUnsafeRankingForFive ([UnsafeBehaviorDriverRank]).
 * phoneDrivingBhv/: getDrivingBhvListForMobile (drvsctbhv, isDeal filters; paged with page, plain without),
 * getDrivingBhvStatisList (paged per vehicle), getCarDrivingBhvStatis (one vehicle, an object),
 * handleDrivingInfo (POST dealType, dealDesc, rcrdIds[i], size: marks them handled), getUnfaseBhvTrend,
 * getUnfaseBhvTypeRank. The behaviour picture is served at /pic/behavior.png.
 */
class SafetyApi {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(FleetServer s) {
		s.handle("phoneMaintFaults/getMaintenanceRTFaultsForMobile.htm", SafetyApi::faultList);
		s.handle("phoneMaintFaults/getFaultsDetailForMobile.htm", SafetyApi::faultDetail);
		s.handle("phoneMaintFaults/getFaultSummery.htm", SafetyApi::faultSummary);
		s.handle("phoneMaintFaults/maintFaultTendency.htm", r -> trend(faults(r), SafetyApi::ecu, period(r)));
		s.handle("phoneMaintFaults/getVehicleFaultsRankingForFive.htm", SafetyApi::vehicleFaultTop5);
		s.handle("phoneMaintFaults/getFaultTypeRanking.htm", SafetyApi::faultTypeRank);
		s.handle("phoneMaintFaults/getUnsafeBhvSummery.htm", SafetyApi::behaviorSummary);
		s.handle("phoneMaintFaults/getDriverUnsafeRankingForFive.htm", SafetyApi::driverTop5);
		s.handle("phoneDrivingBhv/getDrivingBhvListForMobile.htm", SafetyApi::behaviorList);
		s.handle("phoneDrivingBhv/getDrivingBhvStatisList.htm", SafetyApi::statisticsList);
		s.handle("phoneDrivingBhv/getCarDrivingBhvStatis.htm", r -> statistics(r.need("carId"), behaviors(r)));
		s.handle("phoneDrivingBhv/handleDrivingInfo.htm", SafetyApi::handle);
		s.handle("phoneDrivingBhv/getUnfaseBhvTrend.htm", r -> trend(behaviors(r), o -> Data.str(o, "drvSctBhv"), period(r)));
		s.handle("phoneDrivingBhv/getUnfaseBhvTypeRank.htm", SafetyApi::behaviorTypeRank);
		s.file("/pic/behavior.png", "image/png", FleetServer.png(320, 240, new Color(0x3F, 0x7F, 0xBF)));
	}

	// ---- shared ----

	/** The period of the request; this month when it names none. */
	static LocalDate[] period(Req r) {
		LocalDate[] p = Periods.range(r);
		return p != null ? p : Periods.range("04");
	}

	/** The change from before to now in % (2 decimals); 100 when only now has any, 0 when neither has. */
	static double change(double now, double before) {
		if (before == 0) {
			return now == 0 ? 0 : 100;
		}
		return Data.round((now - before) / before * 100);
	}

	/** A share in % with one decimal, as the app writes it ("33.3%"). */
	static String percent(double part, double whole) {
		return whole <= 0 ? "0.0%" : String.format("%.1f%%", part * 100 / whole);
	}

	/**
	 * Rows counted per day and kind, for the app's line charts: the (at most five) most frequent kinds, every day
	 * of the period, the kinds in the same order on each day: {reportDate, trendVal1 = kind, trendVal2 = count}.
	 */
	static List<JsonObject> trend(List<JsonObject> rows, Function<JsonObject, String> kind, LocalDate[] p) {
		List<JsonObject> counts = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(rows, kind).entrySet()) {
			JsonObject c = new JsonObject();
			c.addProperty("kind", e.getKey());
			c.addProperty("n", e.getValue().size());
			counts.add(c);
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : Data.top5(Data.rank(counts, "n"))) {
			String k = Data.str(c, "kind");
			Map<String, Double> byDay = Data.trend(Data.where(rows, o -> k.equals(kind.apply(o))), "rcrdTime", p,
					l -> (double) l.size());
			for (Map.Entry<String, Double> d : byDay.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("reportDate", d.getKey());
				o.addProperty("trendVal1", k);
				o.addProperty("trendVal2", d.getValue().intValue());
				list.add(o);
			}
		}
		// grouped by day: day 1 kind 1..n, day 2 kind 1..n, ...
		List<JsonObject> byDate = new ArrayList<>(list);
		byDate.sort((a, b) -> Data.str(a, "reportDate").compareTo(Data.str(b, "reportDate")));
		return byDate;
	}

	/** Numbers 1..n into field "rank" (or another name) of rows already in order. */
	static List<JsonObject> numbered(List<JsonObject> rows, String field) {
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).addProperty(field, i + 1);
		}
		return rows;
	}

	/** The vehicles a per-line average is taken over: the line of carId, else the request's scope. */
	static Set<String> lineScope(Req r) {
		if (r.has("carId")) {
			JsonObject line = Data.lineOf(r.param("carId"));
			if (line != null) {
				return Data.under(Data.str(line, "id"));
			}
		}
		return HomeApi.scope(r);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	// ---- faults ----

	static List<JsonObject> faults(Req r) {
		return Data.select("faults", HomeApi.scope(r), "rcrdTime", period(r));
	}

	static JsonObject kind(JsonObject fault) {
		return Data.find("faultKinds", "mftTypeName", Data.str(fault, "mftTypeName"));
	}

	static String ecu(JsonObject fault) {
		String e = Data.str(kind(fault), "ecuMftName");
		return e == null ? "其他" : e;
	}

	static String gradeName(String grade) {
		for (JsonObject c : Data.where(Data.rows("codes"), "codeClId", "MFT0000")) {
			if (grade != null && grade.equals(Data.str(c, "codeValue"))) {
				return Data.str(c, "codeDsc");
			}
		}
		return "";
	}

	/** A fault row as the app's Fault entity. */
	static JsonObject fault(JsonObject f) {
		JsonObject o = Data.withCar(f);
		o.addProperty("ecuMftName", ecu(f));
		o.addProperty("mftGradeName", gradeName(Data.str(f, "mftGrade")));
		o.addProperty("mftSt", Data.str(f, "status"));
		o.addProperty("mftOccurTime", Data.str(f, "rcrdTime"));
		o.addProperty("occurDate", Data.str(f, "rcrdTime").substring(0, 10).replace("-", ""));
		o.addProperty("occurTime", Data.str(f, "rcrdTime").substring(11));
		o.addProperty("gpsDetailAdr", Data.str(f, "beginLoLgt") + "," + Data.str(f, "beginLoLtt"));
		return o;
	}

	private static Object faultList(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject f : newest(faults(r))) {
			list.add(fault(f));
		}
		return Data.page(list, r);
	}

	/** Newest first by rcrdTime (a new list). */
	static List<JsonObject> newest(List<JsonObject> rows) {
		List<JsonObject> list = new ArrayList<>(rows);
		list.sort((a, b) -> Data.str(b, "rcrdTime").compareTo(Data.str(a, "rcrdTime")));
		return list;
	}

	private static Object faultDetail(Req r) throws Refusal {
		JsonObject f = Data.find("faults", "rcrdId", r.need("faultId"));
		if (f == null) {
			throw Refusal.error("无此故障记录");
		}
		JsonObject o = new JsonObject();
		o.addProperty("ecuMftName", ecu(f));
		o.addProperty("mftTypeName", Data.str(f, "mftTypeName"));
		o.addProperty("rcrdTime", Data.str(f, "rcrdTime"));
		o.addProperty("gpsDetailAdr", Data.str(f, "beginLoLgt") + "," + Data.str(f, "beginLoLtt"));
		o.addProperty("mftOccurFreq", Data.str(f, "mftOccurFreq"));
		o.addProperty("mftSt", Data.str(f, "status"));
		return Collections.singletonList(o);
	}

	private static Object faultSummary(Req r) {
		Set<String> scope = HomeApi.scope(r);
		LocalDate[] p = period(r);
		List<JsonObject> now = Data.select("faults", scope, "rcrdTime", p);
		List<JsonObject> before = Data.select("faults", scope, "rcrdTime", Periods.before(p));
		int serious = Data.where(now, HomeApi::serious).size();
		int seriousBefore = Data.where(before, HomeApi::serious).size();
		int cars = Data.group(now, "carId").size();
		JsonObject o = new JsonObject();
		o.addProperty("seriousFaults", serious);
		o.addProperty("avgSerious", change(serious, seriousBefore));
		o.addProperty("commonFaults", now.size() - serious);
		o.addProperty("avgCommon", change(now.size() - serious, before.size() - seriousBefore));
		o.addProperty("faultCars", cars);
		o.addProperty("avgFaultCars", change(cars, Data.group(before, "carId").size()));
		return Collections.singletonList(o);
	}

	private static Object vehicleFaultTop5(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(faults(r), "carId").entrySet()) {
			JsonObject car = Data.organ(e.getKey());
			int serious = Data.where(e.getValue(), HomeApi::serious).size();
			JsonObject o = new JsonObject();
			o.addProperty("carInCd", Data.str(car, "carInCd"));
			o.addProperty("licPltNo", Data.str(car, "cd"));
			o.addProperty("total", e.getValue().size());
			o.addProperty("serious", serious);
			o.addProperty("normal", e.getValue().size() - serious);
			list.add(o);
		}
		return numbered(Data.top5(Data.rank(list, "total")), "rank");
	}

	private static Object faultTypeRank(Req r) {
		List<JsonObject> faults = faults(r);
		Set<String> line = lineScope(r);
		List<JsonObject> lineFaults = Data.select("faults", line, "rcrdTime", period(r));
		int lineCars = Math.max(1, HomeApi.cars(line).size());
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(faults, SafetyApi::ecu).entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("ecuMftName", e.getKey());
			o.addProperty("ecuMftCount", e.getValue().size());
			o.addProperty("perVal", percent(e.getValue().size(), faults.size()));
			o.addProperty("lineAvgVal", Math.round((float) Data.where(lineFaults, f -> e.getKey().equals(ecu(f))).size() / lineCars));
			list.add(o);
		}
		return Data.page(numbered(Data.rank(list, "ecuMftCount"), "rank"), r);
	}

	// ---- behaviours ----

	/** The behaviours of the request's scope and period, filtered by drvsctbhv (name or code) and isDeal. */
	static List<JsonObject> behaviors(Req r) {
		List<JsonObject> rows = Data.select("behaviors", HomeApi.scope(r), "rcrdTime", period(r));
		if (r.has("drvsctbhv")) {
			String b = r.param("drvsctbhv");
			String name = Data.str(Data.find("codes", "codeValue", b), "codeDsc");
			rows = Data.where(rows, o -> b.equals(Data.str(o, "drvSctBhv")) || (name != null && name.equals(Data.str(o, "drvSctBhv"))));
		}
		if (r.has("isDeal")) {
			rows = Data.where(rows, "isDeal", r.param("isDeal"));
		}
		return rows;
	}

	/** A behaviour row as the app's Behavior entity. */
	static JsonObject behavior(JsonObject b) {
		JsonObject o = Data.withCar(b);
		JsonObject car = Data.organ(Data.str(b, "carId"));
		JsonObject line = Data.lineOf(Data.str(b, "carId"));
		String begin = Data.str(b, "rcrdTime");
		o.addProperty("sctBhvBeginTime", begin);
		o.addProperty("sctBhvEndTime", LocalDateTime.parse(begin, TIME).plusSeconds((long) Data.num(b, "duration")).format(TIME));
		o.addProperty("duration", Data.str(b, "duration"));
		o.addProperty("carType", Data.str(car, "typeDetail"));
		o.addProperty("address", Data.str(line, "city") + "市" + Data.str(b, "happenlocation"));
		o.addProperty("isDeal", "1".equals(Data.str(b, "isDeal")) ? "已处理" : "未处理");
		return o;
	}

	private static Object behaviorList(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject b : newest(behaviors(r))) {
			list.add(behavior(b));
		}
		return Data.page(list, r);
	}

	/** The BehaviorStatisticsBean of one vehicle over the given behaviours (all of them are counted for it). */
	static JsonObject statistics(String carId, List<JsonObject> all) {
		List<JsonObject> rows = Data.where(all, "carId", carId);
		JsonObject ref = new JsonObject();
		ref.addProperty("carId", carId);
		JsonObject car = Data.withCar(ref);
		Set<String> drivers = new LinkedHashSet<>();
		for (JsonObject b : rows) {
			drivers.add(Data.str(Data.withCar(b), "drvName"));
		}
		if (drivers.isEmpty() && Data.str(car, "drvName") != null) {
			drivers.add(Data.str(car, "drvName"));
		}
		int dealt = Data.where(rows, "isDeal", "1").size();
		JsonObject o = new JsonObject();
		o.addProperty("carId", carId);
		o.addProperty("licPltNo", Data.str(car, "licPltNo"));
		o.addProperty("carInCd", Data.str(car, "carInCd"));
		o.addProperty("lineId", Data.str(car, "lineId"));
		o.addProperty("lineName", Data.str(car, "lineName"));
		o.addProperty("drvNames", String.join(",", drivers));
		o.addProperty("totalNum", rows.size());
		o.addProperty("dealNum", dealt);
		o.addProperty("undealNum", rows.size() - dealt);
		JsonArray detail = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(rows, "drvSctBhv").entrySet()) {
			JsonObject d = new JsonObject();
			d.addProperty("lineId", Data.str(o, "lineId"));
			d.addProperty("lineName", Data.str(o, "lineName"));
			d.addProperty("carId", carId);
			d.addProperty("licPltNo", Data.str(o, "licPltNo"));
			d.addProperty("drvNames", Data.str(o, "drvNames"));
			d.addProperty("totalNum", e.getValue().size());
			d.addProperty("drvSctBhv", e.getKey());
			detail.add(d);
		}
		o.add("detailStatis", detail);
		return o;
	}

	private static Object statisticsList(Req r) {
		List<JsonObject> rows = behaviors(r);
		List<JsonObject> list = new ArrayList<>();
		for (String carId : Data.group(rows, "carId").keySet()) {
			list.add(statistics(carId, rows));
		}
		return Data.page(Data.rank(list, "totalNum"), r);
	}

	/** Marks the behaviours rcrdIds[0..size-1] (or rcrdIds as a list) handled with dealType and dealDesc. */
	private static Object handle(Req r) throws Refusal {
		List<String> ids = new ArrayList<>();
		int size = r.intParam("size", 0);
		for (int i = 0; i < size || r.has("rcrdIds[" + i + "]"); i++) {
			if (r.has("rcrdIds[" + i + "]")) {
				ids.add(r.param("rcrdIds[" + i + "]"));
			}
		}
		JsonElement list = r.params.get("rcrdIds");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				ids.add(e.getAsString());
			}
		} else if (r.has("rcrdIds")) {
			for (String id : r.param("rcrdIds").split(",")) {
				if (!id.trim().isEmpty()) {
					ids.add(id.trim());
				}
			}
		}
		if (ids.isEmpty()) {
			throw Refusal.error("没有要处理的行为");
		}
		String type = r.need("dealType");
		List<JsonObject> rows = new ArrayList<>();
		for (String id : ids) {
			JsonObject b = Data.find("behaviors", "rcrdId", id);
			if (b == null) {
				throw Refusal.error("无此行为记录 " + id);
			}
			rows.add(b);
		}
		for (JsonObject b : rows) {
			b.addProperty("isDeal", "1");
			b.addProperty("dealType", type);
			b.addProperty("dealDesc", r.param("dealDesc", ""));
			b.addProperty("dealUser", Data.str(r.user(), "name"));
			b.addProperty("dealTime", now());
		}
		r.setMessage("处理成功");
		return null;
	}

	private static Object behaviorSummary(Req r) {
		Set<String> scope = HomeApi.scope(r);
		LocalDate[] p = period(r);
		List<JsonObject> now = Data.select("behaviors", scope, "rcrdTime", p);
		List<JsonObject> before = Data.select("behaviors", scope, "rcrdTime", Periods.before(p));
		JsonObject o = new JsonObject();
		o.addProperty("ubsafeBhv", now.size());
		o.addProperty("avgUbsafeBhv", change(now.size(), before.size()));
		o.addProperty("ubsafeCars", carDays(now));
		o.addProperty("avgUbsafeCars", change(carDays(now), carDays(before)));
		return Collections.singletonList(o);
	}

	/** The vehicle-days (车次) among the rows. */
	private static int carDays(List<JsonObject> rows) {
		return Data.group(rows, o -> Data.str(o, "carId") + Data.str(o, "rcrdTime").substring(0, 10)).size();
	}

	private static Object driverTop5(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(behaviors(r), "drvId").entrySet()) {
			Map<String, List<JsonObject>> byKind = Data.group(e.getValue(), "drvSctBhv");
			JsonObject o = new JsonObject();
			o.addProperty("driver", Data.str(Data.byId("drivers", e.getKey()), "name"));
			o.addProperty("totalBehaviors", e.getValue().size());
			String[][] columns = {{"bhvAcc", "急加速"}, {"bhvDec", "急减速"}, {"bhvCoast", "空挡滑行"}, {"bhvOpen", "开门行车"}, {"bhvClose", "关门太早"}};
			int known = 0;
			for (String[] c : columns) {
				int n = byKind.getOrDefault(c[1], Collections.emptyList()).size();
				o.addProperty(c[0], n);
				known += n;
			}
			o.addProperty("bhvOther", e.getValue().size() - known);
			list.add(o);
		}
		return numbered(Data.top5(Data.rank(list, "totalBehaviors")), "rank");
	}

	private static Object behaviorTypeRank(Req r) {
		List<JsonObject> rows = behaviors(r);
		Set<String> line = lineScope(r);
		List<JsonObject> lineRows = Data.select("behaviors", line, "rcrdTime", period(r));
		int lineCars = Math.max(1, HomeApi.cars(line).size());
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(rows, "drvSctBhv").entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("bhvType", e.getKey());
			o.addProperty("occurCount", e.getValue().size());
			o.addProperty("perVal", percent(e.getValue().size(), rows.size()));
			o.addProperty("lineAvgVal", Data.round((double) Data.where(lineRows, "drvSctBhv", e.getKey()).size() / lineCars));
			list.add(o);
		}
		return Data.page(numbered(Data.rank(list, "occurCount"), "rank"), r);
	}
}
