// Stands in for the fleet platform server (the app's real server cannot be had): one endpoint.
package standin;

/**
 * One endpoint of the stand-in. Registered with {@link FleetServer#handle(String, Handler)}.
 * Returns the "obj" of the envelope (a JsonElement, a Map/List or any object Gson can write;
 * null = no obj), or throws a {@link Refusal} for msgType 2/3/4.
 */
public interface Handler {
	Object handle(Req r) throws Refusal;
}
