/*
 * Records one run of a flow instance for a tenant's scenario, read by
 * WorkflowRunLogRepositoryCustom from workflow_run_log and its suffixed copies. Each run owns
 * service logs that point back to it through flowLogId. Joins on that key let the scenario
 * statistics count the services a run called. Runs are marked counted in bulk by id, and creation
 * time drives the day, year-week and month groupings.
 */
package com.ai.bmg.log_record.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Workflow run log: one run of a flow.
 */
@Entity
public class WorkflowRunLog {
    /**
     * Database-assigned; service logs copy it as their flowLogId, and both the bulk count update
     * and the per-scenario distinct-run count key on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long flowLogId;
    private String flowTemplateId;
    private String flowTemplateName;
    private String flowInstanceId;
    private Integer retryCount;
    /**
     * Only '0' counts as a successful run in the success query; null and every other value are
     * left out.
     */
    private String isFail;
    /**
     * Formatted to day, year-week or month for the period groupings, and compared directly in the
     * after-date and range filters.
     */
    private Date createDate;
    private Date startTime;
    private Date finishTime;
    private String scenarioId;
    /**
     * Grouped on when the five hottest scenarios are ranked and the scenarios that called a
     * service most are found; matched when the distinct services a scenario called are counted.
     */
    private String scenarioName;
    private String scenarioInstanceId;
    private String channelId;
    /**
     * Grouping key of the per-tenant run counts and the filter of the tenant-list queries, which
     * fall back to all tenants when the list is empty.
     */
    private String tenantCode;
    /**
     * Set to '1', together with countTime, by the bulk update of a list of ids.
     */
    private String isCount;
    private Date countTime;

    public Long getFlowLogId() {
        return flowLogId;
    }

    public void setFlowLogId(Long flowLogId) {
        this.flowLogId = flowLogId;
    }

    public String getFlowTemplateId() {
        return flowTemplateId;
    }

    public void setFlowTemplateId(String flowTemplateId) {
        this.flowTemplateId = flowTemplateId;
    }

    public String getFlowTemplateName() {
        return flowTemplateName;
    }

    public void setFlowTemplateName(String flowTemplateName) {
        this.flowTemplateName = flowTemplateName;
    }

    public String getFlowInstanceId() {
        return flowInstanceId;
    }

    public void setFlowInstanceId(String flowInstanceId) {
        this.flowInstanceId = flowInstanceId;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getIsFail() {
        return isFail;
    }

    public void setIsFail(String isFail) {
        this.isFail = isFail;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getScenarioInstanceId() {
        return scenarioInstanceId;
    }

    public void setScenarioInstanceId(String scenarioInstanceId) {
        this.scenarioInstanceId = scenarioInstanceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getIsCount() {
        return isCount;
    }

    public void setIsCount(String isCount) {
        this.isCount = isCount;
    }

    public Date getCountTime() {
        return countTime;
    }

    public void setCountTime(Date countTime) {
        this.countTime = countTime;
    }
}
