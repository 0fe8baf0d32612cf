/*
 * Small standalone helpers: a fixed int array, an int hash mix, a five-part StringBuilder, and a
 * mapping from a numeric code to a variance name.
 */
package app.utils;

public final class VarianceHelpers {

    public static int[] createTripleArray() {
        return new int[]{1, 2, 3};
    }

    public static int hashMix(String label, int id, int entropy) {
        // int arithmetic wraps on overflow; e.g. a label hashing to 10 with id 2 and entropy 3
        // gives 36.
        return (label.hashCode() + id) * entropy;
    }

    public static StringBuilder buildLabel(String label,
                                           Long timestamp,
                                           String message,
                                           String url,
                                           String time) {
        return new StringBuilder().append(label).append(timestamp).append(message).append(url).append(time);
    }

    /**
     * Codes 1, 2 and 3 map to INVARIANT, IN and OUT; any other code yields the four-letter string
     * null, not a null reference.
     */
    public static String varianceName(int type) {
        String result;
        if (type == 1) {
            result = "INVARIANT";
        } else if (type == 2) {
            result = "IN";
        } else if (type == 3) {
            result = "OUT";
        } else {
            result = "null";
        }
        return result;
    }
}
