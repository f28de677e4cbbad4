/*
 * Manages data source records and their key-value settings, which live in two tables linked by
 * dbId. Writes go through saveDataSourceWithCheck: uniqueness checks via countOthers, a trial JDBC
 * connection, the row itself, then saveProperties replacing the settings rows. Reads go through
 * toDto, which gathers the settings rows back into one JSON object string. Deletion removes both
 * kinds of row in one transaction.
 */
package com.garnedor.hussar.datasource.manager.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.garnedor.hussar.datasource.dto.SysDataSourceDto;
import com.garnedor.hussar.datasource.manager.api.entity.SysDatasourceConfig;
import com.garnedor.hussar.datasource.manager.api.service.DatasourceService;
import com.garnedor.hussar.datasource.mapper.SysDataSourceMapper;
import com.garnedor.hussar.datasource.mapper.SysDatasourceConfigMapper;
import com.garnedor.hussar.datasource.model.SysDataSource;
import com.garnedor.hussar.platform.core.base.apiresult.ApiResponse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 数据源服务实现：数据源保存在 SYS_DATASOURCE，其配置(properties)按键保存在 SYS_DATASOURCE_CONFIG
 */
@Service
public class DatasourceServiceImpl extends ServiceImpl<SysDataSourceMapper, SysDataSource>
        implements DatasourceService {

    /**
     * Shared by the write path, which parses properties, and the read path, which builds them;
     * Jackson mappers may be shared across threads once configured.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private final SysDatasourceConfigMapper configMapper;

    public DatasourceServiceImpl(SysDatasourceConfigMapper configMapper) {
        this.configMapper = configMapper;
    }

    @Override
    public SysDataSourceDto getDataSourceById(Long id) {
        // Null when no row has the id, since toDto passes null through.
        return toDto(getById(id));
    }

    @Override
    public SysDataSourceDto getDataSourceByConnName(String connName) {
        // Exact match on connName, unlike the LIKE condition declared on the field, which applies
        // only to queries built from an entity; one() fails if several rows match.
        return toDto(lambdaQuery().eq(SysDataSource::getConnName, connName).one());
    }

    @Override
    public SysDataSourceDto updateDatasource(SysDataSourceDto dataSource) {
        // Runs as an update, so the row itself is left out of the name checks; a failed check
        // becomes an IllegalStateException, except a duplicate connection name with
        // throwWhenConnNameExist, which already throws IllegalArgumentException.
        ApiResponse<SysDataSource> response = saveDataSourceWithCheck(dataSource, true);
        if (!response.isSuccess()) {
            throw new IllegalStateException(response.getMsg());
        }
        // Reloads rather than echoing the input, so the result holds the settings as stored, with
        // every value as a string.
        return getDataSourceById(dataSource.getDbId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<SysDataSource> deleteDataSource(List<String> ids) {
        // A non-numeric id throws NumberFormatException here, before anything is deleted.
        List<Long> dbIds = ids.stream().map(Long::valueOf).toList();
        // Rows are read before removal so they can be returned to the caller.
        List<SysDataSource> removed = listByIds(dbIds);
        removeByIds(dbIds);
        // Settings go in the same transaction, so a failure here rolls back the data source
        // deletion too.
        configMapper.delete(Wrappers.<SysDatasourceConfig>lambdaQuery().in(SysDatasourceConfig::getDbId, dbIds));
        return removed;
    }

    @Override
    public List<SysDataSourceDto> listDataSource() {
        return list().stream().map(this::toDto).toList();
    }

    @Override
    public Boolean checkDbName(String dbName, boolean update) {
        // No exclusion id is passed, so on update the record's own row counts and one match is
        // allowed. Example: with the name on one row, update=true gives 1 <= 1, true, while
        // update=false gives 1 <= 0, false.
        return countOthers(SysDataSource::getDbName, dbName, null) <= (update ? 1 : 0);
    }

    @Override
    public Boolean checkConnName(String connName, boolean update) {
        return countOthers(SysDataSource::getConnName, connName, null) <= (update ? 1 : 0);
    }

    @Override
    public IPage<SysDataSource> listDataSource(Page<SysDataSource> page, SysDataSource dataSource) {
        // Every non-null field of the example becomes a condition, with connName matched by LIKE
        // and the others by equality; the pagination interceptor adds the limit and the count.
        return page(page, new QueryWrapper<>(dataSource));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ApiResponse<SysDataSource> saveDataSourceWithCheck(SysDataSourceDto dataSource, boolean update) {
        // On update the record's own id is left out of the checks, so keeping its own names is no
        // conflict.
        Long self = update ? dataSource.getDbId() : null;
        if (countOthers(SysDataSource::getConnName, dataSource.getConnName(), self) > 0) {
            String msg = "连接名已存在: " + dataSource.getConnName();
            if (dataSource.isThrowWhenConnNameExist()) {
                throw new IllegalArgumentException(msg);
            }
            return ApiResponse.fail(msg);
        }
        // The database name is optional, and a blank one skips its uniqueness check.
        if (StringUtils.hasText(dataSource.getDbName())
                && countOthers(SysDataSource::getDbName, dataSource.getDbName(), self) > 0) {
            return ApiResponse.fail("数据库名已存在: " + dataSource.getDbName());
        }
        // The connection is opened only to prove the URL and credentials work and is closed at
        // once; nothing is saved if it fails.
        try (Connection ignored = DriverManager.getConnection(dataSource.getJdbcUrl(), dataSource.getUserName(),
                dataSource.getPassword())) {
            // 连接成功即可
        } catch (SQLException e) {
            // The driver's message is appended only when print is set.
            return ApiResponse.fail("数据源连接失败" + (dataSource.getPrint() ? ": " + e.getMessage() : ""));
        }
        if (update) {
            updateById(dataSource);
        } else {
            save(dataSource);
        }
        // Null properties leave the existing settings untouched, while a non-null value replaces
        // them all.
        if (dataSource.getProperties() != null) {
            // Runs after save so dbId holds the id assigned on insert; invalid JSON throws here
            // and rolls back the row just written.
            saveProperties(dataSource);
        }
        return ApiResponse.success(dataSource);
    }

    /**
     * Counts the data sources whose column holds the value, leaving out the one with exceptId.
     */
    private long countOthers(SFunction<SysDataSource, ?> column, String value, Long exceptId) {
        // ne is added only when exceptId is non-null, so a null exceptId counts every matching
        // row.
        return lambdaQuery().eq(column, value).ne(exceptId != null, SysDataSource::getDbId, exceptId).count();
    }

    /**
     * Replaces the data source's settings with the keys of its properties JSON object.
     */
    private void saveProperties(SysDataSourceDto dataSource) {
        // Old settings are deleted first, so keys missing from the new JSON disappear.
        configMapper.delete(Wrappers.<SysDatasourceConfig>lambdaQuery()
                .eq(SysDatasourceConfig::getDbId, dataSource.getDbId()));
        Iterator<Map.Entry<String, JsonNode>> fields;
        try {
            // Only top-level fields become rows, and a JSON array or scalar yields no fields,
            // which leaves the data source with no settings.
            fields = OBJECT_MAPPER.readTree(dataSource.getProperties()).fields();
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("数据源配置不是有效的JSON: " + e.getOriginalMessage(), e);
        }
        fields.forEachRemaining(field -> {
            SysDatasourceConfig config = new SysDatasourceConfig();
            config.setDbId(dataSource.getDbId());
            config.setConnName(dataSource.getConnName());
            config.setParameterName(field.getKey());
            JsonNode value = field.getValue();
            // Scalars are stored as their text and objects or arrays as JSON: the number 5 becomes
            // 5, the string abc loses its quotes, and {"a":1} stays {"a":1}.
            config.setParameterValue(value.isValueNode() ? value.asText() : value.toString());
            configMapper.insert(config);
        });
    }

    private SysDataSourceDto toDto(SysDataSource dataSource) {
        if (dataSource == null) {
            return null;
        }
        SysDataSourceDto dto = new SysDataSourceDto();
        BeanUtils.copyProperties(dataSource, dto);
        // Every value is put back as a string, so a setting saved from the number 5 reads as "5";
        // with a repeated parameter name the later row wins, and no rows give {}.
        ObjectNode properties = OBJECT_MAPPER.createObjectNode();
        configMapper.selectList(Wrappers.<SysDatasourceConfig>lambdaQuery()
                        .eq(SysDatasourceConfig::getDbId, dataSource.getDbId()))
                .forEach(config -> properties.put(config.getParameterName(), config.getParameterValue()));
        dto.setProperties(properties.toString());
        return dto;
    }
}
