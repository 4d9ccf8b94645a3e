// Stand-in for Google Mobile Ads (not served by any registry here): a banner that is never filled,
// so it takes no room on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is ever filled: the banner stays hidden. */
    public void loadAd(AdRequest request) {
    }
}
