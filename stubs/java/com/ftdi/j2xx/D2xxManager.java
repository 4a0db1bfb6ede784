/*
 * Stand-in for the FTDI D2xx driver's D2xxManager (the driver is outside the project and not to be had).
 * Only what the project names: the type itself and its nested D2xxException.
 */
package com.ftdi.j2xx;

public class D2xxManager
{
	public static class D2xxException extends java.io.IOException
	{
		public D2xxException(String message)
		{
			super(message);
		}
	}
}
