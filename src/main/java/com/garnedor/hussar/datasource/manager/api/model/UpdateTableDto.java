/*
 * Describes a table alteration. It holds the new and old table names, the comment, the schema,
 * primary key switches with the key column names, and the columns to add, edit and delete, each in
 * its own list of ColumnInfoDto. An open map carries any further parameters. Like MetadataParam,
 * it implements BaseEntity, and its accessors only store or return references, without checks.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.garnedor.hussar.platform.core.base.entity.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateTableDto implements BaseEntity {

    private String tableName;

    private String tableComment;

    private String oldTableName;

    /**
     * dropPk, havePk and needSetPk are independent booleans that all start false. Nothing here
     * keeps them consistent with each other or with pkColumnName.
     */
    private boolean dropPk;

    private boolean havePk;

    private boolean needSetPk;

    private List<String> pkColumnName;

    private List<ColumnInfoDto> addCols;

    private List<ColumnInfoDto> editCols;

    private List<ColumnInfoDto> delCols;

    /**
     * The only field given a starting value. The map begins empty, so getOtherParams returns a
     * usable map until setOtherParams replaces it, possibly with null.
     */
    private Map<String, Object> otherParams = new HashMap<>();

    private String schemaName;

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public List<ColumnInfoDto> getAddCols() {
        return addCols;
    }

    public void setAddCols(List<ColumnInfoDto> addCols) {
        this.addCols = addCols;
    }

    public String getOldTableName() {
        return oldTableName;
    }

    public void setOldTableName(String oldTableName) {
        this.oldTableName = oldTableName;
    }

    public List<ColumnInfoDto> getEditCols() {
        return editCols;
    }

    public void setEditCols(List<ColumnInfoDto> editCols) {
        this.editCols = editCols;
    }

    public List<ColumnInfoDto> getDelCols() {
        return delCols;
    }

    public void setDelCols(List<ColumnInfoDto> delCols) {
        this.delCols = delCols;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isDropPk() {
        return dropPk;
    }

    public void setDropPk(boolean dropPk) {
        this.dropPk = dropPk;
    }

    public boolean isHavePk() {
        return havePk;
    }

    public void setHavePk(boolean havePk) {
        this.havePk = havePk;
    }

    public boolean isNeedSetPk() {
        return needSetPk;
    }

    public void setNeedSetPk(boolean needSetPk) {
        this.needSetPk = needSetPk;
    }

    public List<String> getPkColumnName() {
        return pkColumnName;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(Map<String, Object> otherParams) {
        this.otherParams = otherParams;
    }

    /**
     * Stores the list reference it is given, so later changes the caller makes to that list show
     * through getPkColumnName.
     */
    public void setPkColumnName(List<String> pkColumnName) {
        this.pkColumnName = pkColumnName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }
}
