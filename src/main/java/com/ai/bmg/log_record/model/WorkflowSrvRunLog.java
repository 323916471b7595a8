/*
 * Records one service call made during a flow run, linked to that run by flowLogId.
 * WorkflowRunLogRepositoryCustom counts these by service code over days or months. It also joins
 * them to their runs to rank scenarios by the services they called.
 */
package com.ai.bmg.log_record.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Workflow service run log: one service (ability) that a flow run called.
 */
@Entity
public class WorkflowSrvRunLog {
    /**
     * Database-assigned; service logs fetched by a list of flow ids come back ordered by it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long serviceLogId;
    /**
     * Holds the flowLogId of the owning WorkflowRunLog; the join uses the same table suffix on
     * both sides, so a service log only meets a run stored in the matching copy.
     */
    private Long flowLogId;
    private String taskInstanceId;
    /**
     * Counted key of the ability-call statistics; a run that calls the same code twice adds two
     * here but only one to the distinct-run scenario ranking.
     */
    private String serviceCode;
    private String isFail;
    private Date createDate;
    private Date startTime;
    private Date finishTime;

    public Long getServiceLogId() {
        return serviceLogId;
    }

    public void setServiceLogId(Long serviceLogId) {
        this.serviceLogId = serviceLogId;
    }

    public Long getFlowLogId() {
        return flowLogId;
    }

    public void setFlowLogId(Long flowLogId) {
        this.flowLogId = flowLogId;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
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
}
