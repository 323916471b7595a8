package com.ai.bmg.log_record.repository;

import com.ai.bmg.log_record.model.DataOpLog;

import org.springframework.data.repository.CrudRepository;

/**
 * Stores DataOpLog entities.
 */
public interface DataOpLogRepository extends CrudRepository<DataOpLog, Long> {
}
