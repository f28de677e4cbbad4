package com.garnedor.hussar.platform.core.base.entity;

/**
 * Stand-in for the platform's HussarDelflagEntity, the base class of the data source entities. The
 * project calls none of its members, so it holds none.
 */
public class HussarDelflagEntity extends HussarBaseEntity {
}
