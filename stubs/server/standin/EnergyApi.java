// Stands in for the fleet platform server (the app's real server cannot be had): energy, mileage, cost and over-speeds.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Energy from table energy (one row per vehicle and day: carId, drvId, date, mile km, runHours, oil L, elec kWh,
 * gas m³, bands = hours idle / 0-20 / 20-40 / over 40 km/h), prices from energyPrices (enerType, price), the
 * advised behaviour rates from energyNorms, over-speeds from overspeeds. enerType is oil, elec or gas;
 * consumption is per 100 km over the rows that used that kind. Scope and period as in {@link SafetyApi}.
 *
 * phoneCarEnergy/: getCarAnaEnerTrend ([CarEnergyTrend] by day), searchCarEnergyForFive and getCarEnergy (the
 * vehicles ranked by consumption, most first: top five / paged [EnergyTrendRank]), getSoloCarEnergyRank (carId ->
 * [CarEnergyRank] place among its line's vehicles), getCarAnaEnerIdx (carId -> [CarEnergy], "-" for a kind the
 * vehicle never uses). phoneDriverEnergy/getDriverEnergyRankingForFive (drivers ranked). phoneLineEnergy/:
 * getOperationInfo ([RunInfo], % against the period before), getMileTendency ([MileageTrend] by day),
 * getLineMileListForFive ([MileageStatistics]), getEnergyCostTendency ([EnergyCostAnalysis] three curves by day),
 * getEnergyCostList (paged [EnergyCostItem] per line and day), getEnergyStatusInfo ([EnergyFeatureAnalysis] share
 * of running time per speed band), getEnergyStatusConclude ([EnergyFeatureInfo]: consumption, year-on-year and
 * against the period before), getEnergyRiseDrivingBhv ([EnergyFeatureReason] behaviours now and before),
 * getEnerAdviceBhv ([EnergyFeatureAdjustDriveBehavior] the behaviours above their advised rate).
 * phoneOverSpeed/getOverspeedPage (paged [OverSpeed]).
 */
class EnergyApi {
	static final String[] KINDS = {"oil", "elec", "gas"};

	static void register(FleetServer s) {
		s.handle("phoneCarEnergy/getCarAnaEnerTrend.htm", EnergyApi::trend);
		s.handle("phoneCarEnergy/searchCarEnergyForFive.htm", r -> Data.top5(carRank(r, HomeApi.scope(r))));
		s.handle("phoneCarEnergy/getCarEnergy.htm", r -> Data.page(carRank(r, HomeApi.scope(r)), r));
		s.handle("phoneCarEnergy/getSoloCarEnergyRank.htm", EnergyApi::soloRank);
		s.handle("phoneCarEnergy/getCarAnaEnerIdx.htm", EnergyApi::carEnergy);
		s.handle("phoneDriverEnergy/getDriverEnergyRankingForFive.htm", r -> Data.top5(driverRank(r)));
		s.handle("phoneLineEnergy/getOperationInfo.htm", EnergyApi::runInfo);
		s.handle("phoneLineEnergy/getMileTendency.htm", EnergyApi::mileTrend);
		s.handle("phoneLineEnergy/getLineMileListForFive.htm", EnergyApi::mileTop5);
		s.handle("phoneLineEnergy/getEnergyCostTendency.htm", EnergyApi::costTrend);
		s.handle("phoneLineEnergy/getEnergyCostList.htm", EnergyApi::costList);
		s.handle("phoneLineEnergy/getEnergyStatusInfo.htm", EnergyApi::bands);
		s.handle("phoneLineEnergy/getEnergyStatusConclude.htm", EnergyApi::conclude);
		s.handle("phoneLineEnergy/getEnergyRiseDrivingBhv.htm", EnergyApi::reasons);
		s.handle("phoneLineEnergy/getEnerAdviceBhv.htm", EnergyApi::advice);
		s.handle("phoneOverSpeed/getOverspeedPage.htm", EnergyApi::overspeeds);
	}

	/** The enerType of the request (oil / elec / gas). */
	static String kind(Req r) throws Refusal {
		String kind = r.need("enerType");
		for (String k : KINDS) {
			if (k.equals(kind)) {
				return kind;
			}
		}
		throw Refusal.error("未知的能耗类型 " + kind);
	}

	static List<JsonObject> energy(Set<String> scope, LocalDate[] p) {
		return Data.select("energy", scope, "date", p);
	}

	/** The rows that used that kind of energy. */
	static List<JsonObject> used(List<JsonObject> rows, String kind) {
		return Data.where(rows, o -> Data.num(o, kind) > 0);
	}

	/** The change of a per-100-km consumption against another period, in %. */
	private static double change(List<JsonObject> now, List<JsonObject> before, String kind) {
		return SafetyApi.change(HomeApi.per100(now, kind), HomeApi.per100(before, kind));
	}

	private static Object trend(Req r) throws Refusal {
		String kind = kind(r);
		LocalDate[] p = SafetyApi.period(r);
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, Double> d : Data.trend(energy(HomeApi.scope(r), p), "date", p,
				rows -> HomeApi.per100(rows, kind)).entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("reportDate", d.getKey());
			o.addProperty("trendVal", d.getValue());
			list.add(o);
		}
		return list;
	}

	/** The vehicles of the scope that used the kind in the period, by consumption per 100 km, most first. */
	static List<JsonObject> carRank(Req r, Set<String> scope) throws Refusal {
		String kind = kind(r);
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(used(energy(scope, SafetyApi.period(r)), kind), "carId").entrySet()) {
			JsonObject o = rankRow(e.getValue(), kind);
			o.addProperty("drvName", Data.str(Data.withCar(e.getValue().get(0)), "drvName"));
			list.add(o);
		}
		return SafetyApi.numbered(Data.rank(list, "per100"), "allrank");
	}

	/** An EnergyTrendRank row over some energy rows of one vehicle or driver. */
	private static JsonObject rankRow(List<JsonObject> rows, String kind) {
		JsonObject car = Data.withCar(rows.get(rows.size() - 1));
		double per100 = HomeApi.per100(rows, kind);
		JsonObject o = new JsonObject();
		o.addProperty("carInCd", Data.str(car, "carInCd"));
		o.addProperty("licPltNo", Data.str(car, "licPltNo"));
		o.addProperty("lineName", Data.str(car, "lineName"));
		o.addProperty("enerConsMile", String.valueOf(per100));
		o.addProperty("energyPerMile", String.valueOf(per100));
		o.addProperty("days", String.valueOf(Data.group(rows, "date").size()));
		o.addProperty("per100", per100);
		return o;
	}

	private static List<JsonObject> driverRank(Req r) throws Refusal {
		String kind = kind(r);
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(used(energy(HomeApi.scope(r), SafetyApi.period(r)), kind), "drvId").entrySet()) {
			JsonObject o = rankRow(e.getValue(), kind);
			o.addProperty("drvName", Data.str(Data.byId("drivers", e.getKey()), "name"));
			list.add(o);
		}
		return SafetyApi.numbered(Data.rank(list, "per100"), "allrank");
	}

	private static Object soloRank(Req r) throws Refusal {
		String carId = r.need("carId");
		JsonObject line = Data.lineOf(carId);
		if (line == null) {
			throw Refusal.error("无此车辆 " + carId);
		}
		List<JsonObject> rank = carRank(r, Data.under(Data.str(line, "id")));
		JsonObject car = Data.organ(carId);
		int place = 0;
		for (JsonObject o : rank) {
			if (Data.str(car, "cd").equals(Data.str(o, "licPltNo"))) {
				place = (int) Data.num(o, "allrank");
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("total", rank.size());
		o.addProperty("rcSort", place);
		return Collections.singletonList(o);
	}

	private static Object carEnergy(Req r) throws Refusal {
		String carId = r.need("carId");
		List<JsonObject> rows = energy(Data.under(carId), SafetyApi.period(r));
		List<JsonObject> ever = energy(Data.under(carId), null);
		JsonObject o = new JsonObject();
		String[] fields = {"oilEnergy", "elecEnergy", "gasEnergy"};
		for (int i = 0; i < KINDS.length; i++) {
			o.addProperty(fields[i], used(ever, KINDS[i]).isEmpty() ? "-" : String.valueOf(HomeApi.per100(rows, KINDS[i])));
		}
		o.addProperty("totalMile", String.valueOf(Data.round(Data.sum(rows, "mile"))));
		return Collections.singletonList(o);
	}

	private static Object runInfo(Req r) {
		Set<String> scope = HomeApi.scope(r);
		LocalDate[] p = SafetyApi.period(r);
		List<JsonObject> now = energy(scope, p);
		List<JsonObject> before = energy(scope, Periods.before(p));
		JsonObject o = new JsonObject();
		o.addProperty("enerMileVal", String.valueOf(Data.round(Data.sum(now, "mile"))));
		o.addProperty("enerMilePer", String.valueOf(SafetyApi.change(Data.sum(now, "mile"), Data.sum(before, "mile"))));
		o.addProperty("enerTimeVal", String.valueOf(Data.round(Data.sum(now, "runHours"))));
		o.addProperty("enerTimePer", String.valueOf(SafetyApi.change(Data.sum(now, "runHours"), Data.sum(before, "runHours"))));
		return Collections.singletonList(o);
	}

	private static Object mileTrend(Req r) {
		LocalDate[] p = SafetyApi.period(r);
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, Double> d : Data.trend(energy(HomeApi.scope(r), p), "date", p,
				rows -> Data.round(Data.sum(rows, "mile"))).entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("reportDate", d.getKey());
			o.addProperty("trendVal2", d.getValue());
			list.add(o);
		}
		return list;
	}

	/** The name of a vehicle type (CarType flag), as the app names them. */
	static String typeName(String flag) {
		switch (flag == null ? "" : flag) {
			case "CAT00001": return "柴油(传统)";
			case "CAT00002": return "汽油(传统)";
			case "CAT00003": return "混合动力(新能源)";
			case "CAT00004": return "纯电动(新能源)";
			case "CAT00005": return "CNG(新能源)";
			case "CAT00006": return "LNG(新能源)";
			default: return "-";
		}
	}

	private static Object mileTop5(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(energy(HomeApi.scope(r), SafetyApi.period(r)), "carId").entrySet()) {
			JsonObject car = Data.organ(e.getKey());
			JsonObject o = new JsonObject();
			o.addProperty("carInCd", Data.str(car, "carInCd"));
			o.addProperty("licPltNo", Data.str(car, "cd"));
			o.addProperty("carType", typeName(Data.str(car, "typeDetail")));
			o.addProperty("rngMile", Data.round(Data.sum(e.getValue(), "mile")));
			o.addProperty("rngOprtDura", Data.round(Data.sum(e.getValue(), "runHours")));
			list.add(o);
		}
		return Data.top5(Data.rank(list, "rngMile"));
	}

	static double price(String kind) {
		return Data.num(Data.find("energyPrices", "enerType", kind), "price");
	}

	/** Per day: the amount used, its cost and the cost per vehicle, three rows a day in that order. */
	private static Object costTrend(Req r) throws Refusal {
		String kind = kind(r);
		LocalDate[] p = SafetyApi.period(r);
		double price = price(kind);
		Map<String, List<JsonObject>> byDay = Data.group(used(energy(HomeApi.scope(r), p), kind), "date");
		List<JsonObject> list = new ArrayList<>();
		for (String day : Periods.days(p)) {
			List<JsonObject> rows = byDay.getOrDefault(day, Collections.emptyList());
			double amount = Data.sum(rows, kind);
			int cars = Data.group(rows, "carId").size();
			String[] names = {"能耗用量", "能耗费用(元)", "单车费用(元)"};
			double[] values = {amount, amount * price, cars == 0 ? 0 : amount * price / cars};
			for (int i = 0; i < names.length; i++) {
				JsonObject o = new JsonObject();
				o.addProperty("reportDate", day);
				o.addProperty("trendVal1", names[i]);
				o.addProperty("trendVal2", Data.round(values[i]));
				list.add(o);
			}
		}
		return list;
	}

	/** Per line and day (newest first) the amount, cost, consumption per 100 km and cost per km. */
	private static Object costList(Req r) throws Refusal {
		String kind = kind(r);
		double price = price(kind);
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : Data.group(used(energy(HomeApi.scope(r), SafetyApi.period(r)), kind),
				o -> Data.str(o, "date") + "|" + Data.str(Data.lineOf(Data.str(o, "carId")), "name")).entrySet()) {
			List<JsonObject> rows = e.getValue();
			double amount = Data.sum(rows, kind);
			double mile = Data.sum(rows, "mile");
			JsonObject o = new JsonObject();
			o.addProperty("reportDate", e.getKey().substring(0, 10));
			o.addProperty("lineName", e.getKey().substring(11));
			o.addProperty("carCounts", Data.group(rows, "carId").size());
			o.addProperty("energyConsum", Data.round(amount));
			o.addProperty("price", Data.round(amount * price));
			o.addProperty("lineAvgCost", HomeApi.per100(rows, kind));
			o.addProperty("avgSoloCost", mile <= 0 ? 0 : Data.round(amount * price / mile));
			list.add(o);
		}
		list.sort(Comparator.comparing((JsonObject o) -> Data.str(o, "reportDate")).reversed()
				.thenComparing(o -> Data.str(o, "lineName")));
		return Data.page(list, r);
	}

	/** The share of the running time per speed band, in %. */
	private static Object bands(Req r) {
		String[] names = {"怠速", "低速(0-20km/h)", "中速(20-40km/h)", "高速(40km/h以上)"};
		double[] hours = new double[names.length];
		for (JsonObject o : energy(HomeApi.scope(r), SafetyApi.period(r))) {
			if (o.has("bands")) {
				for (int i = 0; i < names.length && i < o.getAsJsonArray("bands").size(); i++) {
					hours[i] += o.getAsJsonArray("bands").get(i).getAsDouble();
				}
			}
		}
		double total = 0;
		for (double h : hours) {
			total += h;
		}
		List<JsonObject> list = new ArrayList<>();
		for (int i = 0; i < names.length && total > 0; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("propertyItem", names[i]);
			o.addProperty("propertyVal", Data.round(hours[i] * 100 / total));
			list.add(o);
		}
		return list;
	}

	private static Object conclude(Req r) {
		Set<String> scope = HomeApi.scope(r);
		LocalDate[] p = SafetyApi.period(r);
		List<JsonObject> now = energy(scope, p);
		List<JsonObject> before = energy(scope, Periods.before(p));
		List<JsonObject> lastYear = energy(scope, new LocalDate[]{p[0].minusYears(1), p[1].minusYears(1)});
		JsonObject o = new JsonObject();
		for (String k : KINDS) {
			o.addProperty(k + "Consum", HomeApi.per100(now, k));
			o.addProperty(k + "YoyPer", change(now, lastYear, k));
			o.addProperty(k + "MomPer", change(now, before, k));
		}
		return Collections.singletonList(o);
	}

	/** The unsafe behaviours (which raise consumption) now and in the period before, the most risen first. */
	private static Object reasons(Req r) {
		Set<String> scope = HomeApi.scope(r);
		LocalDate[] p = SafetyApi.period(r);
		Map<String, List<JsonObject>> now = Data.group(Data.select("behaviors", scope, "rcrdTime", p), "drvSctBhv");
		Map<String, List<JsonObject>> before = Data.group(Data.select("behaviors", scope, "rcrdTime", Periods.before(p)), "drvSctBhv");
		List<JsonObject> list = new ArrayList<>();
		Set<String> kinds = new java.util.LinkedHashSet<>(now.keySet());
		kinds.addAll(before.keySet());
		for (String k : kinds) {
			int n = now.getOrDefault(k, Collections.emptyList()).size();
			int b = before.getOrDefault(k, Collections.emptyList()).size();
			JsonObject o = new JsonObject();
			o.addProperty("energyEffectItem", k);
			o.addProperty("occurInterval", n + "次");
			o.addProperty("referenceInterval", b + "次");
			o.addProperty("rise", n - b);
			list.add(o);
		}
		return Data.rank(list, "rise");
	}

	/** The behaviours (and the idle share) above the rate energyNorms advises, with the advised range. */
	private static Object advice(Req r) {
		Set<String> scope = HomeApi.scope(r);
		LocalDate[] p = SafetyApi.period(r);
		List<JsonObject> energy = energy(scope, p);
		double mile = Data.sum(energy, "mile");
		double idle = 0;
		for (JsonObject o : energy) {
			if (o.has("bands") && o.getAsJsonArray("bands").size() > 0) {
				idle += o.getAsJsonArray("bands").get(0).getAsDouble();
			}
		}
		double hours = Data.sum(energy, "runHours");
		Map<String, List<JsonObject>> behaviors = Data.group(Data.select("behaviors", scope, "rcrdTime", p), "drvSctBhv");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject norm : Data.rows("energyNorms")) {
			String name = Data.str(norm, "drvSctBhv");
			double rate = "怠速".equals(name) ? (hours <= 0 ? 0 : idle * 100 / hours)
					: mile <= 0 ? 0 : behaviors.getOrDefault(name, Collections.emptyList()).size() * 100 / mile;
			if (rate > Data.num(norm, "maxPer100")) {
				JsonObject o = new JsonObject();
				o.addProperty("energyAdviceItem", name);
				o.addProperty("energyAdviceValue", Data.str(norm, "advice"));
				list.add(o);
			}
		}
		return list;
	}

	private static Object overspeeds(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : SafetyApi.newest(Data.select("overspeeds", HomeApi.scope(r), "rcrdTime", SafetyApi.period(r)))) {
			list.add(Data.withCar(o));
		}
		return Data.page(list, r);
	}
}
