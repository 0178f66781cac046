/*
 * Plain holder for an update's content, version, download URL and isforce value.
 */
package com.ixvevel.qqsd.main;

public class UpdateItem {
	public String content;
	public String version;
	public String url;
	public String isforce;

}
