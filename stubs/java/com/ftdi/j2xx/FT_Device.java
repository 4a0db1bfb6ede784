/*
 * Stand-in for the FTDI D2xx driver's FT_Device (a USB device behind the driver, not to be had here), with only
 * the members the project calls, plus put() and written() for the test or example playing the device's far side:
 * - an EEPROM word array, blank (0xFFFF) when new; an address past its end wraps round as on a real part;
 * - a receive queue of bytes "from the reader" (put, getQueueStatus, read; stopInTask holds it back);
 * - a record of every byte written to the device (write, written);
 * - close(), the device unplugged: isOpen() turns false.
 */
package com.ftdi.j2xx;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

public class FT_Device
{
	public static class DeviceInfo
	{
		public int bcdDevice;
	}

	public final DeviceInfo deviceInfo = new DeviceInfo();
	private final int[] eeprom;
	private final ArrayDeque<Byte> queue = new ArrayDeque<Byte>();
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private volatile boolean inTaskStopped;
	private volatile boolean open = true;
	private byte latencyTimer = 16;

	public FT_Device(int eepromWords, int bcdDevice)
	{
		eeprom = new int[eepromWords];
		java.util.Arrays.fill(eeprom, 0xFFFF);
		deviceInfo.bcdDevice = bcdDevice;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void close()
	{
		open = false;
	}

	public synchronized int eepromReadWord(short offset)
	{
		return eeprom[(offset & 0xFFFF) % eeprom.length];
	}

	public synchronized boolean eepromWriteWord(short address, short data)
	{
		eeprom[(address & 0xFFFF) % eeprom.length] = data & 0xFFFF;
		return true;
	}

	/** The far side: bytes the reader sends arrive in the receive queue. */
	public void put(byte[] bytes)
	{
		synchronized(queue)
		{
			for(byte b : bytes)
				queue.add(b);
		}
	}

	/** Bytes waiting; when none, waits a millisecond as a USB poll would. */
	public int getQueueStatus()
	{
		synchronized(queue)
		{
			if(!inTaskStopped && !queue.isEmpty())
				return queue.size();
		}
		try
		{
			Thread.sleep(1);
		}
		catch(InterruptedException e)
		{
			// a poll is not cut short; the caller's loop decides when to stop
		}
		return 0;
	}

	/**
	 * Returns at once with what is queued, up to n, where the D2xx read waits up to its read
	 * timeout for n bytes.
	 */
	public int read(byte[] buf, int n)
	{
		synchronized(queue)
		{
			int i = 0;
			while(i < n && !queue.isEmpty())
				buf[i++] = queue.poll();
			return i;
		}
	}

	public int write(byte[] buf, int len, boolean wait)
	{
		synchronized(written)
		{
			written.write(buf, 0, len);
		}
		return len;
	}

	/** Everything written to the device so far. */
	public byte[] written()
	{
		synchronized(written)
		{
			return written.toByteArray();
		}
	}

	public byte getLatencyTimer()
	{
		return latencyTimer;
	}

	public boolean setLatencyTimer(byte latency)
	{
		latencyTimer = latency;
		return true;
	}

	/** Flags as in D2xx: 1 = receive queue, 2 = transmit (nothing is ever pending here). */
	public boolean purge(byte flags)
	{
		if((flags & 1) != 0)
			synchronized(queue)
			{
				queue.clear();
			}
		return true;
	}

	public void restartInTask()
	{
		inTaskStopped = false;
	}

	public void stopInTask()
	{
		inTaskStopped = true;
	}
}
