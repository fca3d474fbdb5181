/*
 * Builds a runtime ParameterizedType for a raw class with exactly one type argument, so List.class
 * with String.class describes List<String>. Its owner type is always null.
 */
package base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ImpParameterizedType implements ParameterizedType {

    /**
     * Raw and argument types are fixed at construction.
     */
    public final Class rawType;
    public final Type[] typeArguments;

    // 初始化rawType ，typeArguments
    public ImpParameterizedType(@NonNull Class raw, @NonNull Type typeOfT) {
        rawType = raw;
        // Always a one-element array, so types with several arguments cannot be described.
        typeArguments = new Type[]{typeOfT};
    }

    // 获取实际的泛型类型参数,例如List<String> 返回的是String类型
    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    // 返回该类型最外层主体类型,如果类型全称为List<String> ,则返回类型为List
    @Override
    public Type getRawType() {
        return rawType;
    }

    @Nullable
    //  返回这个类型的拥有者,例如Set<Integer>.Entry<String>,则返回类型为Set<Integer>
    @Override
    public Type getOwnerType() {
        return null;
    }
}
