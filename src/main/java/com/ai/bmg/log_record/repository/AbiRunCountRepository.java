package com.ai.bmg.log_record.repository;

import com.ai.bmg.log_record.model.AbiRunCount;

import org.springframework.data.repository.CrudRepository;

/**
 * Stores AbiRunCount entities.
 */
public interface AbiRunCountRepository extends CrudRepository<AbiRunCount, Long> {
}
