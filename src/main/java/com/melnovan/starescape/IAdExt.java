/*
 * Ad extension contract built on IExtensionBase: setup, event handling, and enable, move, disable
 * and size queries for each ad id.
 */
package com.melnovan.starescape;

public interface IAdExt extends IExtensionBase{
	void event(String eventType);

	void enable(int AdId, int x, int y);

	void setup();

	void disable(int AdId);

	void move(int AdId, int x, int y);

	int getAdDisplayWidth(int AdId);

	int getAdDisplayHeight(int AdId);
}
