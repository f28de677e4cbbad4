package com.garnedor.hussar.datasource.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garnedor.hussar.datasource.model.SysDataSource;

/**
 * SysDataSource Mapper
 */
public interface SysDataSourceMapper extends BaseMapper<SysDataSource> {
}
