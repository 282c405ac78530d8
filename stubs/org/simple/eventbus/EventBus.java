/* Stand-in for AndroidEventBus' EventBus (org.simple:androideventbus, not served here): a tag-based bus.
   register(obj) keeps obj if its class (or a superclass) has @Subscriber methods; post(event, tag) calls every
   registered method whose tag equals the tag and whose single parameter type accepts the event, on the thread
   its ThreadMode asks for. A subscriber unregistered before a queued delivery runs does not get it. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    public static final String TAG = "EventBus";
    /**
     * The tag of @Subscriber methods that name none, and of post(event) without a tag.
     */
    public static final String DEFAULT_TAG = "default_tag";

    private static volatile EventBus defaultInstance;

    /** subscriber object (by identity) -> its @Subscriber methods. */
    private final Map<Object, List<SubscriberMethod>> subscribers = new IdentityHashMap<>();
    private final Map<Class<?>, List<SubscriberMethod>> methodCache = new HashMap<>();
    private ExecutorService asyncExecutor;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            return;
        }
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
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
        List<Object[]> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (Map.Entry<Object, List<SubscriberMethod>> entry : subscribers.entrySet()) {
                for (SubscriberMethod method : entry.getValue()) {
                    if (method.tag.equals(eventTag) && method.eventType.isInstance(event)) {
                        targets.add(new Object[]{entry.getKey(), method});
                    }
                }
            }
        }
        for (Object[] target : targets) {
            deliver(target[0], (SubscriberMethod) target[1], event);
        }
    }

    private void deliver(final Object subscriber, final SubscriberMethod method, final Object event) {
        switch (method.mode) {
            case POST:
                invoke(subscriber, method, event);
                break;
            case ASYNC:
                asyncExecutor().execute(() -> invokeIfRegistered(subscriber, method, event));
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscriber, method, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> invokeIfRegistered(subscriber, method, event));
                }
                break;
        }
    }

    private void invokeIfRegistered(Object subscriber, SubscriberMethod method, Object event) {
        if (isRegistered(subscriber)) {
            invoke(subscriber, method, event);
        }
    }

    /**
     * An exception thrown by the subscriber is logged and does not reach the poster.
     */
    private void invoke(Object subscriber, SubscriberMethod method, Object event) {
        try {
            method.method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Subscriber " + method.method + " threw on tag " + method.tag, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Cannot call subscriber " + method.method, e);
        }
    }

    private synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "EventBus-async");
                thread.setDaemon(true);
                return thread;
            });
        }
        return asyncExecutor;
    }

    private List<SubscriberMethod> findSubscriberMethods(Class<?> type) {
        synchronized (methodCache) {
            List<SubscriberMethod> cached = methodCache.get(type);
            if (cached != null) {
                return cached;
            }
            List<SubscriberMethod> result = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Class<?> c = type; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber annotation = m.getAnnotation(Subscriber.class);
                    if (annotation == null || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())) {
                        continue;
                    }
                    // An override in a subclass replaces the superclass method with the same signature and tag.
                    String key = m.getName() + "(" + m.getParameterTypes()[0].getName() + ")" + annotation.tag();
                    if (seen.contains(key)) {
                        continue;
                    }
                    seen.add(key);
                    m.setAccessible(true);
                    result.add(new SubscriberMethod(m, annotation.tag(), annotation.mode(), box(m.getParameterTypes()[0])));
                }
            }
            methodCache.put(type, result);
            return result;
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static final class SubscriberMethod {
        final Method method;
        final String tag;
        final ThreadMode mode;
        final Class<?> eventType;

        SubscriberMethod(Method method, String tag, ThreadMode mode, Class<?> eventType) {
            this.method = method;
            this.tag = tag;
            this.mode = mode;
            this.eventType = eventType;
        }
    }
}
