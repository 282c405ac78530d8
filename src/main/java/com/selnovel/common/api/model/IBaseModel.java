package com.selnovel.common.api.model;

/**
 * The server's envelope: code tells success from failure, msg carries the text and data the payload.
 */
public interface IBaseModel<T> {

    int getCode();

    String getMsg();

    T getData();

    String getApiUrl();

    boolean isSuccess();

    /**
     * The payload wrapped, so that a success without data still emits an item.
     */
    default Optional<T> transform() {
        return new Optional<>(getData());
    }
}
