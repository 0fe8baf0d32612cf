package network

/**
 * What a remote source reads beside its API: the server address its links are resolved against.
 */
class ServiceConfig(val baseUrl: String)
