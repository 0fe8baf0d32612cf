package rooms

/**
 * The rooms information endpoints, created on the rooms Retrofit by AssignmentApiProvider (index 1);
 * the rooms screens read their class and ward details through ClassesApi and WardsApi.
 */
interface RoomsInfoApi
