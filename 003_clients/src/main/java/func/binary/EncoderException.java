package func.binary;

/** <p>Thrown when there is a failure condition during the encoding process.</p>
 */
public class EncoderException extends Exception {
	/**
	 * Fixed serial version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	/** <p>Construct an instance with the normal Exception constructor</p> */
	public EncoderException(String msg) {
		super(msg);
	}

}
