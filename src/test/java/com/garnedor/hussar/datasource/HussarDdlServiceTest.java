/*
 * Tests the DDL service that turns MetadataParam table, column and index descriptions into MySQL
 * statements, checking both the generated SQL text and the live schema read from
 * information_schema. The class is not transactional; MySQL commits DDL implicitly, so dropTable
 * removes the one shared table after each test. The helpers build the descriptions, and columns,
 * indexes and tableComment render the live table as colon-joined strings so each assertion
 * compares a whole list.
 */
package com.garnedor.hussar.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;
import com.garnedor.hussar.datasource.manager.api.model.ColumnInfoDto;
import com.garnedor.hussar.datasource.manager.api.model.CustomSqlEntity;
import com.garnedor.hussar.datasource.manager.api.model.IndexInfoDto;
import com.garnedor.hussar.datasource.manager.api.model.MetadataParam;
import com.garnedor.hussar.datasource.manager.api.model.TableInfoDto;
import com.garnedor.hussar.datasource.manager.api.service.HussarDdlService;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class HussarDdlServiceTest {

    private static final String TABLE = "test_ddl_orders";

    @Autowired
    private HussarDdlService ddlService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * JUnit runs this after failed tests too; IF EXISTS covers tests that never create the table.
     */
    @AfterEach
    void dropTable() {
        jdbcTemplate.execute("DROP TABLE IF EXISTS " + TABLE);
    }

    /**
     * Starts from MetadataServicesTest.column and overrides type, length and the "1"/"0" required
     * flag; a null length yields a bare type such as bigint.
     */
    private static ColumnInfoDto column(String name, String dataType, Long length, String required) {
        ColumnInfoDto column = MetadataServicesTest.column(name);
        column.setDataType(dataType);
        column.setDataLength(length);
        column.setRequired(required);
        return column;
    }

    private static MetadataParam param(ColumnInfoDto... columns) {
        TableInfoDto table = new TableInfoDto();
        table.setTableName(TABLE);
        // The comment holds a single quote, which the generated DDL must double, as the expected
        // text in the first test shows.
        table.setTableDec("订单's");
        MetadataParam param = new MetadataParam();
        param.setTableInfo(table);
        param.setColumnInfo(List.of(columns));
        return param;
    }

    private static IndexInfoDto index(String name, boolean unique, String... columns) {
        IndexInfoDto index = new IndexInfoDto();
        index.setIndexName(name);
        index.setUnique(unique);
        index.setColumns(List.of(columns));
        return index;
    }

    /**
     * ID is a commented auto-increment key, NAME a varchar(50), and PRICE a decimal whose length
     * 10 and dataDot 2 become decimal(10,2) with default 0; required "0" renders as NULL.
     */
    private static MetadataParam ordersParam() {
        ColumnInfoDto id = column("ID", "bigint", null, "1");
        id.setPk("1");
        id.setIncrease("1");
        id.setColumnComment("编号");
        ColumnInfoDto price = column("PRICE", "decimal", 10L, "0");
        price.setDataDot(2);
        price.setDefaultValue("0");
        return param(id, column("NAME", "varchar", 50L, "0"), price);
    }

    /** COLUMN_NAME:COLUMN_TYPE:IS_NULLABLE:COLUMN_KEY of the table's columns, in order. */
    private List<String> columns() {
        // An empty COLUMN_KEY still leaves its separator, giving strings like
        // PRICE:decimal(10,2):YES: with a trailing colon.
        return jdbcTemplate.queryForList("SELECT CONCAT_WS(':', COLUMN_NAME, COLUMN_TYPE, IS_NULLABLE, COLUMN_KEY) "
                + "FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? "
                + "ORDER BY ORDINAL_POSITION", String.class, TABLE);
    }

    private List<String> indexes() {
        // NON_UNIQUE is 1 for a plain index and 0 for a unique one; the primary key is left out,
        // and a multi-column index gives one row per column in key order.
        return jdbcTemplate.queryForList("SELECT CONCAT_WS(':', INDEX_NAME, NON_UNIQUE, COLUMN_NAME) "
                + "FROM information_schema.STATISTICS WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? "
                + "AND INDEX_NAME <> 'PRIMARY' ORDER BY INDEX_NAME, SEQ_IN_INDEX", String.class, TABLE);
    }

    private String tableComment() {
        return jdbcTemplate.queryForObject("SELECT TABLE_COMMENT FROM information_schema.TABLES "
                + "WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ?", String.class, TABLE);
    }

    @Test
    void ddlTextTakesKeyFromSetPkColumnNamesOverPkFlags() throws Exception {
        MetadataParam param = ordersParam();
        // No pk names are set yet, so the key comes from ID's pk flag.
        assertEquals("CREATE TABLE `test_ddl_orders` (\n"
                + "    `ID` bigint NOT NULL AUTO_INCREMENT COMMENT '编号',\n"
                + "    `NAME` varchar(50) NULL,\n"
                + "    `PRICE` decimal(10,2) NULL DEFAULT '0',\n"
                + "    PRIMARY KEY (`ID`)\n"
                + ") COMMENT = '订单''s'", ddlService.getDdlSql(param, param.getColumnInfo(), "mysql"));

        // Listed names win over flags: NAME has no pk flag yet joins the key.
        param.setSetPkColumnNames(List.of("ID", "NAME"));
        assertTrue(ddlService.getDdlSql(param, param.getColumnInfo(), "mysql").contains("PRIMARY KEY (`ID`, `NAME`)"));
    }

    @Test
    void createsTableWithIndexes() {
        MetadataParam param = ordersParam();
        param.setIndexInfo(List.of(index("IDX_NAME_PRICE", false, "NAME", "PRICE")));
        ddlService.createTable(param);

        // The expected types carry the display widths this server reports, such as bigint(20).
        // NAME is MUL because it leads the non-unique index, while PRICE, its second column, has
        // an empty key.
        assertEquals(List.of("ID:bigint(20):NO:PRI", "NAME:varchar(50):YES:MUL", "PRICE:decimal(10,2):YES:"), columns());
        assertEquals(List.of("IDX_NAME_PRICE:1:NAME", "IDX_NAME_PRICE:1:PRICE"), indexes());
        assertEquals("订单's", tableComment());
    }

    @Test
    void editsColumnsKeyAndComment() throws Exception {
        // ID carries no pk flag here; it becomes the key only through setPkColumnNames in the
        // edit.
        MetadataParam param = param(column("ID", "bigint", null, "1"), column("NAME", "varchar", 50L, "1"),
                column("CODE", "varchar", 20L, "1"), column("OLD", "int", null, "0"));
        ddlService.createTable(param);

        // required is followed only with needChangeIsRequired; else dataIsEmpty (0: NOT NULL) is kept
        ColumnInfoDto added = column("ADDED", "int", null, "1");
        // Traced outcomes: ADDED asks required "1" yet ends nullable; TITLE asks "0" yet stays NOT
        // NULL through dataIsEmpty 0; only CODE, with needChangeIsRequired, turns nullable.
        added.setOperation("add");
        ColumnInfoDto renamed = column("TITLE", "varchar", 80L, "0");
        renamed.setOperation("edit");
        // oldColumnName makes this a rename, so TITLE keeps NAME's place in the column order,
        // while ADDED is appended last.
        renamed.setOldColumnName("NAME");
        renamed.setDataIsEmpty(0);
        ColumnInfoDto loosened = column("CODE", "varchar", 20L, "0");
        loosened.setOperation("edit");
        loosened.setNeedChangeIsRequired(true);
        // syncToTable is left unset here, so the change of ID to varchar(10) is not applied and ID
        // stays bigint(20).
        ColumnInfoDto notSynced = column("ID", "varchar", 10L, "0");
        notSynced.setOperation("edit");
        for (ColumnInfoDto column : List.of(added, renamed, loosened)) {
            column.setSyncToTable(true);
        }
        param.setDeletedCols(List.of(column("OLD", "int", null, "0")));
        param.setSetPkColumnNames(List.of("ID"));
        param.getTableInfo().setTableDec("改过");
        // The third argument is a JDBC URL; this edit passes a mariadb URL and the next a mysql
        // one, and both are expected to apply to the same server.
        ddlService.editTable(param, List.of(added, renamed, loosened, notSynced), "jdbc:mariadb://localhost/hussar");

        assertEquals(List.of("ID:bigint(20):NO:PRI", "TITLE:varchar(80):NO:", "CODE:varchar(20):YES:",
                "ADDED:int(11):YES:"), columns());
        assertEquals("改过", tableComment());

        // deletedCols is cleared so OLD is not dropped twice; with havePk set and no column
        // changes, the key becomes ID and TITLE together.
        param.setDeletedCols(null);
        param.setHavePk(true);
        param.setSetPkColumnNames(List.of("ID", "TITLE"));
        ddlService.editTable(param, List.of(), "jdbc:mysql://localhost/hussar");
        assertEquals(List.of("ID:bigint(20):NO:PRI", "TITLE:varchar(80):NO:PRI", "CODE:varchar(20):YES:",
                "ADDED:int(11):YES:"), columns());
    }

    @Test
    void updatesIndexesAndReComments() throws Exception {
        MetadataParam param = ordersParam();
        param.setIndexInfo(List.of(index("IDX_NAME", false, "NAME")));
        ddlService.createTable(param);

        param.setDeleteIdxs(List.of(index("IDX_NAME", false, "NAME")));
        param.setIndexInfo(List.of(index("UK_NAME_PRICE", true, "NAME", "PRICE")));
        // Drops come before creates, one statement per line, each ending in a semicolon; after
        // applying them the unique index shows NON_UNIQUE 0 for both columns.
        assertEquals("DROP INDEX `IDX_NAME` ON `test_ddl_orders`;\n"
                + "CREATE UNIQUE INDEX `UK_NAME_PRICE` ON `test_ddl_orders` (`NAME`, `PRICE`);",
                ddlService.getIndexDdlSql(param));
        ddlService.updateIndex(param);
        assertEquals(List.of("UK_NAME_PRICE:0:NAME", "UK_NAME_PRICE:0:PRICE"), indexes());

        // The table comment holds a semicolon inside its quotes and survives as a;b, so the
        // statements are not split at that semicolon.
        ddlService.reComment(TABLE, "ALTER TABLE test_ddl_orders COMMENT = 'a;b';\n"
                + "ALTER TABLE test_ddl_orders MODIFY NAME varchar(50) COMMENT '名称'", "mysql");
        assertEquals("a;b", tableComment());
        assertEquals("名称", jdbcTemplate.queryForObject("SELECT COLUMN_COMMENT FROM information_schema.COLUMNS "
                + "WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? AND COLUMN_NAME = 'NAME'", String.class, TABLE));
    }

    @Test
    void runsCustomSqlWithParsedColumnsAndResultMap(@Autowired SqlSessionFactory sqlSessionFactory) {
        CustomSqlEntity entity = new CustomSqlEntity();
        entity.setSql("SELECT COLUMN_NAME, DATA_TYPE AS TYPE_NAME FROM information_schema.COLUMNS "
                + "WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = 'SYS_DATASOURCE' ORDER BY ORDINAL_POSITION");
        // With parseSql set, the service fills the entity's metadata; the aliases come from the
        // select list, so DATA_TYPE appears as TYPE_NAME.
        entity.setParseSql(true);

        // Without a result map each row is a map keyed by column label; the test expects 7 columns
        // in SYS_DATASOURCE, the first being DB_ID, and selectCount gives the same 7.
        List<?> rows = (List<?>) ddlService.customSql(entity);
        assertEquals(7, rows.size());
        assertEquals("DB_ID", ((Map<?, ?>) rows.get(0)).get("COLUMN_NAME"));
        assertEquals(List.of("COLUMN_NAME", "TYPE_NAME"),
                entity.getMetaData().stream().map(MetadataColumn::getColumnAlias).toList());
        assertEquals(7L, ddlService.selectCount(entity));

        // A result map for MetadataColumn with no listed mappings switches rows to MetadataColumn
        // objects; the test expects COLUMN_NAME to fill columnName.
        entity.setResultMap(new ResultMap.Builder(sqlSessionFactory.getConfiguration(), "test.customSql",
                MetadataColumn.class, List.of()).build());
        MetadataColumn first = assertInstanceOf(MetadataColumn.class, ((List<?>) ddlService.customSql(entity)).get(0));
        assertEquals("DB_ID", first.getColumnName());
    }
}
