/*
 * Shared superclass that stamps each request with platform, client, app version and device
 * identity fields.
 */
package com.valtaza.customerplatform.network.request;

import com.valtaza.customerplatform.SoftApplication;

import java.io.Serializable;

public class BaseRequest implements Serializable {
	public String platform = "Android";
	/**
	 * These statics are read as each instance is built, so a later change in SoftApplication does
	 * not reach objects that already exist.
	 */
	public String sysName = SoftApplication.buildVersion;
	public String clientType = "1";
	public String clientVersion = SoftApplication.appVersion;
	public String deviceId = SoftApplication.imei;
	public String deviceType = SoftApplication.CHANNEL;
}
