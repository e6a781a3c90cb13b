/*
 * Plugin module that binds nothing, since its configure() is empty.
 */
package com.epages.plugin;

public class ServletPlugin extends AbstractPlugin {
	
	@Override
	protected void configure() {
	    // default implementation
	}
	
}
