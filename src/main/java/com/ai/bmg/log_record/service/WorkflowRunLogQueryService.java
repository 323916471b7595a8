package com.ai.bmg.log_record.service;

import com.ai.bmg.log_record.model.WorkflowRunLog;
import com.ai.bmg.log_record.model.WorkflowSrvRunLog;
import com.ai.bmg.log_record.repository.WorkflowRunLogRepository;
import com.ai.bmg.log_record.repository.WorkflowRunLogRepositoryCustom;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流程运行日志相关的查询统计
 */
@Service
@Transactional
public class WorkflowRunLogQueryService {
    /**
     * Only the custom repository is called in this class.
     */
    @Autowired
    private WorkflowRunLogRepository workflowRunLogRepository;
    @Autowired
    private WorkflowRunLogRepositoryCustom workflowRunLogRepositoryCustom;
    
    /**
     * 场景级别流程运行数
     * @param scenarioId
     * @param date
     * @return
     * @throws Exception
     */
    public List<Map> findAllWorkflowRunLogOnMonthAndScenarioId(String scenarioId,String date) throws Exception {
        // Scenario-level monthly counts for one date string. The overloads below take either seven
        // date strings or one dateStr.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonthAndScenarioId(scenarioId, date);
    }

    
    /**
     * 场景级别运行数月
     * @param scenarioId
     * @param date1
     * @param date2
     * @param date3
     * @param date4
     * @param date5
     * @param date6
     * @param date7
     * @return
     * @throws Exception
     */
    public List<Map> findAllRunLogOnMonthAndScenarioId(String scenarioId, String date1, String date2, String date3, String date4, String date5, String date6, String date7) 
            throws Exception {
        // The seven date strings are passed in the same order. Swapping them changes which table
        // or period each one selects in the repository query.
        return workflowRunLogRepositoryCustom.findAllRunLogOnMonthAndScenarioId(scenarioId, date1, date2, date3, date4, date5, date6, date7);
    }


    /**
     * 场景级别运行数月
     * @param scenarioId
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> findAllRunLogOnMonthAndScenarioId(String scenarioId, String dateStr) throws Exception {
        // The single-string overload calls the same-named repository method with just dateStr.
        return workflowRunLogRepositoryCustom.findAllRunLogOnMonthAndScenarioId(scenarioId, dateStr);
    }


    /**
     * 查询所有租户 月
     *@param month
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnMonth(String month) throws Exception {
        // month is passed straight through. This service does not parse or check it.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonth(month);
    }

    /**
     * 查询所有租户 月
     */
    public List<Map> findAllWorkflowRunLogOnMonth(String date1, String date2, String date3, String date4, String date5, String date6, String date7) throws Exception {
        // The seven-date form of the all-tenant monthly query. The order of the arguments must
        // match the repository signature.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonth(date1, date2, date3, date4, date5, date6, date7);
    }
    
    
    /**
     * 租户级别运行数月
     * @param tenantCode
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> findAllWorkflowRunLogOnMonthAndTenantCode(String tenantCode, String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonthAndTenantCode(tenantCode, dateStr);
    }
    
    public List<Map> findAllWorkflowRunLogOnMonthAndTenantCode(String tenantCode, String date1, String date2, String date3, String date4, String date5, String date6, String date7) throws Exception {
        // The seven-date form of the tenant monthly query. Argument order matters just as in the
        // all-tenant version.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonthAndTenantCode(tenantCode, date1, date2, date3, date4, date5, date6, date7);
    }
    /**
     * 查询所有租户 周
     *@param startDate
     *@param endDate
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnWeek(String startDate, String endDate,String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnWeek(startDate, endDate,dateStr);
    }

    /**
     * 场景级别流程运行数 周
     * @param startDate
     * @param endDate
     * @param scenarioId
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> findAllWorkflowRunLogOnWeekAndScenarioId(String startDate, String endDate, String scenarioId, String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnWeekAndScenarioId(startDate, endDate, scenarioId, dateStr);
    }

    /**
     * 查询租户 周
     *@param startDate
     *@param endDate
     *@param tenantCode
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnWeekAndTenantCode(String startDate, String endDate,String tenantCode,String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnWeekAndTenantCode(startDate, endDate,tenantCode,dateStr);
    }

    /**
     * 查询租户 周 批量
     *@param startDate
     *@param endDate
     *@param tenantCodes
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnWeekAndTenantCodes(String startDate, String endDate,String tenantCodes,String dateStr) throws Exception {
        // tenantCodes is one string carrying several codes. How it is split is decided by the
        // repository.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnWeekAndTenantCodes(startDate, endDate,tenantCodes,dateStr);
    }
    /**
     * 查询所有租户 天
     *@param startDate
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnDay(String startDate, String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnDay(startDate, dateStr);
    }
    
    /**
     * 查询租户 天
     *@param tenantCode
     *@param startDate
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnDayAndTenantCode(String tenantCode, String startDate,String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnDayAndTenantCode(tenantCode, startDate,dateStr);
    }

    /**
     * 查询租户 天 批量
     *@param tenantCodes
     *@param startDate
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnDayAndTenantCodes(String tenantCodes, String startDate,String dateStr) throws Exception {
        // The batch daily variant. tenantCodes is passed as one string, as in the weekly batch
        // query.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnDayAndTenantCodes(tenantCodes, startDate,dateStr);
    }

    /**
     * 场景级别运行数 天
     * @param startDate
     * @param scenarioId
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> findAllWorkflowRunLogOnDayAndScenarioId(String startDate, String scenarioId,String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnDayAndScenarioId(startDate, scenarioId,dateStr);
    }

    /**
     * 查询租户 天
     *@param startDate
     *@param tenantCode
     *@param dateStr
     *@return
     */
    public List<Map> findAllTenantWorkflowRunLogOnDay(String startDate, String tenantCode,String dateStr) throws Exception {
        // Note the argument order (startDate, tenantCode, dateStr). It differs from
        // findAllWorkflowRunLogOnDayAndTenantCode, which takes tenantCode first.
        return workflowRunLogRepositoryCustom.findAllTenantWorkflowRunLogOnDay(startDate, tenantCode,dateStr);
    }

    /**
     * 查询租户月
     * @param tenantCode
     * @param monthTail
     * @return
     * @throws Exception
     */
    public List<Map> getTenentUsedWorkflowRunLogOnMonth(String tenantCode, String monthTail) throws Exception {
        // Delegates to the repository's findTenentUsedWorkflowRunLogOnMonth; the get prefix here
        // maps to find there.
        return workflowRunLogRepositoryCustom.findTenentUsedWorkflowRunLogOnMonth(tenantCode, monthTail);
    }

    /**
     * 查询某租户的一周内的场景运行数 + 限定表名后缀
     * @param startDate
     * @param endDate
     * @param tenantCode
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> getTenentUsedWorkflowRunLogOnWeek(String startDate, String endDate, String tenantCode, String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findTenentUsedWorkflowRunLogOnWeek(startDate, endDate, tenantCode, dateStr);
    }

    /**
     * 查询某租户的一天内的场景运行数 + 限定表名后缀
     * @param startDate
     * @param tenantCode
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> getTenentUsedWorkflowRunLogOnDay(String startDate, String tenantCode, String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findTenentUsedWorkflowRunLogOnDay(startDate, tenantCode, dateStr);
    }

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
        return workflowRunLogRepositoryCustom.findByTenantCodeAndCreateTimeBetween(tableSuffix, tenantCode, leftTime, rightTime);
    }
    
    /**
     * 查询创建时间在指定时间之后的流程运行日志
     * @param time 起始时间
     * @return 查询到的数据，使用Java对象填充；无数据时返回null
     */
    public List<WorkflowRunLog> findByCreateDateAfter(Date time) throws Exception {
        // The query returns raw rows as maps keyed by snake_case column names, and each row is
        // copied into an entity by hand.
        List<Map> datas = workflowRunLogRepositoryCustom.findByCreateDateAfter(time);
        // A null or empty result gives null, not an empty list, so callers must check for null
        // before iterating.
        if (null != datas && datas.size() > 0) {
            List<WorkflowRunLog> list = new ArrayList<WorkflowRunLog>();
            for (Map data : datas) {
                // A new object is made for each row, so no two list entries share state.
                WorkflowRunLog workflowRunLog = new WorkflowRunLog();
                // Each cast requires the row to hold exactly that Java type, e.g. Long for
                // flow_log_id and Integer for retry_count. Any other class in the map throws
                // ClassCastException.
                workflowRunLog.setFlowLogId((Long) data.get("flow_log_id"));
                workflowRunLog.setFlowTemplateId((String) data.get("flow_template_id"));
                workflowRunLog.setFlowTemplateName((String) data.get("flow_template_name"));
                workflowRunLog.setFlowInstanceId((String) data.get("flow_instance_id"));
                workflowRunLog.setRetryCount((Integer) data.get("retry_count"));
                workflowRunLog.setIsFail((String) data.get("is_fail"));
                workflowRunLog.setCreateDate((Date) data.get("create_date"));
                workflowRunLog.setStartTime((Date) data.get("start_time"));
                workflowRunLog.setFinishTime((Date) data.get("finish_time"));
                workflowRunLog.setScenarioId((String) data.get("scenario_id"));
                workflowRunLog.setScenarioInstanceId((String) data.get("scenario_instance_id"));
                workflowRunLog.setChannelId((String) data.get("channel_id"));
                workflowRunLog.setTenantCode((String) data.get("tenant_code"));
                list.add(workflowRunLog);
            }
            return list;
        }
        return null;
    }
    
    /**
     * 根据逻辑流程ID查询流程服务信息
     * @param ids 逻辑流程ID
     * @param monthTail 某个月的后缀
     * @return
     * @throws Exception
     */
    public List<WorkflowSrvRunLog> findSrvRunLogsByFlowIds(List<Long> ids, String monthTail) throws Exception {
        // monthTail selects the month's suffixed service log table. ids are the flow log ids to
        // look up.
        List<Map> datas = workflowRunLogRepositoryCustom.findSrvRunLogByIds(ids, monthTail);
        // As in findByCreateDateAfter, a null or empty result returns null, not an empty list.
        if (null != datas && datas.size() > 0) {
            List<WorkflowSrvRunLog> list = new ArrayList<WorkflowSrvRunLog>();
            for (Map data : datas) {
                WorkflowSrvRunLog workflowSrvRunLog = new WorkflowSrvRunLog();
                // The same exact-type rule applies: service_log_id and flow_log_id must be Long,
                // and the date columns must be Date.
                workflowSrvRunLog.setServiceLogId((Long) data.get("service_log_id"));
                workflowSrvRunLog.setFlowLogId((Long) data.get("flow_log_id"));
                workflowSrvRunLog.setTaskInstanceId((String) data.get("task_instance_id"));
                workflowSrvRunLog.setServiceCode((String) data.get("service_code"));
                workflowSrvRunLog.setIsFail((String) data.get("is_fail"));
                workflowSrvRunLog.setCreateDate((Date) data.get("create_date"));
                workflowSrvRunLog.setStartTime((Date) data.get("start_time"));
                workflowSrvRunLog.setFinishTime((Date) data.get("finish_time"));
                list.add(workflowSrvRunLog);
            }
            return list;
        }
        return null;
    }

    /**
     * 使用能力数 月
     *@param month
     *@return
     */
    public List<Map> findAllWorkflowRunLogOfAbilityOnMonth(String month) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOfAbilityOnMonth(month);
    }

    /**
     * 能力级别运行数 月
     *@param abilityId
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnMonthAndAbilityId(String abilityId, String dateStr) throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonthAndAbilityId(abilityId, dateStr);
    }

    /**
     * Despite its name, this overload takes no abilityId and delegates to the three-argument
     * repository method.
     */
    public List<Map> findAllWorkflowRunLogOnWeekAndAbilityId(String startDate, String endDate, String dateStr)
    throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnWeekAndAbilityId(startDate, endDate, dateStr);
    }

    public List<Map> findAllWorkflowRunLogOnWeekAndAbilityId(String startDate, String endDate, String abilityId, String dateStr)
        throws Exception {
        // The four-argument overload filters by abilityId, which goes between the dates and
        // dateStr.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnWeekAndAbilityId(startDate, endDate, abilityId, dateStr);
    }
    
    /**
     * 能力级别运行数 天
     *@param startDate
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnDayAndAbilityId(String startDate, String dateStr)
        throws Exception {
        // Like the weekly overload, this two-argument form takes no abilityId despite the method
        // name.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnDayAndAbilityId(startDate, dateStr);
    }
    
    /**
     * 能力级别流程运行数 天
     * @param startDate
     * @param abilityId
     * @param dateStr
     * @return
     * @throws Exception
     */
    public List<Map> findAllWorkflowRunLogOnDayAndAbilityId(String startDate, String abilityId, String dateStr)
        throws Exception {
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnDayAndAbilityId(startDate, abilityId, dateStr);
    }

    /**
     * 场景数 头5
     *@param abilityId
     *@param dateStr
     *@return
     */
    public List<Map> findAllWorkflowRunLogOnMonthAndScenarioName(String abilityId, String dateStr) throws Exception {
        // The first argument is named abilityId, yet it is passed as the first argument of the
        // scenario-name query.
        return workflowRunLogRepositoryCustom.findAllWorkflowRunLogOnMonthAndScenarioName(abilityId, dateStr);
    }
    
    /**
     * 场景丰富度 的月份
     *@param scenarioName
     *@param dateStr
     *@return
     */
    public Long findSceneRichnessOnMonthAndScenarioName(String scenarioName, String dateStr) throws Exception {
        // Returns a single Long count rather than rows.
        return workflowRunLogRepositoryCustom.findSceneRichnessOnMonthAndScenarioName(scenarioName, dateStr);
    }

    /**
     * 场景热度数 头5
     */
    public List<Map> findSceneHotOnMonthAndScenarioName(String monthTail) throws Exception {
        return workflowRunLogRepositoryCustom.findSceneHotOnMonthAndScenarioName(monthTail);
    }
  
    /**
     * 查询启动时间之后的所有流程运行数
     * @param date
     * @param tenantCodeList
     * @return
     * @throws Exception
     */
    public List<Map> findWorkflowRunLogAfterDate(Date date,List<String> tenantCodeList) throws Exception {
        // tenantCodeList is passed through as a list. Filtering and any handling of an empty list
        // happen in the repository.
        return workflowRunLogRepositoryCustom.findWorkflowRunLogAfterDate(date,tenantCodeList);
    }

    /**
     * 查询启动时间之后的所有流程运行成功数
     * @param date
     * @param tenantCodeList
     * @param scenarioCode
     * @return
     * @throws Exception
     */
    public List<Map> findWorkflowRunSuccessAfterDate(Date date,List<String> tenantCodeList,String scenarioCode) throws Exception {
        return workflowRunLogRepositoryCustom.findWorkflowRunSuccessAfterDate(date,tenantCodeList,scenarioCode);
    }
}
