/*
 * Calls the suspending function with the given receiver and returns its result.
 */
package app.compat

suspend fun SuspendWrapper(wrapped: suspend (InvocationTarget) -> Any?, receiver: InvocationTarget): Any? {
    return wrapped(receiver)
}
