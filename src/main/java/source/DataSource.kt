package source

/**
 * A local source of data, wrapped by app.inject.Repository.
 */
interface DataSource
