package app.inject

import source.DataSource

/**
 * The repository over a local source (app.inject.SwitchingProvider id 0).
 */
class Repository(val dataSource: DataSource)
