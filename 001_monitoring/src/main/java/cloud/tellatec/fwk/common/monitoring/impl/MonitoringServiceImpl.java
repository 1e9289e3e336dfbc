/*
 * Runs the application's Spring Boot HealthIndicator beans by bean name, turns each Health status
 * into the framework's Status, and keeps every result in a per-indicator history. executeAll only
 * drives execute over each injected indicator id. execute is the only writer of the cache that
 * getAll and get read, so an indicator appears there only after it has been run at least once. The
 * methods need no call order: get before any run just yields an empty list.
 */
package cloud.tellatec.fwk.common.monitoring.impl;

import cloud.tellatec.fwk.common.monitoring.MonitoringService;
import cloud.tellatec.fwk.common.monitoring.exception.MonitoringException;
import cloud.tellatec.fwk.common.monitoring.model.MonitoringInfo;
import cloud.tellatec.fwk.common.monitoring.model.Status;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.stereotype.Service;

/**
 * MonitoringService over the application's HealthIndicator beans, identified by bean name.
 */
@Service
public class MonitoringServiceImpl implements MonitoringService {

	/**
	 * With no HealthIndicator bean in the context, injection is skipped and this empty map stays,
	 * so executeAll returns an empty list and execute throws for every id.
	 */
	@Autowired(required = false)
	private Map<String, HealthIndicator> indicators = Collections.emptyMap();

	/**
	 * Run history per indicator id; the concurrent map and copy-on-write lists let parallel runs
	 * append while callers iterate.
	 */
	private final Map<String, List<MonitoringInfo>> cache = new ConcurrentHashMap<>();

	@Override
	public List<MonitoringInfo> executeAll() {
		// Results follow the key order of the injected map.
		return this.indicators.keySet().stream().map(this::execute).collect(Collectors.toList());
	}

	@Override
	public MonitoringInfo execute(String indicatorId) {
		HealthIndicator indicator = this.indicators.get(indicatorId);
		if (indicator == null) {
			// The unknown id fails before any record is made, so the cache only ever holds ids of
			// existing indicators.
			throw new MonitoringException("monitoring.indicator.notFound", new Object[] { indicatorId });
		}
		MonitoringInfo info = new MonitoringInfo(indicatorId);
		try {
			Health health = indicator.health();
			String code = health.getStatus().getCode();
			// UP gives OK, DOWN and OUT_OF_SERVICE give FAILED, any other code gives UNKNOWN; the
			// message is the details map as text, e.g. {reason=gone}.
			info.update("UP".equals(code) ? Status.OK
					: "DOWN".equals(code) || "OUT_OF_SERVICE".equals(code) ? Status.FAILED : Status.UNKNOWN,
					health.getDetails().toString());
		} catch (RuntimeException e) {
			// An indicator that throws is recorded as FAILED instead of propagating its exception
			// to the caller.
			info.update(Status.FAILED, e.getMessage());
		}
		// Every run appends a new entry, and nothing in this class removes entries.
		this.cache.computeIfAbsent(indicatorId, id -> new CopyOnWriteArrayList<>()).add(info);
		return info;
	}

	@Override
	public Map<String, List<MonitoringInfo>> getAll() {
		// A read-only view over the live cache, so later runs show through it.
		return Collections.unmodifiableMap(this.cache);
	}

	@Override
	public List<MonitoringInfo> get(String indicatorId) {
		// Ids never run, whether or not an indicator exists, give an empty list rather than an
		// exception.
		return this.cache.getOrDefault(indicatorId, Collections.emptyList());
	}
}
