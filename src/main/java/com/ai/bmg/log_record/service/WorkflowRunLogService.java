/*
 * Persists batches of workflow run logs and marks logs as counted, delegating to two injected
 * repositories. The class-level @Transactional wraps each public method in a transaction. Saving
 * passes the list to the repository through a wrapper around one iterator.
 */
package com.ai.bmg.log_record.service;

import com.ai.bmg.log_record.model.WorkflowRunLog;
import com.ai.bmg.log_record.repository.WorkflowRunLogRepository;
import com.ai.bmg.log_record.repository.WorkflowRunLogRepositoryCustom;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class WorkflowRunLogService {
	
    @Autowired
	private WorkflowRunLogRepository workflowRunLogRepository;
    
    @Autowired
    private WorkflowRunLogRepositoryCustom workflowRunLogRepositoryCustom;
    
    // Wraps an iterator as an Iterable; only iterator() is supported, forEach does nothing and spliterator is null.
    private class IterableImpl implements Iterable<WorkflowRunLog> {
        /**
         * The same iterator is returned by every iterator() call, so the wrapper can be walked
         * only once.
         */
        private Iterator<WorkflowRunLog> iterator;
        public IterableImpl(Iterator<WorkflowRunLog> iterator){ this.iterator = iterator; }
        @Override
        public Iterator<WorkflowRunLog> iterator() { return iterator; }
        @Override
        public Spliterator<WorkflowRunLog> spliterator() { return null; }
        @Override
        public void forEach(Consumer<? super WorkflowRunLog> action) { }
    }
    
    public void saveBatchWorkflowRunLog(List<WorkflowRunLog> workflowRunLogs) {
        // saveAll receives the wrapper, not the list, so it sees the elements from a single pass
        // of the list's iterator.
        workflowRunLogRepository.saveAll(new IterableImpl(workflowRunLogs.iterator()));
    }
    
    public int updateBatchWfLogIsCount(Date latestCountTime, List<Long> idList) throws Exception {
		// Returns the custom repository's count unchanged; any exception it throws propagates to
		// the caller.
		return workflowRunLogRepositoryCustom.updateBatchWfLogIsCount(latestCountTime, idList);
    }

}
