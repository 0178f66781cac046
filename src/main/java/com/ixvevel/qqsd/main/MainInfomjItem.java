/*
 * Holds one flag, and isRev is true unless abupdate is exactly 1.
 */
package com.ixvevel.qqsd.main;

import java.io.Serializable;

public class MainInfomjItem implements Serializable {
	public int abupdate;

	public boolean isRev() {
		return abupdate != 1;
	}
}
