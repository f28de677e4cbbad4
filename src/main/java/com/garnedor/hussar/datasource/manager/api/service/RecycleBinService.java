package com.garnedor.hussar.datasource.manager.api.service;

import com.garnedor.hussar.datasource.manager.api.entity.RecycleBin;
import com.garnedor.hussar.support.mp.base.service.HussarService;

import java.util.List;

/**
 * <p>
 * 表/字段-删除 服务类
 * </p>
 *
 */
public interface RecycleBinService extends HussarService<RecycleBin> {

    /**
     * 保存
     *
     * @param recycleBins 回收站记录
     */
    void saveColumns(List<RecycleBin> recycleBins);

    /**
     * 获取表
     *
     * @param tableName 表名
     * @return 列表
     */
    List<RecycleBin> getByTableName(String tableName);

    /**
     * 删除
     *
     * @param recycleBins 回收站记录
     * @return 列表
     */
    List<RecycleBin> removeByColumns(List<RecycleBin> recycleBins);

}
