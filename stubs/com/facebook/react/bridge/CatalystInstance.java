package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public class CatalystInstance {

    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    /** Registers a module under its name, as the native module registry does. */
    public void addNativeModule(NativeModule module) {
        NativeModule existing = modules.get(module.getName());
        if (existing != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                    + " tried to override " + existing.getClass().getSimpleName()
                    + " for module name " + module.getName());
        }
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    /**
     * Calls a @ReactMethod as JS does with NativeModules.module.method(args...): JS numbers
     * become the parameter's number type, and a trailing Promise parameter gets a promise,
     * returned here (null when the method takes none). A parameter of another type fails, as no JS value converts to it.
     */
    public PromiseImpl invoke(String moduleName, String methodName, Object... args) {
        NativeModule module = modules.get(moduleName);
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            PromiseImpl promise = null;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) {
                    values[i] = promise = new PromiseImpl();
                } else if (types[i] == int.class || types[i] == Integer.class) {
                    values[i] = ((Number) args[i]).intValue();
                } else if (types[i] == float.class || types[i] == Float.class) {
                    values[i] = ((Number) args[i]).floatValue();
                } else if (types[i] == double.class || types[i] == Double.class) {
                    values[i] = ((Number) args[i]).doubleValue();
                } else if (types[i] == String.class || types[i] == boolean.class || types[i] == Boolean.class
                        || types[i] == ReadableMap.class) {
                    values[i] = args[i];
                } else { // JS values only convert to these types
                    throw new RuntimeException("Got unknown argument class: " + types[i].getSimpleName());
                }
            }
            method.setAccessible(true);
            try {
                method.invoke(module, values);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException("Could not invoke " + moduleName + "." + methodName, e);
            }
            return promise;
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName);
    }
}
