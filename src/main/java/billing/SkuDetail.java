/*
 * Immutable holder for one product's price string, set only by the constructor.
 */
package billing;

/**
 * One subscription product as the store lists it: the price text to show.
 */
public final class SkuDetail {
    public final String price;

    public SkuDetail(String price) {
        this.price = price;
    }
}
