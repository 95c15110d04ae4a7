// Stands in for the fleet platform server (the app's real server cannot be had): maintenance, inspection, vehicle info and tracks.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: carInfos (carId, totalMile, engiFacty, engiModel, engiType, isVideoSetting), maintPlans (carId,
 * maintenCgy, planDate, planMile, partsCode, remark, done), maintRecords (carId, maintenDate, maintenCgy,
 * maintenFee, maintenMile; the last 保养 record is the plan's "last maintenance"), faults and faultKinds (the
 * inspection), routes (per line: stepSec and the points [lng, lat] of its road) and tracks (carId, phase in steps,
 * lastSeen for a vehicle gone offline). A vehicle drives its line's road back and forth, one point every stepSec,
 * all the time (until lastSeen), so every position, speed and heading is computed from the clock.
 *
 * phoneCarMaint/: getLastExaminReport (page, rows: one row per vehicle with unrepaired faults, examTime = now,
 * mftTotal = its faults, resolve = its repaired ones, total = all unrepaired), getExaminReportDetail (carId, examTime: its unrepaired fault kinds with analysis and
 * solution), getMaintenancePlanList (plans due within 30 days or overdue), getMaintenancePlanPage (lineId, paged:
 * the overdue plans), getSoloMaintenanceInfo (carId -> its next plan as MaintenancePlan), getMaintenanceRecord
 * (carId[, dateType][, page]: its records, newest first). phoneBaseCarInfo/getCarInfoByCarId (carId -> CarInfo).
 * phoneDriveRecord/getLastTrajInfo (carId -> [CommCarCurrentLoInfoEntity] where it is now or was last),
 * getDriveTrajInfo (carId, beginTime, endTime -> [DriveTrajectory] one point a step).
 * phoneOperationManage/getRealTimeTrafficStatus (lineId -> [CarLocation] of its vehicles).
 */
class MaintenanceApi {

	static void register(FleetServer s) {
		s.handle("phoneCarMaint/getLastExaminReport.htm", MaintenanceApi::examReport);
		s.handle("phoneCarMaint/getExaminReportDetail.htm", MaintenanceApi::examDetail);
		s.handle("phoneCarMaint/getMaintenancePlanList.htm", MaintenanceApi::nearPlans);
		s.handle("phoneCarMaint/getMaintenancePlanPage.htm", MaintenanceApi::overduePlans);
		s.handle("phoneCarMaint/getSoloMaintenanceInfo.htm", MaintenanceApi::soloInfo);
		s.handle("phoneCarMaint/getMaintenanceRecord.htm", MaintenanceApi::records);
		s.handle("phoneBaseCarInfo/getCarInfoByCarId.htm", MaintenanceApi::carInfo);
		s.handle("phoneDriveRecord/getLastTrajInfo.htm", MaintenanceApi::lastTraj);
		s.handle("phoneDriveRecord/getDriveTrajInfo.htm", MaintenanceApi::traj);
		s.handle("phoneOperationManage/getRealTimeTrafficStatus.htm", MaintenanceApi::traffic);
	}

	static JsonObject car(String carId) throws Refusal {
		JsonObject car = Data.organ(carId);
		if (car == null || !"CAR".equals(Data.str(car, "type"))) {
			throw Refusal.error("无此车辆 " + carId);
		}
		return car;
	}

	// ---- inspection ----

	private static boolean unrepaired(JsonObject fault) {
		return !"已修复".equals(Data.str(fault, "status"));
	}

	private static Object examReport(Req r) {
		List<JsonObject> faults = Data.select("faults", HomeApi.scope(r), "rcrdTime", null);
		String examTime = SafetyApi.now();
		int total = Data.where(faults, MaintenanceApi::unrepaired).size();
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(faults, "carId").entrySet()) {
			int open = Data.where(e.getValue(), MaintenanceApi::unrepaired).size();
			if (open == 0) {
				continue;
			}
			JsonObject ref = new JsonObject();
			ref.addProperty("carId", e.getKey());
			JsonObject o = Data.withCar(ref);
			o.addProperty("examTime", examTime);
			o.addProperty("mftTotal", e.getValue().size());
			o.addProperty("resolve", e.getValue().size() - open);
			o.addProperty("total", total);
			list.add(o);
		}
		return Data.page(Data.rank(list, "mftTotal"), r);
	}

	private static Object examDetail(Req r) throws Refusal {
		String carId = r.need("carId");
		String examTime = r.param("examTime", SafetyApi.now());
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(Data.where(Data.where(Data.rows("faults"), "carId", carId),
				f -> unrepaired(f) && Data.str(f, "rcrdTime").compareTo(examTime) <= 0), "mftTypeName").entrySet()) {
			JsonObject kind = SafetyApi.kind(e.getValue().get(0));
			JsonObject o = new JsonObject();
			o.addProperty("ecuMftName", SafetyApi.ecu(e.getValue().get(0)));
			o.addProperty("mftTypeName", e.getKey());
			o.addProperty("mftAnl", Data.str(kind, "mftAnl"));
			o.addProperty("solutionPlan", Data.str(kind, "solutionPlan"));
			list.add(o);
		}
		return list;
	}

	// ---- maintenance ----

	/** The last maintenance record (not a repair) of a vehicle, or null. */
	private static JsonObject lastMaintenance(String carId) {
		JsonObject last = null;
		for (JsonObject m : Data.where(Data.rows("maintRecords"), "carId", carId)) {
			if (Data.str(m, "maintenCgy").contains("保养")
					&& (last == null || Data.str(m, "maintenDate").compareTo(Data.str(last, "maintenDate")) > 0)) {
				last = m;
			}
		}
		return last;
	}

	private static double totalMile(String carId) {
		return Data.num(Data.find("carInfos", "carId", carId), "totalMile");
	}

	/** A plan as the app's MaintenancePlan (all text) and MaintenanceLastPlan (numbers) want it. */
	private static JsonObject plan(JsonObject p, boolean numbers) {
		String carId = Data.str(p, "carId");
		JsonObject last = lastMaintenance(carId);
		JsonObject o = Data.withCar(p);
		double total = totalMile(carId);
		LocalDate due = Periods.day(Data.str(p, "planDate"));
		o.addProperty("planMaintenDate", Data.str(p, "planDate"));
		o.addProperty("lastMaintenDate", Data.str(last, "maintenDate"));
		if (numbers) {
			o.addProperty("totalMile", total);
			o.addProperty("planMaintenMile", Data.num(p, "planMile"));
			o.addProperty("lastMaintenMile", Data.num(last, "maintenMile"));
			o.addProperty("remainMile", Data.num(p, "planMile") - total);
			o.addProperty("remainTime", due == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), due));
		} else {
			o.addProperty("totalMile", String.valueOf((long) total));
			o.addProperty("planMaintenMile", Data.str(p, "planMile"));
			o.addProperty("lastMaintenMile", Data.str(last, "maintenMile"));
			o.addProperty("maintenDate", Data.str(last, "maintenDate"));
			o.addProperty("maintenMile", Data.str(last, "maintenMile"));
		}
		return o;
	}

	private static List<JsonObject> openPlans(Set<String> scope) {
		List<JsonObject> list = Data.where(Data.select("maintPlans", scope, "planDate", null), p -> !"1".equals(Data.str(p, "done")));
		list.sort(Comparator.comparing((JsonObject p) -> Data.str(p, "planDate")));
		return list;
	}

	private static Object nearPlans(Req r) {
		LocalDate limit = LocalDate.now().plusDays(30);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : openPlans(HomeApi.scope(r))) {
			LocalDate due = Periods.day(Data.str(p, "planDate"));
			if (due != null && !due.isAfter(limit)) {
				list.add(plan(p, true));
			}
		}
		return list;
	}

	private static Object overduePlans(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : openPlans(HomeApi.scope(r))) {
			if (HomeApi.expired(p)) {
				list.add(plan(p, false));
			}
		}
		return Data.page(list, r);
	}

	private static Object soloInfo(Req r) throws Refusal {
		String carId = Data.str(car(r.need("carId")), "id");
		List<JsonObject> plans = openPlans(Data.under(carId));
		if (!plans.isEmpty()) {
			return plan(plans.get(0), false);
		}
		JsonObject none = new JsonObject();
		none.addProperty("carId", carId);
		JsonObject o = plan(none, false);
		o.remove("planMaintenMile");
		return o;
	}

	private static Object records(Req r) throws Refusal {
		String carId = Data.str(car(r.need("carId")), "id");
		LocalDate[] p = Periods.range(r);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject m : Data.where(Data.rows("maintRecords"), "carId", carId)) {
			if (Periods.in(Data.str(m, "maintenDate"), p)) {
				list.add(Data.withCar(m));
			}
		}
		list.sort(Comparator.comparing((JsonObject m) -> Data.str(m, "maintenDate")).reversed());
		return Data.page(list, r);
	}

	private static Object carInfo(Req r) throws Refusal {
		JsonObject car = car(r.need("carId"));
		JsonObject info = Data.find("carInfos", "carId", Data.str(car, "id"));
		JsonObject o = info == null ? new JsonObject() : Data.copy(info);
		o.addProperty("carId", Data.str(car, "id"));
		o = Data.withCar(o);
		o.addProperty("carSt", Data.str(car, "status"));
		return o;
	}

	// ---- tracks ----

	/** The time now as epoch seconds (the server's zone, as the app's). */
	static long nowSec() {
		return LocalDateTime.now().atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	static long sec(String time) {
		return LocalDateTime.parse(time, SafetyApi.TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	static String time(long sec) {
		return LocalDateTime.ofEpochSecond(sec, 0, ZoneId.systemDefault().getRules().getOffset(
				java.time.Instant.ofEpochSecond(sec))).format(SafetyApi.TIME);
	}

	/** The last second a vehicle sent anything: lastSeen of its track, else now. */
	static long lastSec(String carId) {
		String last = Data.str(Data.find("tracks", "carId", carId), "lastSeen");
		return last == null ? nowSec() : Math.min(nowSec(), sec(last));
	}

	/** The step of the vehicle's road (seconds between two points), 30 when it has none. */
	static int step(String carId) {
		JsonObject route = Data.find("routes", "lineId", Data.str(Data.lineOf(carId), "id"));
		return route == null ? 30 : Math.max(1, (int) Data.num(route, "stepSec"));
	}

	/**
	 * Where a vehicle is at a second: {loLgt, loLtt, loDrc (degrees), spdOfMotVhi (km/h), upDn 0 out / 1 back,
	 * rcrdTime}, or null when its line has no road.
	 */
	static JsonObject position(String carId, long sec) {
		JsonObject route = Data.find("routes", "lineId", Data.str(Data.lineOf(carId), "id"));
		if (route == null) {
			return null;
		}
		JsonArray pts = route.getAsJsonArray("points");
		int n = pts.size();
		int step = step(carId);
		int cycle = 2 * (n - 1);
		double s = (double) sec / step + Data.num(Data.find("tracks", "carId", carId), "phase");
		double p = s % cycle;
		boolean out = p < n - 1;
		int i = (int) Math.floor(out ? p : p - (n - 1));
		double f = (out ? p : p - (n - 1)) - i;
		JsonArray a = pts.get(out ? i : n - 1 - i).getAsJsonArray();
		JsonArray b = pts.get(out ? i + 1 : n - 2 - i).getAsJsonArray();
		double lng0 = a.get(0).getAsDouble(), lat0 = a.get(1).getAsDouble();
		double lng1 = b.get(0).getAsDouble(), lat1 = b.get(1).getAsDouble();
		double dy = (lat1 - lat0) * 111320;
		double dx = (lng1 - lng0) * 111320 * Math.cos(Math.toRadians(lat0));
		JsonObject o = new JsonObject();
		o.addProperty("loLgt", Math.round((lng0 + (lng1 - lng0) * f) * 1e6) / 1e6);
		o.addProperty("loLtt", Math.round((lat0 + (lat1 - lat0) * f) * 1e6) / 1e6);
		o.addProperty("loDrc", Math.round((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360));
		o.addProperty("spdOfMotVhi", Math.round(Math.hypot(dx, dy) / step * 3.6));
		o.addProperty("upDn", out ? "0" : "1");
		o.addProperty("rcrdTime", time(sec));
		return o;
	}

	/** A track point of a vehicle with its names (the fields of DriveTrajectory and CommCarCurrentLoInfoEntity). */
	static JsonObject point(String carId, long sec) {
		JsonObject at = position(carId, sec);
		if (at == null) {
			return null;
		}
		at.addProperty("carId", carId);
		JsonObject o = Data.withCar(at);
		o.addProperty("rcrdId", carId + "-" + sec);
		o.addProperty("eqmtCode", "EQ" + Data.str(o, "carInCd"));
		o.addProperty("gpsSpdOfMotVhi", at.get("spdOfMotVhi").getAsLong());
		o.addProperty("igniSwtc", "0".equals(Data.str(Data.organ(carId), "status")) && sec >= lastSec(carId) ? "0" : "1");
		return o;
	}

	private static Object lastTraj(Req r) throws Refusal {
		String carId = Data.str(car(r.need("carId")), "id");
		long last = lastSec(carId);
		JsonObject o = point(carId, last - last % step(carId));
		return o == null ? Collections.emptyList() : Collections.singletonList(o);
	}

	private static Object traj(Req r) throws Refusal {
		String carId = Data.str(car(r.need("carId")), "id");
		long begin;
		long end;
		try {
			begin = sec(r.need("beginTime"));
			end = Math.min(sec(r.need("endTime")), lastSec(carId));
		} catch (java.time.format.DateTimeParseException e) {
			throw Refusal.error("时间格式错误，应为 yyyy-MM-dd HH:mm:ss");
		}
		int step = step(carId);
		if ((end - begin) / step > 20000) {
			throw Refusal.error("时间跨度过大");
		}
		List<JsonObject> list = new ArrayList<>();
		for (long t = begin + (step - Math.floorMod(begin, step)) % step; t <= end; t += step) {
			JsonObject o = point(carId, t);
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}

	private static Object traffic(Req r) throws Refusal {
		String lineId = r.need("lineId");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject car : HomeApi.cars(Data.under(lineId))) {
			String carId = Data.str(car, "id");
			long last = lastSec(carId);
			JsonObject o = point(carId, last - last % step(carId));
			if (o == null) {
				continue;
			}
			for (String f : new String[]{"loLgt", "loLtt", "loDrc", "spdOfMotVhi", "gpsSpdOfMotVhi"}) {
				o.addProperty(f, Data.str(o, f));
			}
			o.addProperty("detailAdr", Data.str(Data.lineOf(carId), "city") + "市" + Data.str(Data.lineOf(carId), "name") + "沿线");
			o.addProperty("offlineHours", String.valueOf(Data.round((nowSec() - last) / 3600.0)));
			list.add(o);
		}
		return list;
	}
}
