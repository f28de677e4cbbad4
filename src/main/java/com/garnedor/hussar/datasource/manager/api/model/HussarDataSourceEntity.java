/*
 * Holds the tenant id and version marker that data-source management entities share, on top of the
 * delete-flag fields inherited from HussarDelflagEntity. MyBatis-Plus binds them to the TENANT_ID
 * and HPE_VERSION columns through @TableField.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.garnedor.hussar.platform.core.base.entity.HussarDelflagEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 数据源基础公共字段
 *
 */
@ApiModel("数据源管理公共字段entity")
public class HussarDataSourceEntity extends HussarDelflagEntity {

    /**
     * 租户id
     */
    @ApiModelProperty(value = "租户id")
    @TableField(value = "TENANT_ID")
    private Long tenantId;

    /**
     * 版本标识
     */
    @ApiModelProperty(value = "版本标识")
    @TableField(value = "HPE_VERSION")
    private Integer hpeVersion;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getHpeVersion() {
        return hpeVersion;
    }

    /**
     * Like the other accessors, this stores the value unchecked, so null is accepted.
     */
    public void setHpeVersion(Integer hpeVersion) {
        this.hpeVersion = hpeVersion;
    }
}
