/*
 * Tests how ApiTransformers.checkApiResult() turns a response model into its data or an error, and
 * how it retries a failing source. It also checks that both request-body builders write the
 * request parameters, and that ApiHelper.showLoading closes its dialog after an error.
 */
package app.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cylevel.hongsdk.bean.BaseRepos;
import com.privovel.yoga.bean.base.BaseReq;
import com.selnovel.common.api.ApiHelper;
import com.selnovel.common.api.model.IBaseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.privovel.yoga.TestSupport;

import app.net.request.RequestBodies;
import io.reactivex.Observable;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ApiTransformersTest {

    @After
    public void tearDown() {
        // Clears the app's static state, which outlives each Robolectric application, so the next
        // test starts from a fresh install.
        TestSupport.resetApp();
    }

    @Test
    public void checkApiResultGivesTheDataOfASuccessAndAnApiExceptionForOtherCodes() {
        List<String> data = List.of("row");
        // Code 0 counts as success: blockingFirst returns the unwrapped list, not the BaseRepos
        // wrapper.
        assertEquals(data, Observable.<IBaseModel<List<String>>>just(new BaseRepos<>(0, "success", data))
                .compose(ApiTransformers.<List<String>>checkApiResult()).blockingFirst());

        // Any code other than 0 ends the stream with an error. The test takes the first error from
        // the recorded list.
        Throwable error = Observable.<IBaseModel<List<String>>>just(new BaseRepos<>(1, "no share info", null))
                .compose(ApiTransformers.<List<String>>checkApiResult()).test().awaitDone(1, TimeUnit.SECONDS)
                .errors().get(0);
        assertTrue(error instanceof ApiException);
        assertEquals(1, ((ApiException) error).getCode());
        assertEquals("no share info", ((ApiException) error).getErrorMsg());
    }

    @Test
    public void encryptedRequestBodiesCarryTheRequestParameters() throws IOException {
        Buffer body = new Buffer();
        RequestBodies.getEncryptRequestBody(Collections.singletonMap("phone", "13800000000")).writeTo(body);
        assertTrue(body.readUtf8().contains("13800000000"));
        // The buffer is reused. readUtf8 above consumed the first body, so this check sees only
        // what BaseReq writes.
        BaseReq.getEncryptRequestBody(Collections.singletonMap("phone", "13800000000")).writeTo(body);
        assertTrue(body.readUtf8().contains("13800000000"));
    }

    @Test
    public void loadingDialogGoesAwayWhenTheRequestFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Observable.error(new IOException("offline")).compose(ApiHelper.showLoading(activity)).test();
        // getLatestDialog must return a dialog here, so the test also needs showLoading to have
        // opened one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkApiResultRetriesAFailedCallOnceThenPassesItsError() {
        AtomicInteger calls = new AtomicInteger();
        // defer runs its lambda on each subscription, so calls counts how often checkApiResult
        // subscribes to the source.
        Observable<IBaseModel<String>> offline = Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.error(new IOException("offline"));
        });
        Throwable error = offline.compose(ApiTransformers.<String>checkApiResult()).test()
                .awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        assertTrue(error instanceof IOException);
        // Two subscriptions mean one first attempt and one retry; the IOException then passes
        // through unchanged.
        assertEquals(2, calls.get());
    }
}
