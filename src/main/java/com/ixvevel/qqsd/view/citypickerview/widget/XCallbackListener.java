/*
 * Forwards call's arguments unchanged to the subclass's callback.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

public abstract class XCallbackListener {
	public void call(Object... args){
		callback(args);
	}
	protected abstract void callback(Object... args);
}
