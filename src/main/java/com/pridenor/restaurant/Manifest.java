/*
 * Defines the permission name string for cloud-to-device messaging in this package.
 */
package com.pridenor.restaurant;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.pridenor.restaurant.permission.C2D_MESSAGE";
	}
}
