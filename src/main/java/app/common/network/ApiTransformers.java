/*
 * RxJava helpers for calls that return IBaseModel envelopes. checkApiResult and checkApiResult2
 * retry the upstream on errors. They then unwrap a successful envelope into its data, or turn a
 * failed one into an ApiException for observers such as BaseObserver to report. io_io and io_main
 * set threads, createJsonRequestBody builds a JSON body, and isEmpty rejects empty lists.
 */
package app.common.network;

import com.selnovel.common.api.model.ErrorCode;
import com.selnovel.common.api.model.IBaseModel;
import com.selnovel.common.api.model.Optional;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiTransformers  {

    /**
     * Read each time a transformer is applied, so a change affects only streams composed
     * afterwards.
     */
    public static int retryCount = 1;

    public static <T> ObservableTransformer<IBaseModel<T>, T> checkApiResult() {
        // retryWhen sits before flatMap, so only upstream errors such as network failures are
        // retried; an ApiException made in flatMap goes straight downstream. RetryWithDelay
        // resubscribes up to retryCount times, 2 seconds apart.
        return upstream -> upstream
                .retryWhen(new RetryWithDelay(retryCount, 2))
                .flatMap(new Function<IBaseModel<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(IBaseModel<T> model) throws Exception {
                        if (model.isSuccess()) {
                            T data = model.getData();
                            // A successful envelope without data yields a new instance of the
                            // payload class resolved by ClassInfoUtils, giving subscribers an
                            // empty object. If instantiation throws, the stack trace is printed
                            // and the code falls through to the next return.
                            if(data == null){

                                try {
                                    return Observable.just(ClassInfoUtils.analysisClassInfo(model).newInstance());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(model.getData());
                        } else {
                            return Observable.error(new ApiException(model.getCode(), model.getMsg(), model.getApiUrl()));
                        }
                    }
                });
    }

    public static <T> ObservableTransformer<IBaseModel<T>, Optional<T>> checkApiResult2() {
        return upstream -> upstream
                .retryWhen(new RetryWithDelay(retryCount, 2))
                .flatMap(new Function<IBaseModel<T>, ObservableSource<Optional<T>>>() {
                    @Override
                    public ObservableSource<Optional<T>> apply(IBaseModel<T> model) throws Exception {
                        if (model.isSuccess()) {
                            // Emits model.transform() once through createHttpData, then completes.
                            return createHttpData(model.transform());
                        } else {
                            return Observable.error(new ApiException(model.getCode(), model.getMsg(), model.getApiUrl()));
                        }
                    }
                });
    }

    /**
     * Emits data exactly once and then completes, for each subscription.
     */
    public static <T> Observable<Optional<T>> createHttpData(Optional<T> data) {
        return Observable.create(emitter -> {
            // 通知观察者数据
            emitter.onNext(data);
            // 通知观察者完成
            emitter.onComplete();
        });
    }

    public static <T> ObservableTransformer<T, T> io_io() {
       return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Runs the subscription on the IO scheduler and delivers results on the Android main thread,
     * where observers may touch views.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
       return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static RequestBody createJsonRequestBody(Object entry){
        // A null entry is replaced with a bare Object, which Gson serialises as an empty JSON
        // object.
        if (entry == null){
            entry = new Object();
        }
        String json = GsonUtils.toJson(entry);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Retries upstream errors up to 3 times, 2 seconds apart. It then turns a null or empty list
     * into an ApiException(DATA_EMPTY), so observers see it as an error.
     */
    public static <T> ObservableTransformer<List<T>, List<T>> isEmpty() {
        return upstream -> upstream
                .retryWhen(new RetryWithDelay(3, 2))
                .flatMap(new Function<List<T>, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(List<T> result) throws Exception {
                        if (CollectionUtils.isEmpty(result)) {
                            return Observable.error(new ApiException(ErrorCode.DATA_EMPTY));
                        } else {
                            return Observable.just(result);
                        }
                    }
                });
    }
}
