/*
 * Reports whether the user allows personalized ads; ConsentHelper queries it.
 */
package com.kp.core;

public interface ConsentProvider {

	boolean enableAdPersonalized();

}
