package com.ai.bmg.log_record.repository;

import com.ai.bmg.log_record.model.ProcessRunLog;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;

/**
 * Queries and statistics of the process run logs. A table suffix picks a copy of process_run_log,
 * "" the live table.
 */
@Repository
public class ProcessRunLogRepositoryCustom extends NativeQuerySupport {
    private static final String P = "process_run_log";
    private static final String BETWEEN = "tenant_code = :tenantCode and create_date between :leftTime and :rightTime";
    private static final String[] CONDITIONS = { "tenantCode", "scenarioId", "serviceCode", "domainCode", "dateTag" };

    /** Marks the logs of the ids counted at toDay; returns how many were marked. */
    public int updateBatchProcessLogIsCount(Date toDay, List<Long> ids) throws Exception {
        return jdbc.update("update process_run_log set is_count = '1', count_time = :toDay where process_log_id in (:ids)",
                params("toDay", toDay, "ids", ids));
    }

    /** The logs created after date. */
    public List<ProcessRunLog> findByCreateDateAfter(Date date) throws Exception {
        return logs("create_date > :date", params("date", date));
    }

    /** The logs created at or after startTime that are not counted yet. */
    public List<ProcessRunLog> findLogByIsNotCount(Date startTime) throws Exception {
        return logs("create_date >= :startTime and (is_count is null or is_count = '0')", params("startTime", startTime));
    }

    /** The logs of a date tag created at or after createTime. */
    public List<ProcessRunLog> findLogByDateTag(Date createTime, String dateTag) throws Exception {
        return logs("create_date >= :createTime and date_tag = :dateTag", params("createTime", createTime, "dateTag", dateTag));
    }

    /** The logs of a date tag. */
    public List<ProcessRunLog> findByDateTag(String dateTag) throws Exception {
        return logs("date_tag = :dateTag", params("dateTag", dateTag));
    }

    /** The logs equal to each of tenantCode, scenarioId, serviceCode, domainCode, dateTag given in param. */
    @SuppressWarnings("unchecked")
    public List<ProcessRunLog> findAllProcessRunLogByCondition(Map param) throws Exception {
        String where = "1 = 1";
        for (String key : CONDITIONS) {
            Object value = param.get(key);
            if (value != null && !"".equals(value)) {
                where += " and " + key.replaceAll("([A-Z])", "_$1").toLowerCase() + " = :" + key;
            }
        }
        return logs(where, param);
    }

    /** A tenant's runs between two times per scenario. */
    public List<Map> findByTenantCodeAndCreateTimeBetween(String tableSuffix, String tenantCode, String leftTime,
            String rightTime) throws Exception {
        return count("scenario_id", P + tableSuffix, BETWEEN, "tenantCode", tenantCode, "leftTime", leftTime,
                "rightTime", rightTime);
    }

    /** The five log headers of a tenant with most runs between two times. */
    public List<Map> findTop5Header(List<String> tableSuffixes, String tenantCode, String leftTime, String rightTime)
            throws Exception {
        return rows(top5("log_header", "count(*)", union(P, tableSuffixes), BETWEEN), "tenantCode", tenantCode,
                "leftTime", leftTime, "rightTime", rightTime);
    }

    /** The runs per day of the five log headers with most runs of a tenant's scenario. */
    public List<Map> find14DayTop5ByScenario(List<String> tableSuffixes, String scenarioId, String tenantCode,
            String leftTime, String rightTime) throws Exception {
        return top5HeadersBy(DAY, tableSuffixes, scenarioId, tenantCode, leftTime, rightTime);
    }

    /** The runs per week of the five log headers with most runs of a tenant's scenario. */
    public List<Map> findSixWeekTop5ByScenario(List<String> tableSuffixes, String scenarioId, String tenantCode,
            String leftTime, String rightTime) throws Exception {
        return top5HeadersBy(WEEK, tableSuffixes, scenarioId, tenantCode, leftTime, rightTime);
    }

    /** The runs per month of the five log headers with most runs of a tenant's scenario. */
    public List<Map> findSixMonthTop5ByScenario(List<String> tableSuffixes, String scenarioId, String tenantCode,
            String leftTime, String rightTime) throws Exception {
        return top5HeadersBy(MONTH, tableSuffixes, scenarioId, tenantCode, leftTime, rightTime);
    }

    /** The runs per day of a scenario's flow template between two times. */
    public List<Map> findByScenarioIdAndFlowTemplateId(List<String> tableSuffixes, String scenarioId,
            String flowTemplateId, String leftTime, String rightTime) throws Exception {
        return count(DAY + " period", union(P, tableSuffixes),
                "scenario_id = :scenarioId and flow_template_id = :flowTemplateId and create_date between :leftTime and :rightTime",
                "scenarioId", scenarioId, "flowTemplateId", flowTemplateId, "leftTime", leftTime, "rightTime", rightTime);
    }

    /** The runs of a suffixed table per domain. */
    public List<Map> findAllProcessRunLogOfDomainOnMonth(String monthTail) throws Exception {
        return count("domain_code", P + monthTail, "1 = 1");
    }

    /** The runs of a service code in a month. */
    public List<Map> findAllProcessRunLogOnMonthAndServiceCode(String serviceCode, String month) throws Exception {
        return count("service_code", P, MONTH + " = :month and service_code = :serviceCode", "month", month,
                "serviceCode", serviceCode);
    }

    /** The runs of a day per service code. */
    public List<Map> findAllProcessLogOnDayAndServiceCode(String startDate, String dateStr) throws Exception {
        return findAllProcessRunLogOnWeekAndServiceCode(startDate, startDate, dateStr);
    }

    /** The runs of a service code in a day. */
    public List<Map> findAllProcessRunLogOnDayAndServiceCode(String startDate, String serviceCode, String dateStr)
            throws Exception {
        return findAllProcessLogOnWeekAndServiceCode(startDate, startDate, serviceCode, dateStr);
    }

    /** The runs of the days from startDate to endDate per service code. */
    public List<Map> findAllProcessRunLogOnWeekAndServiceCode(String startDate, String endDate, String dateStr)
            throws Exception {
        return count("service_code", P + dateStr, DAYS, "startDate", startDate, "endDate", endDate);
    }

    /** The runs of a service code in the days from startDate to endDate. */
    public List<Map> findAllProcessLogOnWeekAndServiceCode(String startDate, String endDate, String serviceCode,
            String dateStr) throws Exception {
        return count("service_code", P + dateStr, DAYS + " and service_code = :serviceCode", "startDate", startDate,
                "endDate", endDate, "serviceCode", serviceCode);
    }

    /** How many tenants ran a scenario in a month. */
    public Long findSceneReuseOnMonthAndScenarioName(String scenarioName, String month) throws Exception {
        return number("select count(distinct tenant_code) from process_run_log where " + MONTH
                + " = :month and scenario_name = :scenarioName", "month", month, "scenarioName", scenarioName);
    }

    /** How many flow templates of a scenario ran in the months from startMonth to endMonth. */
    public Long findSceneCustomizationOnMonthAndScenarioName(String scenarioName, String startMonth, String endMonth)
            throws Exception {
        return number("select count(distinct flow_template_id) from process_run_log where " + MONTH
                + " between :startMonth and :endMonth and scenario_name = :scenarioName", "startMonth", startMonth,
                "endMonth", endMonth, "scenarioName", scenarioName);
    }

    /** The runs after date per tenant, of the listed tenants or of all. */
    public List<Map> findProcessRunLogAfterDate(Date date, List<String> tenantCodeList) throws Exception {
        return count("tenant_code", P, "create_date > :date" + in("tenant_code", tenantCodeList), "date", date,
                "tenant_code", tenantCodeList);
    }

    /** The successful runs of a scenario after date per tenant, of the listed tenants or of all. */
    public List<Map> findProcessRunSuccessAfterDate(Date date, List<String> tenantCodeList, String scenarioCode)
            throws Exception {
        return count("tenant_code", P, "create_date > :date and is_fail = '0' and scenario_id = :scenarioCode"
                + in("tenant_code", tenantCodeList), "date", date, "tenant_code", tenantCodeList, "scenarioCode",
                scenarioCode);
    }

    /** The runs of a month per tenant and domain. */
    public List<Map> findDomainusedlistOnMounth(String month) throws Exception {
        return count("tenant_code, domain_code", P, MONTH + " = :month", "month", month);
    }

    /** The runs of a day per tenant and domain. */
    public List<Map> findDomainusedlistOnDay(String day) throws Exception {
        return findDomainusedlistOnWeek(day, day);
    }

    /** The runs of the days from firstday to lastday per tenant and domain. */
    public List<Map> findDomainusedlistOnWeek(String firstday, String lastday) throws Exception {
        return count("tenant_code, domain_code", P, DAYS, "startDate", firstday, "endDate", lastday);
    }

    /** How many logs of the id a month holds. */
    public int selectCountByMonthById(Long id, String month) throws Exception {
        return number("select count(*) from process_run_log where process_log_id = :id and " + MONTH + " = :month",
                "id", id, "month", month).intValue();
    }

    /**
     * The five listed abilities (all where none are listed) most called on the day of startTimeStr
     * (type "day"), in its month ("month"), or else between startTimeStr and endTimeStr.
     */
    public List<Map> findTop5CalledOfDayWeekOrMonth(String type, String startTimeStr, String endTimeStr,
            String abilityCodes) throws Exception {
        String when = "day".equals(type) ? "date(create_date) = date(:startTime)"
                : "month".equals(type) ? MONTH + " = date_format(:startTime, '%Y-%m')"
                : "create_date between :startTime and :endTime";
        List<String> codes = split(abilityCodes);
        return rows(top5("service_code", "count(*)", P, when + in("service_code", codes)), "startTime", startTimeStr,
                "endTime", endTimeStr, "service_code", codes);
    }

    private List<ProcessRunLog> logs(String where, Map<String, ?> params) {
        return jdbc.query("select * from process_run_log where " + where + " order by process_log_id", params,
                new BeanPropertyRowMapper<ProcessRunLog>(ProcessRunLog.class));
    }

    private List<Map> top5HeadersBy(String period, List<String> tableSuffixes, String scenarioId, String tenantCode,
            String leftTime, String rightTime) {
        String from = union(P, tableSuffixes);
        String where = "scenario_id = :scenarioId and " + BETWEEN;
        String top5 = top5("log_header", "count(*)", from, where);
        return count("t.log_header, " + period + " period", from + " join (" + top5 + ") h on t.log_header = h.log_header",
                where, "scenarioId", scenarioId, "tenantCode", tenantCode, "leftTime", leftTime, "rightTime", rightTime);
    }
}
