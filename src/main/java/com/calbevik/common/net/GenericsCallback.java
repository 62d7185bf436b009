/*
 * Base for HttpBuiler callbacks: parseNetworkResponse turns a body into T through the
 * serializator, and the two abstract methods receive the outcome.
 */
package com.calbevik.common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    T parseNetworkResponse(String body) {
        // Reads T from the direct superclass, so the callback must be a subclass that names T, for
        // example new GenericsCallback<QuestionModel>(s) {…}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return serializator.transform(body, type);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
