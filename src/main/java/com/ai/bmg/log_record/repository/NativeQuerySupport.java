package com.ai.bmg.log_record.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Native MariaDB queries of the custom repositories. Values always go in as named parameters,
 * given as name, value pairs; only table suffixes are joined into the SQL text.
 */
abstract class NativeQuerySupport {
    static final String DAY = "date_format(create_date, '%Y-%m-%d')";
    static final String WEEK = "date_format(create_date, '%x-%v')";
    static final String MONTH = "date_format(create_date, '%Y-%m')";
    static final String DAYS = "date(create_date) between :startDate and :endDate";

    @Autowired
    protected NamedParameterJdbcTemplate jdbc;

    /** Builds the parameter map from name, value pairs. */
    protected static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The rows of a query, keyed by column name. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected List<Map> rows(String sql, Object... pairs) {
        return (List) jdbc.queryForList(sql, params(pairs));
    }

    /** The one number that a query gives. */
    protected Long number(String sql, Object... pairs) {
        return jdbc.queryForObject(sql, params(pairs), Long.class);
    }

    /**
     * Counts the rows of from that match where, as run_count per group of the selected columns; a
     * time group is selected as "expression period".
     */
    protected List<Map> count(String select, String from, String where, Object... pairs) {
        String group = select.replace(" period", "");
        return rows("select " + select + ", count(*) run_count from " + from + " where " + where + " group by "
                + group + " order by " + group, pairs);
    }

    /**
     * The query of the five groups of column with most matching rows, as counted by counted, ties in
     * the order of the column.
     */
    protected static String top5(String column, String counted, String from, String where) {
        return "select " + column + ", " + counted + " run_count from " + from + " where " + where + " group by "
                + column + " order by run_count desc, " + column + " limit 5";
    }

    /** The tables of the suffixes read together. */
    protected static String union(String table, List<String> suffixes) {
        List<String> selects = new ArrayList<String>();
        for (String suffix : suffixes) {
            selects.add("select * from " + table + suffix);
        }
        return "(" + String.join(" union all ", selects) + ") t";
    }

    /** The codes of a comma-separated string, trimmed. */
    protected static List<String> split(String codes) {
        List<String> list = new ArrayList<String>();
        if (codes != null) {
            for (String code : codes.split(",")) {
                if (!code.trim().isEmpty()) {
                    list.add(code.trim());
                }
            }
        }
        return list;
    }

    /**
     * The condition that column is one of the values of the parameter named as the column; none
     * when there are no values.
     */
    protected static String in(String column, List<?> values) {
        return values == null || values.isEmpty() ? "" : " and " + column + " in (:" + column + ")";
    }
}
