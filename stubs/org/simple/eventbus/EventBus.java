/* Stand-in for AndroidEventBus' EventBus (org.simple:androideventbus, not served here): a tag-based bus.
   register(obj) keeps obj if its class has public @Subscriber methods; post(event, tag) calls every
   registered method whose tag equals the tag and whose single parameter type accepts the event, on the main
   thread (the one ThreadMode the app uses): inline when posted from it, otherwise through the main looper,
   where a subscriber unregistered before the delivery runs does not get it. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    public static final String TAG = "EventBus";
    /**
     * The tag of @Subscriber methods that name none, and of a post with a null tag.
     */
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    /** subscriber object (by identity) -> its @Subscriber methods. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        if (!methods.isEmpty()) {
            synchronized (subscribers) {
                subscribers.put(subscriber, methods);
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    private boolean isRegistered(Object subscriber) {
        synchronized (subscribers) {
            return subscribers.containsKey(subscriber);
        }
    }

    /**
     * A null event is ignored; a null tag means the default tag.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        String eventTag = tag == null ? DEFAULT_TAG : tag;
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (subscribers) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                Object subscriber = entry.getKey();
                for (Method method : entry.getValue()) {
                    if (method.getAnnotation(Subscriber.class).tag().equals(eventTag)
                            && method.getParameterTypes()[0].isInstance(event)) {
                        deliveries.add(() -> {
                            if (isRegistered(subscriber)) {
                                invoke(subscriber, method, event);
                            }
                        });
                    }
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliveries.forEach(Runnable::run);
        } else {
            Handler main = new Handler(Looper.getMainLooper());
            deliveries.forEach(main::post);
        }
    }

    /**
     * An exception thrown by the subscriber is logged and does not reach the poster.
     */
    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Subscriber " + method + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Cannot call subscriber " + method, e);
        }
    }
}
