package app.compat

import kotlin.jvm.internal.Ref

// Passes the value currently held in the shared holder to the function.
suspend fun SuspendFieldInvoker(function: suspend (Any?) -> Any?, holder: Ref.ObjectRef<Any?>): Any? {
    val caught = holder.element
    return function(caught)
}
