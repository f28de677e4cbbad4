/*
 * Tests the metadata store of table and column descriptions, the registration of MyBatis result
 * maps, the lookup of stored tables by data source, and the recycle bin of removed columns. Each
 * test is rolled back by @Transactional, but result maps live in the shared MyBatis Configuration,
 * so the result-map test removes its own. storedTable saves a table with fixed attributes through
 * insertTableInfo and returns the param, whose tableInfo then carries the generated tableId that
 * later updates and assertions use.
 */
package com.garnedor.hussar.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;
import com.garnedor.hussar.datasource.manager.api.entity.RecycleBin;
import com.garnedor.hussar.datasource.manager.api.model.ColumnInfoDto;
import com.garnedor.hussar.datasource.manager.api.model.MetadataColumnDto;
import com.garnedor.hussar.datasource.manager.api.model.MetadataParam;
import com.garnedor.hussar.datasource.manager.api.model.TableInfoDto;
import com.garnedor.hussar.datasource.manager.api.service.HussarDdlService;
import com.garnedor.hussar.datasource.manager.api.service.HussarMetadataService;
import com.garnedor.hussar.datasource.manager.api.service.RecycleBinService;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class MetadataServicesTest {

    @Autowired
    private HussarMetadataService metadataService;

    @Autowired
    private RecycleBinService recycleBinService;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /**
     * Package-private and static so HussarDdlServiceTest builds its columns from it; every column
     * starts as varchar(50).
     */
    static ColumnInfoDto column(String name) {
        ColumnInfoDto column = new ColumnInfoDto();
        column.setColumnName(name);
        column.setDataType("varchar");
        column.setDataLength(50L);
        return column;
    }

    private MetadataParam storedTable(String tableName, String... columnNames) {
        TableInfoDto table = new TableInfoDto();
        table.setTableName(tableName);
        table.setTableAlias("orders alias");
        table.setTableType("table");
        table.setDatasourceId(7L);
        table.setPollName("orders");
        table.setTableDec("订单");
        MetadataParam param = new MetadataParam();
        param.setTableInfo(table);
        // Copied into an ArrayList because toList gives an unmodifiable list, and the edit test
        // removes and adds columns in place.
        param.setColumnInfo(new ArrayList<>(List.of(columnNames).stream().map(MetadataServicesTest::column).toList()));
        assertTrue(metadataService.insertTableInfo(param));
        return param;
    }

    private static List<String> names(TableInfoDto tableInfo) {
        return tableInfo.getColumns().stream().map(MetadataColumn::getColumnName).toList();
    }

    @Test
    void storesAndReadsTableMetadata() {
        storedTable("test_meta_orders", "ID", "NAME");

        // A stored table gets a generated tableId; an unknown name gives null.
        MetadataTable table = metadataService.getMetadataTableByName("test_meta_orders");
        assertNotNull(table.getTableId());
        assertNull(metadataService.getMetadataTableByName("test_meta_none"));
        assertEquals(List.of("ID", "NAME"), names(metadataService.getTableInfoByName("test_meta_orders")));
        assertEquals(List.of("ID", "NAME"), names(metadataService.getTableInfoByTableId(table.getTableId())));
        // Names that are not stored are skipped: two names in, one table out.
        assertEquals(1, metadataService.getTableInfosByNames(List.of("test_meta_orders", "test_meta_none")).size());

        List<MetadataColumnDto> columns = metadataService.listColumnDtoByTableId(table.getTableId());
        // Index 1 is NAME, as columns come back in stored order; each column DTO repeats its
        // table's fields.
        MetadataColumnDto name = columns.get(1);
        assertEquals(table.getTableId(), name.getTableId());
        assertEquals("test_meta_orders", name.getTableName());
        assertEquals(List.of("orders alias", "table", 7L, "orders", "订单"),
                List.of(name.getTableAlias(), name.getTableType(), name.getDatasourceId(), name.getPollName(),
                        name.getTableDec()));
    }

    @Test
    void updatesColumnsAddsNewOnesAndRemovesDeleted() {
        MetadataParam param = storedTable("test_meta_edit", "ID", "NAME", "OLD");
        List<ColumnInfoDto> columns = param.getColumnInfo();
        param.getTableInfo().setTableDec("新说明");
        columns.get(1).setColumnComment("名称");
        // OLD leaves the list and goes into deletedCols while PRICE is added, so ID, NAME, OLD
        // becomes ID, NAME, PRICE in one updateTableInfo call.
        param.setDeletedCols(List.of(columns.remove(2)));
        columns.add(column("PRICE"));

        assertTrue(metadataService.updateTableInfo(param));
        TableInfoDto tableInfo = metadataService.getTableInfoByName("test_meta_edit");
        assertEquals("新说明", tableInfo.getTableDec());
        assertEquals(List.of("ID", "NAME", "PRICE"), names(tableInfo));
        assertEquals("名称", tableInfo.getColumns().get(1).getColumnComment());
    }

    @Test
    void resultMapIsAddedOnceAndCanBeAddedAgainAfterCleaning() {
        Configuration configuration = sqlSessionFactory.getConfiguration();
        ResultMap first = new ResultMap.Builder(configuration, "test.metaMap", MetadataColumn.class, List.of()).build();
        // Two different maps share one id.
        ResultMap second = new ResultMap.Builder(configuration, "test.metaMap", MetadataTable.class, List.of()).build();

        metadataService.addResultMap(configuration, first);
        // Adding under an id already present keeps the first map, and the test expects no failure.
        metadataService.addResultMap(configuration, second);
        assertSame(first, configuration.getResultMap("test.metaMap"));

        metadataService.cleanResultMap("test.metaMap");
        assertFalse(configuration.hasResultMap("test.metaMap"));
        metadataService.addResultMap(configuration, second);
        assertSame(second, configuration.getResultMap("test.metaMap"));
        // Cleaned again because the Configuration belongs to the shared SqlSessionFactory and is
        // not undone by the rollback.
        metadataService.cleanResultMap("test.metaMap");
    }

    @Test
    void selectsStoredTablesOfOneDataSource(@Autowired HussarDdlService ddlService) {
        // Two stored tables share a name; the second is moved to data source 8 by an update.
        storedTable("test_meta_shared");
        MetadataParam other = storedTable("test_meta_shared");
        other.getTableInfo().setDatasourceId(8L);
        metadataService.updateTableInfo(other);

        // The data source id is passed as a string; the unknown name is ignored, and only the
        // table of data source 8 matches.
        List<MetadataTable> tables = ddlService.selectTablesByTableNames(List.of("test_meta_shared", "test_meta_none"), "8");
        assertEquals(List.of(other.getTableInfo().getTableId()), tables.stream().map(MetadataTable::getTableId).toList());
    }

    private static RecycleBin bin(String tableName, String columnName) {
        RecycleBin bin = new RecycleBin();
        bin.setTableName(tableName);
        bin.setColumnName(columnName);
        // columnJson is a small JSON object holding just the column name.
        bin.setColumnJson("{\"columnName\":\"" + columnName + "\"}");
        return bin;
    }

    @Test
    void recycleBinKeepsRemovedColumnsUntilTakenBack() {
        recycleBinService.saveColumns(List.of(bin("test_bin_a", "X"), bin("test_bin_a", "Y"), bin("test_bin_b", "X")));
        assertEquals(2, recycleBinService.getByTableName("test_bin_a").size());

        // Removal matches table and column name together, so X of test_bin_b stays; the returned
        // entry carries its stored mcId.
        List<RecycleBin> removed = recycleBinService.removeByColumns(List.of(bin("test_bin_a", "X")));
        assertEquals(1, removed.size());
        assertNotNull(removed.get(0).getMcId());
        assertEquals(List.of("Y"),
                recycleBinService.getByTableName("test_bin_a").stream().map(RecycleBin::getColumnName).toList());
        assertEquals(1, recycleBinService.getByTableName("test_bin_b").size());
    }
}
