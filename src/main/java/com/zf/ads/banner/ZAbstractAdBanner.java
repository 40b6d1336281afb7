package com.zf.ads.banner;

/**
 * Base class for ad banners; tells native code when a banner has loaded.
 */
public class ZAbstractAdBanner {

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    public void onAdClosed() {
    }
    
    /**
     * Calls native code; throws UnsatisfiedLinkError if nativeBannerLoaded is not bound.
     */
    public void notifyBannerLoaded(){
    	this.nativeBannerLoaded();
    }
    
    protected native void nativeBannerLoaded();

}
