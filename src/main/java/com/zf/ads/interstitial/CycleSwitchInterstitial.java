/*
 * Combines several ZAdInterstitial instances into one: setup and availability calls go to every
 * child, show rotates through the children starting from the one that last succeeded, and
 * showSpecific picks children by a comma-separated name list. For the calls that do not rotate,
 * the order of the ads list decides which child is tried first.
 */
package com.zf.ads.interstitial;

import java.util.ArrayList;
import java.util.Map;

public class CycleSwitchInterstitial extends ZAdInterstitial {

	public ArrayList<ZAdInterstitial> ads = new ArrayList<ZAdInterstitial>();
	public int last;

	@Override
	public void setup() {
		for (int i = 0, size = ads.size(); i < size; ++i)
			ads.get(i).setup();
	}
	
	@Override
	public void setup(Map<String, String> params) {
		for (int i = 0, size = ads.size(); i < size; ++i)
			ads.get(i).setup(params);
	}

	@Override
	public boolean show(int type, Map<String, String> params) {
		for (int i = 0, size = ads.size(); i < size; ++i) {
			// Rotation starts at last. With three ads and last = 1, the order tried is 1, 2, 0.
			// The modulo keeps j in range even when the list has shrunk below last.
			int j = (last + i) % size;
			if (ads.get(j).show(type, params)) {
				// last stores the ad that succeeded, not the one after it, so that same ad is
				// tried first on the next call.
				last = j;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean showSpecific(String names, Map<String, String> params) {
		// Names are tried in the order given and are trimmed. Each ad whose name matches is shown
		// with type 3, and the first success ends the search.
		for (String name : names.split(","))
			for (ZAdInterstitial ad : ads)
				if (ad.name().equalsIgnoreCase(name.trim()) && ad.show(3, params))
					return true;
		return false;
	}
	
	@Override
	public boolean showSpecific(String names, boolean video) {
		for (String name : names.split(","))
			for (ZAdInterstitial ad : ads)
				if (ad.showSpecific(name.trim(), video))
					return true;
		return false;
	}

	@Override
	public boolean show(int type, boolean video) {
		for (ZAdInterstitial ad : ads)
			if (ad.show(type, video))
				return true;
		return false;
	}
	
	@Override
	public boolean removeInterstitial(String name){
		for (ZAdInterstitial ad : ads)
			if (ad.name().equalsIgnoreCase(name)){
				ads.remove(ad);
				return true;
			}
		return false;
	}

	@Override
	public boolean isAvailable() {
		for (int i = 0, size = ads.size(); i < size; ++i)
			if (ads.get(i).isAvailable())
				return true;
		return false;
	}

	@Override
	public String name() {
		return "CycleSwitcher";
	}

	public void requestNewAd(int type) {
		for (int i = 0, size = ads.size(); i < size; ++i)
			if (ads.get(i).kind == type && !ads.get(i).isAvailable(type))
				ads.get(i).requestNewAd();
	}

	@Override
	public boolean isAvailable(int type) {
		for (int i = 0, size = ads.size(); i < size; ++i)
			if (ads.get(i).isAvailable(type))
				return true;
		return false;
	}

	public void add(ZAdInterstitial ad) {
		ads.add(ad);
	}
	
	public int size(){
		return ads.size();
	}

}
