/*
 * Holds what a 232H controller programs and reads back beyond the common image. This covers the
 * interface mode and driver flags, the FT1248 options, power save, the AL and BL drive current,
 * slew and Schmitt input settings, and ten CBus pin functions.
 */
package com.ftdi.j2xx;

/**
 * Configuration image of a 232H part (EepromCtrl232H).
 */
public class FT_EEPROM_232H extends FT_EEPROM
{
	public boolean UART;
	public boolean FIFO;
	public boolean FIFOTarget;
	public boolean FastSerial;
	public boolean FT1248;
	public boolean LoadVCP;
	public boolean LoadD2XX;
	public boolean FT1248ClockPolarity;
	public boolean FT1248LSB;
	public boolean FT1248FlowControl;
	public boolean PowerSaveEnable;
	/** 0-3; -1 is written as 0. */
	public byte AL_DriveCurrent;
	public boolean AL_SlowSlew;
	public boolean AL_SchmittInput;
	public byte BL_DriveCurrent;
	public boolean BL_SlowSlew;
	public boolean BL_SchmittInput;
	/** 4-bit CBus pin functions. */
	public byte CBus0, CBus1, CBus2, CBus3, CBus4, CBus5, CBus6, CBus7, CBus8, CBus9;
}
