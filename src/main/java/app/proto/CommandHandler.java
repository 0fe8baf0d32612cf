/*
 * Base for handlers that run commands with a scope and an argument list, keeping the command names
 * they recognise in a shared list.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandHandler {
    public final List commands = new ArrayList<>();

    public abstract CommandResult execute(String str, CommandScope scope, List list);

    /**
     * Always throws. It raises UnsupportedOperationException naming str when the looked-up form of
     * str is in commands, and IllegalArgumentException otherwise. An empty str gives only the
     * message prefix.
     */
    public final CommandResult failUnimplemented(String str) {
        if (this.commands.contains(support.CommandNames.lookup(str))) {
            String strValueOf = String.valueOf(str);
            throw new UnsupportedOperationException(strValueOf.length() != 0
                    ? "Command not implemented: ".concat(strValueOf) : new String("Command not implemented: "));
        }
        throw new IllegalArgumentException("Command not supported");
    }
}
