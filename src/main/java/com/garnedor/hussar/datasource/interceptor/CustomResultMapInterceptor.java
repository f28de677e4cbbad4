/*
 * Plugs into MyBatis result handling for every statement, but acts only when the statement's
 * parameter object is a CustomResultMap. It reads the handler's bound SQL and mapped statement by
 * reflection through MetaObject. It then calls the parameter's callback with them and the JDBC
 * statement. If the parameter offers a result map, it swaps in a rebuilt mapped statement before
 * the normal handling reads the rows.
 */
package com.garnedor.hussar.datasource.interceptor;

import com.garnedor.hussar.datasource.manager.api.model.CustomResultMap;

import java.sql.Statement;
import java.util.List;

import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.stereotype.Component;

/**
 * When a statement's parameter is a CustomResultMap, hands it the statement before its results are
 * read (CustomResultMap.callback), and reads the rows with its result map when it gives one.
 */
@Component
@Intercepts(@Signature(type = ResultSetHandler.class, method = "handleResultSets", args = Statement.class))
public class CustomResultMapInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MetaObject handler = SystemMetaObject.forObject(invocation.getTarget());
        if (handler.getValue("boundSql.parameterObject") instanceof CustomResultMap customResultMap) {
            MappedStatement mappedStatement = (MappedStatement) handler.getValue("mappedStatement");
            // The callback runs before any swap, so it sees the statement's original mapping.
            customResultMap.callback(handler, mappedStatement, (Statement) invocation.getArgs()[0]);
            ResultMap resultMap = customResultMap.getResultMap();
            if (resultMap != null) {
                // The copy keeps only configuration, id, SQL source and command type, and the
                // builder supplies defaults for the rest; only this handler sees it, not the
                // configuration.
                handler.setValue("mappedStatement", new MappedStatement.Builder(mappedStatement.getConfiguration(),
                        mappedStatement.getId(), mappedStatement.getSqlSource(), mappedStatement.getSqlCommandType())
                        .resultMaps(List.of(resultMap)).build());
            }
        }
        // Runs the normal handleResultSets on the same handler, which now holds the swapped
        // statement if there was one.
        return invocation.proceed();
    }
}
