package cloud.tellatec.fwk.common.monitoring.model;

/**
 * Enumeration of Status for indicators.
 */
public enum Status {

	/**
	 * Default used when no status or a null one is given.
	 */
	UNKNOWN,

	OK,

	FAILED;
}
