// Stand-in for the outside library's constants, which can't be had here.
package com.chaoxing.util;

public class ConstantModule {

	/** When set, the bookshelf opens by this action. */
	public static String BookShelfAction;
}
