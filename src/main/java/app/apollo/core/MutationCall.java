/*
 * Marks an ApolloCall as a mutation without adding any members.
 */
package app.apollo.core;

public interface MutationCall<T> extends ApolloCall<T>{}
