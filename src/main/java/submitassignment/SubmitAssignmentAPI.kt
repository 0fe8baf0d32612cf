package submitassignment

/**
 * The submission endpoints, created on the rooms Retrofit by AssignmentApiProvider (its default index).
 */
interface SubmitAssignmentAPI
