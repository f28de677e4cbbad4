/*
 * Holds one row of SYS_HPE_METADATA_TABLE, which describes a table: its name, alias, type,
 * description, owning data source and a pollName value. MyBatis-Plus binds each field to the
 * column named in its annotation, with TABLE_ID as the key. MetadataColumn rows point back to that
 * key through their own TABLE_ID. The accessors only get and set fields.
 */
package com.garnedor.hussar.datasource.manager.api.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.garnedor.hussar.datasource.manager.api.model.HussarDataSourceEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 元数据表信息(SysHpeMetadataTable)实体类
 */
@ApiModel("元数据表信息(SysHpeMetadataTable)实体类")
@TableName("SYS_HPE_METADATA_TABLE")
public class MetadataTable extends HussarDataSourceEntity {
    /**
    * 序列化唯一id
    */
    private static final long serialVersionUID = -13806793066122260L;

    /**
     * 表id
    */
    @TableId("TABLE_ID")
    @ApiModelProperty(value = "表id")
    private Long tableId;
    /**
     * 表名
    */
    @TableField("TABLE_NAME")
    @ApiModelProperty(value = "表名")
    private String tableName;
    /**
     * 表别名
    */
    @TableField("TABLE_ALIAS")
    @ApiModelProperty(value = "表别名")
    private String tableAlias;
    /**
     * 表类型系统表/业务表
    */
    @TableField("TABLE_TYPE")
    @ApiModelProperty(value = "表类型系统表/业务表")
    private String tableType;
    /**
     * 数据源ID
    */
    @TableField("DATASOURCE_ID")
    @ApiModelProperty(value = "数据源ID")
    private Long datasourceId;
    /**
     * pollName
    */
    @TableField("POLL_NAME")
    @ApiModelProperty(value = "pollName")
    private String pollName;
    /**
     * 说明
    */
    @TableField("TABLE_DEC")
    @ApiModelProperty(value = "说明")
    private String tableDec;


    /**
     * TABLE_ID is the key for by-id operations and the value that MetadataColumn.tableId refers
     * to.
     */
    public Long getTableId() {
            return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
            return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableAlias() {
            return tableAlias;
    }

    public void setTableAlias(String tableAlias) {
        this.tableAlias = tableAlias;
    }

    /**
     * This holds text from TABLE_TYPE. The annotation labels it system or business table, but
     * nothing here limits the values.
     */
    public String getTableType() {
            return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    /**
     * This is a plain Long from DATASOURCE_ID, and this class does not check it against any data
     * source.
     */
    public Long getDatasourceId() {
            return datasourceId;
    }

    public void setDatasourceId(Long datasourceId) {
        this.datasourceId = datasourceId;
    }

    /**
     * The value maps to POLL_NAME and is passed through unchanged.
     */
    public String getPollName() {
            return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    public String getTableDec() {
            return tableDec;
    }

    public void setTableDec(String tableDec) {
        this.tableDec = tableDec;
    }

 }
