/*
 * Read-only view of a granted reward, the argument of ListenerBase.onRewarded.
 */
package ads.adapter;

/** A reward an adapter grants: its type and amount. */
public interface AdReward {
    String getType();

    int getAmount();
}
