/*
 * Lite protocol message holding a name, a status code, three booleans and nested details. A static
 * block registers the shared default instance with LiteMessage, newBuilder starts from that
 * instance, and dispatch answers the runtime's numbered requests. Whether optional fields are set
 * is tracked as bits in bitField0_.
 */
package app.proto;

public final class ProtoConfig extends LiteMessage implements LiteMessageView {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    /**
     * Presence bits: the value 2 marks name and the value 32 marks statusCode.
     */
    private int bitField0_;
    private int statusCode_;
    private ProtoConfigDetails config_;
    private boolean verbose_;
    private boolean active_;
    private boolean enabled_;
    private String name_ = "";

    static {
        // Runs once at class initialization, after the field initializer above has created
        // DEFAULT_INSTANCE, so the registered object is never null.
        LiteMessage.registerDefault(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    public static ProtoConfigBuilder newBuilder() {
        return (ProtoConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Selects the requested operation from the zero-based method index (i - 1).
    @Override // app.proto.LiteMessage
    public final Object dispatch(int i, Object obj, Object obj2) {
        // For example, i = 4 gives 3 and a new empty message, i = 5 gives a builder and i = 6 the
        // default instance. i = 2 and unknown values give null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoConfig();
            }
            if (i2 == 4) {
                return new ProtoConfigBuilder(null);
            }
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            return null;
        }
        // Reached only for i = 3; it describes the fields against the default instance.
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
    }

    public final ProtoConfigDetails getConfig() {
        ProtoConfigDetails config = this.config_;
        // An unset nested message reads as the details default, so callers never get null here.
        return config == null ? ProtoConfigDetails.getDefaultInstance() : config;
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(ProtoConfig protoConfig, String str) {
        // Sets presence bit 2 before storing, so hasName becomes true even when str is empty; str
        // is stored without any check.
        protoConfig.bitField0_ |= 2;
        protoConfig.name_ = str;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasName() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasStatusCode() {
        // getStatusCode returns 0 while this bit is clear.
        return (this.bitField0_ & 32) != 0;
    }

    public final int getStatusCode() {
        return this.statusCode_;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isVerbose() {
        return this.verbose_;
    }

    public final boolean isActive() {
        return this.active_;
    }
}
