package com.valsalia.sale.utils;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.navigation.Router;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The older app's object graph for its sale and payment screens: register(target) (or inject)
 * fills the target's @Inject fields and calls its @Inject setters. The payment flow's Router is
 * one for all screens, the model is AppState's instance, and any other dependency is made anew
 * with its no-argument constructor and filled the same way.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Map<Class<?>, Object> singletons = new HashMap<>();

    private EventBus() {
        singletons.put(Router.class, new Router());
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object target) {
        inject(target);
    }

    public void injectPresenter(Object presenter) {
        inject(presenter);
    }

    public void injectContainer(Object container) {
        inject(container);
    }

    public void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    try {
                        field.setAccessible(true);
                        field.set(target, provide(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Inject.class) && method.getParameterTypes().length == 1) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, provide(method.getParameterTypes()[0]));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private synchronized Object provide(Class<?> type) {
        if (type == AppState.class) {
            return AppState.getInstance();
        }
        Object singleton = singletons.get(type);
        if (singleton != null) {
            return singleton;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            inject(instance);
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No way to make " + type.getName(), e);
        }
    }
}
