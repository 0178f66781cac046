/*
 * Holds one host's resolved address, parsed from a JSON reply with host, ips and ttl fields and
 * stamped with the parse time in seconds. isExpired compares that stamp plus ttl with the current
 * second, and equals compares all four fields.
 */
package com.alibaba.sdk.android.httpdns;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

class HostObject implements Serializable {

	private String hostName;
	private String ip;
	private long ttl;
	private long queryTime;

	HostObject(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			this.hostName = jsonObject.getString("host");
			// Only the first entry of ips is kept, and a missing or empty array leaves ip null
			// instead of failing the whole parse.
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("ips");
				this.ip = jsonArray.getString(0);
			} catch (Exception e) {
				this.ip = null;
			}

			this.ttl = jsonObject.getLong("ttl");
			// Seconds, not milliseconds, so the stamp can be added directly to ttl.
			this.queryTime = System.currentTimeMillis() / 1000;
		} catch (Exception exception) {
			HttpDnsLog.printStackTrace(exception);
		}
	}

	void setHostName(String hostName) {
		this.hostName = hostName;
	}

	void setIp(String clientIp) {
		this.ip = clientIp;
	}

	void setTtl(long ttl) {
		this.ttl = ttl;
	}

	void setQueryTime(long queryTime) {
		this.queryTime = queryTime;
	}

	String getHostName() {
		return hostName;
	}

	String getIp() {
		return ip;
	}

	long getTtl() {
		return ttl;
	}

	long getQueryTime() {
		return queryTime;
	}

	@Override
	public String toString() {
		return "host: " + hostName + " ip: " + ip + " ttl: " + ttl;
	}

	boolean isExpired() {
		// A host queried at second 1000 with ttl 60 stays valid through second 1060 and expires
		// from second 1061.
		if ((getQueryTime() + getTtl()) < (System.currentTimeMillis() / 1000)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean equals(Object object) {
		if (null == object) {
			return false;
		}
		if (!(object instanceof HostObject)) {
			return false;
		}

		HostObject hostObject = (HostObject) object;

		if (hostName.equals(hostObject.hostName) && ip.equals(hostObject.ip)
				&& ttl == hostObject.ttl && queryTime == hostObject.queryTime) {
			return true;
		} else {
			return false;
		}

	}
}
