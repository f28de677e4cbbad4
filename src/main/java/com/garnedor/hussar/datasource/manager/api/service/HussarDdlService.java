package com.garnedor.hussar.datasource.manager.api.service;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;
import com.garnedor.hussar.datasource.manager.api.model.ColumnInfoDto;
import com.garnedor.hussar.datasource.manager.api.model.CustomSqlEntity;
import com.garnedor.hussar.datasource.manager.api.model.MetadataParam;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * DDL service for tables described by MetadataParam: creating and editing tables, updating
 * indexes, re-applying comments and running custom SQL. The getDdlSql and getIndexDdlSql methods
 * return statement text, while createTable, editTable, updateIndex and reComment return nothing.
 * customSql and selectCount are declared to return Object, so callers must know what shape of
 * result to expect.
 */
public interface HussarDdlService {

    /**
     * 创建表
     *
     * @param metadataParam 元数据参数
     */
    void createTable(MetadataParam metadataParam);

    /**
     * 编辑表
     *
     * @param metadataParam 元数据参数
     * @param columns 列信息
     * @param jdbcUrl 连接信息
     * @throws SQLException exception
     */
    void editTable(MetadataParam metadataParam, List<ColumnInfoDto> columns, String jdbcUrl) throws SQLException;

    /**
     * 获取ddl语句
     *
     * @param metadataParam 元数据参数
     * @param metadataColumnList 元数据列参数
     * @param sqlType 数据库类型
     * @return 语句
     * @throws IOException ddl 语句异常
     */
    String getDdlSql(MetadataParam metadataParam, List<ColumnInfoDto> metadataColumnList, String sqlType)
            throws IOException;

    /**
     * 通过表名查看表结构信息
     *
     * @param tableNames 表名
     * @param dataSourceId 数据源id
     * @return 返回
     */
    List<MetadataTable> selectTablesByTableNames(List<String> tableNames, String dataSourceId);

    /**
     * 自定义 sql 结果信息获取
     *
     * @param customSqlEntity 自定义sql 信息
     * @return 结果
     */
    Object customSql(CustomSqlEntity customSqlEntity);

    /**
     * 自定义 count sql 信息获取
     *
     * @param customSqlEntity 自定义sql 信息
     * @return 结果
     */
    Object selectCount(CustomSqlEntity customSqlEntity);

    /**
     * 索引修改
     *
     * @param metadataParam 元数据参数
     */
    void updateIndex(MetadataParam metadataParam);

    /**
     * 获取索引 sql
     *
     * @param metadataParam 元数据参数
     * @return 返回
     * @throws IOException exception
     */
    String getIndexDdlSql(MetadataParam metadataParam) throws IOException;

    /**
     * 重新注释
     *
     * @param tableName 表名
     * @param sql comment sql
     * @param sqlType datasourceType
     */
    void reComment(String tableName, String sql, String sqlType);
}
