package app.providers

/**
 * The stateless object InstanceProvider hands out: a new one on every get().
 */
class ProvidedInstance
