// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads is not a dependency).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
