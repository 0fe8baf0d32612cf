package auth

import app.auth.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The sign-out the settings screen starts in the background: the server ends the session and the
 * stored token and user are dropped.
 */
class SignOutCoroutine(private val authRepository: AuthRepository) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the caller's coroutine until the repository's sign-out returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = authRepository.signOut()
}
