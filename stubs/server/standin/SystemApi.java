// Stands in for the fleet platform server (the app's real server cannot be had): version check, the apk,
// alarm push settings, code descriptions and the alarm-push websocket.
package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * phoneSetupInfo/checkVersion.htm (public) -> the "version" row; /can_app/com.braratra.cloud.business.apk -> a
 * small file; phoneCodeDsc/getCodeDscInfoByClassify.htm (codeClId) -> the codes of that class;
 * phoneAlarmPushSetting/*: the push switch, the alarm types (behaviours BHV0000, over-speed levels SPD0000,
 * fault grades MFT0000, all from "codes") checked per user in "alarmSettings", and the time windows in
 * "alarmTimes". Websocket /alarm: {"type":3,"userId","userName","password"} -> "1111" (ok) or "1100" (refused),
 * then, if the user's push switch is on, every pending alarm of the user as {"type","msg"}, each sent once.
 */
class SystemApi {
	static final String APK = "/can_app/com.braratra.cloud.business.apk";

	static void register(FleetServer s) {
		s.handlePublic("phoneSetupInfo/checkVersion.htm", r -> Data.one("version"));
		s.file(APK, "application/vnd.android.package-archive", apk());
		s.handle("phoneCodeDsc/getCodeDscInfoByClassify.htm", r -> Data.where(
				Data.where(Data.rows("codes"), "codeClId", r.need("codeClId")), "enabledSt", "1"));
		s.handle("phoneAlarmPushSetting/getPushMsgSwitch.htm", r -> (int) Data.num(settings(r), "pushMsgSwt"));
		s.handle("phoneAlarmPushSetting/setPushMsgSwitch.htm", r -> {
			String v = r.need("pushMsgSwt");
			if (!v.equals("0") && !v.equals("1")) {
				throw Refusal.error("pushMsgSwt 只能是 0 或 1");
			}
			settings(r).addProperty("pushMsgSwt", v);
			r.setMessage("设置成功");
			return null;
		});
		s.handle("phoneAlarmPushSetting/searchAlarmUnsafeSetting.htm", r -> {
			List<String> on = split(Data.str(settings(r), "drvBhvs"));
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject c : codes("BHV0000")) {
				JsonObject o = bean(c);
				o.addProperty("sctDrvBhv", Data.str(c, "codeDsc"));
				o.addProperty("drvBhv", on.contains(Data.str(c, "codeValue")) ? Data.str(c, "codeValue") : "");
				list.add(o);
			}
			return list;
		});
		s.handle("phoneAlarmPushSetting/searchAlarmMftGradeSetting.htm", r -> {
			List<String> on = split(Data.str(settings(r), "mftGrades"));
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject c : codes("MFT0000")) {
				JsonObject o = bean(c);
				o.addProperty("mftGrade", on.contains(Data.str(c, "codeValue")) ? Data.str(c, "codeValue") : "");
				list.add(o);
			}
			return list;
		});
		s.handle("phoneAlarmPushSetting/searchAlarmSpeedSetting.htm", r -> {
			List<String> levels = split(Data.str(settings(r), "spdingLevels"));
			List<JsonObject> list = new ArrayList<>();
			List<JsonObject> codes = codes("SPD0000");
			for (int i = 0; i < codes.size(); i++) {
				JsonObject o = new JsonObject();
				o.addProperty("spdingDsc", Data.str(codes.get(i), "codeDsc"));
				o.addProperty("ischecked", i < levels.size() && levels.get(i).equals("1") ? "1" : "0");
				list.add(o);
			}
			return list;
		});
		s.handle("phoneAlarmPushSetting/setAlarmUnsafe.htm", r -> setTypes(r, "BHV0000", "drvBhvs"));
		s.handle("phoneAlarmPushSetting/setAlarmMftGrade.htm", r -> setTypes(r, "MFT0000", "mftGrades"));
		s.handle("phoneAlarmPushSetting/setAlarmSpeed.htm", r -> {
			List<String> levels = new ArrayList<>();
			for (int i = 1; i <= codes("SPD0000").size(); i++) {
				levels.add("1".equals(r.param("spdingLevel" + i)) ? "1" : "0");
			}
			settings(r).addProperty("spdingLevels", String.join(",", levels));
			r.setMessage("保存成功");
			return null;
		});
		s.handle("phoneAlarmPushSetting/searchAlarmTimeSetting.htm", r -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : Data.where(Data.rows("alarmTimes"), "userId", r.userId())) {
				JsonObject o = Data.copy(t);
				o.remove("userId");
				list.add(o);
			}
			return list;
		});
		s.handle("phoneAlarmPushSetting/setAlarmTime.htm", SystemApi::setAlarmTime);
		s.socket("/alarm", (conn, msg) -> {
			JsonObject user = Data.byId("users", Data.str(msg, "userId"));
			JsonObject reply = new JsonObject();
			if (user == null || !Data.str(user, "acctName").equals(Data.str(msg, "userName"))
					|| !Data.str(user, "password").equals(Data.str(msg, "password"))) {
				reply.addProperty("type", "1100");
				reply.addProperty("msg", "用户验证失败");
				conn.send(reply.toString());
				return;
			}
			reply.addProperty("type", "1111");
			reply.addProperty("msg", "连接成功");
			conn.send(reply.toString());
			JsonObject settings = Data.find("alarmSettings", "userId", Data.str(user, "id"));
			if (!"1".equals(Data.str(settings, "pushMsgSwt"))) {
				return;
			}
			for (Iterator<JsonObject> it = Data.rows("alarms").iterator(); it.hasNext(); ) {
				JsonObject a = it.next();
				if (Data.str(user, "id").equals(Data.str(a, "userId"))) {
					JsonObject o = new JsonObject();
					o.addProperty("type", Data.str(a, "type"));
					o.addProperty("msg", Data.str(a, "msg"));
					conn.send(o.toString());
					it.remove();
				}
			}
		});
	}

	/** The user's row of "alarmSettings", made (all off) when missing. */
	private static JsonObject settings(Req r) {
		JsonObject o = Data.find("alarmSettings", "userId", r.userId());
		if (o == null) {
			o = new JsonObject();
			o.addProperty("userId", r.userId());
			o.addProperty("pushMsgSwt", "0");
			o.addProperty("drvBhvs", "");
			o.addProperty("mftGrades", "");
			o.addProperty("spdingLevels", "");
			Data.rows("alarmSettings").add(o);
		}
		return o;
	}

	private static List<JsonObject> codes(String codeClId) {
		return Data.where(Data.rows("codes"), "codeClId", codeClId);
	}

	/** The field* part of BehaviorSettingBean / FaultSettingBean from a code row. */
	private static JsonObject bean(JsonObject code) {
		JsonObject o = new JsonObject();
		o.addProperty("fieldCode", Data.str(code, "codeClId"));
		o.addProperty("fieldDsc", Data.str(code, "codeClDsc"));
		o.addProperty("fieldCodeValue", Data.str(code, "codeValue"));
		o.addProperty("fieldCodeDsc", Data.str(code, "codeDsc"));
		return o;
	}

	private static List<String> split(String s) {
		List<String> list = new ArrayList<>();
		if (s != null) {
			for (String v : s.split(",")) {
				if (!v.trim().isEmpty()) {
					list.add(v.trim());
				}
			}
		}
		return list;
	}

	/** Stores the checked values of one alarm type list (drvBhvs = "v1,v2,..", each a value of that code class). */
	private static Object setTypes(Req r, String codeClId, String field) throws Refusal {
		List<String> values = split(r.param("drvBhvs", ""));
		List<String> known = new ArrayList<>();
		for (JsonObject c : codes(codeClId)) {
			known.add(Data.str(c, "codeValue"));
		}
		for (String v : values) {
			if (!known.contains(v)) {
				throw Refusal.error("未知的类型代码 " + v);
			}
		}
		settings(r).addProperty(field, String.join(",", values));
		r.setMessage("保存成功");
		return null;
	}

	private static Object setAlarmTime(Req r) throws Refusal {
		List<String> begins = split(r.param("beginTimes", ""));
		List<String> ends = split(r.param("endTimes", ""));
		List<String> weeks = split(r.param("weeks", ""));
		if (begins.size() != ends.size() || begins.size() != weeks.size()) {
			throw Refusal.error("时段数据不完整");
		}
		List<JsonObject> rows = new ArrayList<>();
		for (int i = 0; i < begins.size(); i++) {
			if (!begins.get(i).matches("\\d\\d:\\d\\d") || !ends.get(i).matches("\\d\\d:\\d\\d")
					|| ends.get(i).compareTo(begins.get(i)) <= 0 || !weeks.get(i).matches("[01]{7}")) {
				throw Refusal.error("时段格式错误: " + begins.get(i) + "-" + ends.get(i) + " " + weeks.get(i));
			}
			JsonObject o = new JsonObject();
			o.addProperty("userId", r.userId());
			o.addProperty("timeStart", begins.get(i));
			o.addProperty("timeEnd", ends.get(i));
			o.addProperty("timeWeek", weeks.get(i));
			rows.add(o);
		}
		Data.rows("alarmTimes").removeIf(o -> r.userId().equals(Data.str(o, "userId")));
		Data.rows("alarmTimes").addAll(rows);
		r.setMessage("保存成功");
		return null;
	}

	/** A small zip standing in for the apk. */
	private static byte[] apk() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The archive holds only README.txt, 2048 bytes of text padded with spaces, so Android's
		// package installer rejects it, since an installable apk must contain AndroidManifest.xml.
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			byte[] text = new byte[2048];
			Arrays.fill(text, (byte) ' ');
			byte[] head = "Stand-in package served by the fleet platform stand-in.\n".getBytes(StandardCharsets.UTF_8);
			System.arraycopy(head, 0, text, 0, head.length);
			zip.write(text);
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
