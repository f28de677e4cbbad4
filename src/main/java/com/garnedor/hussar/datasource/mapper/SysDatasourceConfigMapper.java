package com.garnedor.hussar.datasource.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garnedor.hussar.datasource.manager.api.entity.SysDatasourceConfig;

/**
 * SysDatasourceConfig Mapper
 */
public interface SysDatasourceConfigMapper extends BaseMapper<SysDatasourceConfig> {
}
