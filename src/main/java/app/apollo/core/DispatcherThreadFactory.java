/*
 * Creates new, unstarted threads that all carry the name "Apollo Dispatcher", so dispatcher
 * threads are identifiable in thread dumps.
 */
package app.apollo.core;

import com.apollographql.apollo.ApolloClient;

import java.util.concurrent.ThreadFactory;

public class DispatcherThreadFactory implements ThreadFactory {

    public DispatcherThreadFactory(ApolloClient.Builder apolloClientBuilder){

    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Apollo Dispatcher");
    }
}
