/*
 * Converts an FT_EEPROM_232H between its fields and a word image of the chip, and manages a free
 * user area after the strings. The constructor calls detectEepromSize first, and the methods rely
 * on the inherited eepromSize, eepromType and eepromBlank. programEeprom fills word 0 with mode
 * and interface flags, words 1-6 with ids, settings and pin drive options, words 7-9 with string
 * pointers, words 12-14 with CBUS selectors and word 15 with the type, then writes the whole
 * image; readEeprom decodes the same positions.
 */
package com.ftdi.j2xx;

final class EepromCtrl232H extends FT_EE_Ctrl
{
	EepromCtrl232H(FT_Device device) throws D2xxManager.D2xxException
	{
		super(device);
		detectEepromSize(15);
	}


	/**
	 * Result codes: 1 for a wrong class, 2 for a zero vendor or product id, 3 on any exception, 0
	 * after writing. A part of type 0x46 also gets 1; that check runs only after the image is
	 * built, and nothing is written.
	 */
	@Override
	final short programEeprom(FT_EEPROM f_eeprom)
	{
		byte driveCurrent = 0;
		int image[] = new int[eepromSize];
		int word = 0;		
		if(f_eeprom.getClass() != FT_EEPROM_232H.class)
			return 1;
		
		FT_EEPROM_232H eeprom232h = (FT_EEPROM_232H)f_eeprom;
		try
		{
			if(eeprom232h.FIFO)				word |= 1;
			else if(eeprom232h.FIFOTarget)		word |= 2;
			else if(eeprom232h.FastSerial)		word |= 4;
			
			if(eeprom232h.FT1248)			word |= 8;
			if(eeprom232h.LoadVCP)			word |= 0x10;
			if(eeprom232h.FT1248ClockPolarity)	word |= 0x100;
			if(eeprom232h.FT1248LSB)			word |= 0x200;
			if(eeprom232h.FT1248FlowControl)	word |= 0x400;
			if(eeprom232h.PowerSaveEnable)		word |= 0x8000;
			image[0] = word;		
			image[1] = eeprom232h.VendorId;
			image[2] = eeprom232h.ProductId;
			image[3] = 2304;
			image[4] = encodeConfigWord(f_eeprom);
			image[5] = encodeControlWord(f_eeprom);
			
			// word 6: 驱动电流 / 摆率 / 施密特输入
			word = 0;
			// A drive current of -1 is stored as 0. Channel A uses the low bits, with slow slew at
			// bit 2 and Schmitt input at bit 3; channel B repeats that pattern 8 bits higher.
			driveCurrent = eeprom232h.AL_DriveCurrent;
			if(driveCurrent == -1)
				driveCurrent = 0;

			word |= driveCurrent;
			if(eeprom232h.AL_SlowSlew)
				word|= 4;
			if(eeprom232h.AL_SchmittInput)
				word |= 8;
			
			driveCurrent = eeprom232h.BL_DriveCurrent;
			if(driveCurrent == -1)
				driveCurrent = 0;

			word |= driveCurrent << 8;
			if(eeprom232h.BL_SlowSlew)
				word |= 0x400;
			if(eeprom232h.BL_SchmittInput)
				word |= 0x800;
			
			image[6] = word;
			// Strings start at word 0x50 (80), and each call returns the next free word for the
			// following string; without SerNumEnable, word 9 stays 0.
			int i = setStringDescriptor(eeprom232h.Manufacturer, image, 0x50, 7, false);
			int j = setStringDescriptor(eeprom232h.Product, image, i, 8, false);
			if(eeprom232h.SerNumEnable)
				setStringDescriptor(eeprom232h.SerialNumber, image, j, 9, false);
			image[10] = 0;
			image[11] = 0;
			image[12] = 0;
			
			// Ten 4-bit CBUS selectors go four per word in words 12 and 13 and two in word 14;
			// readEeprom masks each back out with 0xf.
			image[12] = eeprom232h.CBus0;
			image[12] |= eeprom232h.CBus1 << 4;
			image[12] |= eeprom232h.CBus2 << 8;
			image[12] |= eeprom232h.CBus3 << 12;
			image[13] = 0;
			image[13] |= eeprom232h.CBus4;
			image[13] |= eeprom232h.CBus5 << 4;
			image[13] |= eeprom232h.CBus6 << 8;
			image[13] |= eeprom232h.CBus7 << 12;
			image[14] = 0;
			image[14] |= eeprom232h.CBus8;
			image[14] |= eeprom232h.CBus9 << 4;
			image[15] = eepromType;
			// Requires eepromSize above 0x45, or this throws and is caught, returning 3 with
			// nothing written.
			image[0x45] = 72;

			if(eepromType == 0x46)	
				return 1;

			if(image[1] == 0 || image[2] == 0)
				return 2;
				
			writeEepromWords(image, eepromSize);
			return 0;
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 3;	
	}


	@Override
	final FT_EEPROM readEeprom()
	{
		FT_EEPROM_232H feeprom_232h = new FT_EEPROM_232H();
		int image[] = new int[eepromSize];
		// A blank EEPROM returns a default object without reading the chip; otherwise any
		// exception gives null.
		if(eepromBlank)
			return feeprom_232h;
		try
		{
			for(int i = 0; i < eepromSize; i++)
				image[i] = readWord(i);

			feeprom_232h.UART = false;
			// Only the exact values listed set a mode; 3 and every other value, including a mix of
			// the bits programEeprom ORs together such as 9, reads back as UART.
			short mode = (short)(image[0] & 0xf);		// byte 0
			switch(mode)
			{
				case 0:
					feeprom_232h.UART = true;
					break;

				case 1:
					feeprom_232h.FIFO = true;
					break;

				case 2:
					feeprom_232h.FIFOTarget = true;
					break;

				case 3:
				default:
					feeprom_232h.UART = true;
					break;

				case 4:
					feeprom_232h.FastSerial = true;
					break;

				case 8:
					feeprom_232h.FT1248 = true;
					break;	
			}
			
			if((image[0] & 0x10) > 0)
			{
				feeprom_232h.LoadVCP = true;
				feeprom_232h.LoadD2XX = false;
			}
			else
			{
				feeprom_232h.LoadVCP = false;
				feeprom_232h.LoadD2XX = true;
			}
			
			if((image[0] & 0x100) > 0)
				feeprom_232h.FT1248ClockPolarity = true;
			else
				feeprom_232h.FT1248ClockPolarity = false;

			if((image[0] & 0x200) > 0)
				feeprom_232h.FT1248LSB = true;
			else
				feeprom_232h.FT1248LSB = false;

			if((image[0] & 0x400) > 0)
				feeprom_232h.FT1248FlowControl = true;
			else
				feeprom_232h.FT1248FlowControl = false;

			if((image[0] & 0x8000) > 0)
				feeprom_232h.PowerSaveEnable = true;

			feeprom_232h.VendorId = (short)image[1];
			feeprom_232h.ProductId = (short)image[2];
			
			decodeConfigWord(feeprom_232h, image[4]);
			decodeControlWord(feeprom_232h, image[5]);
			
			short driveCurrent = (short)(image[6] & 3);
			
			switch(driveCurrent)
			{
				case 0:
					feeprom_232h.AL_DriveCurrent = 0;
					break;

				case 1:
					feeprom_232h.AL_DriveCurrent = 1;
					break;

				case 2:
					feeprom_232h.AL_DriveCurrent = 2;
					break;

				case 3:
					feeprom_232h.AL_DriveCurrent = 3;
					break;
			}

			if((image[6] & 4) > 0)		feeprom_232h.AL_SlowSlew = true;
			else					feeprom_232h.AL_SlowSlew = false;

			if((image[6] & 8) > 0)		feeprom_232h.AL_SchmittInput = true;
			else					feeprom_232h.AL_SchmittInput = false;
			
			driveCurrent = (short)((image[6] & 0x300) >> 8);
			switch(driveCurrent)
			{
				case 0:
					feeprom_232h.BL_DriveCurrent = 0;
					break;

				case 1:
					feeprom_232h.BL_DriveCurrent = 1;
					break;

				case 2:
					feeprom_232h.BL_DriveCurrent = 2;
					break;

				case 3:
					feeprom_232h.BL_DriveCurrent = 3;
					break;
			}
			
			if((image[6] & 0x400) > 0)		feeprom_232h.BL_SlowSlew = true;
			else						feeprom_232h.BL_SlowSlew = false;
			
			if((image[6] & 0x800) > 0)		feeprom_232h.BL_SchmittInput = true;
			else						feeprom_232h.BL_SchmittInput = false;
			
			feeprom_232h.CBus0 = (byte)(image[12] & 0xf);
			feeprom_232h.CBus1 = (byte)(image[12] >> 4 & 0xf);
			feeprom_232h.CBus2 = (byte)(image[12] >> 8 & 0xf);
			feeprom_232h.CBus3 = (byte)(image[12] >> 12 & 0xf);
			feeprom_232h.CBus4 = (byte)(image[13] & 0xf);
			feeprom_232h.CBus5 = (byte)(image[13] >> 4 & 0xf);
			feeprom_232h.CBus6 = (byte)(image[13] >> 8 & 0xf);
			feeprom_232h.CBus7 = (byte)(image[13] >> 12 & 0xf);
			feeprom_232h.CBus8 = (byte)(image[14] & 0xf);
			feeprom_232h.CBus9 = (byte)(image[14] >> 4 & 0xf);
			// Pointer bytes are byte addresses halved to word indexes, e.g. 0xA0 gives word 80,
			// where programEeprom starts the strings; no 128 offset is removed for this part.
			int pointer = image[7] & 0xff;
			
			feeprom_232h.Manufacturer = getStringDescriptor(pointer / 2, image); 	// 第一串
			pointer = image[8] & 0xff;
			feeprom_232h.Product = getStringDescriptor(pointer / 2, image);		// 第二串
			pointer = image[9] & 0xff;
			feeprom_232h.SerialNumber = getStringDescriptor(pointer / 2, image);
		}catch(Exception exception)
		{
			return null;
		}
		return feeprom_232h;
	}

	/**
	 * Counts the serial start word and its length in words, each plus 1, and returns the rest in
	 * bytes because the shift binds last. E.g. word 9 = 0x12B4 gives 91 and 10, so a 128-word part
	 * has (128-101)*2 = 54 bytes, starting at word 100.
	 */
	@Override
	final int getUserSize()
	{
		int i = readWord(9);
		if(i == 0)		// no serial number: the strings end with the product string
			i = readWord(8);
		int j = (i & 0xff) / 2 + 1;
		int k = (i >> 8 & 0xff) / 2 + 1;
		return eepromSize - j - k << 1;
	}

	/**
	 * Returns 0 without writing when data is too large, else data.length; bytes are stored two per
	 * word, low byte first, and an odd last byte leaves the high byte 0.
	 */
	@Override
	final int writeUserData(byte data[])
	{
		if(data.length > getUserSize())
			return 0;	
		
		short address = (short)(eepromSize - getUserSize() / 0x2 - 0x1);
		for(int i = 0; i < data.length;)
		{
			int l = 0;
			int k = i + 1;
			if(k < data.length)
				l = data[k] & 0xff;
			l <<= 8;
			l |= data[i] & 0xff;
			writeWord(address, l);
			i += 0x2;
			address++;
		}
		return data.length;
	}

	/**
	 * Unpacks words from the same start address, low byte first, mirroring writeUserData; a length
	 * of 0 or beyond the user size yields null.
	 */
	@Override
	final byte[] readUserData(int length)
	{
		byte data[] = new byte[length];
		
		if(length == 0 || length > getUserSize())
			return null;
		
		short address = (short)(eepromSize - getUserSize() / 0x2 - 0x1);
		for(int j = 0; j < length;)
		{
			int k = readWord(address++);
			int l = j + 1;
			if(l < length)
				data[l] = (byte)(k >> 8 & 0xff);
			data[j] = (byte)k;
			j += 0x2;
		}
		return data;
	}
}
