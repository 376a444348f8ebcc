/*
 * Unchecked exception with an optional message and a fixed serialVersionUID for stable
 * serialization.
 */
package cc.valvivo.server.commons.exception;

public class KeepRedisException extends RuntimeException{
	private static final long serialVersionUID = -5396330013651805916L;

	public KeepRedisException() {
		super();
		}
		public KeepRedisException(String message) {
		super(message);
		}
}
