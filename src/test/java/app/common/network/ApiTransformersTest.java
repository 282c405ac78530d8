package app.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylevel.hongsdk.bean.BaseRepos;
import com.selnovel.common.api.model.IBaseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.privovel.yoga.TestSupport;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiTransformersTest {

    @After
    public void tearDown() {
        TestSupport.resetApp();
    }

    @Test
    public void checkApiResultGivesTheDataOfASuccessAndAnApiExceptionForOtherCodes() {
        List<String> data = List.of("row");
        assertEquals(data, Observable.<IBaseModel<List<String>>>just(new BaseRepos<>(0, "success", data))
                .compose(ApiTransformers.<List<String>>checkApiResult()).blockingFirst());

        Throwable error = Observable.<IBaseModel<List<String>>>just(new BaseRepos<>(1, "no share info", null))
                .compose(ApiTransformers.<List<String>>checkApiResult()).test().awaitDone(1, TimeUnit.SECONDS)
                .errors().get(0);
        assertTrue(error instanceof ApiException);
        assertEquals(1, ((ApiException) error).getCode());
        assertEquals("no share info", ((ApiException) error).getErrorMsg());
    }

    @Test
    public void checkApiResultRetriesAFailedCallOnceThenPassesItsError() {
        AtomicInteger calls = new AtomicInteger();
        Observable<IBaseModel<String>> offline = Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.error(new IOException("offline"));
        });
        Throwable error = offline.compose(ApiTransformers.<String>checkApiResult()).test()
                .awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        assertTrue(error instanceof IOException);
        assertEquals(2, calls.get());
    }
}
