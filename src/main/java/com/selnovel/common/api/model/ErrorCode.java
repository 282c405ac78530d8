package com.selnovel.common.api.model;

/**
 * The client-side error codes; a known code's own message replaces the one given with it.
 */
public enum ErrorCode {
    DATA_EMPTY(1000, "暂无数据");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static boolean contain(int code) {
        return fromCode(code) != null;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
