package com.garnedor.hussar.datasource.manager.api.model;

import java.util.List;

/**
 * An index of a table: its name, the columns it covers in order, and whether it is unique.
 */
public class IndexInfoDto {

    /**
     * 索引名
     */
    private String indexName;

    /**
     * 索引列，按顺序
     */
    private List<String> columns;

    /**
     * 是否唯一索引
     */
    private boolean unique;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }
}
