package app.compat

import kotlin.jvm.internal.Ref

// Stores the producer's result in the shared holder.
suspend fun SuspendResultStore(source: Ref.ObjectRef<Any?>, producer: ValueProducer) {
    source.element = producer.produce()
}
