package com.nordelio.games.common.res;

/**
 * The answer of the SMS billing: -1 none yet, 0 paid, 1 not paid.
 */
public class SMSConst {
	/**
	 * Static, so every scene reads the same answer until something sets it again.
	 */
	public static int SMS_STATUS = -1;
}
