/*
 * Abstract contract for an interstitial ad source: setup with or without parameters, show by type
 * or by name, availability checks and removal.
 */
package com.zf.ads.interstitial;

import java.util.Map;

/**
 * Base of the interstitial ads; kind is the ad type an ad serves.
 */
public abstract class ZAdInterstitial {
	public int kind;

	public abstract void setup();

	public abstract void setup(Map<String, String> params);

	/**
	 * Each boolean result goes back to the caller; what counts as success is up to each subclass.
	 */
	public abstract boolean show(int type, Map<String, String> params);

	public abstract boolean show(int type, boolean video);

	public abstract boolean showSpecific(String name, Map<String, String> params);

	public abstract boolean showSpecific(String name, boolean video);

	public abstract boolean removeInterstitial(String name);

	public abstract boolean isAvailable();

	public abstract boolean isAvailable(int type);

	public abstract String name();

	/** Asks for a new ad; does nothing unless an ad loads on request. */
	public void requestNewAd() {
	}
}
