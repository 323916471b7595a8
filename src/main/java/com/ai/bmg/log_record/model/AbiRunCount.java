/*
 * Holds one stored count of process runs for a date tag and a tenant, scenario and service code.
 * AbiRunCountRepositoryCustom builds these by grouping process_run_log rows and mapping each
 * result row onto these fields by their snake_case column names. It later sums runCount over
 * tenants per scenario and service code.
 */
package com.ai.bmg.log_record.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Ability-call count: the process runs of one date tag per tenant, scenario and service code.
 */
@Entity
public class AbiRunCount {
    /**
     * Left null on counts mapped from the grouping query, so the database assigns it when such a
     * count is first saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String dateTag;
    private String tenantId;
    private String tenantCode;
    private String scenarioId;
    private String serviceCode;
    /**
     * Set from count(*) of the grouped rows, for example 3 when three logs share all five key
     * values.
     */
    private Long runCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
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

    public String getScenarioId() {
        return scenarioId;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public Long getRunCount() {
        return runCount;
    }

    public void setRunCount(Long runCount) {
        this.runCount = runCount;
    }
}
