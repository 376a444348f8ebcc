/*
 * Unchecked exception with an optional message and no added state.
 */
package cc.valvivo.server.commons.exception;

@SuppressWarnings("serial")
public class KeepDataException extends RuntimeException {
	public KeepDataException() {
		super();
	}

	public KeepDataException(String message) {
		super(message);
	}
}
