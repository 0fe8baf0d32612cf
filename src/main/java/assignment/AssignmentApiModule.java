package assignment;

/**
 * Module of the rooms info and assignment submission APIs; its bodies stand inlined in AssignmentApiProvider.
 */
public final class AssignmentApiModule {
}
