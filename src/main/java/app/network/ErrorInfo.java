package app.network;

/**
 * Describes an error by its type and message.
 */
public final class ErrorInfo {
	public final int type;
	public final String message;


	public ErrorInfo(int type, String message) {
		this.type = type;
		this.message = message;
	}

	
	@Override
	public final String toString() {
		// Produces "Type=<type>;Message=<message>"; a null message appears as "null".
		String outStr = "Type=".concat(String.valueOf(type));
		outStr += ";Message=" + message;
		return outStr;
	}
}
