package com.garnedor.hussar.datasource.manager.api.service;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;
import com.garnedor.hussar.datasource.manager.api.model.MetadataColumnDto;
import com.garnedor.hussar.datasource.manager.api.model.MetadataParam;
import com.garnedor.hussar.datasource.manager.api.model.TableInfoDto;

import java.util.List;

import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.session.Configuration;

/**
 * <p>
 * 元数据 API 服务类
 * </p>
 *
 */
public interface HussarMetadataService {


    /**
     * 插入表信息
     *
     * @param metadataParam 表参数
     * @return boolean
     */
    boolean insertTableInfo(MetadataParam metadataParam);


    /**
      * 更新表信息
      *
      * @param metadataParam metadata param
      * @return boolean
      */
    boolean updateTableInfo(MetadataParam metadataParam);

    /**
     * 根据表名查询表及列信息
     *
     * @param tableName 表名
     * @return 表信息
     */
    TableInfoDto getTableInfoByName(String tableName);

    /**
     * 获取MetadataTable
     *
     * @param tableName 表名
     * @return 表信息
     */
    MetadataTable getMetadataTableByName(String tableName);

    /**
     * 根据tableId查询表对应列信息
     *
     * @param tableId id
     * @return 列信息
     */
    List<MetadataColumnDto> listColumnDtoByTableId(Long tableId);

    /**
     * 清除resultMap缓存
     *
     * @param id id
     */
    void cleanResultMap(String id);

    /**
     * 添加resultMap缓存
     *
     * @param configuration mybatis 配置
     * @param resultMap resultMap
     */
    void addResultMap(Configuration configuration, ResultMap resultMap);

    /**
     * 根据表id获得表信息
     *
     * @param tableId id
     * @return 表信息
     */
    TableInfoDto getTableInfoByTableId(Long tableId);

    /**
     * 根据表名获得表及列信息
     *
     * @param tableNames 表名
     * @return 表信息
     */
    List<TableInfoDto> getTableInfosByNames(List<String> tableNames);
}
