package globalclasses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What goes between the client and the server. On the way out the number is the request code, on
 * the way back it is the result; a list comes back as text, one entry a line, fields split by tabs.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int result;
	private final ArrayList<Object> parameters;
	private final String text;

	public Message(int result, ArrayList<Object> parameters, String text) {
		this.result = result;
		this.parameters = parameters;
		this.text = text;
	}

	public int getResult() {
		return result;
	}

	public ArrayList<Object> getParameters() {
		return parameters;
	}

	@Override
	public String toString() {
		return text;
	}
}
