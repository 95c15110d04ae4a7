// Stands in for the fleet platform server (the app's real server cannot be had): login, password, the
// organisation tree, the vehicle label style and the organ-status websocket.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * phoneLogon/phLogin.htm (j_username, j_password, type OLOG0011) -> UserInfo + session cookie;
 * phoneLogon/getModifyPassWordForMobile.htm (oldPass, newPass, confirmPass);
 * phoneOrgan/getRefrashedLeftOrgTreeNew01.htm -> the flat tree under the user's organ;
 * phoneSysCorpInfo/getCarShowStyle.htm -> {vehicleShowStyle} of the user's corp;
 * websocket /organ: {type:0,userId:'..'} -> one {"carId","status"} per vehicle of that user.
 */
class LoginApi {

	static void register(FleetServer s) {
		s.handlePublic("phoneLogon/phLogin.htm", LoginApi::login);
		s.handle("phoneLogon/getModifyPassWordForMobile.htm", LoginApi::changePassword);
		s.handle("phoneOrgan/getRefrashedLeftOrgTreeNew01.htm", r -> tree(r.user()));
		s.handle("phoneSysCorpInfo/getCarShowStyle.htm", LoginApi::carShowStyle);
		s.socket("/organ", (conn, msg) -> {
			JsonObject user = Data.byId("users", Data.str(msg, "userId"));
			if (user == null || !"0".equals(Data.str(msg, "type"))) {
				return;
			}
			for (JsonObject car : Data.organs("CAR", Data.under(Data.str(user, "organId")))) {
				JsonObject o = new JsonObject();
				o.addProperty("carId", Data.str(car, "id"));
				o.addProperty("status", Data.str(car, "status"));
				conn.send(o.toString());
			}
		});
	}

	private static Object login(Req r) throws Refusal {
		JsonObject user = Data.find("users", "acctName", r.param("j_username", "").trim());
		if (user == null || !Data.str(user, "password").equals(r.param("j_password"))) {
			// msgType 3: the app shows this message; 2 means the account is barred (login_prohibit)
			throw new Refusal(3, "用户名或密码错误");
		}
		if (!"1".equals(Data.str(user, "allowMobileLogin"))) {
			throw Refusal.error("该用户不允许手机登录");
		}
		r.server().login(r, user);
		r.setMessage("登录成功");
		return userInfo(user);
	}

	/** The UserInfo of a user row: everything but the password. */
	static JsonObject userInfo(JsonObject user) {
		JsonObject o = Data.copy(user);
		o.remove("password");
		return o;
	}

	private static Object changePassword(Req r) throws Refusal {
		JsonObject user = r.user();
		if (!Data.str(user, "password").equals(r.param("oldPass"))) {
			throw Refusal.error("原密码错误");
		}
		String newPass = r.param("newPass");
		if (newPass == null || !newPass.equals(r.param("confirmPass"))) {
			throw Refusal.error("两次输入的新密码不一致");
		}
		user.addProperty("password", newPass);
		r.setMessage("修改成功");
		return "修改成功";
	}

	/** The organs under the user's organ (itself included), in data order: orgs, lines and cars. */
	static List<JsonObject> tree(JsonObject user) {
		Set<String> ids = Data.under(Data.str(user, "organId"));
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : Data.rows("organs")) {
			if (ids.contains(Data.str(o, "id"))) {
				list.add(o);
			}
		}
		return list;
	}

	private static Object carShowStyle(Req r) {
		JsonObject corp = Data.byId("corps", Data.str(r.user(), "corpId"));
		JsonObject o = new JsonObject();
		o.addProperty("vehicleShowStyle", corp == null ? "1" : Data.str(corp, "vehicleShowStyle"));
		return o;
	}
}
