package remote

/**
 * A remote source of data, wrapped by data.DataRepository.
 */
interface RemoteDataSource
