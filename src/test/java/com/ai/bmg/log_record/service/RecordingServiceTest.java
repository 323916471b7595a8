/*
 * Checks that a data operation log is saved and can be read back by its id. It also checks that
 * batch saves of workflow logs, process logs and ability counts store every element in list order.
 */
package com.ai.bmg.log_record.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bmg.log_record.model.AbiRunCount;
import com.ai.bmg.log_record.model.DataOpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class RecordingServiceTest extends ServiceTestSupport {
    /**
     * Rows are read back ordered by id, so matching this list shows that each batch kept its
     * element order.
     */
    private static final List<String> TENANTS = Arrays.asList("t1", "t2", "t3");
    @Autowired
    private DataOpLogService dataOpLogService;
    @Autowired
    private WorkflowRunLogService workflowRunLogService;
    @Autowired
    private AbiRunCountService abiRunCountService;

    @Test
    void savesDataOpLog() throws Exception {
        DataOpLog log = new DataOpLog();
        log.setOpType("update");
        log.setOpContent("scenario s1");
        // The returned log carries the generated id that is used to read its row back.
        DataOpLog saved = dataOpLogService.saveDataOpLog(log);
        assertEquals("update scenario s1", jdbc.queryForObject(
                "select concat(op_type, ' ', op_content) from data_op_log where id = ?", String.class, saved.getId()));
    }

    @Test
    void savesEveryElementOfABatch() throws Exception {
        workflowRunLogService.saveBatchWorkflowRunLog(Arrays.asList(workflowLog("t1 s1 0 2026-12-17 08:00"),
                workflowLog("t2 s1 0 2026-12-17 08:00"), workflowLog("t3 s1 0 2026-12-17 08:00")));
        assertEquals(TENANTS, jdbc.queryForList("select tenant_code from workflow_run_log order by flow_log_id", String.class));

        saveProcessLogs("t1 d1 s1 f1 a1 h1 0 2026-12-17 08:00", "t2 d1 s1 f1 a1 h1 0 2026-12-17 08:00",
                "t3 d1 s1 f1 a1 h1 0 2026-12-17 08:00");
        assertEquals(TENANTS, jdbc.queryForList("select tenant_code from process_run_log order by process_log_id", String.class));

        // Only the tenant code is set; the test expects the three otherwise empty counts to be
        // stored anyway.
        List<AbiRunCount> counts = new ArrayList<AbiRunCount>();
        for (String tenant : TENANTS) {
            AbiRunCount count = new AbiRunCount();
            count.setTenantCode(tenant);
            counts.add(count);
        }
        abiRunCountService.saveBatch(counts);
        assertEquals(TENANTS, jdbc.queryForList("select tenant_code from abi_run_count order by id", String.class));
    }
}
