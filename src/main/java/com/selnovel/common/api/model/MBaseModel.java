package com.selnovel.common.api.model;

/**
 * The envelope under its older name.
 */
public interface MBaseModel<T> extends IBaseModel<T> {
}
