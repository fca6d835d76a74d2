// Stand-in for the ad SDK's BannerAd (see README): a banner view placed in the activity's content at its position.
package com.fyber.ads.banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;

public class BannerAd extends Ad<BannerAdListener> {

    private int position;
    private View view;

    @Override
    public AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    public BannerAd withPosition(int position) {
        this.position = position;
        return this;
    }

    public boolean canStart() {
        return view == null;
    }

    @Override
    public void start(Activity activity) {
        // The banner here is an empty View and onAdLoaded fires at once, unlike the SDK, which
        // fetches an ad before telling its listener.
        view = new View(activity);
        view.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position));
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void show() {
        if (view != null) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = position;
            view.requestLayout();
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
