package com.ai.bmg.log_record.repository;

import com.ai.bmg.log_record.model.WorkflowRunLog;

import org.springframework.data.repository.CrudRepository;

/**
 * Stores WorkflowRunLog entities.
 */
public interface WorkflowRunLogRepository extends CrudRepository<WorkflowRunLog, Long> {
}
