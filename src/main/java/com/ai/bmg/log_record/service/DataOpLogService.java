/*
 * Saves data-operation log records, handing each one to the repository in a class-level
 * transaction.
 */
package com.ai.bmg.log_record.service;

import com.ai.bmg.log_record.model.DataOpLog;
import com.ai.bmg.log_record.repository.DataOpLogRepository;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class DataOpLogService {
    @Autowired
    private DataOpLogRepository dataOpLogRepository;

    /**
     * Returns the repository's result, which callers should use rather than the argument, since a
     * Spring Data save may return a different instance.
     */
    public DataOpLog saveDataOpLog(DataOpLog dataOpLog) throws Exception {
        return dataOpLogRepository.save(dataOpLog);
    }

}
