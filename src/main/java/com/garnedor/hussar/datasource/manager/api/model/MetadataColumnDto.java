/*
 * Extends the MetadataColumn column record with table-level context: the table alias, table type
 * (view or table), owning data source id, and the pollName and tableDec strings. A single column
 * object can then carry its table's details. javaType turns the inherited Java type name into a
 * loaded Class. The other accessors store and return fields with no validation.
 */
package com.garnedor.hussar.datasource.manager.api.model;

import com.garnedor.hussar.datasource.manager.api.entity.MetadataColumn;

/**
 * <p>
 * 数据库表字段Dto
 * </p>
 *
 */
public class MetadataColumnDto extends MetadataColumn {
    /**
     * 表格别名，用于代码生成，前段可对其进作编辑
     */
    private String tableAlias;
    /**
     * 表类型（view/table）
     */
    private String tableType;
    /**
     * 所属于的数据源
     */
    private Long datasourceId;

    /**
     * 表格para，用于代码生成，前段可对其进作编辑
     */
    private String pollName;

    /**
     * 表格描述，用于代码生成，前段可对其进作编辑
     */
    private String tableDec;

    /**
     * 返回类型
     * @return 返回值
     */
    public Class<?> javaType() throws ClassNotFoundException {
        // Class.forName needs a fully qualified name such as java.lang.String, and a bare "String"
        // throws ClassNotFoundException. A null type name fails with NullPointerException, and a
        // successful lookup also initializes the class.
        return Class.forName(this.getJavaType());
    }

    public String getTableAlias() {
        return tableAlias;
    }

    public void setTableAlias(String tableAlias) {
        this.tableAlias = tableAlias;
    }


    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public Long getDatasourceId() {
        return datasourceId;
    }

    public void setDatasourceId(Long datasourceId) {
        this.datasourceId = datasourceId;
    }

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    public String getTableDec() {
        return tableDec;
    }

    public void setTableDec(String tableDec) {
        this.tableDec = tableDec;
    }
}
