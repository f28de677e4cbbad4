package com.garnedor.hussar.platform.core.base.entity;

import java.io.Serializable;

/**
 * Stand-in for the platform's BaseEntity: the marker that makes the project's entities and
 * parameters Serializable.
 */
public interface BaseEntity extends Serializable {
}
