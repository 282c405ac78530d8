/*
 * Provides RxJava transformers and helpers for API calls: thread switching, a loading dialog tied
 * to the subscription, JSON request bodies, and unwrapping of MBaseModel responses. The
 * checkApiResult variants and isEmpty first retry upstream errors, then map each result to either
 * a value or an MHttpException, so failures take one error path to the subscriber's onError. The
 * checkApiResult variants differ only in what they emit on success: the data, an Optional from the
 * model, or the model itself.
 */
package com.selnovel.common.api;

import android.app.Activity;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.selnovel.common.api.model.ErrorCode;
import com.selnovel.common.api.model.MBaseModel;
import com.selnovel.common.api.model.Optional;
import com.selnovel.common.view.MProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiHelper {
    /**
     * 添加一个加载对话框
     * 防止连续点击
     * @param activity
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> showLoading(Activity activity) {
        // One dialog per showLoading call: every observable this transformer is applied to shares
        // it, shows it on subscribe and dismisses it on completion, error or disposal.
        MProgressDialog dialog = new MProgressDialog(activity);

        return observable -> {
            return observable.doOnSubscribe(disposable -> {
                dialog.show();
            }).doFinally(() -> {
                dialog.dismiss();
            });
        };
    }

    /**
     * 把对象转换为RequestBody
     *
     * @param params
     * @return
     */
    public static RequestBody createRequestBodyToJSON(Object params) {

        // A null argument is serialized as an empty object, so the body is {} rather than the JSON
        // literal null.
        if (params == null)
            params = new Object();

        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
    }

    /**
     * IO切换至主线程
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> io_main() {

        // subscribeOn sets where subscription and upstream work run, while observeOn moves only
        // the emissions after this point to the main thread, so compose this after the operators
        // that must stay off the UI thread.
        return observable -> observable
                .subscribeOn(Schedulers.io()) //指定observable在IO线程进行数据加载
                .observeOn(AndroidSchedulers.mainThread());//指定在AndroidUI线程发射数据
    }

    /**
     * IO切换至IO线程
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> io_io() {

        // Both subscription and emissions stay on the IO scheduler, for chains whose consumer must
        // also run off the main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io()) //指定observable在IO线程进行数据加载
                .observeOn(Schedulers.io());//指定在IO线程发射数据
    }

    /**
     * 过滤出数据
     *
     * @param <T>
     * @return
     */

    public static <T> ObservableTransformer<MBaseModel<T>, T> checkApiResult() {

        // retryWhen sits before flatMap, so only upstream failures such as network errors are
        // resubscribed, up to 3 times with a 2-second delay; an unsuccessful model becomes an
        // error after that stage and is not retried.
        return observable -> observable
                .retryWhen(new RetryWithDelay(3, 2))//异常重试
                .flatMap(model -> {
                    // Observable.just rejects null in RxJava 2, so this variant needs non-null
                    // data on success; checkApiResult2 emits an Optional instead.
                    if (model.isSuccess())
                        return Observable.just(model.getData());
                    else
                        return Observable.error(new MHttpException(model.getCode(), model.getMsg(), model.getApiUrl()));
                });
    }

    public static <T> ObservableTransformer<MBaseModel<T>, Optional<T>> checkApiResult2() {

        return observable -> observable
                .retryWhen(new RetryWithDelay(3, 2))//异常重试
                .flatMap(model -> {
                    // The Optional returned by model.transform() is emitted once through
                    // createHttpData.
                    if (model.isSuccess())
                        return createHttpData(model.transform());
                    else
                        return Observable.error(new MHttpException(model.getCode(), model.getMsg(), model.getApiUrl()));
                });
    }

    /**
     * 只过滤异常
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<MBaseModel<T>, MBaseModel<T>> checkApiResult3() {

        return observable -> observable
                .retryWhen(new RetryWithDelay(3, 2))//异常重试
                .flatMap(model -> {
                    // The whole model is passed on, so after the failure check a caller can still
                    // read fields other than the data.
                    if (model.isSuccess())
                        return Observable.just(model);
                    else
                        return Observable.error(new MHttpException(model.getCode(), model.getMsg(), model.getApiUrl()));
                });
    }

    /**
     * 只过滤异常
     *
     * @return
     */
    public static ObservableTransformer<MBaseModel, MBaseModel> checkApiResult4() {

        // Same as checkApiResult3 but on the raw MBaseModel type, for callers that use no data
        // type parameter.
        return observable -> observable
                .retryWhen(new RetryWithDelay(3, 2))//异常重试
                .flatMap(model -> {
                    if (model.isSuccess())
                        return Observable.just(model);
                    else
                        return Observable.error(new MHttpException(model.getCode(), model.getMsg(), model.getApiUrl()));
                });
    }
    /**
     * 返回一个封装后的Observable
     *
     * @param optional
     * @param <T>
     * @return
     */
    public static <T> Observable<Optional<T>> createHttpData(Optional<T> optional) {
        // Each subscriber receives the given Optional once, followed by completion.
        return Observable.create(e -> {
            e.onNext(optional);
            e.onComplete();
        });
    }

    /**
     * A non-empty list passes through; a null or empty one becomes an MHttpException built from
     * ErrorCode.DATA_EMPTY, after the same retry of upstream errors.
     */
    public static <T> ObservableTransformer<List<T>, List<T>> isEmpty() {

        return observable -> observable
                .retryWhen(new RetryWithDelay(3, 2))//异常重试
                .flatMap(list -> {
                    if (CollectionUtils.isEmpty(list))
                        return Observable.error(new MHttpException(ErrorCode.DATA_EMPTY));
                    else
                        return Observable.just(list);
                });
    }
}
