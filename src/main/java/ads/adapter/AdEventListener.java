/*
 * Declares the callbacks through which adapter events leave, each tagged with the IObjectWrapper
 * of the adapter that raised it. Only onRewarded and zzg carry anything more, a reward and an int
 * code. Every method may throw RemoteException, so callers must catch or declare it.
 */
package ads.adapter;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The ads SDK's listener for a rewarded adapter; each call carries the wrapped adapter. */
public interface AdEventListener {
    void onRewarded(IObjectWrapper adapter, AdEventData reward) throws RemoteException;

    void zzg(IObjectWrapper adapter, int code) throws RemoteException;

    void r0(IObjectWrapper adapter) throws RemoteException;

    void zze(IObjectWrapper adapter) throws RemoteException;

    void b0(IObjectWrapper adapter) throws RemoteException;

    void zzi(IObjectWrapper adapter) throws RemoteException;

    void zzj(IObjectWrapper adapter) throws RemoteException;

    void G(IObjectWrapper adapter) throws RemoteException;
}
