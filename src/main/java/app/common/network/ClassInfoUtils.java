/*
 * Reads the payload class from the type argument that a model's class passed to its generic
 * superclass; for example, a class extending Base<User> yields User.class.
 */
package app.common.network;

import com.selnovel.common.api.model.IBaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the payload class of a generic envelope from the type argument its class was declared with.
 */
public class ClassInfoUtils {

    @SuppressWarnings("unchecked")
    public static <T> Class<T> analysisClassInfo(IBaseModel<T> object) {
        Type type = object.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException(object.getClass() + " declares no payload type");
        }
        Type payload = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A parameterized payload such as List<User> reduces to its raw class List. Type variables
        // and wildcards are not classes, so they are rejected below.
        if (payload instanceof ParameterizedType) {
            payload = ((ParameterizedType) payload).getRawType();
        }
        if (!(payload instanceof Class)) {
            throw new IllegalArgumentException(object.getClass() + " declares no payload class");
        }
        return (Class<T>) payload;
    }
}
