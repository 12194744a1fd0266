// Replacement for the maker's core SDK (not served here): an anonymous subclass keeps its type
// argument for parsing, as in `object : TypeReference<AppRecomBean>() {}`.
package com.bridador.sdk.core.util.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeReference<T> {

    private final Type type;

    protected TypeReference() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
