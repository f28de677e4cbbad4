package com.garnedor.hussar.support.mp.base.service;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * Stand-in for the platform's HussarService: the MyBatis-Plus service of an entity.
 */
public interface HussarService<T> extends IService<T> {
}
