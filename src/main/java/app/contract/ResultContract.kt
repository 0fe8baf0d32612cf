package app.contract

import android.content.Context
import android.content.Intent

/**
 * Performs a particular action, such as launch an activity, for which you would like to receive a
 * result when it is complete.
 *
 * @param <I> Used as the type of the input required to invoke this contract.
 * @param <O> Used as the type of the output which will be returned as the result.
 */
abstract class ResultContract<I, O> {

    /**
     * Creates an intent that can be used to invoke the activity for the contract.
     *
     * @param context the context of the calling activity
     * @param input the input required to invoke the contract
     * @return the intent that starts the activity
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert result obtained from
     * [Activity.startActivityForResult][android.app.Activity.startActivityForResult] to
     * an output value that you can use.
     *
     * @param resultCode the integer result code returned by the child activity through its
     * `setResult()`
     * @param intent an intent, which can return result data to the caller
     * @return the output value that you can use
     */
    abstract fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): O

    /**
     * An option for synchronously providing an output value to the callback without any
     * need to launch into a separate activity.
     *
     * @param context the context for this contract
     * @param input the input required to invoke the contract
     * @return a synchronous result for this contract or null if no synchronous
     * result is available
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): Output<O>? {
        // Returning null means every call launches the intent and waits for parseResult.
        // Subclasses that can answer at once return an Output instead. An Output holding a null
        // value still counts as a synchronous result, unlike returning null itself. The caller
        // then skips the launch entirely and delivers the value directly.
        return null
    }

    /** Holds a synchronously available result value. */
    class Output<T>(val value: T?)
}
