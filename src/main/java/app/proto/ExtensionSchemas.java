/*
 * Holds the lite extension handler and, when its class can be loaded reflectively, the
 * full-runtime one, both created once at class initialization.
 */
package app.proto;

public final class ExtensionSchemas {
    public static final ExtensionHandler LITE_SCHEMA = new LiteExtensionHandler();
    public static final ExtensionHandler FULL_SCHEMA = loadSchemaForFullRuntime();

    // Null when the full protobuf runtime is not available.
    private static ExtensionHandler loadSchemaForFullRuntime() {
        try {
            // Any failure lands in the catch below, from a missing class to an exception thrown by
            // the constructor.
            Class<?> cls = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            return (ExtensionHandler) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
