/*
 * Maps a row of SYS_DATASOURCE: the connection details the service tests with DriverManager before
 * saving, plus names it keeps unique. MyBatis-Plus assigns the id on insert when none is set.
 */
package com.garnedor.hussar.datasource.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.SqlCondition;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.garnedor.hussar.platform.core.base.entity.HussarBaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 数据源表
 * </p>
 *
 */
@ApiModel("数据源(SysDataSource)实体类")
@TableName("SYS_DATASOURCE")
public class SysDataSource extends HussarBaseEntity {

    /**
     * Fixed so serialized instances stay compatible while the class's fields change.
     */
    private static final long serialVersionUID = 2145867356128930415L;

    /**
     * SysDatasourceConfig.dbId and MetadataTable.datasourceId point at this id.
     */
    @ApiModelProperty("数据源主键")
    @TableId(value = "DB_ID", type = IdType.ASSIGN_ID)
    private Long dbId;

    /**
     * A query built from a SysDataSource matches this by part.
     */
    @ApiModelProperty("连接名")
    @TableField(value = "CONN_NAME", condition = SqlCondition.LIKE)
    private String connName;

    /**
     * Like every field but connName, it is matched by equality when a SysDataSource serves as a
     * query example.
     */
    @ApiModelProperty("数据库类型")
    @TableField("DB_TYPE")
    private String dbType;

    /**
     * Optional; when it has text, the service requires it to be unique across data sources.
     */
    @ApiModelProperty("数据库名")
    @TableField("DB_NAME")
    private String dbName;

    /**
     * Passed with userName and password to DriverManager for the trial connection that must
     * succeed before saving.
     */
    @ApiModelProperty("jdbc连接")
    @TableField("JDBC_URL")
    private String jdbcUrl;

    @ApiModelProperty("用户名")
    @TableField("USER_NAME")
    private String userName;

    @ApiModelProperty("密码")
    @TableField("PASSWORD")
    private String password;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getConnName() {
        return connName;
    }

    public void setConnName(String connName) {
        this.connName = connName;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    public void setJdbcUrl(String jdbcUrl) {
        this.jdbcUrl = jdbcUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
