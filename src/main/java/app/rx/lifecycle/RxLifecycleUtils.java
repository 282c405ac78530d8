package app.rx.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Ties a subscription to a page: when the page is destroyed the subscription is disposed.
 */
public class RxLifecycleUtils {

    public static <T> ObservableConverter<T, Observable<T>> as(LifecycleOwner owner) {
        return RxLife.as(owner);
    }
}
