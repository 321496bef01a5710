package func.binary;

/** <p>Thrown when there is a failure condition during the decoding process.</p>
 */
public class DecoderException extends Exception {
	/**
	 * Fixed serial version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	/** <p>Construct an instance with the normal Exception constructor</p> */
	public DecoderException(String msg) {
		super(msg);
	}

}
