/*
 * Checks that AdapterEventForwarder wraps its adapter and passes selected callbacks to the
 * listener under other names, and that it ignores them all when the listener is null.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterEventForwarderTest {
    /**
     * An empty anonymous Adapter gives the forwarder an identity the listener can compare against.
     */
    private final Adapter adapter = new Adapter() {
    };
    private final List<String> calls = new ArrayList<>();

    /** Records each callback with the adapter it unwraps to. */
    private final AdEventListener listener = new AdEventListener() {
        private void log(String name, IObjectWrapper wrapped) {
            // A callback whose wrapper does not unwrap to the test adapter gets a trailing "?", so
            // the expected list also proves the right object was wrapped.
            calls.add(name + (ObjectWrapper.unwrap(wrapped) == adapter ? "" : "?"));
        }

        public void onRewarded(IObjectWrapper w, AdEventData reward) {
            log("onRewarded " + reward.type + " " + reward.amount, w);
        }

        public void zzg(IObjectWrapper w, int code) {
            log("zzg " + code, w);
        }

        public void r0(IObjectWrapper w) {
            log("r0", w);
        }

        public void zze(IObjectWrapper w) {
            log("zze", w);
        }

        public void b0(IObjectWrapper w) {
            log("b0", w);
        }

        public void zzi(IObjectWrapper w) {
            log("zzi", w);
        }

        public void zzj(IObjectWrapper w) {
            log("zzj", w);
        }

        public void G(IObjectWrapper w) {
            log("G", w);
        }
    };

    @Test
    public void relaysTheAdaptersCallbacksAndDropsTheRest() throws Exception {
        AdapterEventForwarder forwarder = new AdapterEventForwarder(adapter, listener);
        forwarder.onRewarded(new AdReward() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 5;
            }
        });
        // Eleven calls go in and eight entries come out, in call order. c(3) arrives as zzg 3, zzf
        // as b0, zzo as zzi, zzp as zzj and zzu as G, while d, x0 and i0 add nothing.
        forwarder.c(3);
        forwarder.r();
        forwarder.zze();
        forwarder.zzf();
        forwarder.zzo();
        forwarder.zzp();
        forwarder.zzu();
        forwarder.d();
        forwarder.x0(new AdErrorData());
        forwarder.i0(1, "error");

        assertEquals("[onRewarded coins 5, zzg 3, r0, zze, b0, zzi, zzj, G]", calls.toString());
    }

    @Test
    public void withoutAListenerCallbacksDoNothing() throws Exception {
        // Passes as long as no call throws with a null listener.
        AdapterEventForwarder forwarder = new AdapterEventForwarder(adapter, null);
        forwarder.c(3);
        forwarder.zzu();
    }
}
