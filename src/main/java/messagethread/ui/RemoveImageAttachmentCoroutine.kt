package messagethread.ui

import common.Resource

/**
 * Consumes the result of removing an image attachment without further handling.
 */
class RemoveImageAttachmentCoroutine() {
    /**
     * Success and Error both only read data, so the result never changes any state.
     */
    suspend operator fun invoke(result: Resource<*>) {
        if (result is Resource.Success) {
            result.data
        }
        if (result is Resource.Error) {
            result.data
        }
    }
}
