/*
 * Marks an ApolloCall as a query without adding any members.
 */
package app.apollo.core;

public interface QueryCall<T> extends ApolloCall<T>{}
