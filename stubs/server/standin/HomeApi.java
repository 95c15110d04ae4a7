// Stands in for the fleet platform server (the app's real server cannot be had): the home dashboard.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * phoneHomeTransit/getOverviewChart.htm (lineId, dateType) -> [ComprehensiveLevel] five scores 0..100: the share
 * of vehicle-days without a serious fault, of vehicle-days without an unsafe behaviour, the energy score (see
 * energyScore), the share of vehicles without an overdue maintenance plan and of vehicles online;
 * phoneHomeTransit/initTotallyStatus.htm (lineId, dateType) -> [BasicInfo];
 * phoneHomeTransit/loadSchedule.htm (lineId) -> [Todo] today's faults, behaviours, over-speeds and the expired
 * maintenance plans. lineId may name any organ (company, line or car); no dateType = last 7 days.
 */
class HomeApi {

	static void register(FleetServer s) {
		s.handle("phoneHomeTransit/getOverviewChart.htm", HomeApi::overview);
		s.handle("phoneHomeTransit/initTotallyStatus.htm", HomeApi::status);
		s.handle("phoneHomeTransit/loadSchedule.htm", HomeApi::schedule);
	}

	/** The vehicles of the request's scope (lineId / carId / organId ...), else of the user's organ. */
	static Set<String> scope(Req r) {
		Set<String> scope = Data.scope(r);
		return scope != null ? scope : Data.under(Data.str(r.user(), "organId"));
	}

	static List<JsonObject> cars(Set<String> scope) {
		return Data.organs("CAR", scope);
	}

	static boolean online(JsonObject car) {
		return !"0".equals(Data.str(car, "status"));
	}

	static boolean serious(JsonObject fault) {
		return "1".equals(Data.str(fault, "mftGrade"));
	}

	/** Whether a maintenance plan is overdue: planDate before today and not done. */
	static boolean expired(JsonObject plan) {
		LocalDate d = Periods.day(Data.str(plan, "planDate"));
		return d != null && d.isBefore(LocalDate.now()) && !"1".equals(Data.str(plan, "done"));
	}

	/**
	 * The energy score: per kind (oil, elec, gas) the fleet's consumption per 100 km over the scope's
	 * (capped at 1), weighted by the scope's mileage on that kind; 0 without mileage.
	 */
	static double energyScore(List<JsonObject> mine, List<JsonObject> fleet) {
		double weighted = 0;
		double miles = 0;
		for (String kind : new String[]{"oil", "elec", "gas"}) {
			double m = per100(mine, kind);
			double mile = Data.sum(Data.where(mine, o -> Data.num(o, kind) > 0), "mile");
			if (m > 0) {
				weighted += mile * Math.min(1, per100(fleet, kind) / m);
				miles += mile;
			}
		}
		return score(weighted, miles);
	}

	/** One kind of energy (oil / elec / gas) per 100 km, over the rows that used that kind. */
	static double per100(List<JsonObject> energy, String kind) {
		List<JsonObject> used = Data.where(energy, o -> Data.num(o, kind) > 0);
		double mile = Data.sum(used, "mile");
		return mile <= 0 ? 0 : Data.round(Data.sum(used, kind) / mile * 100);
	}

	private static LocalDate[] period(Req r) {
		LocalDate[] p = Periods.range(r);
		return p != null ? p : Periods.range("03");
	}

	private static double score(double part, double whole) {
		return whole <= 0 ? 0 : Math.round(Math.max(0, Math.min(1, part / whole)) * 1000) / 10.0;
	}

	private static Object overview(Req r) {
		Set<String> scope = scope(r);
		LocalDate[] p = period(r);
		List<JsonObject> cars = cars(scope);
		int n = cars.size();
		if (n == 0) {
			return Collections.emptyList();
		}
		Set<String> seriousDays = new HashSet<>();
		for (JsonObject f : Data.select("faults", scope, "rcrdTime", p)) {
			if (serious(f)) {
				seriousDays.add(Data.str(f, "carId") + Periods.day(Data.str(f, "rcrdTime")));
			}
		}
		Set<String> badDays = new HashSet<>();
		for (JsonObject b : Data.select("behaviors", scope, "rcrdTime", p)) {
			badDays.add(Data.str(b, "carId") + Periods.day(Data.str(b, "rcrdTime")));
		}
		Set<String> overdue = new HashSet<>();
		for (JsonObject m : Data.select("maintPlans", scope, "planDate", null)) {
			if (expired(m)) {
				overdue.add(Data.str(m, "carId"));
			}
		}
		JsonObject o = new JsonObject();
		double carDays = (double) n * Periods.length(p);
		o.addProperty("safetyVal", score(carDays - seriousDays.size(), carDays));
		o.addProperty("behaviousVal", score(carDays - badDays.size(), carDays));
		o.addProperty("energyVal", energyScore(Data.select("energy", scope, "date", p), Data.select("energy", null, "date", p)));
		o.addProperty("maintenanceVal", score(n - overdue.size(), n));
		o.addProperty("inmotionVal", score(Data.where(cars, HomeApi::online).size(), n));
		return Collections.singletonList(o);
	}

	private static Object status(Req r) {
		Set<String> scope = scope(r);
		LocalDate[] p = period(r);
		List<JsonObject> cars = cars(scope);
		List<JsonObject> energy = Data.select("energy", scope, "date", p);
		List<JsonObject> serious = Data.where(Data.select("faults", scope, "rcrdTime", p), HomeApi::serious);
		JsonObject o = new JsonObject();
		o.addProperty("totalCars", cars.size());
		o.addProperty("motionCars", Data.where(cars, HomeApi::online).size());
		o.addProperty("totalMiles", Data.round(Data.sum(energy, "mile")));
		o.addProperty("avgOilConsum", per100(energy, "oil"));
		o.addProperty("avgElecConsum", per100(energy, "elec"));
		o.addProperty("avgGasConsum", per100(energy, "gas"));
		o.addProperty("seriousFaultCounts", serious.size());
		o.addProperty("seriousFaultCars", Data.group(serious, "carId").size());
		return Collections.singletonList(o);
	}

	private static Object schedule(Req r) {
		Set<String> scope = scope(r);
		LocalDate[] today = Periods.range("01");
		JsonObject o = new JsonObject();
		o.addProperty("faultCount", Data.select("faults", scope, "rcrdTime", today).size());
		o.addProperty("bhvCount", Data.select("behaviors", scope, "rcrdTime", today).size());
		o.addProperty("enerExcptVal", Data.select("overspeeds", scope, "rcrdTime", today).size());
		o.addProperty("maintExpire", Data.where(Data.select("maintPlans", scope, "planDate", null), HomeApi::expired).size());
		return Collections.singletonList(o);
	}
}
