// Stand-in for the Google Mobile Ads SDK's mediation Adapter (play-services-ads is not a
// dependency). ads/adapter only holds and wraps an adapter, so it has no members.
package com.google.android.gms.ads.mediation;

public abstract class Adapter {
}
