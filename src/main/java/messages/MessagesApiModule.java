package messages;

/**
 * Module of the chat API and its base URL (the chat_url preference); its bodies stand inlined in ApiServiceProvider and ServiceProvider.
 */
public final class MessagesApiModule {
}
