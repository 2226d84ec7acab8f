/*
 * Turns a schedule's reminder on or off as a Kotlin suspend lambda. The reminder is mapped with
 * MappersKt.toDb, its isActivated flag is set to the captured value, the row is updated through
 * the reminder DAO, and setReminderAlarm is called with the same flag. create copies the
 * repository, schedule and flag into an instance for a new completion, and invoke and
 * invokeSuspend follow the same steps. When the schedule has no reminder, nothing is written, no
 * alarm is changed and the result is null instead of Unit.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;

import app.data.entity.ReminderEntity;
import app.finance.model.Reminder;
import app.finance.model.Schedule;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$editReminderActivation$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class EditReminderActivationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final Schedule $reminder;
   public final boolean $isActivated;

   public EditReminderActivationCoroutine(AccountRepository repository, Schedule schedule, boolean isActivated, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.$reminder = schedule;
      this.$isActivated = isActivated;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      EditReminderActivationCoroutine coroutine = new EditReminderActivationCoroutine(this.this$0, this.$reminder, this.$isActivated, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      Schedule schedule = this.$reminder;
      boolean isActivated = this.$isActivated;
      completion.getContext();
      ResultKt.throwOnFailure(Unit.INSTANCE);
      Reminder reminder = schedule.reminder;
      Unit unit;
      if (reminder != null) {
         ReminderEntity reminderEntity = MappersKt.toDb(reminder);
         reminderEntity.isActivated = isActivated;
         repository.database.reminderDao().update(reminderEntity);
         repository.setReminderAlarm(isActivated, schedule);
         unit = Unit.INSTANCE;
      } else {
         unit = null;
      }
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Reminder reminder = this.$reminder.reminder;
      Unit unit;
      if (reminder != null) {
         ReminderEntity reminderEntity = MappersKt.toDb(reminder);
         reminderEntity.isActivated = this.$isActivated;
         // The row is written before the alarm is changed, so if update throws, setReminderAlarm
         // is never reached.
         this.this$0.database.reminderDao().update(reminderEntity);
         // setReminderAlarm gets the whole schedule, not just the reminder, along with the same
         // flag that was written to the row.
         this.this$0.setReminderAlarm(this.$isActivated, this.$reminder);
         unit = Unit.INSTANCE;
      } else {
         unit = null;
      }
      return unit;
   }
}
