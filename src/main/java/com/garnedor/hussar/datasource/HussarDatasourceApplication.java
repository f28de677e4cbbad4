/*
 * Starts the data source management service as a Spring Boot application and registers the mapper
 * interfaces in the mapper package with MyBatis. It also adds MyBatis-Plus pagination in the
 * MariaDB dialect, so a Page passed to a mapper or service query becomes a limited query plus a
 * count query.
 */
package com.garnedor.hussar.datasource;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 数据源管理启动类
 */
@SpringBootApplication
@MapperScan("com.garnedor.hussar.datasource.mapper")
public class HussarDatasourceApplication {

    public static void main(String[] args) {
        SpringApplication.run(HussarDatasourceApplication.class, args);
    }

    /**
     * 分页插件
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
