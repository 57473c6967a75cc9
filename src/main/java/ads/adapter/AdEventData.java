/*
 * Immutable pair of reward type and amount, the data onRewarded and W receive.
 */
package ads.adapter;

/** The reward handed to the listener: a type and an amount. */
public final class AdEventData {
    public final String type;
    public final int amount;

    public AdEventData(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
