// Stands in for the fleet platform server (the app's real server cannot be had): one websocket endpoint.
package standin;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

/**
 * One websocket endpoint, registered with {@link FleetServer#socket(String, Sock)} under a path
 * ("/organ", "/alarm", "/ws"). Every text message is parsed leniently into a JsonObject first
 * (a message that is no JSON object is dropped).
 */
public interface Sock {
	void message(WebSocket conn, JsonObject msg);

	/** The connection closed; stop whatever runs for it. */
	default void closed(WebSocket conn) {
	}
}
