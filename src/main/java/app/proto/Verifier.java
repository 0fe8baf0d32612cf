/*
 * Declares a single no-argument boolean verify for implementers to answer.
 */
package app.proto;

public interface Verifier {
    boolean verify();
}
