/*
 * Holds the service's base address as a shared string constant.
 */
package com.fennevik.mats.mats;

public class WebHelper {

	public static final String BASE_URL="http://api.example/Nikaah_Service";

}
