// Stands in for the fleet platform server (the app's real server cannot be had): the live telemetry websocket.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The telemetry websocket at path /ws (the {@code <webSocket>} address). The client sends
 * {canId:'07',carId:'..',timeSpan:N,interval:M}; the server answers at once and then every M seconds for N
 * minutes with {"head":{"state_code":0,"state_desc":""},"body":{..}} and at the end with the head and no body;
 * timeSpan 0 (or closing) stops it. canId 07 DashBoard, 18 Engine, 12 ElectricMachine, 11 Battery, 15 Capacitor:
 * the body is the vehicle's next sample of that canId (table samples: carId, canId, values, taken in turn) with
 * the vehicle, the time and, for 07, where it is on its road now (see {@link MaintenanceApi#position}). A vehicle
 * that is unknown or offline gets state_code 1 with the reason.
 */
class TelemetryApi {
	private static final ScheduledExecutorService TIMER = Executors.newScheduledThreadPool(2, r -> {
		Thread t = new Thread(r, "telemetry");
		t.setDaemon(true);
		return t;
	});
	private static final Map<WebSocket, ScheduledFuture<?>> RUNS = new ConcurrentHashMap<>();

	static void register(FleetServer s) {
		s.socket("/ws", new Sock() {
			@Override
			public void message(WebSocket conn, JsonObject msg) {
				start(conn, msg);
			}

			@Override
			public void closed(WebSocket conn) {
				stop(conn);
			}
		});
	}

	private static void stop(WebSocket conn) {
		ScheduledFuture<?> run = RUNS.remove(conn);
		if (run != null) {
			run.cancel(false);
		}
	}

	private static double number(JsonObject msg, String name) {
		try {
			JsonElement e = msg.get(name);
			return e == null || !e.isJsonPrimitive() ? 0 : Double.parseDouble(e.getAsString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void send(WebSocket conn, int code, String desc, JsonObject body) {
		JsonObject head = new JsonObject();
		head.addProperty("state_code", code);
		head.addProperty("state_desc", desc);
		JsonObject o = new JsonObject();
		o.add("head", head);
		if (body != null) {
			o.add("body", body);
		}
		if (conn.isOpen()) {
			conn.send(FleetServer.GSON.toJson(o));
		}
	}

	private static void start(WebSocket conn, JsonObject msg) {
		stop(conn);
		double span = number(msg, "timeSpan");
		if (span <= 0) {
			return;
		}
		String canId = Data.str(msg, "canId");
		String carId = Data.str(msg, "carId");
		JsonObject car = Data.organ(carId);
		if (car == null || !"CAR".equals(Data.str(car, "type"))) {
			send(conn, 1, "无此车辆", new JsonObject());
			return;
		}
		if ("0".equals(Data.str(car, "status"))) {
			send(conn, 1, "车辆不在线", new JsonObject());
			return;
		}
		JsonObject samples = null;
		for (JsonObject o : Data.where(Data.rows("samples"), "carId", carId)) {
			samples = canId != null && canId.equals(Data.str(o, "canId")) ? o : samples;
		}
		if (samples == null) {
			send(conn, 0, "", null);
			return;
		}
		JsonArray values = samples.getAsJsonArray("values");
		long end = System.currentTimeMillis() + (long) (span * 60000);
		long every = Math.max(1, Math.round(number(msg, "interval")));
		int[] next = {0};
		RUNS.put(conn, TIMER.scheduleAtFixedRate(() -> {
			synchronized (Data.class) {
				if (System.currentTimeMillis() >= end) {
					send(conn, 0, "", null);
					stop(conn);
				} else {
					send(conn, 0, "", sample(car, canId, values.get(next[0]++ % values.size()).getAsJsonObject()));
				}
			}
		}, 0, every, TimeUnit.SECONDS));
	}

	/** A sample with the vehicle, the time and its place and speed now. */
	private static JsonObject sample(JsonObject car, String canId, JsonObject values) {
		String carId = Data.str(car, "id");
		JsonObject o = Data.copy(values);
		JsonObject at = MaintenanceApi.position(carId, MaintenanceApi.nowSec());
		o.addProperty("carId", carId);
		o.addProperty("licensePlateNo", Data.str(car, "cd"));
		o.addProperty("lineId", Data.str(car, "parentId"));
		o.addProperty("carType", Data.str(car, "typeDetail"));
		o.addProperty("recordTime", SafetyApi.now());
		o.addProperty("generateTime", SafetyApi.now());
		if (at != null) {
			String speed = Data.str(at, "spdOfMotVhi");
			o.addProperty("speedOfAMotorVehicle", speed);
			o.addProperty("gpsSpeed", speed);
			o.addProperty("direction", Data.str(at, "loDrc"));
			o.addProperty("longitude", Data.str(at, "loLgt"));
			o.addProperty("latitude", Data.str(at, "loLtt"));
			if ("07".equals(canId)) {
				o.addProperty("loLgt", Data.str(at, "loLgt"));
				o.addProperty("loLtt", Data.str(at, "loLtt"));
			}
		}
		if ("07".equals(canId)) {
			o.addProperty("driverName", Data.str(Data.find("drivers", "carId", carId), "name"));
		}
		return o;
	}
}
