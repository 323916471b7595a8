/*
 * Records one process run of a tenant's scenario, read back by ProcessRunLogRepositoryCustom
 * through the snake_case columns of process_run_log and its suffixed copies. Runs are grouped by
 * date tag into AbiRunCount and are marked counted in bulk with a count time. Creation time drives
 * the day, week and month groupings and the time-range filters.
 */
package com.ai.bmg.log_record.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Process run log: one process run of a tenant's scenario.
 */
@Entity
public class ProcessRunLog {
    /**
     * Database-assigned; the entity lists of the custom repository come back ordered by it, and
     * bulk count marking selects logs by it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long processLogId;
    private String tenantId;
    private String tenantCode;
    private String domainCode;
    private String scenarioId;
    private String scenarioName;
    private String flowTemplateId;
    /**
     * Grouped on by the top-five header queries; when two headers have the same count, header
     * order breaks the tie.
     */
    private String logHeader;
    private String serviceCode;
    /**
     * Only '0' is taken as success by the success-count query; any other value, null included, is
     * left out.
     */
    private String isFail;
    /**
     * Null or '0' means not yet counted; the bulk update writes '1' together with countTime.
     */
    private String isCount;
    private Date countTime;
    /**
     * Matched by exact equality, both when runs are counted into AbiRunCount and when logs are
     * listed by tag.
     */
    private String dateTag;
    private Date createDate;

    public Long getProcessLogId() {
        return processLogId;
    }

    public void setProcessLogId(Long processLogId) {
        this.processLogId = processLogId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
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

    public String getFlowTemplateId() {
        return flowTemplateId;
    }

    public void setFlowTemplateId(String flowTemplateId) {
        this.flowTemplateId = flowTemplateId;
    }

    public String getLogHeader() {
        return logHeader;
    }

    public void setLogHeader(String logHeader) {
        this.logHeader = logHeader;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getIsFail() {
        return isFail;
    }

    public void setIsFail(String isFail) {
        this.isFail = isFail;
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

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
