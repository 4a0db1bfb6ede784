package com.ftdi.j2xx;

/**
 * Configuration image of a 2232D part (EepromCtrl2232D): channel A and channel B.
 */
public class FT_EEPROM_2232D extends FT_EEPROM
{
	/**
	 * Channel A flags; the B_ fields below repeat them for channel B.
	 */
	public boolean A_UART;
	public boolean A_FIFO;
	public boolean A_FIFOTarget;
	public boolean A_FastSerial;
	public boolean A_HighIO;
	public boolean A_LoadVCP;
	public boolean A_LoadD2XX;
	public boolean B_UART;
	public boolean B_FIFO;
	public boolean B_FIFOTarget;
	public boolean B_FastSerial;
	public boolean B_HighIO;
	public boolean B_LoadVCP;
	public boolean B_LoadD2XX;
}
