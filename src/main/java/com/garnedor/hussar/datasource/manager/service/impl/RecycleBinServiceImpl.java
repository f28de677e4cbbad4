/*
 * Keeps records of deleted tables and columns, which are added in one batch and found by table
 * name. removeByColumns takes table and column pairs, finds every record matching each pair,
 * deletes them by mcId in one transaction and returns what it removed.
 */
package com.garnedor.hussar.datasource.manager.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garnedor.hussar.datasource.manager.api.entity.RecycleBin;
import com.garnedor.hussar.datasource.manager.api.service.RecycleBinService;
import com.garnedor.hussar.datasource.mapper.RecycleBinMapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 表/字段-删除 服务实现类
 * </p>
 *
 */
@Service
public class RecycleBinServiceImpl extends ServiceImpl<RecycleBinMapper, RecycleBin> implements RecycleBinService {

    @Override
    public void saveColumns(List<RecycleBin> recycleBins) {
        saveBatch(recycleBins);
    }

    @Override
    public List<RecycleBin> getByTableName(String tableName) {
        return lambdaQuery().eq(RecycleBin::getTableName, tableName).list();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<RecycleBin> removeByColumns(List<RecycleBin> recycleBins) {
        // Runs one query per pair, so a pair given twice lists its records twice in the result.
        List<RecycleBin> removed = recycleBins.stream()
                .flatMap(bin -> lambdaQuery()
                        .eq(RecycleBin::getTableName, bin.getTableName())
                        .eq(RecycleBin::getColumnName, bin.getColumnName())
                        .list().stream())
                .toList();
        removeByIds(removed.stream().map(RecycleBin::getMcId).toList());
        return removed;
    }
}
