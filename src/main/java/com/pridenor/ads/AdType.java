package com.pridenor.ads;

/**
 * The ad format a message to Unity is about.
 */
public enum AdType {
	Insert,
	Video
}
