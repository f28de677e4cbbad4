/*
 * Turns metadata parameters into MySQL-dialect DDL and runs it on the application's own database
 * through JdbcTemplate. getDdlSql, editTable and indexStatements build statements from column and
 * index descriptions, using columnDefinition and the quoting helpers name, names and literal.
 * createTable runs CREATE TABLE first and the index statements second, so the indexes land on an
 * existing table. Custom SQL and counts are handed to CustomSqlMapper, and reComment runs a
 * caller's script.
 */
package com.garnedor.hussar.datasource.manager.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;
import com.garnedor.hussar.datasource.manager.api.entity.MetadataTable;
import com.garnedor.hussar.datasource.manager.api.model.ColumnInfoDto;
import com.garnedor.hussar.datasource.manager.api.model.CustomSqlEntity;
import com.garnedor.hussar.datasource.manager.api.model.MetadataParam;
import com.garnedor.hussar.datasource.manager.api.service.HussarDdlService;
import com.garnedor.hussar.datasource.mapper.CustomSqlMapper;
import com.garnedor.hussar.datasource.mapper.MetadataTableMapper;

import java.nio.charset.StandardCharsets;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * DDL 服务实现：在应用自身的数据库(MariaDB)上以 MySQL 方言建表、改表、维护索引与注释，并执行自定义 sql
 */
@Service
public class HussarDdlServiceImpl implements HussarDdlService {

    /**
     * The only dialect getDdlSql and reComment accept, compared ignoring case.
     */
    private static final String MYSQL = "mysql";

    /**
     * The value meaning yes in column flags such as required, pk and increase; any other value,
     * null included, means no.
     */
    private static final String FLAG_ON = "1";

    private final JdbcTemplate jdbcTemplate;

    private final MetadataTableMapper tableMapper;

    private final CustomSqlMapper customSqlMapper;

    public HussarDdlServiceImpl(JdbcTemplate jdbcTemplate, MetadataTableMapper tableMapper,
            CustomSqlMapper customSqlMapper) {
        this.jdbcTemplate = jdbcTemplate;
        this.tableMapper = tableMapper;
        this.customSqlMapper = customSqlMapper;
    }

    @Override
    public void createTable(MetadataParam metadataParam) {
        jdbcTemplate.execute(getDdlSql(metadataParam, metadataParam.getColumnInfo(), MYSQL));
        updateIndex(metadataParam);
    }

    @Override
    public void editTable(MetadataParam metadataParam, List<ColumnInfoDto> columns, String jdbcUrl) {
        // Only URLs with a MySQL or MariaDB JDBC prefix pass; others throw
        // UnsupportedOperationException before any SQL is built.
        requireMysql(jdbcUrl.startsWith("jdbc:mysql:") || jdbcUrl.startsWith("jdbc:mariadb:"), jdbcUrl);
        List<String> changes = new ArrayList<>();
        for (ColumnInfoDto column : columns) {
            // Columns not marked for sync are skipped, though the deleted columns below are
            // dropped regardless.
            if (!column.isSyncToTable()) {
                continue;
            }
            // When the required flag is being changed, it decides nullability. Otherwise
            // dataIsEmpty decides: 0 (columnNoNulls) gives NOT NULL, and any other value or null
            // gives NULL.
            boolean notNull = column.isNeedChangeIsRequired() ? FLAG_ON.equals(column.getRequired())
                    : Integer.valueOf(ResultSetMetaData.columnNoNulls).equals(column.getDataIsEmpty());
            String definition = columnDefinition(column, notNull);
            // Operations other than add and edit contribute nothing.
            if ("add".equals(column.getOperation())) {
                changes.add("ADD COLUMN " + definition);
            } else if ("edit".equals(column.getOperation())) {
                // Falls back to the current name when no old name is given, so CHANGE COLUMN keeps
                // the name and only redefines the column.
                String oldName = StringUtils.hasText(column.getOldColumnName()) ? column.getOldColumnName()
                        : column.getColumnName();
                changes.add("CHANGE COLUMN " + name(oldName) + " " + definition);
            }
        }
        orEmpty(metadataParam.getDeletedCols()).forEach(column -> changes.add("DROP COLUMN " + name(column.getColumnName())));
        // An existing key must be dropped before a new one is added; without setPkColumnNames the
        // key is left alone.
        if (!orEmpty(metadataParam.getSetPkColumnNames()).isEmpty()) {
            if (metadataParam.isHavePk()) {
                changes.add("DROP PRIMARY KEY");
            }
            changes.add("ADD PRIMARY KEY " + names(metadataParam.getSetPkColumnNames()));
        }
        String tableDec = metadataParam.getTableInfo().getTableDec();
        // Any non-null description, even an empty one, rewrites the comment, whereas getDdlSql
        // needs text.
        if (tableDec != null) {
            changes.add("COMMENT = " + literal(tableDec));
        }
        // All changes go into one statement, e.g. ALTER TABLE `t` ADD COLUMN `age` INT(3) NULL,
        // DROP COLUMN `old`; nothing runs when the list is empty.
        if (!changes.isEmpty()) {
            jdbcTemplate.execute("ALTER TABLE " + name(metadataParam.getTableInfo().getTableName()) + " "
                    + String.join(", ", changes));
        }
    }

    @Override
    public String getDdlSql(MetadataParam metadataParam, List<ColumnInfoDto> metadataColumnList, String sqlType) {
        requireMysql(MYSQL.equalsIgnoreCase(sqlType), sqlType);
        // Nullability here comes only from each column's required flag.
        List<String> lines = metadataColumnList.stream()
                .map(column -> columnDefinition(column, FLAG_ON.equals(column.getRequired())))
                .collect(Collectors.toCollection(ArrayList::new));
        List<String> pk = orEmpty(metadataParam.getSetPkColumnNames());
        // Explicit key columns win; otherwise the columns flagged pk form the key, in list order.
        if (pk.isEmpty()) {
            pk = metadataColumnList.stream().filter(column -> FLAG_ON.equals(column.getPk()))
                    .map(MetadataColumn::getColumnName).toList();
        }
        if (!pk.isEmpty()) {
            lines.add("PRIMARY KEY " + names(pk));
        }
        // Example: table t with a required pk column id BIGINT(20) gives CREATE TABLE `t` ( `id`
        // BIGINT(20) NOT NULL, PRIMARY KEY (`id`) ), split across lines.
        String sql = "CREATE TABLE " + name(metadataParam.getTableInfo().getTableName()) + " (\n    "
                + String.join(",\n    ", lines) + "\n)";
        String tableDec = metadataParam.getTableInfo().getTableDec();
        return StringUtils.hasText(tableDec) ? sql + " COMMENT = " + literal(tableDec) : sql;
    }

    @Override
    public List<MetadataTable> selectTablesByTableNames(List<String> tableNames, String dataSourceId) {
        // A non-numeric dataSourceId throws NumberFormatException.
        return tableMapper.selectList(Wrappers.<MetadataTable>lambdaQuery()
                .in(MetadataTable::getTableName, tableNames)
                .eq(MetadataTable::getDatasourceId, Long.valueOf(dataSourceId)));
    }

    @Override
    public Object customSql(CustomSqlEntity customSqlEntity) {
        return customSqlMapper.customSql(customSqlEntity);
    }

    @Override
    public Object selectCount(CustomSqlEntity customSqlEntity) {
        // Only the SQL text is passed, and the mapper wraps it as a derived table to count its
        // rows.
        return customSqlMapper.selectCount(customSqlEntity.getSql());
    }

    @Override
    public void updateIndex(MetadataParam metadataParam) {
        indexStatements(metadataParam).forEach(jdbcTemplate::execute);
    }

    @Override
    public String getIndexDdlSql(MetadataParam metadataParam) {
        // The same statements updateIndex runs, each ended with a semicolon and one per line.
        return indexStatements(metadataParam).stream().map(sql -> sql + ";").collect(Collectors.joining("\n"));
    }

    @Override
    public void reComment(String tableName, String sql, String sqlType) {
        requireMysql(MYSQL.equalsIgnoreCase(sqlType), sqlType);
        // The populator splits the script into statements, so one call can carry several.
        new ResourceDatabasePopulator(new ByteArrayResource(sql.getBytes(StandardCharsets.UTF_8)))
                .execute(jdbcTemplate.getDataSource());
    }

    private List<String> indexStatements(MetadataParam metadataParam) {
        String table = name(metadataParam.getTableInfo().getTableName());
        List<String> statements = new ArrayList<>();
        // Drops come before creates, so an index dropped and recreated under the same name does
        // not clash.
        orEmpty(metadataParam.getDeleteIdxs())
                .forEach(index -> statements.add("DROP INDEX " + name(index.getIndexName()) + " ON " + table));
        orEmpty(metadataParam.getIndexInfo()).forEach(index -> statements.add("CREATE " + (index.isUnique() ? "UNIQUE " : "")
                + "INDEX " + name(index.getIndexName()) + " ON " + table + " " + names(index.getColumns())));
        return statements;
    }

    /**
     * Example: id, BIGINT, length 20, not null, increase 1 gives `id` BIGINT(20) NOT NULL
     * AUTO_INCREMENT; length 10 with dot 2 gives (10,2).
     */
    private static String columnDefinition(ColumnInfoDto column, boolean notNull) {
        StringBuilder sql = new StringBuilder(name(column.getColumnName())).append(' ').append(column.getDataType());
        // Scale is written only together with a length.
        if (column.getDataLength() != null) {
            sql.append('(').append(column.getDataLength());
            if (column.getDataDot() != null) {
                sql.append(',').append(column.getDataDot());
            }
            sql.append(')');
        }
        sql.append(notNull ? " NOT NULL" : " NULL");
        if (FLAG_ON.equals(column.getIncrease())) {
            sql.append(" AUTO_INCREMENT");
        }
        if (StringUtils.hasText(column.getDefaultValue())) {
            // Defaults are always written as string literals, e.g. 0 becomes DEFAULT '0'.
            sql.append(" DEFAULT ").append(literal(column.getDefaultValue()));
        }
        if (StringUtils.hasText(column.getColumnComment())) {
            sql.append(" COMMENT ").append(literal(column.getColumnComment()));
        }
        return sql.toString();
    }

    private static void requireMysql(boolean mysql, String given) {
        if (!mysql) {
            throw new UnsupportedOperationException("不支持的数据库类型: " + given);
        }
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // Gives an immutable empty list for null, so callers only read the result.
        return list == null ? List.of() : list;
    }

    private static String name(String identifier) {
        // Doubles any backtick, e.g. a`b becomes `a``b`; a null identifier throws.
        return "`" + identifier.replace("`", "``") + "`";
    }

    private static String names(List<String> identifiers) {
        return identifiers.stream().map(HussarDdlServiceImpl::name).collect(Collectors.joining(", ", "(", ")"));
    }

    private static String literal(String value) {
        // Doubles backslashes and single quotes, e.g. it's becomes 'it''s'.
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
