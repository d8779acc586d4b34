/*
 * Size limits derived from one default: half, double and eight times it.
 */
package com.melretix.module.updater.data.configuration;

public interface MemoryConstants
{
	static int DEFAULT_SIZE =  512;
	static int MIN_SIZE = DEFAULT_SIZE / 2;
	static int MAX_SIZE = 2 * DEFAULT_SIZE;
	static int MAX_SIZE_64 = 8 * DEFAULT_SIZE;
}
