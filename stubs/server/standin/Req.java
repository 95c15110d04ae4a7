// Stands in for the fleet platform server (the app's real server cannot be had): one request.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One request as a handler sees it: the params of the query string and of the JSON (or form) body
 * merged into one object (body wins), and the user of the session (null only for public endpoints).
 */
public class Req {
	public final String path;
	public final JsonObject params;
	final FleetServer server;
	JsonObject user;
	String session;
	String message = "";

	Req(FleetServer server, String path, JsonObject params) {
		this.server = server;
		this.path = path;
		this.params = params;
	}

	public boolean has(String name) {
		JsonElement e = params.get(name);
		return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
	}

	/** The param as text (arrays/objects as their JSON text), or null when absent or empty. */
	public String param(String name) {
		if (!has(name)) {
			return null;
		}
		JsonElement e = params.get(name);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public String param(String name, String def) {
		String v = param(name);
		return v == null ? def : v;
	}

	public int intParam(String name, int def) {
		String v = param(name);
		if (v == null) {
			return def;
		}
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The param or a msgType 2 refusal "缺少参数 name". */
	public String need(String name) throws Refusal {
		String v = param(name);
		if (v == null) {
			throw Refusal.error("缺少参数 " + name);
		}
		return v;
	}

	/** The user row of the session (a row of table "users"). */
	public JsonObject user() {
		return user;
	}

	public String userId() {
		return user == null ? null : Data.str(user, "id");
	}

	/** The message of a successful envelope (default ""). */
	public void setMessage(String message) {
		this.message = message;
	}

	public FleetServer server() {
		return server;
	}
}
