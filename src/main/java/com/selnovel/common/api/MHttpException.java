/*
 * Unchecked exception for a failed API result, carrying a numeric code, a message and, when known,
 * the API url. The ErrorCode and two-argument constructors both delegate down to the
 * three-argument one and leave the url null.
 */
package com.selnovel.common.api;

import com.selnovel.common.api.model.ErrorCode;

public class MHttpException extends RuntimeException {
    private int code;
    private String apiUrl;
    private String errorMsg;

    public MHttpException(ErrorCode errorCode) {
        this(errorCode.getCode(), errorCode.getMsg());

    }

    public MHttpException(int code, String errorMsg) {
        this(code, errorMsg, null);
    }

    public MHttpException(int code, String errorMsg, String apiUrl) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.apiUrl = apiUrl;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * The text is built only from code and errorMsg; the url is left out and has to be read
     * through getApiUrl, as RxObserver does when logging.
     */
    @Override
    public String getMessage() {
        return "code:" + code + " errorMsg:" + errorMsg;
    }
}
