package app.apollo.core;

import com.apollographql.apollo.exception.ApolloException;

import app.factories.m_2;
import app.factories.p_2;

/**
 * Callback-based call: request() exposes the operation, cancel() stops delivery, and the outcome
 * arrives through Callback.
 */
public interface ApolloCall<T> {
    m_2 request();

    void cancel();

    abstract class Callback<T> {
        public abstract void onFailure(ApolloException e);

        public abstract void onResponse(p_2<T> response);
    }
}
