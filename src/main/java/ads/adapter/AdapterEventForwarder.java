/*
 * Relays some mediation callbacks from an Adapter to an AdEventListener, passing the adapter
 * through ObjectWrapper.wrap as the first argument each time. Both references are fixed at
 * construction. Each forwarding method reads the listener field and checks it for null before
 * calling, so a null listener makes forwarding do nothing.
 */
package ads.adapter;

import android.os.RemoteException;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.dynamic.ObjectWrapper;

// Forwards adapter callbacks to the listener, wrapping the adapter; other callbacks are ignored.
public final class AdapterEventForwarder extends ListenerBase {
    /**
     * Wrapped with ObjectWrapper.wrap inside every forwarded call rather than once here, so the
     * listener always gets a wrapper and never the raw adapter.
     */
    public final Adapter adapter;
    /**
     * May be null; see the check at the top of each forwarding method.
     */
    public final AdEventListener listener;

    @Override
    public final void onRewarded(AdReward reward) throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            // The reward is copied into a new AdEventData built from its type and amount, so the
            // listener gets that type rather than the AdReward itself.
            adEventListener.onRewarded(ObjectWrapper.wrap(adapter), new AdEventData(reward.getType(), reward.getAmount()));
        }
    }

    @Override
    public final void c(int code) throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            // The int code goes through unchanged to zzg, next to the wrapped adapter.
            adEventListener.zzg(ObjectWrapper.wrap(adapter), code);
        }
    }

    @Override
    public final void d() throws RemoteException {
    }

    @Override
    public final void i0(int code, String str) throws RemoteException {
    }

    @Override
    public final void j(String str) {
    }

    @Override
    public final void r() throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            // Several callbacks reach listener methods with other names: r goes to r0, zzf to b0,
            // zzo to zzi, zzp to zzj and zzu to G, while zze keeps its name.
            adEventListener.r0(ObjectWrapper.wrap(adapter));
        }
    }

    @Override
    public final void u0(ExtraData extraData, String str) throws RemoteException {
    }

    @Override
    public final void x0(AdErrorData error) throws RemoteException {
    }

    @Override
    public final void zze() throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.zze(ObjectWrapper.wrap(adapter));
        }
    }

    @Override
    public final void zzf() throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.b0(ObjectWrapper.wrap(adapter));
        }
    }

    @Override
    public final void zzm() throws RemoteException {
    }

    @Override
    public final void zzn() throws RemoteException {
    }

    @Override
    public final void zzo() throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.zzi(ObjectWrapper.wrap(adapter));
        }
    }

    @Override
    public final void zzp() throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.zzj(ObjectWrapper.wrap(adapter));
        }
    }

    @Override
    public final void zzu() throws RemoteException {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.G(ObjectWrapper.wrap(adapter));
        }
    }

    @Override
    public final void zzv() throws RemoteException {
    }

    @Override
    public final void zzx() throws RemoteException {
    }

    /**
     * Stores both references as given with no null check; the forwarding methods allow a null
     * listener.
     */
    public AdapterEventForwarder(Adapter adapter, AdEventListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void F0(int value) throws RemoteException {
    }

    @Override
    public final void I(AdErrorData error) {
    }

    @Override
    public final void V0(String key, String value) throws RemoteException {
    }

    @Override
    public final void W(AdEventData adEventData) throws RemoteException {
    }
}
