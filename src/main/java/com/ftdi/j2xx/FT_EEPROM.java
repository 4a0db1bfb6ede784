package com.ftdi.j2xx;

/**
 * A configuration image as the EEPROM controllers program and read it.
 */
public class FT_EEPROM
{
	/**
	 * Zero in either id makes programEeprom return 2 and write nothing.
	 */
	public short VendorId;
	public short ProductId;
	public String Manufacturer = "";
	public String Product = "";
	public String SerialNumber = "";
	public boolean SerNumEnable;
	/** Config word (word 4): the USB configuration's power in mA, self powered, remote wakeup. */
	public short MaxPower;
	public boolean SelfPowered;
	public boolean RemoteWakeup;
}
