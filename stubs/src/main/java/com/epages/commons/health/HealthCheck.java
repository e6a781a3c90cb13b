/*
 * Stand-in: the maker's own HealthCheck type can't be had, so this empty interface lets
 * AbstractPlugin.bindToChecker compile and bind checker classes.
 */
package com.epages.commons.health;

public interface HealthCheck {
}
