package com.ai.bmg.log_record.service;

import com.ai.bmg.log_record.model.AbiRunCount;
import com.ai.bmg.log_record.repository.AbiRunCountRepository;
import com.ai.bmg.log_record.repository.AbiRunCountRepositoryCustom;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 能力调用统计
 */

@Service
@Transactional
public class AbiRunCountService {
    /**
     * The plain repository is used only for the bulk save; every statistics query goes through the
     * custom repository.
     */
    @Autowired
    private AbiRunCountRepository abiRunCountRepository;
    @Autowired
    private AbiRunCountRepositoryCustom abiRunCountRepositoryCustom;
    
    /**
     * Adapts one iterator into an Iterable so a List can be handed to saveAll. iterator() returns
     * the same instance on every call, so the wrapper can be walked only once and a second pass
     * sees no elements.
     */
    private class IterableImpl implements Iterable<AbiRunCount> {
        private Iterator<AbiRunCount> iterator;
        
        public IterableImpl(Iterator<AbiRunCount> iterator) {
            this.iterator = iterator;
        }
        
        @Override
        public Iterator<AbiRunCount> iterator() {
            return iterator;
        }

        @Override
        public void forEach(Consumer<? super AbiRunCount> action) {
        }

        @Override
        public Spliterator<AbiRunCount> spliterator() {
            return null;
        }
    }
    
    /**
     * 批量保存能力调用计数结果
     * @param list
     */
    public void saveBatch(List<AbiRunCount> list) {
        // A new wrapper is built on every call because its iterator is used up after one pass.
        // This runs inside the class-level transaction, so the whole batch commits or rolls back
        // together.
        abiRunCountRepository.saveAll(new IterableImpl(list.iterator()));
    }
    
    /**
     * 按日期标签统计能力调用日志
     * @param dateTag
     * @return
     * @throws Exception
     */
    public List<AbiRunCount> queryProcessAbiRunCountByDateTag(String dateTag) throws Exception {
        // The date tag is passed through unchanged; its format is decided by the repository query.
        return abiRunCountRepositoryCustom.queryProcessAbiRunCountByDateTag(dateTag);
    }

    
    /**
     * 按照时间戳计数
     * @param time
     */
    public List<Map> countScenarioEtcInfoByCurrentDate(String time) throws Exception {
        return abiRunCountRepositoryCustom.findScenarioEtcInfoByCurrentDate(time);
    }

    
    /**
     * 按照租户ID列表和时间戳计数
     * @param tenantIdStrs
     * @param time
     * @throws Exception
     */
    public List<Map> countScenarioEtcInfoByCurrentDateTenantInfos(String tenantIdStrs, String time) throws Exception {
        return abiRunCountRepositoryCustom.findScenarioEtcInfoByCurrentDateTenantInfos(tenantIdStrs, time);
    }

    
    /**
     * 根据租户编码、租户ID、时间戳计数
     * @param tenantCode
     * @param tenantId
     * @param time
     * @return
     * @throws Exception
     */
    public List<Map> countScenarioEtcInfoByCurrentDateTenantInfo(String tenantCode, String tenantId, String time)
            throws Exception {
        return abiRunCountRepositoryCustom.findScenarioEtcInfoByCurrentDateTenantInfo(tenantCode, tenantId, time);
    }
}
