// Stands in for the fleet platform server (the app's real server cannot be had): the daily reports.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * phoneDataReport/getDataReportInfo.htm (date) -> DataStatisticsEntity of the user's organ that day;
 * getLineDataReport.htm (date, page, rows) -> one per line, paged; getLineFaultData.htm (lineId, date) ->
 * LineFaultStatisticsEntity (total and per grade 1..4); getLineBhvData.htm (lineId, date) ->
 * [LineBehaviorStatisticsEntity] by behaviour, most first; getLineEnergyData.htm (lineId, date, enerType
 * oil|elec|gas) -> LineEnergyStatisticsEntity; getDataHistoryReport.htm (page, rows) -> one per day before
 * today that has data, newest first. date is "yyyy-MM-dd" (default today).
 */
class ReportApi {

	static void register(FleetServer s) {
		s.handle("phoneDataReport/getDataReportInfo.htm", r -> {
			Set<String> scope = HomeApi.scope(r);
			JsonObject o = day(scope, date(r));
			o.addProperty("lineNum", Data.organs("LINE", scope).size());
			return o;
		});
		s.handle("phoneDataReport/getLineDataReport.htm", r -> {
			LocalDate d = date(r);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject line : Data.organs("LINE", Data.under(Data.str(r.user(), "organId")))) {
				JsonObject o = day(Data.under(Data.str(line, "id")), d);
				o.addProperty("lineNum", list.size() + 1);
				o.addProperty("lineId", Data.str(line, "id"));
				o.addProperty("lineName", Data.str(line, "name"));
				list.add(o);
			}
			return Data.page(list, r);
		});
		s.handle("phoneDataReport/getLineFaultData.htm", r -> {
			List<JsonObject> faults = Data.select("faults", HomeApi.scope(r), "rcrdTime", one(date(r)));
			JsonObject o = new JsonObject();
			o.addProperty("mftTotalCount", faults.size());
			for (int grade = 1; grade <= 4; grade++) {
				o.addProperty("mftLevel" + grade + "Count", Data.where(faults, "mftGrade", String.valueOf(grade)).size());
			}
			return o;
		});
		s.handle("phoneDataReport/getLineBhvData.htm", r -> {
			List<JsonObject> list = new ArrayList<>();
			for (Map.Entry<String, List<JsonObject>> e : Data.group(
					Data.select("behaviors", HomeApi.scope(r), "rcrdTime", one(date(r))), "drvSctBhv").entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("bhvName", e.getKey());
				o.addProperty("bhvCount", e.getValue().size());
				list.add(o);
			}
			return Data.rank(list, "bhvCount");
		});
		s.handle("phoneDataReport/getLineEnergyData.htm", r -> {
			String kind = r.need("enerType");
			if (!kind.equals("oil") && !kind.equals("elec") && !kind.equals("gas")) {
				throw Refusal.error("未知的能耗类型 " + kind);
			}
			List<JsonObject> used = Data.where(Data.select("energy", HomeApi.scope(r), "date", one(date(r))),
					o -> Data.num(o, kind) > 0);
			double total = Data.sum(used, kind);
			int cars = Data.group(used, "carId").size();
			double mile = Data.sum(used, "mile");
			JsonObject o = new JsonObject();
			o.addProperty("totalEnergy", Data.round(total));
			o.addProperty("lineAvgEnergy", cars == 0 ? 0 : Data.round(total / cars));
			o.addProperty("lineAvgEnergyPerCons", mile <= 0 ? 0 : Data.round(total / mile * 100));
			return o;
		});
		s.handle("phoneDataReport/getDataHistoryReport.htm", r -> {
			Set<String> scope = HomeApi.scope(r);
			TreeSet<LocalDate> days = new TreeSet<>();
			String[][] sources = {{"energy", "date"}, {"faults", "rcrdTime"}, {"behaviors", "rcrdTime"}};
			for (String[] src : sources) {
				for (JsonObject o : Data.select(src[0], scope, src[1], null)) {
					LocalDate d = Periods.day(Data.str(o, src[1]));
					if (d != null && d.isBefore(LocalDate.now())) {
						days.add(d);
					}
				}
			}
			int lines = Data.organs("LINE", scope).size();
			List<JsonObject> list = new ArrayList<>();
			for (LocalDate d : days.descendingSet()) {
				JsonObject o = day(scope, d);
				o.addProperty("lineNum", lines);
				list.add(o);
			}
			return Data.page(list, r);
		});
	}

	private static LocalDate date(Req r) throws Refusal {
		if (!r.has("date")) {
			return LocalDate.now();
		}
		LocalDate d = Periods.day(r.param("date"));
		if (d == null) {
			throw Refusal.error("日期格式错误: " + r.param("date"));
		}
		return d;
	}

	private static LocalDate[] one(LocalDate d) {
		return new LocalDate[]{d, d};
	}

	/** The totals of one day over the scope (DataStatisticsEntity without lineNum / lineId / lineName). */
	private static JsonObject day(Set<String> scope, LocalDate d) {
		List<JsonObject> energy = Data.select("energy", scope, "date", one(d));
		JsonObject o = new JsonObject();
		o.addProperty("reportDate", d.toString());
		o.addProperty("carNum", HomeApi.cars(scope).size());
		o.addProperty("mftTotalCount", Data.select("faults", scope, "rcrdTime", one(d)).size());
		o.addProperty("bhvTotal", Data.select("behaviors", scope, "rcrdTime", one(d)).size());
		o.addProperty("totalFuelCsut", Data.round(Data.sum(energy, "oil")));
		o.addProperty("totalEltCsut", Data.round(Data.sum(energy, "elec")));
		o.addProperty("totalGasCsut", Data.round(Data.sum(energy, "gas")));
		o.addProperty("totalMile", Data.round(Data.sum(energy, "mile")));
		return o;
	}
}
