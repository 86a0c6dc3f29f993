// Stand-in for AndroidEventBus (org.simple.eventbus): delivers a posted event to the @Subscriber
// methods with the same tag of every registered object, queued on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
    }

    // Held weakly: some list rows register and never unregister.
    private final List<WeakReference<Object>> subscribers = new ArrayList<>();
    private final Map<Class<?>, List<Method>> methodCache = new HashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (WeakReference<Object> ref : subscribers) {
            if (ref.get() == subscriber) {
                return;
            }
        }
        subscribers.add(new WeakReference<>(subscriber));
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            Object registered = subscribers.get(i).get();
            if (registered == null || registered == subscriber) {
                subscribers.remove(i);
            }
        }
    }

    // Queued on the main thread: callers post before they finish the work the event announces.
    public void post(final Object event, final String tag) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(event, tag));
    }

    private void deliver(Object event, String tag) {
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Object> ref : subscribers) {
                Object subscriber = ref.get();
                if (subscriber != null) {
                    targets.add(subscriber);
                }
            }
        }
        for (Object subscriber : targets) {
            for (Method method : subscriberMethods(subscriber.getClass())) {
                Class<?> type = method.getParameterTypes()[0];
                if (BOXES.containsKey(type)) {
                    type = BOXES.get(type);
                }
                if (method.getAnnotation(Subscriber.class).tag().equals(tag) && type.isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private synchronized List<Method> subscriberMethods(Class<?> cls) {
        List<Method> methods = methodCache.get(cls);
        if (methods == null) {
            methods = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                        method.setAccessible(true);
                        methods.add(method);
                    }
                }
            }
            methodCache.put(cls, methods);
        }
        return methods;
    }
}
