/*
 * Extends the column metadata in MetadataColumn with state that belongs only to a column-editing
 * request. That state is the column's previous name, key, auto-increment and nullability markers,
 * the requested operation and the linked form model column id, plus two boolean switches. The
 * markers are kept as strings, while the two booleans start false until a caller sets them.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;

public class ColumnInfoDto extends MetadataColumn {

    /**
     * 旧的字段名
     */
    private String oldColumnName;

    /**
     * 是否主键
     */
    private String pk;

    /**
     * 是否自增
     */
    private String increase;

    /**
     * 是否可为null
     */
    private String required;

    /**
     * 是否需要修改非空状态
     */
    private boolean needChangeIsRequired;

    /**
     * 操作
     */
    private String operation;

    /**
     * 模型字段id
     */
    private String tfModelColumnId;

    /**
     * 同步结构到表
     */
    private boolean syncToTable;


    public String getOldColumnName() {
        return oldColumnName;
    }

    public void setOldColumnName(String oldColumnName) {
        this.oldColumnName = oldColumnName;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    /**
     * Separate from required, which holds the nullability marker itself as a string. Setting
     * required does not set this flag, so a caller must set both.
     */
    public boolean isNeedChangeIsRequired() {
        return needChangeIsRequired;
    }

    public void setNeedChangeIsRequired(boolean needChangeIsRequired) {
        this.needChangeIsRequired = needChangeIsRequired;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTfModelColumnId() {
        return tfModelColumnId;
    }

    public void setTfModelColumnId(String tfModelColumnId) {
        this.tfModelColumnId = tfModelColumnId;
    }

    public boolean isSyncToTable() {
        return syncToTable;
    }

    public void setSyncToTable(boolean syncToTable) {
        this.syncToTable = syncToTable;
    }
}
