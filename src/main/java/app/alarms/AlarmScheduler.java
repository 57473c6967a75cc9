/*
 * Schedules exact wake-up alarms that start WorkManager's SystemAlarmService with a delay-met
 * intent for a work spec, and keeps one system alarm id per work spec id in the WorkManager
 * database. scheduleAlarm checks for a stored id first: a known id has its alarm cancelled and set
 * again for the new time, while a new spec draws an id from a persisted counter, saves the mapping
 * and then sets its alarm. cancelAlarm and setExactAlarm build the same intent and use the id as
 * the PendingIntent request code, so both act on the same pending intent.
 */
package app.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

public final class AlarmScheduler {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Reusing the stored id keeps at most one alarm per work spec across reschedules; the counter
     * advances only for specs with no stored mapping.
     */
    public static void scheduleAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao idDao = workDatabase.systemIdInfoDao();
        SystemIdInfo existing = idDao.getSystemIdInfo(workSpecId);
        if (existing != null) {
            cancelAlarm(context, workSpecId, existing.systemId);
            setExactAlarm(context, workSpecId, existing.systemId, triggerAtMillis);
            return;
        }

        int alarmId;
        // The lock on IdGenerator.class serializes the counter's read, increment and write with
        // any other code in this process that locks the same class, and the transaction commits
        // the read and the write together.
        synchronized (IdGenerator.class) {
            workDatabase.beginTransaction();
            try {
                // The counter holds the next id to hand out, and a missing value gives 0. Example:
                // a stored 7 gives alarmId 7 and stores 8.
                Long stored = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                alarmId = 0;
                if (stored != null) {
                    alarmId = stored.intValue();
                }
                int nextId = 0;
                // At Integer.MAX_VALUE the counter wraps to 0 instead of overflowing to a negative
                // value.
                if (alarmId != Integer.MAX_VALUE) {
                    nextId = alarmId + 1;
                }
                PreferenceDao preferenceDao = workDatabase.preferenceDao();
                preferenceDao.insertPreference(new Preference("next_alarm_manager_id", nextId));
                workDatabase.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached; an
                // exception from the DAO calls rolls the counter back and propagates.
                workDatabase.endTransaction();
            }
        }
        idDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
        setExactAlarm(context, workSpecId, alarmId, triggerAtMillis);
    }

    public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching pending intent exists, so cancelling an
        // alarm that was never set does nothing; matching uses the request code with the intent's
        // action and component, not its extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, delayMetIntent(context, workSpecId), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, Integer.valueOf(alarmId)));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setExactAlarm(Context context, String workSpecId, int alarmId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras with this
        // work spec id.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, delayMetIntent(context, workSpecId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // RTC_WAKEUP reads triggerAtMillis as wall-clock epoch milliseconds and wakes the
            // device when the alarm fires.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    /** The intent that tells WorkManager's SystemAlarmService the delay of a work spec is met. */
    static Intent delayMetIntent(Context context, String workSpecId) {
        return new Intent(context, SystemAlarmService.class).setAction("ACTION_DELAY_MET")
                .putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
