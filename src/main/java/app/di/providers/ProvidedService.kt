package app.di.providers

/**
 * The stateless service SingletonProvider / SingletonFactory hand out: a new one on every get().
 */
class ProvidedService
