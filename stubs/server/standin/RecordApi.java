// Stands in for the fleet platform server (the app's real server cannot be had): driving-record files and engine run status.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The driving recorder of a vehicle (table recorders: carId, fileMinutes, downloadSec) writes one file every
 * fileMinutes, named carInCd_yyyyMMddHHmm.dat, until now (or the vehicle's lastSeen). A file is "0" (ready) until
 * getLoadFiles asks for it; then "1" (downloading) until downloadSec have passed, then "3" (downloaded); the states
 * are kept in table recordFiles (fileName, carId, fileSt, startedAt ms). Engine run status comes from table
 * engineRun (carId, stepSec, values: samples of the 8 series), the samples following each other every stepSec
 * (cycling, in between interpolated).
 *
 * phoneEngineManage/: getLoadFileRcd (carIds, beginTime, endTime -> [DrivingReportAnalysisListEntity] the files
 * overlapping that time), getLoadFiles (carIds, fileNames -> starts the download, obj = the file), getLoadFileSt
 * (carIds, fileNames -> [the file with its state now]), getEngineRunStatusList (orgIds, beginTime, endTime,
 * timeType "10" / "01" = a point every 10 s / 1 s -> [DrivingReportTrendEntity]).
 */
class RecordApi {
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
	private static final String[] SERIES = {"instFuelCsut", "gpsSpdOfMotVhi", "engiRtteSpd", "oxygenConcen",
			"engiAirAdmissionTept", "airAdmissionPrs", "engiActualAclt", "electThroOpe"};

	static void register(FleetServer s) {
		s.handle("phoneEngineManage/getLoadFileRcd.htm", RecordApi::files);
		s.handle("phoneEngineManage/getLoadFiles.htm", RecordApi::download);
		s.handle("phoneEngineManage/getLoadFileSt.htm", RecordApi::state);
		s.handle("phoneEngineManage/getEngineRunStatusList.htm", RecordApi::runStatus);
	}

	private static long sec(Req r, String name) throws Refusal {
		try {
			return MaintenanceApi.sec(r.need(name));
		} catch (DateTimeParseException e) {
			throw Refusal.error("时间格式错误，应为 yyyy-MM-dd HH:mm:ss");
		}
	}

	/** The vehicle of carIds (its first id). */
	private static String carId(Req r) throws Refusal {
		String id = r.need("carIds").replaceAll("[\\[\\]\"' ]", "").split(",")[0];
		return Data.str(MaintenanceApi.car(id), "id");
	}

	/** A file of a vehicle's recorder that begins at that second, with its state now. */
	private static JsonObject file(String carId, long begin) {
		JsonObject rec = Data.find("recorders", "carId", carId);
		long length = (long) Data.num(rec, "fileMinutes") * 60;
		String name = Data.str(Data.organ(carId), "carInCd") + "_" + MaintenanceApi.time(begin).substring(0, 16)
				.replaceAll("[- :]", "") + ".dat";
		JsonObject o = new JsonObject();
		o.addProperty("fileName", name);
		o.addProperty("fileBeginTime", MaintenanceApi.time(begin));
		o.addProperty("fileEndTime", MaintenanceApi.time(Math.min(begin + length - 1, MaintenanceApi.lastSec(carId))));
		JsonObject st = Data.find("recordFiles", "fileName", name);
		if (st != null && "1".equals(Data.str(st, "fileSt"))
				&& System.currentTimeMillis() - Data.num(st, "startedAt") >= Data.num(rec, "downloadSec") * 1000) {
			st.addProperty("fileSt", "3");
		}
		o.addProperty("fileSt", st == null ? "0" : Data.str(st, "fileSt"));
		return o;
	}

	/** The file of a vehicle with that name, or a refusal. */
	private static JsonObject named(String carId, String name) throws Refusal {
		JsonObject rec = Data.find("recorders", "carId", carId);
		String carInCd = Data.str(Data.organ(carId), "carInCd");
		try {
			if (rec != null && name.startsWith(carInCd + "_") && name.endsWith(".dat")) {
				long begin = MaintenanceApi.sec(LocalDateTime.parse(name.substring(carInCd.length() + 1, name.length() - 4), STAMP)
						.format(SafetyApi.TIME));
				long length = (long) Data.num(rec, "fileMinutes") * 60;
				if (begin % length == 0 && begin <= MaintenanceApi.lastSec(carId)) {
					return file(carId, begin);
				}
			}
		} catch (DateTimeParseException e) {
			// no such file
		}
		throw Refusal.error("无此记录文件 " + name);
	}

	private static Object files(Req r) throws Refusal {
		String carId = carId(r);
		long begin = sec(r, "beginTime");
		long end = Math.min(sec(r, "endTime"), MaintenanceApi.lastSec(carId));
		if (begin > sec(r, "endTime")) {
			throw Refusal.error("开始时间不能晚于结束时间");
		}
		JsonObject rec = Data.find("recorders", "carId", carId);
		List<JsonObject> list = new ArrayList<>();
		if (rec != null) {
			long length = (long) Data.num(rec, "fileMinutes") * 60;
			for (long t = begin - Math.floorMod(begin, length); t <= end; t += length) {
				list.add(file(carId, t));
			}
		}
		return list;
	}

	private static Object download(Req r) throws Refusal {
		String carId = carId(r);
		JsonObject first = null;
		for (String name : r.need("fileNames").split(",")) {
			JsonObject f = named(carId, name.trim());
			JsonObject st = Data.find("recordFiles", "fileName", Data.str(f, "fileName"));
			if (st == null) {
				st = new JsonObject();
				st.addProperty("fileName", Data.str(f, "fileName"));
				st.addProperty("carId", carId);
				Data.rows("recordFiles").add(st);
			}
			if (!"1".equals(Data.str(st, "fileSt")) && !"3".equals(Data.str(st, "fileSt"))) {
				st.addProperty("fileSt", "1");
				st.addProperty("startedAt", System.currentTimeMillis());
			}
			f.addProperty("fileSt", Data.str(st, "fileSt"));
			first = first == null ? f : first;
		}
		r.setMessage("开始下载");
		return first;
	}

	private static Object state(Req r) throws Refusal {
		String carId = carId(r);
		List<JsonObject> list = new ArrayList<>();
		for (String name : r.need("fileNames").split(",")) {
			list.add(named(carId, name.trim()));
		}
		return list;
	}

	private static Object runStatus(Req r) throws Refusal {
		JsonObject run = null;
		for (JsonObject car : HomeApi.cars(Data.scope(r))) {
			run = run != null ? run : Data.find("engineRun", "carId", Data.str(car, "id"));
		}
		long begin = sec(r, "beginTime");
		long end = sec(r, "endTime");
		int every = r.intParam("timeType", 10) <= 0 ? 10 : r.intParam("timeType", 10);
		if ((end - begin) / every > 10000) {
			throw Refusal.error("时间跨度过大");
		}
		List<JsonObject> list = new ArrayList<>();
		if (run == null) {
			return list;
		}
		end = Math.min(end, MaintenanceApi.lastSec(Data.str(run, "carId")));
		JsonArray values = run.getAsJsonArray("values");
		int n = values.size();
		double step = Math.max(1, Data.num(run, "stepSec"));
		for (long t = begin; t <= end; t += every) {
			double x = t / step;
			int i = (int) Math.floorMod((long) Math.floor(x), (long) n);
			double f = x - Math.floor(x);
			JsonObject a = values.get(i).getAsJsonObject();
			JsonObject b = values.get((i + 1) % n).getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("rcrdTime", MaintenanceApi.time(t));
			for (String k : SERIES) {
				o.addProperty(k, Data.round(Data.num(a, k) + (Data.num(b, k) - Data.num(a, k)) * f));
			}
			list.add(o);
		}
		return list;
	}
}
