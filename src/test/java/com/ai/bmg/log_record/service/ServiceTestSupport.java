/*
 * Gives the service tests a Spring Boot context on a MariaDB test database and empties the log
 * tables before each test. It builds logs from space-separated field strings. Subclasses save
 * through these builders, may copy a table under a suffix to stand in for a second table, and
 * compare query rows with assertRows.
 */
package com.ai.bmg.log_record.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bmg.log_record.model.ProcessRunLog;
import com.ai.bmg.log_record.model.WorkflowRunLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs the services as LogRecordApplication wires them, on empty tables of a test database.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/log_record_test?createDatabaseIfNotExist=true")
abstract class ServiceTestSupport {
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected ProcessRunLogService processRunLogService;

    @BeforeEach
    void emptyTables() {
        // Truncation also resets the auto-increment counters, so each test's logs get ids 1, 2, 3
        // in save order; the expected ids in the tests rely on this.
        for (String table : "workflow_run_log workflow_srv_run_log process_run_log abi_run_count data_op_log".split(" ")) {
            jdbc.execute("truncate table " + table);
        }
    }

    /**
     * Times are parsed to the minute in the JVM's default time zone.
     */
    static Date at(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    /** A process log of "tenant domain scenario template service header isFail day time". */
    static ProcessRunLog processLog(String fields) throws ParseException {
        String[] f = fields.split(" ");
        ProcessRunLog log = new ProcessRunLog();
        log.setTenantCode(f[0]);
        // The tenant id is the code prefixed with id-, which is where ids such as id-t1 in the
        // tests come from.
        log.setTenantId("id-" + f[0]);
        log.setDomainCode(f[1]);
        log.setScenarioId(f[2]);
        log.setScenarioName("name-" + f[2]);
        log.setFlowTemplateId(f[3]);
        log.setServiceCode(f[4]);
        log.setLogHeader(f[5]);
        log.setIsFail(f[6]);
        // The date tag is the day field without dashes, so a yyyy-MM-dd day becomes yyyyMMdd.
        log.setDateTag(f[7].replace("-", ""));
        log.setCreateDate(at(f[7] + " " + f[8]));
        return log;
    }

    /** Saves the process logs of processLog's fields in one batch. */
    void saveProcessLogs(String... logs) throws ParseException {
        List<ProcessRunLog> list = new ArrayList<ProcessRunLog>();
        for (String log : logs) {
            list.add(processLog(log));
        }
        processRunLogService.saveBatchProcessRunLog(list);
    }

    /** A workflow log of "tenant scenario isFail day time". */
    static WorkflowRunLog workflowLog(String fields) throws ParseException {
        String[] f = fields.split(" ");
        WorkflowRunLog log = new WorkflowRunLog();
        log.setTenantCode(f[0]);
        log.setScenarioId(f[1]);
        log.setScenarioName("name-" + f[1]);
        log.setIsFail(f[2]);
        // The retry count is always 0 for workflow logs built here.
        log.setRetryCount(0);
        log.setCreateDate(at(f[3] + " " + f[4]));
        return log;
    }

    /** Copies a table into table + suffix. */
    void copy(String table, String suffix) {
        // Dropping first lets each test copy again. The like clause copies the columns, and the
        // rows are then inserted with their ids, so ids match in both tables.
        jdbc.execute("drop table if exists " + table + suffix);
        jdbc.execute("create table " + table + suffix + " like " + table);
        jdbc.execute("insert into " + table + suffix + " select * from " + table);
    }

    /** Compares rows written as their values, space-separated, rows separated by ", ". */
    static void assertRows(String expected, List<Map> rows) {
        // Each row's values are joined in the map's iteration order, so the query's column order
        // shapes the string. An empty result compares as an empty string.
        assertEquals(expected, rows.stream().map(row -> ((Map<?, ?>) row).values().stream().map(String::valueOf)
                .collect(Collectors.joining(" "))).collect(Collectors.joining(", ")));
    }
}
