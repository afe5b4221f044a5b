/*
 * Reads a field or calls a no-argument method by name, whatever its visibility. It searches the
 * instance's runtime class first and then each superclass.
 */
package z.td.component.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射读取私有成员, 异常交给调用者处理
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * 从对象的类及其父类中查找字段
     */
    public static Object getInstanceField(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // The search goes from the runtime class up to `Object`. The first class that declares the
        // name wins, so a subclass field hides a same-named field in a superclass.
        for (Class<?> clz = instance.getClass(); clz != null; clz = clz.getSuperclass()) {
            try {
                Field field = clz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(instance);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * 调用无参方法, 含非 public 方法
     */
    public static Object invokeInstanceMethod(Object instance, String methodName) throws Exception {
        for (Class<?> clz = instance.getClass(); clz != null; clz = clz.getSuperclass()) {
            try {
                Method method = clz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                // An exception thrown by the method itself arrives wrapped in
                // `InvocationTargetException`.
                return method.invoke(instance);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
