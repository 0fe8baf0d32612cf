package applicationapi

/**
 * The school application's own endpoints, created on the API Retrofit by ApplicationApiProvider (id 0);
 * no screen calls one yet.
 */
interface ApplicationApi
