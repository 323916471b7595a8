/*
 * Runs the application, saves three workflow logs and three process run logs for a tenant made
 * unique by the clock, then builds ability call counts from the day's process logs and stores
 * them. One date tag links the count query, the stored counts and the tenant-info query. The
 * results are read back through the query services and printed before the context is closed.
 */
package com.ai.bmg.log_record;

import com.ai.bmg.log_record.model.AbiRunCount;
import com.ai.bmg.log_record.model.ProcessRunLog;
import com.ai.bmg.log_record.model.WorkflowRunLog;
import com.ai.bmg.log_record.service.AbiRunCountService;
import com.ai.bmg.log_record.service.ProcessRunLogQueryService;
import com.ai.bmg.log_record.service.ProcessRunLogService;
import com.ai.bmg.log_record.service.WorkflowRunLogQueryService;
import com.ai.bmg.log_record.service.WorkflowRunLogService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Records a few workflow and process run logs of a new tenant, counts today's ability calls, marks
 * the process logs counted and prints statistics read back through the services.
 */
public class LogRecordExample {

    public static void main(String[] args) throws Exception {
        // Every bean below comes from this context, which has to stay open until the last query
        // has run.
        ConfigurableApplicationContext context = SpringApplication.run(LogRecordApplication.class, args);
        // The time suffix gives each run its own tenant code, and the filter on the counts relies
        // on that.
        String tenant = "demo-" + System.currentTimeMillis();
        Date now = new Date();
        // The day string feeds the query strings. The date tag is the same day with its dashes
        // removed, in yyyyMMdd form, which is how the count query is keyed.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(now);
        String dateTag = day.replace("-", "");
        List<WorkflowRunLog> workflowLogs = new ArrayList<WorkflowRunLog>();
        List<ProcessRunLog> processLogs = new ArrayList<ProcessRunLog>();
        // Order appears twice, so this tenant's counts should come out as two sms calls under
        // order and one pay call under refund.
        for (String scenario : new String[] { "order", "order", "refund" }) {
            WorkflowRunLog workflowLog = new WorkflowRunLog();
            workflowLog.setTenantCode(tenant);
            workflowLog.setScenarioId(scenario);
            workflowLog.setCreateDate(now);
            workflowLogs.add(workflowLog);
            ProcessRunLog processLog = new ProcessRunLog();
            // Tenant id and tenant code are both the tenant string, so the tenant-info count below
            // can pass it for both.
            processLog.setTenantId(tenant);
            processLog.setTenantCode(tenant);
            processLog.setScenarioId(scenario);
            processLog.setServiceCode(scenario.equals("order") ? "sms" : "pay");
            // Without the date tag the count query below would not find these logs.
            processLog.setDateTag(dateTag);
            processLog.setCreateDate(now);
            processLogs.add(processLog);
        }
        context.getBean(WorkflowRunLogService.class).saveBatchWorkflowRunLog(workflowLogs);
        ProcessRunLogService processRunLogService = context.getBean(ProcessRunLogService.class);
        processRunLogService.saveBatchProcessRunLog(processLogs);

        AbiRunCountService abiRunCountService = context.getBean(AbiRunCountService.class);
        // The count query groups the process logs of this date tag from every tenant, not just
        // this one.
        List<AbiRunCount> counts = abiRunCountService.queryProcessAbiRunCountByDateTag(dateTag);
        // Only this tenant's counts are stored, so that earlier runs of the example are not counted twice.
        counts.removeIf(count -> !tenant.equals(count.getTenantCode()));
        abiRunCountService.saveBatch(counts);
        List<Long> ids = new ArrayList<Long>();
        // The ids of the saved process logs are collected so that exactly these logs are marked
        // counted at now; the printed value is what the update returns.
        processLogs.forEach(log -> ids.add(log.getProcessLogId()));
        System.out.println("tenant " + tenant + ", process logs marked counted: "
                + processRunLogService.updateBatchProcessLogIsCount(now, ids));
        System.out.println("ability calls: " + abiRunCountService.countScenarioEtcInfoByCurrentDateTenantInfo(tenant, tenant, dateTag));
        System.out.println("workflow runs today: "
                + context.getBean(WorkflowRunLogQueryService.class).getTenentUsedWorkflowRunLogOnDay(day, tenant, ""));
        System.out.println("process runs today: " + context.getBean(ProcessRunLogQueryService.class)
                .findByTenantCodeAndCreateTimeBetween("", tenant, day + " 00:00:00", day + " 23:59:59"));
        context.close();
    }
}
