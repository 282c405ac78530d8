package app.common.network;

import com.selnovel.common.api.model.ErrorCode;
import com.selnovel.common.api.model.IBaseModel;
import com.selnovel.common.api.model.Optional;

import app.prefs.f0;
import app.prefs.t_2;

import java.util.List;

import l.b.b0;
import l.b.e1.b;
import l.b.g0;
import l.b.h0;
import l.b.s0.d.a_2;
import l.b.x0.o_2;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiTransformers  {

    public static int retryCount = 1;

    public static <T> h0<IBaseModel<T>, T> checkApiResult() {
        return upstream -> upstream
                .retryWhen(new RetryWithDelay(retryCount, 2))
                .flatMap(new o_2<IBaseModel<T>, g0<T>>() {
                    @Override
                    public g0<T> apply(IBaseModel<T> model) throws Exception {
                        if (model.isSuccess()) {
                            T data = model.getData();
                            if(data == null){

                                try {
                                    return b0.just(ClassInfoUtils.analysisClassInfo(model).newInstance());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return b0.just(model.getData());
                        } else {
                            return b0.error(new ApiException(model.getCode(), model.getMsg(), model.getApiUrl()));
                        }
                    }
                });
    }

    public static <T> h0<IBaseModel<T>, Optional<T>> checkApiResult2() {
        return upstream -> upstream
                .retryWhen(new RetryWithDelay(retryCount, 2))
                .flatMap(new o_2<IBaseModel<T>, g0<Optional<T>>>() {
                    @Override
                    public g0<Optional<T>> apply(IBaseModel<T> model) throws Exception {
                        if (model.isSuccess()) {
                            return createHttpData(model.transform());
                        } else {
                            return b0.error(new ApiException(model.getCode(), model.getMsg(), model.getApiUrl()));
                        }
                    }
                });
    }

    public static <T> b0<Optional<T>> createHttpData(Optional<T> data) {
        return b0.create(emitter -> {
            // 通知观察者数据
            emitter.onNext(data);
            // 通知观察者完成
            emitter.onComplete();
        });
    }

    public static <T> h0<T, T> io_io() {
       return upstream -> upstream.subscribeOn(b.io()).observeOn(b.io());
    }

    public static <T> h0<T, T> io_main() {
       return upstream -> upstream.subscribeOn(b.io()).observeOn(a_2.mainThread());
    }

    public static RequestBody createJsonRequestBody(Object entry){
        if (entry == null){
            entry = new Object();
        }
        String json = f0.toJson(entry);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    public static <T> h0<List<T>, List<T>> isEmpty() {
        return upstream -> upstream
                .retryWhen(new RetryWithDelay(3, 2))
                .flatMap(new o_2<List<T>, g0<List<T>>>() {
                    @Override
                    public g0<List<T>> apply(List<T> result) throws Exception {
                        if (t_2.isEmpty(result)) {
                            return b0.error(new ApiException(ErrorCode.DATA_EMPTY));
                        } else {
                            return b0.just(result);
                        }
                    }
                });
    }
}
