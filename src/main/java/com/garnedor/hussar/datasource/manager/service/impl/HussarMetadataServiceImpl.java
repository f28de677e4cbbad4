/*
 * Stores and reads table metadata and its columns through two mappers. Each write saves the table
 * row and then its columns through saveColumns in one transaction. Reads look up tables and build
 * TableInfoDto or MetadataColumnDto objects via toTableInfo and columnDtos, with one column query
 * per table. It also registers MyBatis result maps on a configuration and removes result map names
 * from the session factory's configuration.
 */
package com.garnedor.hussar.datasource.manager.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;
import com.garnedor.hussar.datasource.manager.api.model.ColumnInfoDto;
import com.garnedor.hussar.datasource.manager.api.model.MetadataColumnDto;
import com.garnedor.hussar.datasource.manager.api.model.MetadataParam;
import com.garnedor.hussar.datasource.manager.api.model.TableInfoDto;
import com.garnedor.hussar.datasource.manager.api.service.HussarMetadataService;
import com.garnedor.hussar.datasource.mapper.MetadataColumnMapper;
import com.garnedor.hussar.datasource.mapper.MetadataTableMapper;

import java.util.List;

import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 元数据 API 服务实现：表存于 SYS_HPE_METADATA_TABLE，列存于 SYS_HPE_METADATA_COLUMN
 */
@Service
public class HussarMetadataServiceImpl implements HussarMetadataService {

    private final MetadataTableMapper tableMapper;

    private final MetadataColumnMapper columnMapper;

    private final SqlSessionFactory sqlSessionFactory;

    public HussarMetadataServiceImpl(MetadataTableMapper tableMapper, MetadataColumnMapper columnMapper,
            SqlSessionFactory sqlSessionFactory) {
        this.tableMapper = tableMapper;
        this.columnMapper = columnMapper;
        this.sqlSessionFactory = sqlSessionFactory;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean insertTableInfo(MetadataParam metadataParam) {
        // The result reflects only the table insert; columns are saved after it, so they take the
        // table's id as it stands after the insert.
        boolean stored = tableMapper.insert(metadataParam.getTableInfo()) > 0;
        saveColumns(metadataParam.getTableInfo(), metadataParam.getColumnInfo());
        return stored;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateTableInfo(MetadataParam metadataParam) {
        TableInfoDto table = metadataParam.getTableInfo();
        // Columns are still saved even when no table row was updated.
        boolean stored = tableMapper.updateById(table) > 0;
        List<ColumnInfoDto> deletedCols = metadataParam.getDeletedCols();
        // Removed columns are matched by name within this table only, and a null or empty list
        // skips the delete.
        if (deletedCols != null && !deletedCols.isEmpty()) {
            columnMapper.delete(Wrappers.<MetadataColumn>lambdaQuery()
                    .eq(MetadataColumn::getTableId, table.getTableId())
                    .in(MetadataColumn::getColumnName, deletedCols.stream().map(MetadataColumn::getColumnName).toList()));
        }
        saveColumns(table, metadataParam.getColumnInfo());
        return stored;
    }

    /**
     * Adds the columns without an id and updates the others, pointing each at the table.
     */
    private void saveColumns(MetadataTable table, List<ColumnInfoDto> columns) {
        if (columns == null) {
            return;
        }
        for (ColumnInfoDto column : columns) {
            // The table id and name are written onto the caller's column objects, so they keep
            // them after the call.
            column.setTableId(table.getTableId());
            column.setTableName(table.getTableName());
            columnMapper.insertOrUpdate(column);
        }
    }

    @Override
    public TableInfoDto getTableInfoByName(String tableName) {
        return toTableInfo(getMetadataTableByName(tableName));
    }

    @Override
    public MetadataTable getMetadataTableByName(String tableName) {
        // When several tables share the name, e.g. in different data sources, the first row
        // returned wins; none gives null.
        return tableMapper.selectList(Wrappers.<MetadataTable>lambdaQuery().eq(MetadataTable::getTableName, tableName))
                .stream().findFirst().orElse(null);
    }

    @Override
    public List<MetadataColumnDto> listColumnDtoByTableId(Long tableId) {
        MetadataTable table = tableMapper.selectById(tableId);
        // A missing table gives an empty list rather than null.
        return table == null ? List.of() : columnDtos(table);
    }

    @Override
    public void cleanResultMap(String id) {
        sqlSessionFactory.getConfiguration().getResultMapNames().remove(id);
    }

    @Override
    public void addResultMap(Configuration configuration, ResultMap resultMap) {
        // Ids already registered are skipped, since MyBatis refuses a second result map under an
        // existing id.
        if (!configuration.hasResultMap(resultMap.getId())) {
            configuration.addResultMap(resultMap);
        }
    }

    @Override
    public TableInfoDto getTableInfoByTableId(Long tableId) {
        // Null when no table has the id.
        return toTableInfo(tableMapper.selectById(tableId));
    }

    @Override
    public List<TableInfoDto> getTableInfosByNames(List<String> tableNames) {
        // Each table found costs one more query for its columns, and names with no table are
        // simply absent.
        return tableMapper.selectList(Wrappers.<MetadataTable>lambdaQuery().in(MetadataTable::getTableName, tableNames))
                .stream().map(this::toTableInfo).toList();
    }

    private TableInfoDto toTableInfo(MetadataTable table) {
        if (table == null) {
            return null;
        }
        TableInfoDto tableInfo = new TableInfoDto();
        BeanUtils.copyProperties(table, tableInfo);
        tableInfo.setColumns(columnDtos(table));
        return tableInfo;
    }

    /**
     * The table's columns in the order they were added, each carrying the table's own fields.
     */
    private List<MetadataColumnDto> columnDtos(MetadataTable table) {
        return columnMapper.selectList(Wrappers.<MetadataColumn>lambdaQuery()
                        .eq(MetadataColumn::getTableId, table.getTableId())
                        .orderByAsc(MetadataColumn::getColumnId))
                .stream().map(column -> {
                    MetadataColumnDto columnDto = new MetadataColumnDto();
                    // Table fields are copied first and column fields second, so where both have a
                    // property, the column's value wins.
                    BeanUtils.copyProperties(table, columnDto);
                    BeanUtils.copyProperties(column, columnDto);
                    return columnDto;
                }).toList();
    }
}
