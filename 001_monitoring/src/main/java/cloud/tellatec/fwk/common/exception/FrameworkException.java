package cloud.tellatec.fwk.common.exception;

/**
 * Base exception of the framework: unchecked, identified by a code (its message) and the
 * arguments of that code.
 */
public class FrameworkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final Object[] arguments;

	public FrameworkException(String code) {
		this(code, null);
	}

	public FrameworkException(String code, Object[] arguments) {
		super(code);
		this.arguments = arguments;
	}

	public Object[] getArguments() {
		return this.arguments;
	}
}
