/*
 * Interface for looking up a string by key, with a caller-supplied default value.
 */
package app.crashreporting;

public interface ValueLookup {
    String lookup(String key, String defaultValue);
}
