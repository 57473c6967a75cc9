package app.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import k2.h_2;

import l2.k_2;

import t2.d_2;
import t2.e_2;
import t2.g_2;
import t2.i_2;

import u2.f_2;

public final class AlarmScheduler {
    public static final String TAG = h_2.e("Alarms");

    /**
     * An id already stored for the work spec is reused after cancelling its alarm; otherwise a
     * fresh id is allocated and recorded before scheduling.
     */
    public static void scheduleAlarm(Context context, k_2 workmanager, String str, long j) {
        WorkDatabase workDatabase = workmanager.c;
        i_2 idDao = (i_2) workDatabase.m();
        g_2 existing = idDao.a(str);
        if (existing != null) {
            cancelAlarm(context, str, existing.b);
            setExactAlarm(context, str, existing.b, j);
            return;
        }

        int intValue;
        // The class lock serialises allocation in this process. The stored value is the id to use
        // now and its successor is written back, e.g. stored 41: use 41, store 42; after
        // Integer.MAX_VALUE it wraps to 0. A missing value starts at 0.
        synchronized (f_2.class) {
            workDatabase.c();
            try {
                Long a2 = ((t2.f_2) workDatabase.l()).a("next_alarm_manager_id");
                intValue = 0;
                if (a2 != null) {
                    intValue = a2.intValue();
                }
                int i2 = 0;
                if (intValue != Integer.MAX_VALUE) {
                    i2 = intValue + 1;
                }
                e_2 preferenceDao = workDatabase.l();
                ((t2.f_2) preferenceDao).b(new d_2("next_alarm_manager_id", i2));
                workDatabase.j();
            } finally {
                workDatabase.g();
            }
        }
        idDao.b(new g_2(str, intValue));
        setExactAlarm(context, str, intValue, j);
    }

    public static void cancelAlarm(Context context, String str, int i) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // Request code and intent must match those used in setExactAlarm for this lookup to find
        // the same PendingIntent.
        PendingIntent service = PendingIntent.getService(context, i, CommandHandler.c(context, str), 603979776);
        if (service != null && alarmManager != null) {
            h_2.c().a(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", str, Integer.valueOf(i)));
            alarmManager.cancel(service);
        }
    }

    public static void setExactAlarm(Context context, String str, int i, long j) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent service = PendingIntent.getService(context, i, CommandHandler.c(context, str), 201326592);
        // Without an alarm service nothing is scheduled and no error is raised.
        if (alarmManager != null) {
            alarmManager.setExact(0, j, service);
        }
    }
}
