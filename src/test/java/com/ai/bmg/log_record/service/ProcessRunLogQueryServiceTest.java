/*
 * Checks the process run log queries: reading logs back by creation time, date tag or condition,
 * marking them counted, and counting runs per tenant, scenario, header, service code and domain
 * over days, weeks, months or time ranges. Queries that take a suffix or a list of suffixes are
 * pointed at the live table, the copy or both. The fixed ids and times of the logs make each
 * expected count traceable.
 */
package com.ai.bmg.log_record.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bmg.log_record.model.ProcessRunLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Process logs 1 to 5 stand in process_run_log and its copy process_run_log_x; log 6 only in the
 * live table.
 */
class ProcessRunLogQueryServiceTest extends ServiceTestSupport {
    /**
     * This suffix list names only the copy; an empty suffix names the live table.
     */
    private static final List<String> X = Collections.singletonList("_x");
    @Autowired
    private ProcessRunLogQueryService query;

    @BeforeEach
    void recordLogs() throws Exception {
        // After truncation these logs get ids 1 to 5. Log 3 is the only failed one, and log 4 is
        // the only one in the earlier month.
        saveProcessLogs("t1 d1 s1 f1 a1 h1 0 2026-12-17 08:00", "t1 d1 s1 f1 a1 h1 0 2026-12-17 09:00",
                "t1 d1 s1 f2 a2 h1 1 2026-12-10 10:00", "t1 d1 s1 f2 a2 h2 0 2026-11-20 08:00",
                "t2 d2 s1 f1 a1 h3 0 2026-12-16 08:00");
        copy("process_run_log", "_x");
        saveProcessLogs("t9 d9 s9 f9 a9 h9 0 2026-12-17 11:00");
    }

    private static String ids(List<ProcessRunLog> logs) {
        return logs.stream().map(log -> String.valueOf(log.getProcessLogId())).collect(Collectors.joining(" "));
    }

    @Test
    void marksLogsCounted() throws Exception {
        // Marking logs 1 and 2 returns 2. The uncounted logs from log 3's exact time on are 3, 5
        // and 6, so that bound is inclusive, and log 4, which is earlier, drops out.
        assertEquals(2, processRunLogService.updateBatchProcessLogIsCount(at("2026-12-18 00:00"), Arrays.asList(1L, 2L)));
        assertEquals("3 5 6", ids(query.findLogByIsNotCount(at("2026-12-10 10:00"))));
    }

    @Test
    void readsLogsBack() throws Exception {
        // Log 1 sits exactly on the given time. It is excluded here but included by the date-tag
        // query below.
        assertEquals("2 6", ids(query.findByCreateDateAfter(at("2026-12-17 08:00"))));
        assertEquals("1 2 6", ids(query.findLogByDateTag(at("2026-12-17 08:00"), "20261217")));
        assertEquals("5", ids(query.findByDateTag("20261216")));
        Map<String, String> param = new HashMap<String, String>();
        param.put("tenantCode", "t1");
        param.put("serviceCode", "a2");
        param.put("domainCode", "");
        // An empty domain code applies no domain filter, which leaves t1's a2 logs 3 and 4.
        assertEquals("3 4", ids(query.findAllProcessRunLogByCondition(param)));
    }

    @Test
    void countsATenantsRunsOverATimeRange() throws Exception {
        // Both bounds are inclusive: log 3 and log 1 sit exactly on them.
        assertRows("s1 2", query.findByTenantCodeAndCreateTimeBetween("_x", "t1", "2026-12-10 10:00:00", "2026-12-17 08:00:00"));
        // With both suffixes each log counts twice, so h1's logs 1 to 3 give 6.
        assertRows("h1 6, h2 2", query.findTop5Header(Arrays.asList("", "_x"), "t1", "2026-11-01 00:00:00", "2026-12-31 00:00:00"));
        // This groups by header and day; the next two queries group the same logs by week and by
        // month.
        assertRows("h1 2026-12-10 1, h1 2026-12-17 2, h2 2026-11-20 1",
                query.find14DayTop5ByScenario(X, "s1", "t1", "2026-11-01 00:00:00", "2026-12-31 00:00:00"));
        assertRows("h1 2026-50 1, h1 2026-51 2, h2 2026-47 1",
                query.findSixWeekTop5ByScenario(X, "s1", "t1", "2026-11-01 00:00:00", "2026-12-31 00:00:00"));
        assertRows("h1 2026-12 3, h2 2026-11 1",
                query.findSixMonthTop5ByScenario(X, "s1", "t1", "2026-11-01 00:00:00", "2026-12-31 00:00:00"));
        // The count covers log 5 and logs 1 and 2, each found in both tables.
        assertRows("2026-12-16 2, 2026-12-17 4", query.findByScenarioIdAndFlowTemplateId(Arrays.asList("", "_x"), "s1", "f1",
                "2026-12-01 00:00:00", "2026-12-31 00:00:00"));
    }

    @Test
    void keepsTheFiveHeadersWithMostRuns() throws Exception {
        for (String header : "k6 k2 k1 k2 k3 k4 k5".split(" ")) {
            saveProcessLogs("t3 d3 s3 f3 a3 " + header + " 0 2026-12-17 08:00");
        }
        // Ties after k2 come in header order, so k6 is the one dropped even though it was saved
        // first.
        assertRows("k2 2, k1 1, k3 1, k4 1, k5 1", query.findTop5Header(Collections.singletonList(""), "t3",
                "2026-12-17 00:00:00", "2026-12-17 23:00:00"));
        assertRows("k1 2026-12 1, k2 2026-12 2, k3 2026-12 1, k4 2026-12 1, k5 2026-12 1", query.findSixMonthTop5ByScenario(
                Collections.singletonList(""), "s3", "t3", "2026-12-17 00:00:00", "2026-12-17 23:00:00"));
    }

    @Test
    void countsRunsPerServiceCode() throws Exception {
        // Logs 1 and 2 are the copy's logs of that day, and both use service a1.
        assertRows("a1 2", query.findAllWorkflowRunLogOnDayAndDomainCode("2026-12-17", "_x"));
        assertRows("a9 1", query.findAllProcessRunLogOnDayAndServiceCode("2026-12-17", "a9", ""));
        // Week ends are whole days. Ending the day before leaves log 3 (a2) and log 5 (a1); ending
        // on the later day adds logs 1 and 2.
        assertRows("a1 1, a2 1", query.findAllProcessLogOnWeekAndServiceCode("2026-12-10", "2026-12-16", "_x"));
        assertRows("a1 3", query.findAllProcessLogOnWeekAndServiceCode("2026-12-10", "2026-12-17", "a1", "_x"));
        // Log 4 is also a2 but falls in the earlier month.
        assertRows("a2 1", query.findAllProcessRunLogOnMonthAndServiceCode("a2", "2026-12"));
    }

    @Test
    void countsDomainUsage() throws Exception {
        assertRows("t1 d1 2, t9 d9 1", query.findDomainusedlistOnDay("2026-12-17"));
        // Log 5 comes in with the first day of the range.
        assertRows("t1 d1 2, t2 d2 1, t9 d9 1", query.findDomainusedlistOnWeek("2026-12-16", "2026-12-17"));
        assertRows("t1 d1 1", query.findDomainusedlistOnMounth("2026-11"));
        assertRows("d1 4, d2 1", query.findAllProcessRunLogOfDomainOnMonth("_x"));
    }

    @Test
    void countsSceneReuseAndCustomization() throws Exception {
        assertEquals(2L, query.findSceneReuseProcessOnMonthAndScenarioName("name-s1", "2026-12"));
        assertEquals(1L, query.findSceneCustomizationProcessOnMonthAndScenarioName("name-s1", "2026-11", "2026-11"));
        assertEquals(2L, query.findSceneCustomizationProcessOnMonthAndScenarioName("name-s1", "2026-11", "2026-12"));
    }

    @Test
    void countsRunsAfterADate() throws Exception {
        List<String> tenants = Arrays.asList("t1", "t2");
        // Log 5 sits exactly on the bound and is excluded. An empty tenant list applies no filter
        // and adds t9.
        assertRows("t1 2", query.findProcessRunLogAfterDate(at("2026-12-16 08:00"), tenants));
        assertRows("t1 2, t9 1", query.findProcessRunLogAfterDate(at("2026-12-16 08:00"), Collections.emptyList()));
        // The failed log 3 is left out.
        assertRows("t1 2, t2 1", query.findProcessRunSuccessAfterDate(at("2026-12-01 00:00"), tenants, "s1"));
    }

    @Test
    void ranksCalledAbilitiesOfADayWeekOrMonth() throws Exception {
        // Only the day of the given time counts, so logs 1 and 2, from before 10:00, are included.
        // Log 6 uses a9, which is outside the service list.
        assertRows("a1 2", query.findTop5CalledOfDayWeekOrMonth("day", "2026-12-17 10:00:00", null, "a1,a2"));
        // The space after the comma does not stop a2 from matching.
        assertRows("a1 3, a2 1", query.findTop5CalledOfDayWeekOrMonth("month", "2026-12-17 10:00:00", null, "a1, a2"));
        assertRows("a1 1, a2 1", query.findTop5CalledOfDayWeekOrMonth("week", "2026-12-10 00:00:00", "2026-12-16 23:59:59", ""));
        // Log 4 is counted in its own month only.
        assertEquals(1, query.selectCountByMonthById(4L, "2026-11"));
        assertEquals(0, query.selectCountByMonthById(4L, "2026-12"));
    }
}
