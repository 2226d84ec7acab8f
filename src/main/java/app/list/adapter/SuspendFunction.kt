/*
 * Lets a step be passed wherever a suspend block taking a CoroutineScope is expected; invoke
 * ignores the scope and runs invokeSuspend.
 */
package app.list.adapter

import kotlinx.coroutines.CoroutineScope

/**
 * A list-building step run on a coroutine: the fragments launch it on an adapter's scope, where
 * it builds the rows and submits them.
 */
interface SuspendFunction : suspend (CoroutineScope) -> Unit {
    suspend fun invokeSuspend()

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()
}
