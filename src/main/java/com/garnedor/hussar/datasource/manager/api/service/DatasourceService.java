package com.garnedor.hussar.datasource.manager.api.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.datasource.dto.SysDataSourceDto;
import com.garnedor.hussar.datasource.model.SysDataSource;
import com.garnedor.hussar.platform.core.base.apiresult.ApiResponse;
import com.garnedor.hussar.support.mp.base.service.HussarService;

import java.util.List;

/**
 * ClassName: DatasourceService
 * 数据源服务接口
 */
public interface DatasourceService extends HussarService<SysDataSource> {


    /**
     * 根据id查询
     *
     * @param id 主键id
     */
    SysDataSourceDto getDataSourceById(Long id);
    /**
     * 根据连接名查询
     *
     * @param connName 连接名
     */
    SysDataSourceDto getDataSourceByConnName(String connName);

    /**
     * 修改数据源
     *
     * @param dataSource dto数据源对象
     * @return dto数据源对象
     */
    SysDataSourceDto updateDatasource(SysDataSourceDto dataSource);

    /**
     * 删除数据源
     *
     * @param ids 主键id列表
     * @return 数据源列表
     */
    List<SysDataSource> deleteDataSource(List<String> ids);

    /**
     * 查询数据源列表
     *
     * @return 数据源列表
     */
    List<SysDataSourceDto> listDataSource();

    /**
     * 检查数据库名是否可用
     *
     * @param dbName 数据库名
     * @param update 是否为修改
     * @return true或者false
     */
    Boolean checkDbName(String dbName, boolean update);

    /**
     * 检查连接名是否可用
     *
     * @param connName 连接名
     * @param update   是否为修改
     * @return true或者false
     */
    Boolean checkConnName(String connName, boolean update);


    /**
     * This is the paged overload of listDataSource. The MyBatis-Plus Page argument carries the
     * page number and size, and the returned IPage holds that page's records along with the total
     * count. The SysDataSource argument is passed alongside it. The no-argument overload returns
     * the whole list as a plain List without paging.
     */
    IPage<SysDataSource> listDataSource(Page<SysDataSource> page, SysDataSource dataSource);

    /**
     * 向外提供保存数据源的服务，保存之前会进行检查
     * @param dataSource 数据源实体
     * @param update 是否为更新
     * @return 保存或更新后的数据源
     */

    ApiResponse<SysDataSource> saveDataSourceWithCheck(SysDataSourceDto dataSource, boolean update);



}
