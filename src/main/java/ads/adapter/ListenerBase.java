package ads.adapter;

import android.os.RemoteException;

/** The callbacks an ads adapter reports through, as the ads SDK calls them. */
public abstract class ListenerBase {
    /**
     * The only callback that receives an AdReward, read through getType and getAmount.
     */
    public abstract void onRewarded(AdReward reward) throws RemoteException;

    public abstract void c(int code) throws RemoteException;

    public abstract void d() throws RemoteException;

    public abstract void i0(int code, String str) throws RemoteException;

    public abstract void j(String str);

    public abstract void r() throws RemoteException;

    public abstract void u0(ExtraData extraData, String str) throws RemoteException;

    public abstract void x0(AdErrorData error) throws RemoteException;

    public abstract void zze() throws RemoteException;

    public abstract void zzf() throws RemoteException;

    public abstract void zzm() throws RemoteException;

    public abstract void zzn() throws RemoteException;

    public abstract void zzo() throws RemoteException;

    public abstract void zzp() throws RemoteException;

    public abstract void zzu() throws RemoteException;

    public abstract void zzv() throws RemoteException;

    public abstract void zzx() throws RemoteException;

    public abstract void F0(int value) throws RemoteException;

    public abstract void I(AdErrorData error);

    public abstract void V0(String key, String value) throws RemoteException;

    /**
     * Takes the same AdEventData type that AdEventListener.onRewarded passes on.
     */
    public abstract void W(AdEventData adEventData) throws RemoteException;
}
