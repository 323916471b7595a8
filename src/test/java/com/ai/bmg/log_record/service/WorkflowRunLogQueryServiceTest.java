/*
 * Checks the workflow run log queries: reading logs and their service logs back as objects,
 * marking logs counted, and counting runs per tenant, scenario or ability over days, weeks,
 * months, a list of months or time ranges. Service logs point at workflow logs through
 * flow_log_id, and the expected ability counts follow the service logs. The suffix argument picks
 * the live tables or the _x copies.
 */
package com.ai.bmg.log_record.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.bmg.log_record.model.WorkflowRunLog;
import com.ai.bmg.log_record.model.WorkflowSrvRunLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Workflow logs 1 to 5 and their service logs stand in the live tables and their copies with the
 * suffix _x; log 6 and its service log only in the live tables.
 */
class WorkflowRunLogQueryServiceTest extends ServiceTestSupport {
    /**
     * The seven months are passed as varargs to the per-month queries.
     */
    private static final String[] MONTHS = { "2026-06", "2026-07", "2026-08", "2026-09", "2026-10", "2026-11", "2026-12" };
    @Autowired
    private WorkflowRunLogService service;
    @Autowired
    private WorkflowRunLogQueryService query;

    @BeforeEach
    void recordLogs() throws Exception {
        // After truncation these logs get flow ids 1 to 5. Log 2 is the only failed one, and log 5
        // is the only one in the earlier month.
        service.saveBatchWorkflowRunLog(Arrays.asList(workflowLog("t1 s1 0 2026-12-17 08:00"),
                workflowLog("t1 s1 1 2026-12-17 09:00"), workflowLog("t1 s2 0 2026-12-10 08:00"),
                workflowLog("t2 s1 0 2026-12-16 08:00"), workflowLog("t2 s3 0 2026-11-20 08:00")));
        // Each entry is a flow id, a service code and a day. Flow 1 calls a1 and a2, flows 2 and 3
        // call a1, flow 4 calls a2 and flow 5 calls a3.
        for (String log : "1 a1 2026-12-17,1 a2 2026-12-17,2 a1 2026-12-17,3 a1 2026-12-10,4 a2 2026-12-16,5 a3 2026-11-20".split(",")) {
            serviceLog(log);
        }
        copy("workflow_run_log", "_x");
        copy("workflow_srv_run_log", "_x");
        service.saveBatchWorkflowRunLog(Arrays.asList(workflowLog("t9 s9 0 2026-12-17 11:00")));
        serviceLog("6 a9 2026-12-17");
    }

    /**
     * Inserts a service log at noon of the given day directly through JDBC.
     */
    private void serviceLog(String fields) throws Exception {
        String[] f = fields.split(" ");
        jdbc.update("insert into workflow_srv_run_log (flow_log_id, service_code, create_date) values (?, ?, ?)",
                Long.valueOf(f[0]), f[1], at(f[2] + " 12:00"));
    }

    @Test
    void marksLogsCounted() throws Exception {
        // The JDBC check confirms that both the flag and the count time were written.
        assertEquals(2, service.updateBatchWfLogIsCount(at("2026-12-18 00:00"), Arrays.asList(1L, 2L)));
        assertEquals(Arrays.asList(1L, 2L), jdbc.queryForList(
                "select flow_log_id from workflow_run_log where is_count = '1' and count_time is not null", Long.class));
    }

    @Test
    void readsLogsBackAsObjects() throws Exception {
        List<WorkflowRunLog> logs = query.findByCreateDateAfter(at("2026-12-17 08:00"));
        // Log 1 sits exactly on the given time and is excluded. Each entry shows id, tenant,
        // scenario, failure flag and retry count.
        assertEquals("2 t1 s1 1 0, 6 t9 s9 0 0", logs.stream().map(log -> log.getFlowLogId() + " " + log.getTenantCode()
                + " " + log.getScenarioId() + " " + log.getIsFail() + " " + log.getRetryCount()).collect(Collectors.joining(", ")));
        // No log after the last one yields null, not an empty list; the same holds for flow 6 in
        // the copy below.
        assertNull(query.findByCreateDateAfter(at("2026-12-17 11:00")));
        List<WorkflowSrvRunLog> serviceLogs = query.findSrvRunLogsByFlowIds(Arrays.asList(1L, 2L), "_x");
        assertEquals("1 a1, 1 a2, 2 a1", serviceLogs.stream().map(log -> log.getFlowLogId() + " " + log.getServiceCode())
                .collect(Collectors.joining(", ")));
        assertNull(query.findSrvRunLogsByFlowIds(Arrays.asList(6L), "_x"));
    }

    @Test
    void countsTenantRunsOfAMonth() throws Exception {
        // In the later month's live rows, t1 has logs 1 to 3.
        assertRows("t1 3, t2 1, t9 1", query.findAllWorkflowRunLogOnMonth("2026-12"));
        // Grouping by month and tenant over the seven months adds t2's log 5 from the earlier
        // month.
        assertRows("2026-11 t2 1, 2026-12 t1 3, 2026-12 t2 1, 2026-12 t9 1", query.findAllWorkflowRunLogOnMonth(MONTHS[0],
                MONTHS[1], MONTHS[2], MONTHS[3], MONTHS[4], MONTHS[5], MONTHS[6]));
        // Logs 4 and 5 both count, although they fall in different months.
        assertRows("t2 2", query.findAllWorkflowRunLogOnMonthAndTenantCode("t2", "_x"));
        assertRows("2026-11 1, 2026-12 1", query.findAllWorkflowRunLogOnMonthAndTenantCode("t2", MONTHS[0], MONTHS[1],
                MONTHS[2], MONTHS[3], MONTHS[4], MONTHS[5], MONTHS[6]));
    }

    @Test
    void countsTenantRunsOfAWeekOrDay() throws Exception {
        // Week ends are whole days. Ending the day before the latest day gives t1's log 3 and t2's
        // log 4.
        assertRows("t1 1, t2 1", query.findAllWorkflowRunLogOnWeek("2026-12-10", "2026-12-16", "_x"));
        assertRows("t1 3", query.findAllWorkflowRunLogOnWeekAndTenantCode("2026-12-10", "2026-12-17", "t1", "_x"));
        // A list with a space after the comma still matches t9, and an empty list applies no
        // tenant filter.
        assertRows("t2 1, t9 1", query.findAllWorkflowRunLogOnWeekAndTenantCodes("2026-12-10", "2026-12-17", "t2, t9", ""));
        assertRows("t1 3, t2 1, t9 1", query.findAllWorkflowRunLogOnWeekAndTenantCodes("2026-12-10", "2026-12-17", "", ""));
        // Log 6 is not in the copy, so only t1's logs 1 and 2 count.
        assertRows("t1 2", query.findAllWorkflowRunLogOnDay("2026-12-17", "_x"));
        assertRows("t2 1", query.findAllWorkflowRunLogOnDayAndTenantCode("t2", "2026-12-16", "_x"));
        assertRows("t1 2, t9 1", query.findAllWorkflowRunLogOnDayAndTenantCodes("t1,t9", "2026-12-17", ""));
        assertRows("t9 1", query.findAllTenantWorkflowRunLogOnDay("2026-12-17", "t9", ""));
    }

    @Test
    void countsScenarioRuns() throws Exception {
        // Logs 1, 2 and 4 count; the failed log 2 counts as a run too.
        assertRows("s1 3", query.findAllWorkflowRunLogOnMonthAndScenarioId("s1", "2026-12"));
        assertRows("s1 3", query.findAllRunLogOnMonthAndScenarioId("s1", "_x"));
        assertRows("2026-11 1", query.findAllRunLogOnMonthAndScenarioId("s3", MONTHS[0], MONTHS[1], MONTHS[2], MONTHS[3],
                MONTHS[4], MONTHS[5], MONTHS[6]));
        assertRows("s1 3", query.findAllWorkflowRunLogOnWeekAndScenarioId("2026-12-16", "2026-12-17", "s1", "_x"));
        // The single-day query drops log 4, which falls on the day before.
        assertRows("s1 2", query.findAllWorkflowRunLogOnDayAndScenarioId("2026-12-17", "s1", "_x"));
    }

    @Test
    void countsATenantsRunsPerScenario() throws Exception {
        assertRows("s1 2, s2 1", query.getTenentUsedWorkflowRunLogOnMonth("t1", "_x"));
        // Only log 3, with scenario s2, falls in that week for t1.
        assertRows("s2 1", query.getTenentUsedWorkflowRunLogOnWeek("2026-12-10", "2026-12-16", "t1", "_x"));
        assertRows("s1 2", query.getTenentUsedWorkflowRunLogOnDay("2026-12-17", "t1", "_x"));
        // Both bounds are inclusive: log 3 and log 1 sit on them, while log 2 at 09:00 is past the
        // end.
        assertRows("s1 1, s2 1", query.findByTenantCodeAndCreateTimeBetween("_x", "t1", "2026-12-10 08:00:00",
                "2026-12-17 08:00:00"));
    }

    @Test
    void countsAbilityCalls() throws Exception {
        // Counted from service logs: a1 comes from flows 1 to 3, a2 from flows 1 and 4, and a9
        // from flow 6. Flow 5's a3 falls in the earlier month.
        assertRows("a1 3, a2 2, a9 1", query.findAllWorkflowRunLogOfAbilityOnMonth("2026-12"));
        assertRows("a1 3", query.findAllWorkflowRunLogOnMonthAndAbilityId("a1", "_x"));
        assertRows("a1 1, a2 1", query.findAllWorkflowRunLogOnWeekAndAbilityId("2026-12-10", "2026-12-16", "_x"));
        // Ending on the latest day adds flow 1's a2 to flow 4's.
        assertRows("a2 2", query.findAllWorkflowRunLogOnWeekAndAbilityId("2026-12-10", "2026-12-17", "a2", "_x"));
        // Flow 1 calls two abilities, so one workflow run appears under both a1 and a2.
        assertRows("a1 2, a2 1", query.findAllWorkflowRunLogOnDayAndAbilityId("2026-12-17", "_x"));
        assertRows("a9 1", query.findAllWorkflowRunLogOnDayAndAbilityId("2026-12-17", "a9", ""));
    }

    @Test
    void ranksScenarios() throws Exception {
        // This adds a second a1 service log for flow 1, in the live table only.
        serviceLog("1 a1 2026-12-17");
        // name-s1 is 2 even though flow 1 now has two a1 service logs, so the duplicate counts
        // once and flow 2 gives the second.
        assertRows("name-s1 2, name-s2 1", query.findAllWorkflowRunLogOnMonthAndScenarioName("a1", ""));
        assertEquals(2L, query.findSceneRichnessOnMonthAndScenarioName("name-s1", "_x"));
        // The copy's logs of both months count, including log 5.
        assertRows("name-s1 3, name-s2 1, name-s3 1", query.findSceneHotOnMonthAndScenarioName("_x"));
    }

    @Test
    void countsRunsAfterADate() throws Exception {
        List<String> tenants = Arrays.asList("t1", "t2");
        // Log 4 sits exactly on the bound and is excluded. An empty tenant list applies no filter.
        assertRows("t1 2", query.findWorkflowRunLogAfterDate(at("2026-12-16 08:00"), tenants));
        assertRows("t1 2, t9 1", query.findWorkflowRunLogAfterDate(at("2026-12-16 08:00"), Collections.emptyList()));
        // The failed log 2 is left out, which leaves t1's log 1 and t2's log 4.
        assertRows("t1 1, t2 1", query.findWorkflowRunSuccessAfterDate(at("2026-12-01 00:00"), tenants, "s1"));
    }
}
