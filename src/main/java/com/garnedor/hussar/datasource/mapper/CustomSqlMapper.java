package com.garnedor.hussar.datasource.mapper;

import com.garnedor.hussar.datasource.manager.api.model.CustomSqlEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Runs a caller's SQL as given. The entity is the statement's parameter, so the
 * CustomResultMapInterceptor hands it the result's columns and its result map.
 */
public interface CustomSqlMapper {

    @Select("${sql}")
    List<Map<String, Object>> customSql(CustomSqlEntity customSqlEntity);

    @Select("SELECT COUNT(*) FROM (${sql}) CUSTOM_SQL")
    Long selectCount(@Param("sql") String sql);
}
