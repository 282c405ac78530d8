/*
 * Unchecked exception carrying a server error code, a message and an optional request URL. Every
 * constructor ends in the three-argument one, and getMessage joins code and message so logs show
 * both.
 */
package app.common.network;

import androidx.annotation.Nullable;

import com.selnovel.common.api.model.ErrorCode;

public class ApiException extends RuntimeException {
    public int code;
    public String errorMsg;

    @Nullable
    public String apiUrl;

    /**
     * Takes the code and message from an ErrorCode entry, leaving apiUrl null.
     */
    public ApiException(ErrorCode code) {
        this(code.getCode(), code.getMsg());
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ApiException(int code, String errorMsg) {
        this(code, errorMsg, null);
    }

    public ApiException(int code, String errorMsg, String apiUrl) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.apiUrl = apiUrl;

    }

    @Override
    public String getMessage() {
        return "code:" + code + " errorMsg:" + errorMsg;
    }
}
