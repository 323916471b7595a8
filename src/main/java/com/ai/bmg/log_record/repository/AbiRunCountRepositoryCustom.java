package com.ai.bmg.log_record.repository;

import com.ai.bmg.log_record.model.AbiRunCount;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

/**
 * Counts of ability calls and their statistics.
 */
@Repository
public class AbiRunCountRepositoryCustom extends NativeQuerySupport {

    /**
     * Counts the process runs of a date tag per tenant, scenario and service code, as new unsaved
     * counts.
     */
    public List<AbiRunCount> queryProcessAbiRunCountByDateTag(String dateTag) throws Exception {
        return jdbc.query("select date_tag, tenant_id, tenant_code, scenario_id, service_code, count(*) run_count"
                + " from process_run_log where date_tag = :dateTag"
                + " group by date_tag, tenant_id, tenant_code, scenario_id, service_code",
                params("dateTag", dateTag), new BeanPropertyRowMapper<AbiRunCount>(AbiRunCount.class));
    }

    /** The stored counts of a date tag, summed per scenario and service code. */
    public List<Map> findScenarioEtcInfoByCurrentDate(String time) throws Exception {
        return sum("", "time", time);
    }

    /** As findScenarioEtcInfoByCurrentDate, for the tenant ids of a comma-separated list. */
    public List<Map> findScenarioEtcInfoByCurrentDateTenantInfos(String tenantIdStrs, String time) throws Exception {
        List<String> tenantIds = split(tenantIdStrs);
        return sum(in("tenant_id", tenantIds), "time", time, "tenant_id", tenantIds);
    }

    /** As findScenarioEtcInfoByCurrentDate, for one tenant. */
    public List<Map> findScenarioEtcInfoByCurrentDateTenantInfo(String tenantCode, String tenantId, String time)
            throws Exception {
        return sum(" and tenant_code = :tenantCode and tenant_id = :tenantId", "time", time, "tenantCode", tenantCode,
                "tenantId", tenantId);
    }

    private List<Map> sum(String where, Object... pairs) {
        return rows("select scenario_id, service_code, cast(sum(run_count) as signed) run_count from abi_run_count"
                + " where date_tag = :time" + where + " group by scenario_id, service_code"
                + " order by scenario_id, service_code", pairs);
    }
}
