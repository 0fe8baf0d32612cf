/*
 * Lite protocol message with a title, a description and nested details. Its shared default
 * instance is registered with LiteMessage once, at class initialization.
 */
package app.proto;

public final class ProtoStatus extends LiteMessage implements LiteMessageView {
    private static final ProtoStatus DEFAULT_INSTANCE = new ProtoStatus();
    private ProtoStatusDetails config_;
    private int bitField0_;
    private String title_ = "";
    private String description_ = "";

    static {
        LiteMessage.registerDefault(ProtoStatus.class, DEFAULT_INSTANCE);
    }

    // Selects the requested operation from the zero-based method index (i - 1).
    @Override // app.proto.LiteMessage
    public final Object dispatch(int i, Object obj, Object obj2) {
        // Uses the same mapping as ProtoConfig: i = 1 gives 1, i = 3 schema info, i = 4 a new
        // message, i = 5 a builder and i = 6 the default instance. Anything else gives null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoStatus();
            }
            if (i2 == 4) {
                return new ProtoStatusBuilder();
            }
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            return null;
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
    }

    public static ProtoStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
