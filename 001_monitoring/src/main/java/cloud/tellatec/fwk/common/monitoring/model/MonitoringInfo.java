/*
 * Records one run of an indicator: construction stamps the start time with status UNKNOWN, and a
 * later update call stores the elapsed time and final status. The constructors chain, each adding
 * one field to the previous one.
 */
package cloud.tellatec.fwk.common.monitoring.model;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

/**
 * This class is used to store different information about executed indicators.
 */
public class MonitoringInfo implements Serializable {

	private static final long serialVersionUID = 5573152272222134677L;

	private String indicatorId;
	private long execTime;
	private long responseTime;
	private Status status;
	private String message;

	public MonitoringInfo(String id) {
		Assert.hasText(id, "The identifier of the indicator is required");
		this.indicatorId = id;
		// Start of the run; update subtracts this to get responseTime.
		this.execTime = System.currentTimeMillis();
		this.responseTime = 0L;
		this.status = Status.UNKNOWN;
		this.message = null;
	}

	public MonitoringInfo(String id, String message) {
		this(id);
		// A null message becomes an empty string, while the one-argument constructor leaves the
		// message null.
		this.message = StringUtils.defaultString(message);
	}

	public MonitoringInfo(String id, String message, Status status) {
		this(id, message);
		this.status = ObjectUtils.defaultIfNull(status, Status.UNKNOWN);
	}

	public MonitoringInfo update(Status status) {
		// Elapsed milliseconds since construction, e.g. created at 1000 and updated at 1250 gives
		// 250; repeated calls re-measure from the same start.
		this.responseTime = System.currentTimeMillis() - this.execTime;
		this.status = ObjectUtils.defaultIfNull(status, Status.UNKNOWN);

		return this;
	}

	public MonitoringInfo update(Status status, String message) {
		this.update(status);
		this.message = StringUtils.defaultString(message);

		return this;
	}

	public String getIndicatorId() {
		return this.indicatorId;
	}

	public long getExecTime() {
		return this.execTime;
	}

	public long getResponseTime() {
		return this.responseTime;
	}

	public Status getStatus() {
		return this.status;
	}

	public String getMessage() {
		return this.message;
	}
}
