/*
 * Describes a cancellable call that exposes its operation, with a callback base class that
 * receives either a typed response or an ApolloException.
 */
package app.apollo.core;

import com.apollographql.apollo.exception.ApolloException;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;

public interface ApolloCall<T> {
    Operation request();

    void cancel();

    abstract class Callback<T> {
        public abstract void onFailure(ApolloException e);

        public abstract void onResponse(Response<T> response);
    }
}
