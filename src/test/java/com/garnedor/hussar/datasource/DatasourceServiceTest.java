/*
 * Integration tests of the data source registry service in a full Spring Boot context, each test
 * rolled back by @Transactional so names like test-taken can recur across tests. Every source is a
 * MySQL entry that points at the application's own database with the spring.datasource URL and
 * credentials, so saving can open a real connection. dataSource builds an unsaved DTO, and
 * register saves it or fails the test with the service's message.
 */
package com.garnedor.hussar.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.datasource.dto.SysDataSourceDto;
import com.garnedor.hussar.datasource.manager.api.entity.SysDatasourceConfig;
import com.garnedor.hussar.datasource.manager.api.service.DatasourceService;
import com.garnedor.hussar.datasource.mapper.SysDatasourceConfigMapper;
import com.garnedor.hussar.datasource.model.SysDataSource;
import com.garnedor.hussar.platform.core.base.apiresult.ApiResponse;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class DatasourceServiceTest {

    @Autowired
    private DatasourceService datasourceService;

    @Autowired
    private SysDatasourceConfigMapper configMapper;

    @Value("${spring.datasource.url}")
    private String url;

    @Value("${spring.datasource.username}")
    private String userName;

    @Value("${spring.datasource.password}")
    private String password;

    /**
     * Fills only the fields every test needs; callers set dbName, properties or flags themselves,
     * and a DTO without dbName is still accepted.
     */
    private SysDataSourceDto dataSource(String connName) {
        SysDataSourceDto dto = new SysDataSourceDto();
        dto.setConnName(connName);
        dto.setDbType("mysql");
        dto.setJdbcUrl(url);
        dto.setUserName(userName);
        dto.setPassword(password);
        return dto;
    }

    /**
     * Passes false as the second argument, as every new registration here does, while the rename
     * attempt passes true. The assertion message is the service's msg, so a refused save shows
     * why, and the result is the generated dbId.
     */
    private Long register(SysDataSourceDto dto) {
        ApiResponse<SysDataSource> response = datasourceService.saveDataSourceWithCheck(dto, false);
        assertTrue(response.isSuccess(), response.getMsg());
        return response.getData().getDbId();
    }

    @Test
    void registersAndReadsBackWithSettings() {
        SysDataSourceDto dto = dataSource("test-orders");
        dto.setDbName("test_orders_db");
        // maxActive is given as a JSON number, but the expected read-back holds it as the string
        // "20", so stored setting values come back as strings.
        dto.setProperties("{\"maxActive\":20,\"schema\":\"app\"}");
        Long id = register(dto);

        SysDataSourceDto read = datasourceService.getDataSourceById(id);
        assertEquals("test-orders", read.getConnName());
        assertEquals("{\"maxActive\":\"20\",\"schema\":\"app\"}", read.getProperties());
        assertEquals(id, datasourceService.getDataSourceByConnName("test-orders").getDbId());
        // An unknown connection name gives null rather than an exception.
        assertNull(datasourceService.getDataSourceByConnName("test-none"));
        assertTrue(datasourceService.listDataSource().stream()
                .anyMatch(d -> id.equals(d.getDbId()) && d.getProperties().contains("maxActive")));
    }

    @Test
    void updateKeepsOwnNamesAndReplacesSettings() {
        SysDataSourceDto dto = dataSource("test-edit");
        dto.setDbName("test_edit_db");
        dto.setProperties("{\"a\":\"1\"}");
        Long id = register(dto);
        // This second source holds the name the first one tries to take below.
        register(dataSource("test-other"));

        dto.setProperties("{\"b\":\"2\"}");
        // The update replaces the settings as a whole: {"a":"1"} is gone, not merged with
        // {"b":"2"}.
        SysDataSourceDto updated = datasourceService.updateDatasource(dto);
        assertEquals("{\"b\":\"2\"}", updated.getProperties());

        dto.setConnName("test-other");
        // With this flag false, the clash with test-other is reported as a failed response instead
        // of an exception, and the stored name stays test-edit.
        dto.setThrowWhenConnNameExist(false);
        assertFalse(datasourceService.saveDataSourceWithCheck(dto, true).isSuccess());
        assertEquals("test-edit", datasourceService.getDataSourceById(id).getConnName());
    }

    @Test
    void takenNamesAreRefused() {
        SysDataSourceDto first = dataSource("test-taken");
        first.setDbName("test_taken_db");
        register(first);

        // With the flag left at its default, a taken connection name throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> datasourceService.saveDataSourceWithCheck(dataSource("test-taken"), false));
        SysDataSourceDto quiet = dataSource("test-taken");
        quiet.setThrowWhenConnNameExist(false);
        assertFalse(datasourceService.saveDataSourceWithCheck(quiet, false).isSuccess());

        // A free connection name is still refused when its dbName is already used by another
        // source.
        SysDataSourceDto sameDb = dataSource("test-free");
        sameDb.setDbName("test_taken_db");
        assertFalse(datasourceService.saveDataSourceWithCheck(sameDb, false).isSuccess());

        // Both checks return true when a name is usable; checkConnName reports the taken name as
        // usable when its second argument is true.
        assertFalse(datasourceService.checkConnName("test-taken", false));
        assertTrue(datasourceService.checkConnName("test-taken", true));
        assertFalse(datasourceService.checkDbName("test_taken_db", false));
        assertTrue(datasourceService.checkDbName("test_free_db", false));
    }

    @Test
    void failedConnectionIsNotSavedAndPrintsOnlyWhenAsked() {
        // The wrong password makes the connection fail; the same DTO is tried again with print
        // set, so the two messages differ only by that flag.
        SysDataSourceDto dto = dataSource("test-bad");
        dto.setPassword("wrong-password");
        ApiResponse<SysDataSource> silent = datasourceService.saveDataSourceWithCheck(dto, false);
        dto.setPrint(true);
        ApiResponse<SysDataSource> printed = datasourceService.saveDataSourceWithCheck(dto, false);

        assertFalse(silent.isSuccess());
        assertFalse(printed.isSuccess());
        // Only the printed message carries the database's access-denied text, and neither attempt
        // leaves a stored source.
        assertFalse(silent.getMsg().contains("denied"));
        assertTrue(printed.getMsg().contains("denied"), printed.getMsg());
        assertNull(datasourceService.getDataSourceByConnName("test-bad"));
    }

    @Test
    void listsOnePageNarrowedByConnName() {
        register(dataSource("test-page-1"));
        register(dataSource("test-page-2"));
        register(dataSource("test-page-3"));
        // The filter matches by substring: "page-" sits inside test-page-1 but not at its start,
        // yet all three count, so the total is 3 while page 1 of size 2 holds 2 records.
        SysDataSource filter = new SysDataSource();
        filter.setConnName("page-");

        IPage<SysDataSource> page = datasourceService.listDataSource(new Page<>(1, 2), filter);
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getRecords().size());
    }

    @Test
    void deletesDataSourcesWithTheirSettings() {
        SysDataSourceDto dto = dataSource("test-gone");
        dto.setProperties("{\"a\":\"1\"}");
        Long id = register(dto);

        List<SysDataSource> removed = datasourceService.deleteDataSource(List.of(id.toString()));
        assertEquals(List.of(id), removed.stream().map(SysDataSource::getDbId).toList());
        assertNull(datasourceService.getDataSourceById(id));
        // The source's settings rows in the config table go with it, counted here straight through
        // the mapper.
        assertEquals(0, configMapper.selectCount(Wrappers.<SysDatasourceConfig>lambdaQuery()
                .eq(SysDatasourceConfig::getDbId, id)));
    }
}
