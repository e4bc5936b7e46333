/*
 * Holds app-wide defaults for a 720 by 1280 UI at density 4, all public and non-final.
 */
package com.SelvoTro.HomePage.indicator;

public class Config
{
	public static int UI_WIDTH = 720;
	public static int UI_HEIGHT = 1280;
	public static int UI_DENSITY = 4;
}
