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
     * An id already stored for the work spec is reused after cancelling its alarm; otherwise a
     * fresh id is allocated and recorded before scheduling.
     */
    public static void scheduleAlarm(Context context, WorkManagerImpl workmanager, String str, long j) {
        WorkDatabase workDatabase = workmanager.getWorkDatabase();
        SystemIdInfoDao idDao = workDatabase.systemIdInfoDao();
        SystemIdInfo existing = idDao.getSystemIdInfo(str);
        if (existing != null) {
            cancelAlarm(context, str, existing.systemId);
            setExactAlarm(context, str, existing.systemId, j);
            return;
        }

        int intValue;
        // The class lock serialises allocation in this process. The stored value is the id to use
        // now and its successor is written back, e.g. stored 41: use 41, store 42; after
        // Integer.MAX_VALUE it wraps to 0. A missing value starts at 0.
        synchronized (IdGenerator.class) {
            workDatabase.beginTransaction();
            try {
                Long a2 = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                intValue = 0;
                if (a2 != null) {
                    intValue = a2.intValue();
                }
                int i2 = 0;
                if (intValue != Integer.MAX_VALUE) {
                    i2 = intValue + 1;
                }
                PreferenceDao preferenceDao = workDatabase.preferenceDao();
                preferenceDao.insertPreference(new Preference("next_alarm_manager_id", i2));
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
        }
        idDao.insertSystemIdInfo(new SystemIdInfo(str, intValue));
        setExactAlarm(context, str, intValue, j);
    }

    public static void cancelAlarm(Context context, String str, int i) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // Request code and intent must match those used in setExactAlarm for this lookup to find
        // the same PendingIntent.
        PendingIntent service = PendingIntent.getService(context, i, delayMetIntent(context, str), 603979776);
        if (service != null && alarmManager != null) {
            Logger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", str, Integer.valueOf(i)));
            alarmManager.cancel(service);
        }
    }

    public static void setExactAlarm(Context context, String str, int i, long j) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent service = PendingIntent.getService(context, i, delayMetIntent(context, str), 201326592);
        // Without an alarm service nothing is scheduled and no error is raised.
        if (alarmManager != null) {
            alarmManager.setExact(0, j, service);
        }
    }

    /** The intent that tells WorkManager's SystemAlarmService the delay of a work spec is met. */
    static Intent delayMetIntent(Context context, String workSpecId) {
        return new Intent(context, SystemAlarmService.class).setAction("ACTION_DELAY_MET")
                .putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
