/*
 * Pairs each result code of the envelope with its message: 0 with success and -1 with error.
 */
package com.cylevel.hongsdk.bean;

/**
 * Result codes of the server's envelope.
 */
public enum Code {
    SUCCESS(0, "success"),
    ERROR(-1, "error");

    private final int code;
    private final String msg;

    Code(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
