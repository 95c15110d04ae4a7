// Stands in for the fleet platform server (the app's real server cannot be had): the core.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The fleet platform stand-in: an HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) and one
 * websocket server (Java-WebSocket) on the next port that dispatches by path; both answer on 127.0.0.2 too.
 *
 * HTTP: every endpoint lives under /can/api/ (the {@code <platform>} of server.xml is
 * http://127.0.0.1:PORT/can/api/). GET params come in the query string, POST params as one JSON body
 * (a form body is read too); both are merged into {@link Req#params}. The reply is the envelope
 * {"msgType":1,"message":"..","obj":..}. Login (phoneLogon/phLogin.htm) sets the cookie JSESSIONID;
 * every endpoint registered with handle() needs it (none or unknown -> msgType 4), handlePublic() ones
 * do not. Plain files (the apk, pictures) are served from paths outside /can/api/ registered with file().
 *
 * Websockets: ws://127.0.0.1:(PORT+1)/organ, /alarm and /ws (telemetry); see socket().
 *
 * Data: {@link Data} loads every file named in standin/data/index.txt (classpath) at start, so each
 * start begins with the shipped data; writes change the loaded rows. One server per JVM at a time.
 *
 * How a group registers: each endpoint group is a class in this package with
 * {@code static void register(FleetServer s)} that calls {@code s.handle("phoneXxx/yyy.htm", r -> ...)}
 * (path relative to /can/api/), {@code s.socket("/path", sock)} or {@code s.file(...)}; the call is added
 * to the list in the constructor below.
 */
public class FleetServer {
	public static final String API = "/can/api/";
	public static final int DEFAULT_PORT = 8090;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private final Map<String, Boolean> open = new ConcurrentHashMap<>();
	private final Map<String, Sock> socks = new ConcurrentHashMap<>();
	private final Map<String, String[]> fileTypes = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** session token -> user id */
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** The addresses of this machine it answers on: server.xml's first entry names the first, its second the other. */
	static final String[] ADDRESSES = {"127.0.0.1", "127.0.0.2"};
	private final List<HttpServer> http = new ArrayList<>();
	private ExecutorService pool;
	private final List<Sockets> ws = new ArrayList<>();

	FleetServer() {
		// ---- endpoint groups (SERVER-A) ----
		LoginApi.register(this);
		SystemApi.register(this);
		HomeApi.register(this);
		ReportApi.register(this);
		// ---- endpoint groups (SERVER-B) ----
		SafetyApi.register(this);
		EnergyApi.register(this);
		MaintenanceApi.register(this);
		RecordApi.register(this);
		TelemetryApi.register(this);
	}

	/** Starts the HTTP server on 127.0.0.1:port (0 = a free port) and the websockets on port + 1 (or a free one), both also on 127.0.0.2. */
	public static FleetServer start(int port) throws IOException {
		FleetServer s = new FleetServer();
		s.pool = Executors.newCachedThreadPool();
		try {
			for (String address : ADDRESSES) {
				HttpServer http = HttpServer.create(new InetSocketAddress(address, s.http.isEmpty() ? port : s.port()), 0);
				s.http.add(http);
				http.createContext("/", s::exchange);
				http.setExecutor(s.pool);
			}
			Data.load(s);
			s.http.forEach(HttpServer::start);
			for (String address : ADDRESSES) {
				Sockets ws = s.new Sockets(new InetSocketAddress(address, s.ws.isEmpty() ? (port == 0 ? 0 : port + 1) : s.wsPort()));
				ws.setReuseAddr(true);
				ws.start();
				if (!ws.started.await(10, TimeUnit.SECONDS)) {
					throw new IOException("websocket server did not start");
				}
				if (ws.failure != null) {
					throw new IOException(ws.failure);
				}
				s.ws.add(ws);
			}
		} catch (IOException | InterruptedException e) {
			s.stop();
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		return s;
	}

	public void stop() {
		http.forEach(h -> h.stop(0));
		pool.shutdownNow();
		try {
			for (Sockets w : ws) {
				w.stop(1000);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public int port() {
		return http.get(0).getAddress().getPort();
	}

	public int wsPort() {
		return ws.get(0).getPort();
	}

	/** The websockets open on the path, e.g. "/alarm". */
	public int open(String path) {
		int n = 0;
		for (Sockets w : ws) {
			for (WebSocket conn : w.getConnections()) {
				n += path.equals(w.path(conn)) ? 1 : 0;
			}
		}
		return n;
	}

	/** http://127.0.0.1:PORT (no trailing slash). */
	public String host() {
		return "http://127.0.0.1:" + port();
	}

	/** The {@code <platform>} address: http://127.0.0.1:PORT/can/api/ */
	public String platform() {
		return host() + API;
	}

	/** A websocket address, e.g. ws("/organ") = ws://127.0.0.1:WSPORT/organ */
	public String ws(String path) {
		return "ws://127.0.0.1:" + wsPort() + path;
	}

	/** Registers an endpoint that needs a session; path relative to /can/api/, e.g. "phoneLogon/getModifyPassWordForMobile.htm". */
	public void handle(String path, Handler h) {
		handlers.put(path, h);
	}

	/** Registers an endpoint that needs no session (login, version check). */
	public void handlePublic(String path, Handler h) {
		handlers.put(path, h);
		open.put(path, Boolean.TRUE);
	}

	/** Registers a websocket endpoint by path, e.g. "/organ". */
	public void socket(String path, Sock s) {
		socks.put(path, s);
	}

	/** Serves a plain file at an absolute path, e.g. "/can_app/x.apk". */
	public void file(String path, String contentType, byte[] body) {
		files.put(path, body);
		fileTypes.put(path, new String[]{contentType});
	}

	/** Starts a session for the user row of the request and sends its cookie with the reply. */
	public void login(Req r, JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(token, Data.str(user, "id"));
		r.user = user;
		r.session = token;
	}

	/** Ends the session of the request. */
	public void logout(Req r) {
		if (r.session != null) {
			sessions.remove(r.session);
		}
	}

	/** A small solid-colour PNG. */
	public static byte[] png(int w, int h, Color c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Lenient JSON object parse (unquoted keys, single quotes); null when it is none. */
	public static JsonObject lenient(String text) {
		try {
			JsonReader reader = new JsonReader(new StringReader(text));
			reader.setLenient(true);
			JsonElement e = JsonParser.parseReader(reader);
			return e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (files.containsKey(path)) {
				byte[] f = files.get(path);
				ex.getResponseHeaders().set("Content-Type", fileTypes.get(path)[0]);
				ex.sendResponseHeaders(200, f.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(f);
				}
				return;
			}
			if (!path.startsWith(API) || !handlers.containsKey(path.substring(API.length()))) {
				send(ex, 404, envelope(3, "无此接口: " + path, null), null);
				return;
			}
			String name = path.substring(API.length());
			JsonObject params = new JsonObject();
			readForm(ex.getRequestURI().getRawQuery(), params);
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				JsonObject json = lenient(text);
				if (json != null) {
					for (Map.Entry<String, JsonElement> e : json.entrySet()) {
						params.add(e.getKey(), e.getValue());
					}
				}
			} else if (!text.isEmpty()) {
				readForm(text, params);
			}
			Req r = new Req(this, name, params);
			String token = cookie(ex, "JSESSIONID");
			if (token != null && sessions.containsKey(token)) {
				r.user = Data.byId("users", sessions.get(token));
				r.session = token;
			}
			if (r.user == null && !open.containsKey(name)) {
				send(ex, 200, envelope(4, "会话已失效，请重新登录", null), null);
				return;
			}
			String before = r.session;
			JsonObject reply;
			try {
				Object obj;
				synchronized (Data.class) {
					obj = handlers.get(name).handle(r);
				}
				reply = envelope(1, r.message, obj);
			} catch (Refusal e) {
				reply = envelope(e.msgType, e.getMessage(), null);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = envelope(3, "系统错误: " + e, null);
			}
			send(ex, 200, reply, r.session != null && !r.session.equals(before) ? r.session : null);
		} finally {
			ex.close();
		}
	}

	private static JsonObject envelope(int msgType, String message, Object obj) {
		JsonObject o = new JsonObject();
		o.addProperty("msgType", msgType);
		o.addProperty("message", message == null ? "" : message);
		if (obj != null) {
			o.add("obj", obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
		}
		return o;
	}

	private static void send(HttpExchange ex, int code, JsonObject reply, String session) throws IOException {
		byte[] b = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		if (session != null) {
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
		}
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static void readForm(String raw, JsonObject into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			String k = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
			into.addProperty(k, kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/** The one websocket server; dispatches each connection by the path of its address. */
	private class Sockets extends WebSocketServer {
		final CountDownLatch started = new CountDownLatch(1);
		volatile Exception failure;

		Sockets(InetSocketAddress address) {
			super(address);
		}

		private String path(WebSocket conn) {
			String d = conn.getResourceDescriptor();
			int q = d.indexOf('?');
			return q < 0 ? d : d.substring(0, q);
		}

		private Sock sock(WebSocket conn) {
			return socks.get(path(conn));
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
			if (sock(conn) == null) {
				conn.close(1008, "no such path");
			}
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			Sock s = sock(conn);
			if (s != null) {
				s.closed(conn);
			}
		}

		@Override
		public void onMessage(WebSocket conn, String message) {
			Sock s = sock(conn);
			JsonObject msg = lenient(message);
			if (s != null && msg != null) {
				synchronized (Data.class) {
					s.message(conn, msg);
				}
			}
		}

		@Override
		public void onError(WebSocket conn, Exception ex) {
			if (conn == null) {
				failure = ex;
				started.countDown();
			}
		}

		@Override
		public void onStart() {
			started.countDown();
		}
	}

	/** Starts the stand-in on the port given (default 8090; websockets on port + 1) and prints the addresses. */
	public static void main(String[] args) throws IOException {
		FleetServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("platform " + s.platform());
		System.out.println("update   " + s.host() + "/can_app/");
		System.out.println("organ    " + s.ws("/organ"));
		System.out.println("alarm    " + s.ws("/alarm"));
		System.out.println("ws       " + s.ws("/ws"));
	}
}
