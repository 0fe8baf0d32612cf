/*
 * Exception subclass that only passes its message to Exception.
 */
package com.branelor.chat.message_thread.provider

class SocketNotFoundException(message: String) : Exception(message)
