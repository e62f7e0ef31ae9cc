/*
 * Callback the game receives at construction to switch ad display on or off.
 */
package com.daltarel.maneuver;

public interface AdsHandler {

	void showAds(boolean show);

}
