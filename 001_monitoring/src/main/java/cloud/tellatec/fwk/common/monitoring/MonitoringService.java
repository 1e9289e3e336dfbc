package cloud.tellatec.fwk.common.monitoring;

import cloud.tellatec.fwk.common.monitoring.model.MonitoringInfo;

import java.util.List;
import java.util.Map;

/**
 * MonitoringService interface
 */
public interface MonitoringService {

	/**
	 * Executes all the indicators.
	 */
	List<MonitoringInfo> executeAll();

	/**
	 * Executes the indicator with indicatorId provided.
	 */
	MonitoringInfo execute(String indicatorId);

	/**
	 * Return all indicators cached.
	 */
	Map<String, List<MonitoringInfo>> getAll();

	/**
	 * Return all indicators cached associated to indicatorId.
	 */
	List<MonitoringInfo> get(String indicatorId);

}
