/*
 * Exposes read and count queries over process run logs, each method forwarding its arguments
 * unchanged to the custom repository and returning that result. The service keeps no state beyond
 * the injected repository, so no call order is required. Because of the class-level
 * @Transactional, each call made through the Spring proxy runs in a transaction, and repository
 * failures propagate as the declared Exception. Time values arrive as strings or Dates in whatever
 * form the repository expects; nothing here parses or checks them.
 */
package com.ai.bmg.log_record.service;

import com.ai.bmg.log_record.model.ProcessRunLog;
import com.ai.bmg.log_record.repository.ProcessRunLogRepositoryCustom;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ProcessRunLogQueryService {
    /**
     * The only collaborator, so result shape, empty results and null handling all come from this
     * repository.
     */
    @Autowired
    private ProcessRunLogRepositoryCustom processRunLogRepositoryCustom;
    
    /**
     * 通过租户编码和时间区间查询流程运行统计结果
     * @param tableSuffix 表名后缀
     * @param tenantCode 租户编码
     * @param leftTime 时间区间开始
     * @param rightTime 时间区间结束
     * @throws Exception
     */
    public List<Map> findByTenantCodeAndCreateTimeBetween(String tableSuffix, String tenantCode, String leftTime, String rightTime)
        throws Exception {
        // Takes a single table suffix, while the Top5 and scenario queries below take a list of
        // suffixes.
        return processRunLogRepositoryCustom.findByTenantCodeAndCreateTimeBetween(tableSuffix, tenantCode, leftTime, rightTime);
    }
    
    /**
     * 查询Top5的log_header
     * @return
     * @throws Exception
     */
    public List<Map> findTop5Header(List<String> tableSuffixes, String tenantCode, String leftTime, String rightTime) 
            throws Exception {
        // The suffix list, tenant code and time bounds are passed through untouched, so an empty
        // or null list is handled, if at all, by the repository.
        return processRunLogRepositoryCustom.findTop5Header(tableSuffixes, tenantCode, leftTime, rightTime);
    }
    
    public List<Map> find14DayTop5ByScenario(List<String> tableSuffixes, String scenarioId, String tenantCode, String leftTime,
                                             String rightTime) throws Exception {
        // The 14-day, six-week and six-month variants share one parameter list and differ only in
        // the repository method called, so the window is chosen by which method is used, not by an
        // argument.
        return processRunLogRepositoryCustom.find14DayTop5ByScenario(tableSuffixes, scenarioId, tenantCode, leftTime, rightTime);
    }
    
    public List<Map> findSixWeekTop5ByScenario(List<String> tableSuffixes, String scenarioId, String tenantCode, String leftTime,
                                               String rightTime) throws Exception {
        return processRunLogRepositoryCustom.findSixWeekTop5ByScenario(tableSuffixes, scenarioId, tenantCode, leftTime, rightTime);
    }
    
    public List<Map> findSixMonthTop5ByScenario(List<String> tableSuffixes, String scenarioId, String tenantCode, String leftTime,
                                                String rightTime) throws Exception {
        return processRunLogRepositoryCustom.findSixMonthTop5ByScenario(tableSuffixes, scenarioId, tenantCode, leftTime, rightTime);
    }
    
    public List<Map> findByScenarioIdAndFlowTemplateId(List<String> tableSuffixes, String scenarioId,
                                                       String flowTemplateId, String leftTime, String rightTime) throws Exception {
        // Filters by flowTemplateId where the variants above take tenantCode; argument order is
        // kept exactly.
        return processRunLogRepositoryCustom.findByScenarioIdAndFlowTemplateId(tableSuffixes, scenarioId, flowTemplateId,
                                                                               leftTime, rightTime);
    }

    /**
     * 查询 create_date 在 `date` 之后的 ProcessRunLog
     * @param date
     * @return
     */
    public List<ProcessRunLog> findByCreateDateAfter(Date date) throws Exception {
        // Returns mapped ProcessRunLog entities rather than maps, unlike the statistic queries.
        return processRunLogRepositoryCustom.findByCreateDateAfter(date);
    }

    public List<ProcessRunLog> findLogByIsNotCount(Date startTime) throws Exception {
        return processRunLogRepositoryCustom.findLogByIsNotCount(startTime);
    }

    public List<ProcessRunLog> findLogByDateTag(Date createTime, String dateTag) throws Exception {
        return processRunLogRepositoryCustom.findLogByDateTag(createTime, dateTag);
    }
    
    public List<Map> findAllProcessRunLogOfDomainOnMonth(String monthTail) throws Exception {
        // monthTail is forwarded as-is.
        return processRunLogRepositoryCustom.findAllProcessRunLogOfDomainOnMonth(monthTail);
    }
    public List<Map> findAllProcessRunLogOnMonthAndServiceCode(String serviceCode,String month) throws Exception {
        // Parameter order is serviceCode then month.
        return processRunLogRepositoryCustom.findAllProcessRunLogOnMonthAndServiceCode(serviceCode,month);
    }
    /**
     * 场景级别流程运行数，日
     * @param startDate
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> findAllWorkflowRunLogOnDayAndDomainCode(String startDate,String dateStr) throws Exception {
        // Passes only startDate and dateStr, to the repository's
        // findAllProcessLogOnDayAndServiceCode, which is a different repository method from the
        // three-argument findAllProcessRunLogOnDayAndServiceCode used next.
        return processRunLogRepositoryCustom.findAllProcessLogOnDayAndServiceCode(startDate,dateStr);
    }
    public List<Map> findAllProcessRunLogOnDayAndServiceCode(String startDate, String serviceCode,String dateStr) throws Exception {
        // Order is startDate, serviceCode, dateStr, whereas the week overload with a service code
        // puts serviceCode third, after endDate.
        return processRunLogRepositoryCustom.findAllProcessRunLogOnDayAndServiceCode(startDate, serviceCode,dateStr);
    }
    public List<Map> findAllProcessLogOnWeekAndServiceCode(String startDate, String endDate,String dateStr) throws Exception {
        // The two overloads here call differently named repository methods: this three-argument
        // one goes to findAllProcessRunLogOnWeekAndServiceCode and passes no service code.
        return processRunLogRepositoryCustom.findAllProcessRunLogOnWeekAndServiceCode(startDate, endDate,dateStr);
    }
    public List<Map> findAllProcessLogOnWeekAndServiceCode(String startDate, String endDate,String serviceCode,String dateStr) throws Exception {
        return processRunLogRepositoryCustom.findAllProcessLogOnWeekAndServiceCode(startDate, endDate,serviceCode,dateStr);
    }
    public Long findSceneReuseProcessOnMonthAndScenarioName(String scenarioName, String month) throws Exception {
        // The Long from findSceneReuseOnMonthAndScenarioName is returned without unboxing, so a
        // null from the repository reaches the caller.
        return processRunLogRepositoryCustom.findSceneReuseOnMonthAndScenarioName(scenarioName,month);
    }
    public Long findSceneCustomizationProcessOnMonthAndScenarioName(String scenarioName, String startMonth,String endMonth) throws Exception {
        // Takes a month range (startMonth to endMonth), whereas the reuse count takes a single
        // month.
        return processRunLogRepositoryCustom.findSceneCustomizationOnMonthAndScenarioName(scenarioName,startMonth,endMonth);
    }
    public List<ProcessRunLog> findAllProcessRunLogByCondition(Map param) throws Exception {
        // The raw Map of conditions is handed over unchanged; which keys are read is up to the
        // repository.
        return processRunLogRepositoryCustom.findAllProcessRunLogByCondition(param);
    }
    
    public List<ProcessRunLog> findByDateTag(String dateTag) throws Exception{
    	return processRunLogRepositoryCustom.findByDateTag(dateTag);
    }
    /**
     * 查询启动时间之后的所有流程运行数
     * @return
     */
    public List<Map> findProcessRunLogAfterDate(Date date,List<String> tenantCodeList) throws Exception {
        return processRunLogRepositoryCustom.findProcessRunLogAfterDate(date,tenantCodeList);
    }

    /**
     * 查询启动时间之后的所有流程运行成功数
     * @return
     */
    public List<Map> findProcessRunSuccessAfterDate(Date date,List<String> tenantCodeList,String scenarioCode) throws Exception {
        // Same inputs as findProcessRunLogAfterDate plus scenarioCode.
        return processRunLogRepositoryCustom.findProcessRunSuccessAfterDate(date,tenantCodeList,scenarioCode);
    }
   
    /**
     * 使用域信息 月
     */
    public List<Map> findDomainusedlistOnMounth(String month) throws Exception {
        return processRunLogRepositoryCustom.findDomainusedlistOnMounth(month);
    }
    /**
     * 按月份和ID查询数量
     *@param id
     *@param month
     *@return
     */
    public int selectCountByMonthById(Long id, String month) throws Exception {
        // Returns a primitive int, unlike the Long counts above.
        return processRunLogRepositoryCustom.selectCountByMonthById(id,month);
    }
    /**
     * 查询日、周或月内调用数前5
     *@param type
     *@return
     */
    public List<Map> findTop5CalledOfDayWeekOrMonth(String type,String startTimeStr,String endTimeStr,String abilityCodes) throws Exception {
        // abilityCodes is one String, not a list, and is passed through as given.
        return processRunLogRepositoryCustom.findTop5CalledOfDayWeekOrMonth(type,startTimeStr,endTimeStr,abilityCodes);
    }

    /**
     * 查询所有租户 天
     *@param day
     *@return
     */
    public List<Map> findDomainusedlistOnDay(String day) throws Exception {
        return processRunLogRepositoryCustom.findDomainusedlistOnDay(day);
    }
    /**
     * 查询所有租户 周
     *@param firstday
     *@param lastday
     *@return
     */
    public List<Map> findDomainusedlistOnWeek(String firstday,String lastday) throws Exception {
        // Takes first and last day as two strings, where the day variant above takes one.
        return processRunLogRepositoryCustom.findDomainusedlistOnWeek(firstday,lastday);
    }

}
