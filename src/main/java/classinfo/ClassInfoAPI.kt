package classinfo

/**
 * The class info endpoints, created by ApiServiceProvider (index 4 and above); the class info screen
 * reads through ClassesApi (ClassInfoRepositoryImpl).
 */
interface ClassInfoAPI
