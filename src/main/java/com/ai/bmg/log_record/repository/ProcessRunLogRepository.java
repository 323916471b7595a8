package com.ai.bmg.log_record.repository;

import com.ai.bmg.log_record.model.ProcessRunLog;

import org.springframework.data.repository.CrudRepository;

/**
 * Stores ProcessRunLog entities.
 */
public interface ProcessRunLogRepository extends CrudRepository<ProcessRunLog, Long> {
}
