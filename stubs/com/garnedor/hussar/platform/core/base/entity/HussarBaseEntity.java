package com.garnedor.hussar.platform.core.base.entity;

/**
 * Stand-in for the platform's HussarBaseEntity, the base class of the stored entities. The project
 * calls none of its members, so it holds none.
 */
public class HussarBaseEntity implements BaseEntity {
}
