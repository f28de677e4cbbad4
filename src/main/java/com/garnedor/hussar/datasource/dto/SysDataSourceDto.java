/*
 * Carries a data source save or update request. It inherits the stored data source fields from
 * SysDataSource and adds options that belong only to the request: credentials that have database
 * operation rights, a MySQL database name, an instance name, a raw configuration string and two
 * behaviour flags. It is a plain mutable bean. Each getter and setter reads or writes one field
 * with no checks or conversion, so null strings pass through unchanged.
 */
package com.garnedor.hussar.datasource.dto;

import com.garnedor.hussar.datasource.model.SysDataSource;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 文件名称: 数据源保存修改dto
 * 实现功能: 数据源保存修改dto
 */
@ApiModel("数据源保存修改dto")
public class SysDataSourceDto extends SysDataSource {

    @ApiModelProperty("是否打印错误信息")
    private boolean print;

    @ApiModelProperty("具有数据库操作权限的url")
    private String permitUrl;

    @ApiModelProperty("具有数据库操作权限的用户名")
    private String permitUserName;

    @ApiModelProperty("具有数据库操作权限的密码")
    private String permitPassword;

    /**
     * Held as a String, not a boolean. Only the value 1 is documented as meaning an update, and
     * this class gives no meaning to other values, including null.
     */
    @ApiModelProperty("是否为修改数据源[1:修改]")
    private String isUpdate;

    @ApiModelProperty("mysql时的数据库名称")
    private String dataBaseName;

    @ApiModelProperty("实例名")
    private String example;

    @ApiModelProperty("数据源配置")
    private String properties;

    /**
     * Defaults to true, while print starts false. A request that never sets this flag keeps the
     * throwing behaviour its annotation describes, so a caller must set it to false explicitly to
     * turn that off.
     */
    @ApiModelProperty("数据源名称存在时是否抛出异常")
    private boolean throwWhenConnNameExist = true;

    public boolean getPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public String getPermitUrl() {
        return permitUrl;
    }

    public void setPermitUrl(String permitUrl) {
        this.permitUrl = permitUrl;
    }

    public String getPermitUserName() {
        return permitUserName;
    }

    public void setPermitUserName(String permitUserName) {
        this.permitUserName = permitUserName;
    }

    public String getPermitPassword() {
        return permitPassword;
    }

    public void setPermitPassword(String permitPassword) {
        this.permitPassword = permitPassword;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDataBaseName() {
        return dataBaseName;
    }

    public void setDataBaseName(String dataBaseName) {
        this.dataBaseName = dataBaseName;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    /**
     * Returns the same field as getPrint, so both accessor names read one value and setPrint
     * changes what both return.
     */
    public boolean isPrint() {
        return print;
    }

    public boolean isThrowWhenConnNameExist() {
        return throwWhenConnNameExist;
    }

    public void setThrowWhenConnNameExist(boolean throwWhenConnNameExist) {
        this.throwWhenConnNameExist = throwWhenConnNameExist;
    }
}
