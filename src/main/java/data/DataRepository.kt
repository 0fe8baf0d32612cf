package data

import remote.RemoteDataSource

/**
 * The repository over a remote source (app.inject.SwitchingProvider's default id).
 */
class DataRepository(val remoteDataSource: RemoteDataSource)
