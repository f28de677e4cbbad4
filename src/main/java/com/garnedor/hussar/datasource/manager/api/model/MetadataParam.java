/*
 * Bundles one table edit request. It holds the table details, the column and index lists, the
 * columns and indexes to remove, the names chosen as a custom primary key, the form model id, the
 * schema name and whether the table has a key. The setters store the given lists as they are, so
 * changes made through a returned list are seen by every holder of that list. Every reference
 * starts null and havePk starts false.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.garnedor.hussar.platform.core.base.entity.BaseEntity;

import java.util.List;

public class MetadataParam implements BaseEntity {

    /**
     * 表信息
     */
    private TableInfoDto tableInfo;

    /**
     * 字段信息
     */
    private List<ColumnInfoDto> columnInfo;

    /**
     * 索引信息
     */
    private List<IndexInfoDto> indexInfo;

    /**
     * 待删除的索引信息
     */
    private List<IndexInfoDto> deleteIdxs;

    /**
     * 待删除的字段
     */
    private List<ColumnInfoDto> deletedCols;

    /**
     * 自定义主键
     */
    private List<String> setPkColumnNames;

    /**
     * 表单模型id
     */
    private String tfModelId;

    /**
     * schemaName
     */
    private String schemaName;

    /**
     * 是否有主键
     */
    private boolean havePk;

    public TableInfoDto getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(TableInfoDto tableInfoDto) {
        this.tableInfo = tableInfoDto;
    }

    public List<ColumnInfoDto> getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(List<ColumnInfoDto> columnInfoDto) {
        this.columnInfo = columnInfoDto;
    }

    public List<IndexInfoDto> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<IndexInfoDto> indexInfo) {
        this.indexInfo = indexInfo;
    }

    public List<ColumnInfoDto> getDeletedCols() {
        return deletedCols;
    }

    public void setDeletedCols(List<ColumnInfoDto> deletedCols) {
        this.deletedCols = deletedCols;
    }

    public List<String> getSetPkColumnNames() {
        return setPkColumnNames;
    }

    /**
     * Named setSetPkColumnNames because the field name itself begins with set, making the bean
     * property setPkColumnNames.
     */
    public void setSetPkColumnNames(List<String> setPkColumnNames) {
        this.setPkColumnNames = setPkColumnNames;
    }

    public String getTfModelId() {
        return tfModelId;
    }

    public void setTfModelId(String tfModelId) {
        this.tfModelId = tfModelId;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    /**
     * Kept in a list separate from indexInfo; nothing here checks that an index does not appear in
     * both lists.
     */
    public List<IndexInfoDto> getDeleteIdxs() {
        return deleteIdxs;
    }

    public void setDeleteIdxs(List<IndexInfoDto> deleteIdxs) {
        this.deleteIdxs = deleteIdxs;
    }

    public boolean isHavePk() {
        return havePk;
    }

    public void setHavePk(boolean havePk) {
        this.havePk = havePk;
    }
}
