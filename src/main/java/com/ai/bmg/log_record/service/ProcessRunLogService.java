package com.ai.bmg.log_record.service;

import com.ai.bmg.log_record.model.ProcessRunLog;
import com.ai.bmg.log_record.repository.ProcessRunLogRepository;
import com.ai.bmg.log_record.repository.ProcessRunLogRepositoryCustom;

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
public class ProcessRunLogService {
    @Autowired
    private ProcessRunLogRepository processRunLogRepository;
    @Autowired
    private ProcessRunLogRepositoryCustom processRunLogRepositoryCustom;
    
    /**
     * Single-pass adapter, as in AbiRunCountService. iterator() always returns the same instance,
     * so only the first traversal sees the elements.
     */
    private class IterableImpl implements Iterable<ProcessRunLog> {
        private Iterator<ProcessRunLog> iterator;

        public IterableImpl(Iterator<ProcessRunLog> iterator) {
            this.iterator = iterator;
        }

        @Override
        public Iterator<ProcessRunLog> iterator() {
            return iterator;
        }

        @Override
        public void forEach(Consumer<? super ProcessRunLog> action) {
        }

        @Override
        public Spliterator<ProcessRunLog> spliterator() {
            return null;
        }
    }

    /**
     * 批量保存流程运行日志
     * @param processRunLogs
     */
    public void saveBatchProcessRunLog(List<ProcessRunLog> processRunLogs) {
        // A fresh wrapper is needed per call because the wrapped iterator cannot be rewound.
        // Runs inside the class-level transaction, so the whole batch commits or rolls back
        // together.
        processRunLogRepository.saveAll(new IterableImpl(processRunLogs.iterator()));
    }

    /**
     * 批量更新 isCount 状态
     * @param toDay
     * @param ids
     * @return
     * @throws Exception
     */
    public int updateBatchProcessLogIsCount(Date toDay,List<Long> ids) throws Exception {
        // Marks the given ids as counted as of toDay and returns the count reported by the
        // repository update.
        return processRunLogRepositoryCustom.updateBatchProcessLogIsCount(toDay,ids);
    }
}
