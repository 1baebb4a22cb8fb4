// Stand-in for the Mobile Ads SDK's AdRequest and AdRequest.Builder: an empty request,
// since no ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
