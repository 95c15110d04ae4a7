// Stands in for the fleet platform server (the app's real server cannot be had): a refused request.
package standin;

/** A refused request: the envelope gets this msgType (2 error, 3 system error, 4 invalid session) and message. */
public class Refusal extends Exception {
	public final int msgType;

	public Refusal(int msgType, String message) {
		super(message);
		this.msgType = msgType;
	}

	/** msgType 2 with the message. */
	public static Refusal error(String message) {
		return new Refusal(2, message);
	}
}
