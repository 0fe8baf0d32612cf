/*
 * Declares a single no-argument boolean check for implementers to answer.
 */
package app.proto;

public interface Checker {
    boolean check();
}
