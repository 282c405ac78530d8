/*
 * Generic response envelope carrying a status code, a message and an optional data payload. Static
 * factories build error or success envelopes, using the Code type's values when no code is given.
 * Success is judged by the code alone.
 */
package com.cylevel.hongsdk.bean;

import com.selnovel.common.api.model.IBaseModel;
import com.selnovel.common.api.model.Optional;

public class BaseRepos<T> implements IBaseModel<T> {
    public int code;
    public String msg;
    public T data;
    public static BaseRepos<Void> OK = new BaseRepos<>(0, "success", null);

    public BaseRepos() {
    }

    /**
     * The code comes from Code.ERROR, the message is the given text, and data stays null.
     */
    public static <T> BaseRepos<T> ofError(String error) {
        return new BaseRepos<T>(Code.ERROR.getCode(), error, null);
    }

    /**
     * Lets the caller choose the code; a code of 0 would make isSuccess report true despite the
     * name.
     */
    public static <T> BaseRepos<T> ofError(int code, String error) {
        return new BaseRepos<T>(code, error, null);
    }

    /**
     * Code and message both come from Code.SUCCESS and data is left null.
     */
    public static <T> BaseRepos<T> ofSuccess() {
        return new BaseRepos<T>(Code.SUCCESS.getCode(), Code.SUCCESS.getMsg(), null);
    }

    public static <T> BaseRepos<T> ofSuccess(T data) {
        return new BaseRepos<T>(Code.SUCCESS.getCode(), Code.SUCCESS.getMsg(), data);
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getApiUrl() {
        // No url is recorded in this type, so this always returns null.
        return null;
    }

    @Override
    public boolean isSuccess() {
        // Only a code of 0 counts as success; msg and data are not looked at, so the shared OK
        // instance, built with code 0, reports success.
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BaseRepos(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
