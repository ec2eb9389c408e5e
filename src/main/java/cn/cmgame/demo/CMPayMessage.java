/*
 * Holds one purchase request's arguments, sent as an APP_PAY message's payload.
 */
package cn.cmgame.demo;

public class CMPayMessage {
	public boolean bSms;
	public boolean bRepeated;
	public String billingIndex;
	public String cpParam;
}
