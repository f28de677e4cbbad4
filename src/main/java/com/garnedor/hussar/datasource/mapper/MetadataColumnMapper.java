package com.garnedor.hussar.datasource.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;

/**
 * MetadataColumn Mapper
 */
public interface MetadataColumnMapper extends BaseMapper<MetadataColumn> {
}
