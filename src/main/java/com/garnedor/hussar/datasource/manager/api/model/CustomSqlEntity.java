/*
 * Captures result-column descriptions for a custom SQL statement, acting as a CustomResultMap
 * whose callback receives the JDBC Statement. When parseSql is on, callback takes
 * ResultSetMetaData from that statement, and getColumnList turns each column into a MetadataColumn
 * holding its name, label, display size, Java class, type name, scale, nullability and table. The
 * list is read back through getMetaData, so it is only available once callback has run.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.reflection.MetaObject;

@SuppressWarnings("all")
public class CustomSqlEntity extends CustomResultMap{

    private ResultMap resultMap;
    /**
     * When false, callback does nothing, so getMetaData keeps whatever value it held before.
     */
    private boolean parseSql;
    private String sql;
    /**
     * Set only by callback; it stays null until a callback with parseSql on finds readable
     * metadata, and each later such callback replaces the whole list.
     */
    private List<MetadataColumn> metaData;

    @Override
    public ResultMap getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMap resultMap) {
        this.resultMap = resultMap;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public boolean isParseSql() {
        return parseSql;
    }

    public void setParseSql(boolean parseSql) {
        this.parseSql = parseSql;
    }

    public List<MetadataColumn> getMetaData() {
        return metaData;
    }

    @Override
    public void callback(MetaObject metaObject, MappedStatement mappedStatement, Statement stmt) throws SQLException {
        if(isParseSql()){
            // Prefer the prepared statement's metadata, fall back to the result set's
            ResultSetMetaData metaData = null;
            // PreparedStatement.getMetaData may return null when the driver cannot describe the
            // result without executing, which is why the null check below follows.
            if(stmt instanceof PreparedStatement statement) {
                metaData = statement.getMetaData();
            }
            if(metaData == null){
                ResultSet resultSet = stmt.getResultSet();
                if(resultSet != null) {
                    metaData = resultSet.getMetaData();
                }
            }
            // If neither source yields metadata, the earlier list is left untouched rather than
            // cleared.
            if(metaData != null) {

                this.metaData = getColumnList(metaData);
            }
        }
    }

    private List<MetadataColumn> getColumnList(ResultSetMetaData resultSetMetaData) throws SQLException {
        List<MetadataColumn> list = new ArrayList<>();
        if(resultSetMetaData == null){
            return new ArrayList<>();
        }
        int columnCount = resultSetMetaData.getColumnCount();
        // JDBC column indexes start at 1, so a three-column result runs i = 1, 2, 3 and the list
        // keeps that column order.
        for(int i = 1 ;i<= columnCount; i++){
            MetadataColumn column = new MetadataColumn();
            column.setColumnName(resultSetMetaData.getColumnName(i));
            column.setColumnAlias(resultSetMetaData.getColumnLabel(i));
            column.setDataLength((long) resultSetMetaData.getColumnDisplaySize(i));
            column.setJavaType(resultSetMetaData.getColumnClassName(i));
            column.setJdbcType(resultSetMetaData.getColumnTypeName(i));
            column.setDataDot(resultSetMetaData.getScale(i));
            // isNullable returns the JDBC int code (0 no nulls, 1 nullable, 2 unknown), passed on
            // unchanged.
            column.setDataIsEmpty(resultSetMetaData.isNullable(i));
            column.setTableName(resultSetMetaData.getTableName(i));

            list.add(column);
        }
        return list;
    }
}
