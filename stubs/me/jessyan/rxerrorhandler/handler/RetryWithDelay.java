/* Stand-in for RxErrorHandler's RetryWithDelay (me.jessyan:rxerrorhandler, not served here): for retryWhen.
   Each subscription retries up to maxRetries times, each after retryDelaySecond seconds; the error after the
   last retry is passed on. */
package me.jessyan.rxerrorhandler.handler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int retryDelaySecond;

    public RetryWithDelay(int maxRetries, int retryDelaySecond) {
        this.maxRetries = maxRetries;
        this.retryDelaySecond = retryDelaySecond;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // Called once per subscription of retryWhen, so the count starts at zero for each.
        AtomicInteger retries = new AtomicInteger();
        return errors.flatMap(error -> {
            if (retries.incrementAndGet() <= maxRetries) {
                return Observable.timer(retryDelaySecond, TimeUnit.SECONDS);
            }
            return Observable.error(error);
        });
    }
}
