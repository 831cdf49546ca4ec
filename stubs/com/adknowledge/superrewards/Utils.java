// Stand-in for the SuperRewards offer-wall SDK: the player's country.
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
