package app.list.adapter.progress;

/**
 * The model of the target tab's progress header (GoalProgressBinding): the header shows fixed texts
 * and a calendar button, so it reads no value from here.
 */
public final class ProgressViewModel {
}
