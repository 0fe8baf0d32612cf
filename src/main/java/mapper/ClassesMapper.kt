package mapper

/**
 * Injected beside ClassesRepository and ClassesViewModel; the class list itself is mapped by
 * ClassesFetchCollector.
 */
class ClassesMapper
