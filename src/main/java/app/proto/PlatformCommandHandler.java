/*
 * Command named internal.platform that registers a getVersion method; running the command itself
 * does nothing.
 */
package app.proto;

import java.util.List;

public final class PlatformCommandHandler extends NamedCommand {
    public PlatformCommandHandler() {
        super("internal.platform");
        this.methods.put("getVersion", new GetVersionCommand());
    }

    @Override // app.proto.NamedCommand
    public final CommandResult execute(CommandScope scope, List list) {
        // Returns the empty result whatever the scope and arguments are.
        return CommandResult.EMPTY;
    }
}
