/*
 * Carries a metadata table's own fields, inherited from MetadataTable, plus its column list, which
 * the metadata service fills ordered by column id.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;

import java.util.List;

/**
 * A metadata table together with its columns.
 */
public class TableInfoDto extends MetadataTable {

    /**
     * 列信息
     */
    private List<MetadataColumnDto> columns;

    public List<MetadataColumnDto> getColumns() {
        return columns;
    }

    public void setColumns(List<MetadataColumnDto> columns) {
        this.columns = columns;
    }
}
