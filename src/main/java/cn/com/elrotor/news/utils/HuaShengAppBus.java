package cn.com.elrotor.news.utils;

import com.squareup.otto.Bus;

/**
 * Used to communicate events using Otto.
 */
public class HuaShengAppBus extends Bus {

	/**
	 * This is the shared instance. Otto's default bus accepts calls only on the main thread.
	 */
	public final static HuaShengAppBus main = new HuaShengAppBus();

}
