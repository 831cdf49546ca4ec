/*
 * Holds one extra's name and value as two public string fields.
 */
package com.nordelio.games.common.base;

public class ExtraInfo {

	
	public String mExtraName = "";
	public String mExtraValue = "";
	
	public ExtraInfo(String pExtraName,String pExtraValue)
	{
		this.mExtraName = pExtraName;
		this.mExtraValue = pExtraValue;
	}
}
