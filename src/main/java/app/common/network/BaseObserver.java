/*
 * Base RxJava Observer that can show a progress dialog while a request runs and turns every
 * failure into a toast. onSubscribe keeps the Disposable and may open the dialog. onNext calls
 * onSuccess and then onComplete. The final onError maps the throwable to a code and message, calls
 * the overridable onError(int, String) and also ends with onComplete. The completed flag makes
 * onComplete run its cleanup only once, so the dialog is dismissed once whichever path reaches it.
 */
package app.common.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.api.model.ErrorCode;
import com.selnovel.common.view.MProgressDialog;

import app.common2.AppLog;
import com.blankj.utilcode.util.ObjectUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 说明： Observer基类
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public Context context;
    public MProgressDialog progressDialog;
    public static final String TAG = "RxObserver";
    /**
     * Text shown in the progress dialog; the first two constructors leave it null.
     */
    public String message;
    public boolean showDialog;
    /**
     * Set by the first onComplete call; later calls return early.
     */
    public boolean completed;
    public Disposable disposable;
    /**
     * Read in onSubscribe, so it must be changed before subscribing to affect the dialog. When
     * true, a back press or an outside touch cancels the dialog and disposes the subscription.
     */
    public boolean cancelable = true;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public BaseObserver(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public BaseObserver(Context context, boolean showDialog, boolean showLoadingMessage) {
        this.context = context;
        this.showDialog = showDialog;
        // False gives an empty message rather than null.
        this.message = showLoadingMessage ? "正在加载中..." : "";
    }

    public BaseObserver(Context context, boolean showDialog, String message) {
        this.context = context;
        this.showDialog = showDialog;
        this.message = message;
    }

    /**
     * Called from onNext for each item, before onComplete runs.
     */
    public abstract void onSuccess(@NonNull T data);

    /**
     * Network exceptions map to fixed local codes 1 to 5, and an ApiException keeps its server
     * code and message. An HttpException uses the HTTP status, and anything else becomes code -1
     * with the throwable's message.
     */
    @Override
    public final void onError(@NonNull Throwable throwable) {
        String errorMessage;
        int code;
        String apiUrl;
        AppLog.i(TAG, "onError: ～～～");
        if (throwable instanceof SocketTimeoutException) {
            onError(1, "请求超时");
        } else if (throwable instanceof ConnectException) {
            onError(2, "网络连接超时");
        } else if (throwable instanceof SocketException) {
            onError(3, "网络异常，请稍后重试");
        } else if (throwable instanceof UnknownHostException) {
            onError(4, "请检查网络");
        } else if (throwable instanceof SSLHandshakeException) {
            onError(5, "安全证书异常");
        } else if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            errorMessage = exception.getErrorMsg();
            apiUrl = exception.getApiUrl();
            code = exception.getCode();
            onError(code, errorMessage);
            AppLog.e(TAG, "onError~~~ code:" + code + "  errorMessage:"
              + errorMessage + "  apiUrl:" + apiUrl);
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            code = httpException.code();
            switch (code) {
                case 400:
                    try {
                        // errorBody().string() consumes the body, so each status branch reads it
                        // at most once. A body that is not JSON lands in the catch, and the parse
                        // error's message becomes the error text.
                        ResponseBody responseBody = httpException.response().errorBody();
                        if(responseBody != null) {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            }else{
                                errorMessage = null;
                            }
                        }else{
                            errorMessage = null;
                        }
                    } catch (Exception exception) {
                        errorMessage = exception.getMessage();
                        AppLog.i("okHttpError", exception.getMessage());
                    }
                    break;
                case 402:
                    try {
                        ResponseBody errorBody = httpException.response().errorBody();
                        if(errorBody != null) {
                            JSONObject jsonObject = new JSONObject(errorBody.string());
                            if (jsonObject.has("message")) {
                                 errorMessage = jsonObject.getString("message");
                            }else{
                                errorMessage = null;
                            }

                            // For 402, the text may sit under msg when message is absent or empty.
                            if(TextUtils.isEmpty(errorMessage) && jsonObject.has("msg")){
                                errorMessage = jsonObject.getString("msg");
                            }
                        }else{
                            errorMessage = null;
                        }
                    } catch (Exception e) {
                        errorMessage = e.getMessage();
                        AppLog.i("okHttpError", e.getMessage());
                    }
                    break;
                case 403:
                    errorMessage = "没有权限";
                    break;
                case 404:
                    errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    break;
                case 405:
                    errorMessage = "请求行中指定的 HTTP 方法不能被用于请求相应的资源";
                    break;
                case 406:
                    errorMessage = "无效的签名,请稍后重试";
                    break;
                case 702:
                    errorMessage = null;
                    break;
                case 500:
                    try {
                        ResponseBody errorBody = httpException.response().errorBody();
                        if(errorBody != null){
                            JSONObject jsonObject = new JSONObject(errorBody.string());
                            // For 500, the text is read from data.message; a missing key or a
                            // non-JSON body falls back to a fixed service-unavailable message.
                            errorMessage = jsonObject.getJSONObject("data").getString("message");
                        }else{
                            errorMessage = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    }
                    break;
                case 503:
                case 504:
                    errorMessage = "服务暂时无法使用。请稍后再尝试！";
                    break;
                case 422:
                    try {
                        ResponseBody errorBody = httpException.response().errorBody();
                        if(errorBody != null) {
                            // Takes the first message of the first field in errors, e.g.
                            // {"errors":{"email":["taken"]}} gives taken. An empty array leaves
                            // null, which becomes the unknown-error text below.
                            JSONObject jsonObject = new JSONObject(errorBody.string());
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            String firstKey = errors.keys().next();
                            JSONArray firstValue = errors.getJSONArray(firstKey);
                            if (ObjectUtils.isNotEmpty(firstValue)) {
                                errorMessage = firstValue.get(0).toString();
                            }else{
                                errorMessage = null;
                            }
                        }else{
                            errorMessage = null;
                        }
                    } catch (Exception exception) {
                        errorMessage = exception.getMessage();
                        exception.printStackTrace();
                    }
                    break;
                case 409:
                    code = 409;
                    errorMessage = "客服端版本过低";
                    break;
                default:
                    // Other statuses use the HttpException's own message.
                    errorMessage = throwable.getMessage();
                    break;
            }
            // An empty or null message becomes a fixed unknown-error text with the status
            // appended, e.g. status 418 with no message gives that text followed by 418.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "未知错误 " + code;
            }
            onError(code, errorMessage);
        } else {
            AppLog.e(TAG, "未处理的异常", throwable);
            onError(-1, throwable.getMessage());
        }
        // The stream ends here, so onComplete dismisses the dialog after errors too.
        onComplete();
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        this.disposable = disposable;
        AppLog.d(TAG, "onSubscribe: 订阅线程：" + Thread.currentThread());
        // The dialog is created only for an Activity context, with showDialog set and no dialog
        // created yet.
        if (context != null && context instanceof Activity && progressDialog == null && showDialog) {
            progressDialog = new MProgressDialog(context);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setMessage(message);
            progressDialog.show();
            // Cancelling the dialog disposes the subscription stored above.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

    }

    @Override
    public void onComplete() {
        if (completed) {
            return;
        }
        completed = true;
        if (showDialog && progressDialog != null) {
            progressDialog.dismiss();
        }
        AppLog.i(TAG, "onComplete: ～～～");
    }

    @Override
    public final void onNext(@NonNull T t) {
        AppLog.i(TAG, "onNext: ~~");
        onSuccess(t);
        onComplete();
    }


    /**
     * Default handling, open to override. It logs, fills an empty message with the unknown-error
     * text and replaces mailbox-not-found SMTP errors with a fixed message. Otherwise it prefers
     * ErrorCode's message for any code ErrorCode contains, then shows a short toast.
     */
    public void onError(int code, String errorMessage) {
        AppLog.e(TAG, "onError~~~ code:" + code + "  errorMessage:"
                + errorMessage);
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "未知错误 " + code;
        }
        if (errorMessage.contains("550 Mailbox not found or access denied") || errorMessage.contains("SMTPAddressFailedException")) {
            errorMessage = "输入的邮箱账号不正确";
        } else {
            // e.g. an ApiException whose code is registered in ErrorCode shows ErrorCode's message
            // instead of the server text.
            if(ErrorCode.contain(code)){
                errorMessage = Objects.requireNonNull(ErrorCode.fromCode(code)).getMsg();
            }
        }

        ToastUtils.showShort(errorMessage);
    }


}
