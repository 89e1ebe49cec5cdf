/*
 * Plain settings of one payment method; SkynetPayment reads needCreateOrderFromServer and methodId
 * to decide whether it creates a server order first.
 */
package com.idsky.lib.bean;

public class PaymentMethod {
	public String description;
	public boolean addIfNoMethods;
	public boolean isEnabled;
	public long flag;
	public int methodId;
	public boolean needCreateOrderFromServer;
	public boolean needNetworkFilter;
	public String pluginName;
	public String methodLabelStringId;
	public int priority;
}
