/*
 * Holds one row of SYS_HPE_METADATA_COLUMN, which describes a single database column: its name,
 * alias, comment, JDBC, Java and database types, length, precision, default value, key and
 * emptiness markers, and the table it belongs to. MyBatis-Plus binds each field to the column
 * named in its annotation, with COLUMN_ID as the primary key. Swagger describes the same fields to
 * API clients. The accessors read and write the fields with no checks or conversion.
 */
package com.garnedor.hussar.datasource.manager.api.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.garnedor.hussar.datasource.manager.api.model.HussarDataSourceEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 元数据列信息(SysHpeMetadataColumn)实体类
 */
@ApiModel("元数据列信息(SysHpeMetadataColumn)实体类")
@TableName("SYS_HPE_METADATA_COLUMN")
public class MetadataColumn extends HussarDataSourceEntity {
    /**
    * 序列化唯一id
    */
    private static final long serialVersionUID = 432007108112007778L;

    /**
     * 列id
    */
    @TableId("COLUMN_ID")
    @ApiModelProperty(value = "列id")
    private Long columnId;
    /**
     * 列名
    */
    @TableField("COLUMN_NAME")
    @ApiModelProperty(value = "列名")
    private String columnName;
    /**
     * 列别名
    */
    @TableField("COLUMN_ALIAS")
    @ApiModelProperty(value = "列别名")
    private String columnAlias;
    /**
     * 列注释
    */
    @TableField("COLUMN_COMMENT")
    @ApiModelProperty(value = "列注释")
    private String columnComment;
    /**
     * 表id
    */
    @TableField("TABLE_ID")
    @ApiModelProperty(value = "表id")
    private Long tableId;
    /**
     * jdbc类型
    */
    @TableField("JDBC_TYPE")
    @ApiModelProperty(value = "jdbc类型")
    private String jdbcType;
    /**
     * java类型
    */
    @TableField("JAVA_TYPE")
    @ApiModelProperty(value = "java类型")
    private String javaType;
    /**
     * 字段用途
    */
    @TableField("PURPOSE")
    @ApiModelProperty(value = "字段用途")
    private String purpose;
    /**
     * 表名
    */
    @TableField("TABLE_NAME")
    @ApiModelProperty(value = "表名")
    private String tableName;
    /**
     * 字段类型
    */
    @TableField("DATA_TYPE")
    @ApiModelProperty(value = "字段类型")
    private String dataType;
    /**
     * 主键
    */
    @TableField("PRIMARYS")
    @ApiModelProperty(value = "主键")
    private String primarys;
    /**
     * 字段长度
    */
    @TableField("DATA_LENGTH")
    @ApiModelProperty(value = "字段长度")
    private Long dataLength;
    /**
     * 字段精度
    */
    @TableField("DATA_DOT")
    @ApiModelProperty(value = "字段精度")
    private Integer dataDot;
    /**
     * 默认值
    */
    @TableField("DATA_DEFAULT_VALUE")
    @ApiModelProperty(value = "默认值")
    private String defaultValue;
    /**
     * 是否空值
    */
    @TableField("DATA_IS_EMPTY")
    @ApiModelProperty(value = "是否空值")
    private Integer dataIsEmpty;


    /**
     * The value comes from COLUMN_ID, the key MyBatis-Plus uses for lookups, updates and deletes
     * by id on this entity.
     */
    public Long getColumnId() {
            return columnId;
    }

    public void setColumnId(Long columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
            return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnAlias() {
            return columnAlias;
    }

    public void setColumnAlias(String columnAlias) {
        this.columnAlias = columnAlias;
    }

    public String getColumnComment() {
            return columnComment;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    /**
     * This field holds the same TABLE_ID key that MetadataTable uses as its primary key, which
     * links this column to its table; nothing here checks that the table exists.
     */
    public Long getTableId() {
            return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getJdbcType() {
            return jdbcType;
    }

    public void setJdbcType(String jdbcType) {
        this.jdbcType = jdbcType;
    }

    public String getJavaType() {
            return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

    public String getPurpose() {
            return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * The table name is stored next to tableId, so the two can disagree if one is changed without
     * the other.
     */
    public String getTableName() {
            return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDataType() {
            return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * This is kept as text from the PRIMARYS column, and this class gives no meaning to its
     * values.
     */
    public String getPrimarys() {
            return primarys;
    }

    public void setPrimarys(String primarys) {
        this.primarys = primarys;
    }

    /**
     * Length and precision are boxed types, so null means no stored value rather than zero. Under
     * MyBatis-Plus's default field strategy, updates by id leave null fields out of the SET
     * clause.
     */
    public Long getDataLength() {
            return dataLength;
    }

    public void setDataLength(Long dataLength) {
        this.dataLength = dataLength;
    }

    public Integer getDataDot() {
            return dataDot;
    }

    public void setDataDot(Integer dataDot) {
        this.dataDot = dataDot;
    }

    /**
     * This field maps to DATA_DEFAULT_VALUE, not to a column named after the field, so SQL written
     * by column name must use that name.
     */
    public String getDefaultValue() {
            return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The value is read from DATA_IS_EMPTY as an Integer; no mapping from its numbers to meanings
     * is defined here.
     */
    public Integer getDataIsEmpty() {
            return dataIsEmpty;
    }

    public void setDataIsEmpty(Integer dataIsEmpty) {
        this.dataIsEmpty = dataIsEmpty;
    }

 }
