package com.garnedor.hussar.datasource.manager.api.model;

import java.sql.Statement;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.reflection.MetaObject;

/**
 * No abstract methods: subclasses override only what they need, and the defaults do nothing.
 */
public abstract class CustomResultMap {

    /**
     * 获取ResultMap
     *
     * @return ResultMap
     */
    public ResultMap getResultMap() {
        // The default null means no custom ResultMap is supplied.
        return null;
    }

    /**
     * callback
     *
     * @param metaObject
     * @param mappedStatement
     * @param stmt
     * @throws Exception
     */
    public void callback(MetaObject metaObject, MappedStatement mappedStatement, Statement stmt) throws Exception {
    }
}
