package com.ai.bmg.log_record.repository;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Queries and statistics of the workflow run logs and their service logs. A table suffix picks a
 * copy of workflow_run_log (and of workflow_srv_run_log), "" the live tables.
 */
@Repository
public class WorkflowRunLogRepositoryCustom extends NativeQuerySupport {
    private static final String W = "workflow_run_log";
    private static final String S = "workflow_srv_run_log";
    private static final String MONTHS = MONTH + " in (:months)";

    /** Marks the logs of the ids counted at latestCountTime; returns how many were marked. */
    public int updateBatchWfLogIsCount(Date latestCountTime, List<Long> idList) throws Exception {
        return jdbc.update("update workflow_run_log set is_count = '1', count_time = :time where flow_log_id in (:ids)",
                params("time", latestCountTime, "ids", idList));
    }

    /** All columns of the logs created after time. */
    public List<Map> findByCreateDateAfter(Date time) throws Exception {
        return rows("select * from workflow_run_log where create_date > :time order by flow_log_id", "time", time);
    }

    /** All columns of the service logs of the flow log ids in a suffixed table. */
    public List<Map> findSrvRunLogByIds(List<Long> ids, String monthTail) throws Exception {
        return rows("select * from " + S + monthTail + " where flow_log_id in (:ids) order by service_log_id", "ids", ids);
    }

    /** The runs of a month per tenant. */
    public List<Map> findAllWorkflowRunLogOnMonth(String month) throws Exception {
        return count("tenant_code", W, MONTH + " = :month", "month", month);
    }

    /** The runs of seven months per month and tenant. */
    public List<Map> findAllWorkflowRunLogOnMonth(String date1, String date2, String date3, String date4, String date5,
            String date6, String date7) throws Exception {
        return count(MONTH + " period, tenant_code", W, MONTHS, "months",
                Arrays.asList(date1, date2, date3, date4, date5, date6, date7));
    }

    /** A tenant's runs in a suffixed table. */
    public List<Map> findAllWorkflowRunLogOnMonthAndTenantCode(String tenantCode, String dateStr) throws Exception {
        return count("tenant_code", W + dateStr, "tenant_code = :tenantCode", "tenantCode", tenantCode);
    }

    /** A tenant's runs of seven months per month. */
    public List<Map> findAllWorkflowRunLogOnMonthAndTenantCode(String tenantCode, String date1, String date2,
            String date3, String date4, String date5, String date6, String date7) throws Exception {
        return count(MONTH + " period", W, "tenant_code = :tenantCode and " + MONTHS, "tenantCode", tenantCode,
                "months", Arrays.asList(date1, date2, date3, date4, date5, date6, date7));
    }

    /** A scenario's runs in a month. */
    public List<Map> findAllWorkflowRunLogOnMonthAndScenarioId(String scenarioId, String date) throws Exception {
        return count("scenario_id", W, MONTH + " = :month and scenario_id = :scenarioId", "month", date, "scenarioId",
                scenarioId);
    }

    /** A scenario's runs in a suffixed table. */
    public List<Map> findAllRunLogOnMonthAndScenarioId(String scenarioId, String dateStr) throws Exception {
        return count("scenario_id", W + dateStr, "scenario_id = :scenarioId", "scenarioId", scenarioId);
    }

    /** A scenario's runs of seven months per month. */
    public List<Map> findAllRunLogOnMonthAndScenarioId(String scenarioId, String date1, String date2, String date3,
            String date4, String date5, String date6, String date7) throws Exception {
        return count(MONTH + " period", W, "scenario_id = :scenarioId and " + MONTHS, "scenarioId", scenarioId,
                "months", Arrays.asList(date1, date2, date3, date4, date5, date6, date7));
    }

    /** The runs of the days from startDate to endDate per tenant. */
    public List<Map> findAllWorkflowRunLogOnWeek(String startDate, String endDate, String dateStr) throws Exception {
        return count("tenant_code", W + dateStr, DAYS, "startDate", startDate, "endDate", endDate);
    }

    /** A scenario's runs of the days from startDate to endDate. */
    public List<Map> findAllWorkflowRunLogOnWeekAndScenarioId(String startDate, String endDate, String scenarioId,
            String dateStr) throws Exception {
        return count("scenario_id", W + dateStr, DAYS + " and scenario_id = :scenarioId", "startDate", startDate,
                "endDate", endDate, "scenarioId", scenarioId);
    }

    /** A tenant's runs of the days from startDate to endDate. */
    public List<Map> findAllWorkflowRunLogOnWeekAndTenantCode(String startDate, String endDate, String tenantCode,
            String dateStr) throws Exception {
        return count("tenant_code", W + dateStr, DAYS + " and tenant_code = :tenantCode", "startDate", startDate,
                "endDate", endDate, "tenantCode", tenantCode);
    }

    /** The runs of the days from startDate to endDate per tenant of a comma-separated list (all if none). */
    public List<Map> findAllWorkflowRunLogOnWeekAndTenantCodes(String startDate, String endDate, String tenantCodes,
            String dateStr) throws Exception {
        List<String> codes = split(tenantCodes);
        return count("tenant_code", W + dateStr, DAYS + in("tenant_code", codes), "startDate", startDate, "endDate",
                endDate, "tenant_code", codes);
    }

    /** The runs of a day per tenant. */
    public List<Map> findAllWorkflowRunLogOnDay(String startDate, String dateStr) throws Exception {
        return findAllWorkflowRunLogOnWeek(startDate, startDate, dateStr);
    }

    /** A tenant's runs of a day. */
    public List<Map> findAllWorkflowRunLogOnDayAndTenantCode(String tenantCode, String startDate, String dateStr)
            throws Exception {
        return findAllWorkflowRunLogOnWeekAndTenantCode(startDate, startDate, tenantCode, dateStr);
    }

    /** The runs of a day per tenant of a comma-separated list (all if none). */
    public List<Map> findAllWorkflowRunLogOnDayAndTenantCodes(String tenantCodes, String startDate, String dateStr)
            throws Exception {
        return findAllWorkflowRunLogOnWeekAndTenantCodes(startDate, startDate, tenantCodes, dateStr);
    }

    /** A scenario's runs of a day. */
    public List<Map> findAllWorkflowRunLogOnDayAndScenarioId(String startDate, String scenarioId, String dateStr)
            throws Exception {
        return findAllWorkflowRunLogOnWeekAndScenarioId(startDate, startDate, scenarioId, dateStr);
    }

    /** A tenant's runs of a day. */
    public List<Map> findAllTenantWorkflowRunLogOnDay(String startDate, String tenantCode, String dateStr)
            throws Exception {
        return findAllWorkflowRunLogOnDayAndTenantCode(tenantCode, startDate, dateStr);
    }

    /** A tenant's runs in a suffixed table per scenario. */
    public List<Map> findTenentUsedWorkflowRunLogOnMonth(String tenantCode, String monthTail) throws Exception {
        return count("scenario_id", W + monthTail, "tenant_code = :tenantCode", "tenantCode", tenantCode);
    }

    /** A tenant's runs of the days from startDate to endDate per scenario. */
    public List<Map> findTenentUsedWorkflowRunLogOnWeek(String startDate, String endDate, String tenantCode,
            String dateStr) throws Exception {
        return count("scenario_id", W + dateStr, DAYS + " and tenant_code = :tenantCode", "startDate", startDate,
                "endDate", endDate, "tenantCode", tenantCode);
    }

    /** A tenant's runs of a day per scenario. */
    public List<Map> findTenentUsedWorkflowRunLogOnDay(String startDate, String tenantCode, String dateStr)
            throws Exception {
        return findTenentUsedWorkflowRunLogOnWeek(startDate, startDate, tenantCode, dateStr);
    }

    /** A tenant's runs between two times per scenario. */
    public List<Map> findByTenantCodeAndCreateTimeBetween(String tableSuffix, String tenantCode, String leftTime,
            String rightTime) throws Exception {
        return count("scenario_id", W + tableSuffix,
                "tenant_code = :tenantCode and create_date between :leftTime and :rightTime", "tenantCode", tenantCode,
                "leftTime", leftTime, "rightTime", rightTime);
    }

    /** The service calls of a month per service code. */
    public List<Map> findAllWorkflowRunLogOfAbilityOnMonth(String month) throws Exception {
        return count("service_code", S, MONTH + " = :month", "month", month);
    }

    /** The calls of a service code in a suffixed table. */
    public List<Map> findAllWorkflowRunLogOnMonthAndAbilityId(String abilityId, String dateStr) throws Exception {
        return count("service_code", S + dateStr, "service_code = :abilityId", "abilityId", abilityId);
    }

    /** The service calls of the days from startDate to endDate per service code. */
    public List<Map> findAllWorkflowRunLogOnWeekAndAbilityId(String startDate, String endDate, String dateStr)
            throws Exception {
        return count("service_code", S + dateStr, DAYS, "startDate", startDate, "endDate", endDate);
    }

    /** The calls of a service code in the days from startDate to endDate. */
    public List<Map> findAllWorkflowRunLogOnWeekAndAbilityId(String startDate, String endDate, String abilityId,
            String dateStr) throws Exception {
        return count("service_code", S + dateStr, DAYS + " and service_code = :abilityId", "startDate", startDate,
                "endDate", endDate, "abilityId", abilityId);
    }

    /** The service calls of a day per service code. */
    public List<Map> findAllWorkflowRunLogOnDayAndAbilityId(String startDate, String dateStr) throws Exception {
        return findAllWorkflowRunLogOnWeekAndAbilityId(startDate, startDate, dateStr);
    }

    /** The calls of a service code in a day. */
    public List<Map> findAllWorkflowRunLogOnDayAndAbilityId(String startDate, String abilityId, String dateStr)
            throws Exception {
        return findAllWorkflowRunLogOnWeekAndAbilityId(startDate, startDate, abilityId, dateStr);
    }

    /** The five scenarios whose runs called a service code most, in a suffixed table. */
    public List<Map> findAllWorkflowRunLogOnMonthAndScenarioName(String abilityId, String dateStr) throws Exception {
        return rows(top5("w.scenario_name", "count(distinct w.flow_log_id)", withServices(dateStr),
                "s.service_code = :abilityId"), "abilityId", abilityId);
    }

    /** How many service codes the runs of a scenario called, in a suffixed table. */
    public Long findSceneRichnessOnMonthAndScenarioName(String scenarioName, String dateStr) throws Exception {
        return number("select count(distinct s.service_code) from " + withServices(dateStr)
                + " where w.scenario_name = :scenarioName", "scenarioName", scenarioName);
    }

    /** The five scenarios with most runs in a suffixed table. */
    public List<Map> findSceneHotOnMonthAndScenarioName(String monthTail) throws Exception {
        return rows(top5("scenario_name", "count(*)", W + monthTail, "1 = 1"));
    }

    /** The runs after date per tenant, of the listed tenants or of all. */
    public List<Map> findWorkflowRunLogAfterDate(Date date, List<String> tenantCodeList) throws Exception {
        return count("tenant_code", W, "create_date > :date" + in("tenant_code", tenantCodeList), "date", date,
                "tenant_code", tenantCodeList);
    }

    /** The successful runs of a scenario after date per tenant, of the listed tenants or of all. */
    public List<Map> findWorkflowRunSuccessAfterDate(Date date, List<String> tenantCodeList, String scenarioCode)
            throws Exception {
        return count("tenant_code", W, "create_date > :date and is_fail = '0' and scenario_id = :scenarioCode"
                + in("tenant_code", tenantCodeList), "date", date, "tenant_code", tenantCodeList, "scenarioCode",
                scenarioCode);
    }

    private static String withServices(String suffix) {
        return W + suffix + " w join " + S + suffix + " s on s.flow_log_id = w.flow_log_id";
    }
}
