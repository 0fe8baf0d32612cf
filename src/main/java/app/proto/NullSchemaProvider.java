/*
 * Schema factory that reports no schema for any class.
 */
package app.proto;

public final class NullSchemaProvider implements SchemaInfoFactory {
    @Override // app.proto.SchemaInfoFactory
    public final boolean hasSchema(Class cls) {
        return false;
    }

    @Override // app.proto.SchemaInfoFactory
    public final SchemaInfo getSchema(Class cls) {
        // Callers must check hasSchema first, and since it always returns false, reaching this
        // line is a misuse.
        throw new IllegalStateException("This should never be called.");
    }
}
