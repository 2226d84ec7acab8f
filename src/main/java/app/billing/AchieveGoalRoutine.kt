/*
 * Marks an account's goal as achieved or not achieved, then tells the home-screen widgets to
 * reload. The repository write runs on the IO dispatcher. AchieveGoalRoutine lets Java start this
 * work as a coroutine.
 */
package app.billing

import app.finance.model.Account2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun achieveGoal(viewModel: MainViewModel, account: Account2, achieve: Boolean) {
    val goal = account.goal
    // An account with no goal is left alone, and the widgets are not refreshed.
    if (goal != null) {
        withContext(Dispatchers.IO) { viewModel.repository.achieveGoal(goal, achieve) }
        viewModel.refreshWidgets()
    }
}

/**
 * Runs [achieveGoal] as a coroutine body that Java launches: `new AchieveGoalRoutine(viewModel, account, achieve, null)`.
 */
class AchieveGoalRoutine(
    private val viewModel: MainViewModel, private val account: Account2, private val achieve: Boolean,
    completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts the body with no dispatcher, so it runs on the caller's thread until withContext
     * switches to IO. It returns the result directly, or COROUTINE_SUSPENDED, and later resumes
     * the given completion.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { achieveGoal(viewModel, account, achieve) }.startCoroutineUninterceptedOrReturn(completion)
}
