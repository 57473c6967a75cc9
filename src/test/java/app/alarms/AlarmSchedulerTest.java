/*
 * Checks that AlarmScheduler sets an exact wakeup alarm for one work id and can cancel it without
 * touching another work's alarm. Each test builds its own WorkManagerImpl, which runs every task
 * on the calling thread, so the system ids saved by scheduling can be read back straight away. The
 * alarm is aimed at SystemAlarmService with the delay-met action and the work id. The second test
 * shows that rescheduling the same work keeps its system id and its single alarm.
 */
package app.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    private WorkManagerImpl workManager() {
        // Running tasks on the calling thread makes every database write and alarm call finish
        // before scheduleAlarm returns, so the assertions need no waiting.
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).build();
        // A new database per call keeps the id counter and system-id rows of one test out of the
        // other.
        WorkDatabase database = WorkDatabase.create(context, direct, true);
        for (String id : new String[] {"work-a", "work-b"}) {
            // Both work specs are inserted before any scheduling, so the system-id rows that
            // scheduling writes have a spec to belong to.
            database.workSpecDao().insertWorkSpec(new WorkSpec(id, "app.Worker"));
        }
        return new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(direct), database);
    }

    @Test
    public void schedulesAnExactAlarmForTheWorkAndCancelsIt() {
        WorkManagerImpl workManager = workManager();
        AlarmScheduler.scheduleAlarm(context, workManager, "work-a", 5000L);
        AlarmScheduler.scheduleAlarm(context, workManager, "work-b", 9000L);

        // The earliest alarm is work-a's at 5000, even though work-b's at 9000 was also set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(5000L, alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SystemAlarmService.class.getName(), intent.getComponent().getClassName());
        assertEquals("ACTION_DELAY_MET", intent.getAction());
        assertEquals("work-a", intent.getStringExtra("KEY_WORKSPEC_ID"));
        // Ids are handed out in call order: work-a took 0, so work-b got 1.
        assertEquals(1, workManager.getWorkDatabase().systemIdInfoDao().getSystemIdInfo("work-b").systemId);

        // The id 0 passed here is the one work-a was given above; afterwards only work-b's 9000
        // alarm is left.
        AlarmScheduler.cancelAlarm(context, "work-a", 0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(9000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void reschedulingAWorkReusesItsAlarm() {
        WorkManagerImpl workManager = workManager();
        AlarmScheduler.scheduleAlarm(context, workManager, "work-a", 5000L);
        AlarmScheduler.scheduleAlarm(context, workManager, "work-a", 7000L);

        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(7000L, alarms.peekNextScheduledAlarm().triggerAtTime);
        // The second call found work-a's saved id 0 and reused it, so the 7000 trigger replaced
        // the 5000 one instead of adding an alarm.
        assertEquals(0, workManager.getWorkDatabase().systemIdInfoDao().getSystemIdInfo("work-a").systemId);
        // Only one id was ever handed out, so the stored next id has moved from 0 to 1 and no
        // further.
        assertTrue(workManager.getWorkDatabase().preferenceDao().getLongValue("next_alarm_manager_id") == 1L);
    }
}
