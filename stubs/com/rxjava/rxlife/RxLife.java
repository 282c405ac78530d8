/* Stand-in for RxLife (com.rxjava.rxlife, not served here): RxLife.as(owner) is used as
   observable.as(RxLife.as(owner)).subscribe(observer). The subscription is disposed when the owner's lifecycle
   reaches ON_DESTROY (at once if it is already destroyed), after which the observer gets nothing more. Events
   are delivered on whatever thread the upstream uses. */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, Observable<T>> as(@NonNull LifecycleOwner owner) {
        final Lifecycle lifecycle = owner.getLifecycle();
        // The converter gives back a plain Observable here, so further operators can follow
        // as(...); RxLife's own converter yields an ObservableLife, which offers only subscribe.
        return upstream -> new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                upstream.subscribe(new LifeObserver<T>(observer, lifecycle));
            }
        };
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private volatile Disposable upstream;
        private volatile boolean disposed;
        private boolean observing;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            upstream = d;
            runOnMain(() -> {
                if (disposed) {
                    return;
                }
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else {
                    observing = true;
                    lifecycle.addObserver(this);
                }
            });
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(@NonNull T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (disposed) {
                return;
            }
            disposed = true;
            stopObserving();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (disposed) {
                return;
            }
            disposed = true;
            stopObserving();
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            if (disposed) {
                return;
            }
            disposed = true;
            Disposable d = upstream;
            if (d != null) {
                d.dispose();
            }
            stopObserving();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        private void stopObserving() {
            runOnMain(() -> {
                if (observing) {
                    observing = false;
                    lifecycle.removeObserver(this);
                }
            });
        }
    }
}
