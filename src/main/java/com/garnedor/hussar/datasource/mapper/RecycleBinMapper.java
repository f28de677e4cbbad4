package com.garnedor.hussar.datasource.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garnedor.hussar.datasource.manager.api.entity.RecycleBin;

/**
 * RecycleBin Mapper
 */
public interface RecycleBinMapper extends BaseMapper<RecycleBin> {
}
