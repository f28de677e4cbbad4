/*
 * Maps one row of table SYS_HPE_RECYCLE_BIN through MyBatis-Plus annotations. Each row records a
 * column removed from a model table: the owning metadata table id and model id, the table and
 * column names, and the removed column serialised as JSON text. The fields hold values only, and
 * the accessors do no validation, so any field may be null until it is set.
 */
package com.garnedor.hussar.datasource.manager.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.garnedor.hussar.platform.core.base.entity.HussarBaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 模型虚假删列信息表
 * </p>
 *
 */
@ApiModel("模型虚假列信息(RecycleBin)实体类")
@TableName("SYS_HPE_RECYCLE_BIN")
public class RecycleBin extends HussarBaseEntity {

    private static final long serialVersionUID = -33883837006587839L;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus fills this key on insert when it is null, so callers
     * normally leave it unset before saving.
     */
    @ApiModelProperty("主键")
    @TableId(value = "mc_id", type = IdType.ASSIGN_ID)
    private Long mcId;

    @ApiModelProperty("元数据表id")
    @TableField("table_id")
    private Long tableId;

    @ApiModelProperty("模型id")
    @TableField("model_id")
    private Long modelId;

    @ApiModelProperty("表名")
    @TableField("table_name")
    private String tableName;

    @ApiModelProperty("列名")
    @TableField("column_name")
    private String columnName;

    /**
     * Stored as raw text; this class neither parses nor checks the JSON, so its format is fixed by
     * whatever code writes it.
     */
    @ApiModelProperty("删除的列json")
    @TableField("column_json")
    private String columnJson;

    public Long getMcId() {
        return mcId;
    }

    public void setMcId(Long mcId) {
        this.mcId = mcId;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnJson() {
        return columnJson;
    }

    public void setColumnJson(String columnJson) {
        this.columnJson = columnJson;
    }
}
