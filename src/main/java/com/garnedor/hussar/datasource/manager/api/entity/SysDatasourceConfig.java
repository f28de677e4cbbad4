/*
 * Maps one row of SYS_DATASOURCE_CONFIG through MyBatis-Plus annotations. Each row holds a single
 * named parameter with its value, description and remarks, and links to a data source both by
 * numeric id and by connection name. The accessors are plain and unchecked, so every field may be
 * null until it is set.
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
 * 数据源配置表
 * </p>
 *
 */
@ApiModel("数据源配置表(SysDatasourceConfig)实体类")
@TableName("SYS_DATASOURCE_CONFIG")
public class SysDatasourceConfig extends HussarBaseEntity {

    private static final long serialVersionUID = -38021059297034168L;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus generates this key at insert time when it is left null.
     */
    @ApiModelProperty("配置主键")
    @TableId(value = "CONFIG_ID", type = IdType.ASSIGN_ID)
    private Long configId;

    @ApiModelProperty("参数名称")
    @TableField("PARAMETER_NAME")
    private String parameterName;

    /**
     * Stored as text whatever kind of value the parameter represents, so callers must convert it
     * themselves.
     */
    @ApiModelProperty("参数值")
    @TableField("PARAMETER_VALUE")
    private String parameterValue;

    @ApiModelProperty("参数说明")
    @TableField("PARAMETER_DESC")
    private String parameterDesc;

    @ApiModelProperty("备注")
    @TableField("REMARKS")
    private String remarks;

    @ApiModelProperty("数据源ID")
    @TableField("DB_ID")
    private Long dbId;

    /**
     * Holds the connection name from column CONN_NAME as a text key beside the numeric dbId. The
     * two are set independently, and nothing here keeps them consistent with each other.
     */
    @ApiModelProperty("数据源ID")
    @TableField("CONN_NAME")
    private String connName;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public String getParameterDesc() {
        return parameterDesc;
    }

    public void setParameterDesc(String parameterDesc) {
        this.parameterDesc = parameterDesc;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getConnName() {
        return connName;
    }

    public void setConnName(String connName) {
        this.connName = connName;
    }
}
