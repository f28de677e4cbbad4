package com.garnedor.hussar.datasource.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;

/**
 * MetadataTable Mapper
 */
public interface MetadataTableMapper extends BaseMapper<MetadataTable> {
}
