/*
 * Base observer for API calls that can show a progress dialog on subscribe, hands values to
 * onSuccess, and turns every error into a numeric code and a message shown as a toast. onNext and
 * onError are final and both end by calling onComplete, whose guard makes the dialog close only
 * once, even when RxJava later calls onComplete itself. Network exceptions get fixed codes 1 to 5,
 * MHttpException keeps its own code, a retrofit HttpException uses its HTTP status with a message
 * that for some statuses is read from the error body, and anything else becomes -1. Subclasses
 * implement onSuccess and may override onError(int, String) or onComplete.
 */
package com.selnovel.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.api.model.ErrorCode;
import app.common2.AppLog;
import com.selnovel.common.view.MProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 封装网络请求回调，可选显示加载框
 */

public abstract class RxObserver<T> implements Observer<T> {

    private static final String TAG = "RxObserver";
    /**
     * Kept so the dialog's cancel listener can dispose the running request.
     */
    private Disposable disposable;
    /**
     * A dialog is only created when this is an Activity; any other Context gets callbacks without
     * a dialog.
     */
    private Context activity;

    // 弹出框所需字段
    private MProgressDialog progressDialog;
    private boolean isShowDialog;
    /**
     * Never reassigned in this class, so the dialog can always be cancelled with back or an
     * outside touch.
     */
    private boolean isClose = true;   //false：不能取消
    /**
     * Set by the first onComplete and never reset, so the dialog is dismissed at most once per
     * observer.
     */
    private boolean isComplete = false;
    private String messageTip;

    /**
     * 只接收回调，不弹框
     *
     * @param activity 当前的界面，弹出加载框需要知道界面
     */
    public RxObserver(Context activity) {
        this.activity = activity;
    }

    /**
     * 是否接受回调，弹框加载
     *
     * @param activity     当前界面
     * @param isShowDialog 是否显示弹框
     */
    public RxObserver(Context activity, boolean isShowDialog) {
        this.activity = activity;
        this.isShowDialog = isShowDialog;
    }

    /**
     * 是否接受回调，弹框加载，显示加载框时提示话
     *
     * @param activity     当前界面
     * @param isShowDialog 是否显示弹框
     * @param messageTip   显示加载框时的提示话
     */
    public RxObserver(Context activity, boolean isShowDialog, String messageTip) {
        this.activity = activity;
        this.isShowDialog = isShowDialog;
        this.messageTip = messageTip;
    }

    /**
     * 弹框回调
     *
     * @param activity
     * @param isShowDialog 是否显示加载框
     * @param isMessage    是否显示提示信息
     */
    public RxObserver(Context activity, boolean isShowDialog, boolean isMessage) {
        this.activity = activity;

        this.isShowDialog = isShowDialog;

        // Empty string rather than null when isMessage is false; setMessage receives it either
        // way.
        messageTip = isMessage ? "正在加载中..." : "";

    }


    @Override
    public void onSubscribe(Disposable d) {
        // Stored first so the cancel listener below can reach it.
        disposable = d;
        AppLog.d(TAG, "onSubscribe: 订阅线程：" + Thread.currentThread());
        if (activity != null && activity instanceof Activity) {

            // Created only once per observer; if the same observer were subscribed again, the
            // existing dialog is neither recreated nor shown again.
            if (progressDialog == null && isShowDialog) {
                progressDialog = new MProgressDialog(activity);
                progressDialog.setCancelable(isClose);
                progressDialog.setCanceledOnTouchOutside(isClose);
                progressDialog.setMessage(messageTip);
                progressDialog.show();

                // 可以监听取消事件，监听到后可以取消请求
                progressDialog.setOnCancelListener(dialog -> {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                });
            }
        }
    }

    @Override
    public final void onNext(T t) {
        AppLog.i(TAG, "onNext: ~~");
        onSuccess(t);
        onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        AppLog.i(TAG, "onError: ～～～");
        if (e instanceof SocketTimeoutException) {//请求超时

            onError(1, "请求超时");
        } else if (e instanceof ConnectException) {//网络连接超时

            // ConnectException extends SocketException, so it has to be tested before the
            // SocketException branch to get code 2 instead of 3.
            onError(2, "网络连接超时");
        } else if (e instanceof SocketException) {//网络异常，请稍后重试

            onError(3, "网络异常，请稍后重试");
        } else if (e instanceof UnknownHostException) { //请检查网络

            onError(4, "请检查网络");
        } else if (e instanceof SSLHandshakeException) {   // https证书认证异常

            onError(5, "安全证书异常");
        } else if (e instanceof MHttpException) {  //后台异常信息回调

            // The server's own code is passed on, and onError(int, String) may still swap the
            // message for the one ErrorCode knows for that code.
            MHttpException httpException = (MHttpException) e;
            String errorMessage = httpException.getErrorMsg();
            String url = httpException.getApiUrl();
            int errorCode = httpException.getCode();

            onError(errorCode, errorMessage);

            AppLog.e(TAG, "onError~~~ code:" + errorCode + "  errorMessage:" + errorMessage + "  apiUrl:" + url);
        } else if (e instanceof HttpException) {//okhttp http code非 200 请求异常拦截错误提示

            HttpException httpException = (HttpException) e;

            // Statuses whose branch finds no message leave this null or empty, and the check after
            // the switch replaces it with a generic text plus the status.
            String errorMessage = null;
            int statusCode = httpException.code();
            switch (statusCode) {

                case 400:
                    // For 400 the message is the top-level "message" field of the JSON error body;
                    // a body that is not JSON yields the parse exception's message.
                    ResponseBody responseBody_400 = null;
                    try {
                        responseBody_400 = httpException.response().errorBody();
                        if (responseBody_400 != null) {
                            JSONObject obj_400 = new JSONObject(responseBody_400.string());
                            if (obj_400.has("message")) {
                                errorMessage = obj_400.getString("message");
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.i("okHttpError", ex.getMessage());
                        errorMessage = ex.getMessage();
                    }
                    break;

                //quota insufficient 余额不足
                case 402:
                    // For 402 "message" is tried first and "msg" only if that is empty, e.g.
                    // {"msg":"no quota"} gives "no quota".
                    try {
                        ResponseBody responseBody_402 = httpException.response().errorBody();
                        if (null != responseBody_402) {
                            JSONObject obj_402 = new JSONObject(responseBody_402.string());
                            if (obj_402.has("message")) {
                                errorMessage = obj_402.getString("message");
                            }
                            if (TextUtils.isEmpty(errorMessage) && obj_402.has("msg")) {
                                errorMessage = obj_402.getString("msg");
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.i("okHttpError", ex.getMessage());
                        errorMessage = ex.getMessage();
                    }
                    break;

                //禁止访问 此种情况会出现在游客登录的时候，比如没有权限的账号则禁止其访问需要登录 的数据
                case 403:
                    errorMessage = "没有权限";
                    break;

                //无法找到指定位置的资源 这也是一个很常见的错误 比如，请求没有对应的路由时
                case 404:
                    errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    break;

                //请求行中指定的请求方法不能被用于请求相应的资源
                case 405:
                    errorMessage = "请求行中指定的 HTTP 方法不能被用于请求相应的资源";
                    break;

                //服务器无法根据客户端请求的内容特性完成请求
                case 406:
                    errorMessage = "无效的签名,请稍后重试";
                    break;

                //内部错误-在向服务器请求数据时，服务器发生错误 这种错误是服务器端的错误，与客户端无关
                case 500:
                    // For 500 the text comes from data.message; a missing key or a body that is
                    // not JSON falls back to the generic service text.
                    ResponseBody responseBody_500 = null;
                    try {
                        responseBody_500 = httpException.response().errorBody();
                        if (responseBody_500 != null) {
                            JSONObject obj_500 = new JSONObject(responseBody_500.string());
                            errorMessage = obj_500.getJSONObject("data").getString("message");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    }
                    break;

                //不可用-服务器现在不能处理客户端的请求 这种问题是服务器端造成的 用户需要稍后再试
                //504（网关超时）
                case 503:
                case 504:
                    errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    break;

                //客户端版本过低
                case 409:
                    errorMessage = "客户端版本过低";
                    break;

                /* 输入的数据源有问题 */
                case 422:
                    // Reads the first key of the "errors" object and the first entry of its array,
                    // e.g. {"errors":{"email":["taken"]}} gives "taken"; an empty errors object
                    // makes keys().next() throw, and the exception's message is used instead.
                    try {
                        ResponseBody responseBody_422 = httpException.response().errorBody();
                        if (responseBody_422 != null) {
                            JSONObject obj_422 = new JSONObject(responseBody_422.string());

                            JSONObject errors = obj_422.getJSONObject("errors");
                            JSONArray jsonArray = errors.getJSONArray(errors.keys().next());
                            if (ObjectUtils.isNotEmpty(jsonArray)) {//非空时取第一条错误信息
                                errorMessage = jsonArray.get(0).toString();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        errorMessage = ex.getMessage();
                    }
                    break;

                // The empty text is replaced just after the switch, so a 702 shows "未知错误 702".
                case 702:
                    errorMessage = "";
                    break;

                default:
                    //其他状态码使用异常自带的信息
                    errorMessage = e.getMessage();
                    break;
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "未知错误 " + statusCode;
            }

            onError(statusCode, errorMessage);

        } else { //未处理异常
            AppLog.e(TAG, "未处理的异常", e);
            // e.getMessage() may be null here, in which case onError(int, String) shows "未知错误 -1".
            onError(-1, e.getMessage());
        }
        //发生异常后，也需要关闭加载圈
        onComplete();
    }

    /**
     * Default handling that subclasses may override: an empty message becomes "未知错误 " plus the
     * code, mail-delivery failure texts become a fixed hint that the email account is wrong, and
     * otherwise any code for which ErrorCode.contain is true takes its message from
     * ErrorCode.fromCode, even over a server-supplied one. The mail check comes first, so it wins
     * over the ErrorCode lookup.
     */
    public void onError(int errorCode, String errorMessage) {
        AppLog.e(TAG, "onError~~~ code:" + errorCode + "  errorMessage:" + errorMessage);
        //默认有些错误无法返回给用户，这边会拦截返回统一错误信息
        String errorMsg = errorMessage;
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "未知错误 " + errorCode;
        }
        if (errorMsg.contains("550 Mailbox not found or access denied") || errorMsg.contains("SMTPAddressFailedException")) {
            //邮件发送时拦截返回统一强提示
            errorMsg = "输入的邮箱账号不正确";
        } else if (ErrorCode.contain(errorCode)) {
            // requireNonNull throws if fromCode returns null for a code that contain accepted, so
            // the two must agree.
            errorMsg = Objects.requireNonNull(ErrorCode.fromCode(errorCode)).getMsg();
        }
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onComplete() {
        if (isComplete) {
            return;
        }
        isComplete = true;

        if (isShowDialog && progressDialog != null) {
            progressDialog.dismiss();
        }
        AppLog.i(TAG, "onComplete: ～～～");
    }

    /**
     * 成功后的回调方法
     */
    public abstract void onSuccess(T t);

}
