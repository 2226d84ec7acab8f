/*
 * Deletes an account as a Kotlin suspend lambda. If the account has a goal, it first removes the
 * goal's image and thumbnail files, deletes the goal's schedule and calls setReminderAlarm with
 * false for it. invoke builds a fresh instance from the captured repository and account and runs
 * that instance's invokeSuspend, which does the work. A file is deleted only when its parent
 * folder equals a dot-prefixed folder, named from the app_name string, inside the external files
 * folder; files elsewhere are skipped. The account row is deleted last.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;
import app.common.tools.outline.StringFormatter;

import android.content.Context;

import com.torvoria.savingsapp.R;

import java.io.File;

import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Schedule;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$deleteAccount$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeleteAccountCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final Account2 $account;

   public DeleteAccountCoroutine(AccountRepository repository, Account2 account, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.$account = account;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      DeleteAccountCoroutine coroutine = new DeleteAccountCoroutine(this.this$0, this.$account, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      DeleteAccountCoroutine coroutine = new DeleteAccountCoroutine(this.this$0, this.$account, completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Goal goal = this.$account.goal;
      if (goal != null) {
         // only files inside the app's own hidden folder are removed
         for (String image : goal.images) {
            Context context = this.this$0.context;
            File file = new File(image);
            // The folder is rebuilt for each image from getExternalFilesDir(null), a leading dot
            // and the app name. The check compares exact parent paths, so a file inside a
            // subfolder of it has a different parent and is kept.
            File appDir = new File(context.getExternalFilesDir(null),
                  StringFormatter.newBuilder(".").append(context.getResources().getString(R.string.app_name)).toString());
            if (!Intrinsics.areEqual(file.getParentFile(), appDir)) {
               continue;
            }
            file.delete();
         }

         String thumbnail = goal.thumbnail;
         // A null thumbnail is skipped. A thumbnail that is set goes through the same
         // parent-folder check as the images.
         if (thumbnail != null) {
            Context context = this.this$0.context;
            File file = new File(thumbnail);
            File appDir = new File(context.getExternalFilesDir(null),
                  StringFormatter.newBuilder(".").append(context.getResources().getString(R.string.app_name)).toString());
            if (Intrinsics.areEqual(file.getParentFile(), appDir)) {
               file.delete();
            }
         }

         // The schedule row is deleted first, and then setReminderAlarm(false, ...) gets the same
         // in-memory schedule object. Neither step runs when the goal has no schedule.
         Schedule schedule = goal.schedule;
         if (schedule != null) {
            this.this$0.database.scheduleDao().delete(MappersKt.toDb(schedule));
            this.this$0.setReminderAlarm(false, schedule);
         }
      }

      // This runs whether or not the account has a goal, and only after all file and schedule
      // clean-up.
      this.this$0.database.accountDao().delete(MappersKt.toDb(this.$account));
      return Unit.INSTANCE;
   }
}
