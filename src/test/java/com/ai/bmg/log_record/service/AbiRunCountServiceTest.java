/*
 * Checks that ability call counts are grouped from one date tag's process logs. Once saved, the
 * counts are summed per scenario and service, either over all tenants or filtered by tenant id and
 * code.
 */
package com.ai.bmg.log_record.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bmg.log_record.model.AbiRunCount;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AbiRunCountServiceTest extends ServiceTestSupport {
    @Autowired
    private AbiRunCountService abiRunCountService;

    @Test
    void countsAbilityCallsOfADateTagAndSumsThem() throws Exception {
        // Five logs fall on the tag's day. The sixth is a day earlier and must be left out by the
        // date tag.
        saveProcessLogs("t1 d1 s1 f1 a1 h1 0 2026-12-17 08:00", "t1 d1 s1 f1 a1 h1 0 2026-12-17 09:00",
                "t1 d1 s1 f1 a2 h1 0 2026-12-17 10:00", "t2 d1 s1 f1 a1 h1 0 2026-12-17 08:00",
                "t2 d1 s2 f1 a1 h1 0 2026-12-17 08:00", "t1 d1 s1 f1 a1 h1 0 2026-12-16 08:00");

        List<AbiRunCount> counts = abiRunCountService.queryProcessAbiRunCountByDateTag("20261217");
        StringBuilder groups = new StringBuilder();
        for (AbiRunCount count : counts) {
            groups.append(count.getDateTag() + " " + count.getTenantId() + " " + count.getTenantCode() + " "
                    + count.getScenarioId() + " " + count.getServiceCode() + " " + count.getRunCount() + ", ");
        }
        // There is one row per tenant id, tenant code, scenario and service. Tenant t1's two a1
        // logs under s1 merge into a run count of 2.
        assertEquals("20261217 id-t1 t1 s1 a1 2, 20261217 id-t1 t1 s1 a2 1, 20261217 id-t2 t2 s1 a1 1, "
                + "20261217 id-t2 t2 s2 a1 1, ", groups.toString());

        abiRunCountService.saveBatch(counts);
        // Summed over tenants, s1 a1 is t1's 2 plus t2's 1, giving 3.
        assertRows("s1 a1 3, s1 a2 1, s2 a1 1", abiRunCountService.countScenarioEtcInfoByCurrentDate("20261217"));
        // The expected rows show the leading space ignored, and id-t9, which has no logs, adds
        // nothing.
        assertRows("s1 a1 1, s2 a1 1", abiRunCountService.countScenarioEtcInfoByCurrentDateTenantInfos(" id-t2,id-t9", "20261217"));
        // An empty id list applies no tenant filter, so the result matches the unfiltered sum
        // above.
        assertRows("s1 a1 3, s1 a2 1, s2 a1 1", abiRunCountService.countScenarioEtcInfoByCurrentDateTenantInfos("", "20261217"));
        assertRows("s1 a1 2, s1 a2 1", abiRunCountService.countScenarioEtcInfoByCurrentDateTenantInfo("t1", "id-t1", "20261217"));
        // Code and id must both match, so t1 with t2's id yields no rows, which assertRows writes
        // as an empty string.
        assertRows("", abiRunCountService.countScenarioEtcInfoByCurrentDateTenantInfo("t1", "id-t2", "20261217"));
    }
}
