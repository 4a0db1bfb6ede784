package com.ftdi.j2xx;

/**
 * EEPROM controller for FT_EEPROM_232H images; the size comes from detectEepromSize.
 */
final class EepromCtrl232H extends FT_EE_Ctrl
{
	EepromCtrl232H(FT_Device device) throws D2xxManager.D2xxException
	{
		super(device);
		detectEepromSize(15);
	}


	@Override
	final short programEeprom(FT_EEPROM f_eeprom)
	{
		byte byte1 = 0;
		int ai[] = new int[eepromSize];
		int word0 = 0;		
		if(f_eeprom.getClass() != FT_EEPROM_232H.class)
			return 1;
		
		FT_EEPROM_232H eeprom232h = (FT_EEPROM_232H)f_eeprom;
		try
		{
			// At most one mode bit (FIFO 1, FIFO target 2, fast serial 4) is set; none means UART.
			if(eeprom232h.FIFO)				word0 |= 1;
			else if(eeprom232h.FIFOTarget)		word0 |= 2;
			else if(eeprom232h.FastSerial)		word0 |= 4;
			
			if(eeprom232h.FT1248)			word0 |= 8;
			if(eeprom232h.LoadVCP)			word0 |= 0x10;
			if(eeprom232h.FT1248ClockPolarity)	word0 |= 0x100;
			if(eeprom232h.FT1248LSB)			word0 |= 0x200;
			if(eeprom232h.FT1248FlowControl)	word0 |= 0x400;
			if(eeprom232h.PowerSaveEnable)		word0 |= 0x8000;
			ai[0] = word0;		
			ai[1] = eeprom232h.VendorId;
			ai[2] = eeprom232h.ProductId;
			ai[3] = 2304;
			ai[4] = encodeConfigWord(f_eeprom);
			ai[5] = encodeControlWord(f_eeprom);
			
			// word 6: 驱动电流 / 摆率 / 施密特输入
			word0 = 0;
			byte1 = eeprom232h.AL_DriveCurrent;
			// A drive current of -1 is stored as 0; other values are ORed in unmasked and could
			// overflow into the slew and Schmitt bits.
			if(byte1 == -1)
				byte1 = 0;

			word0 |= byte1;
			if(eeprom232h.AL_SlowSlew)
				word0|= 4;
			if(eeprom232h.AL_SchmittInput)
				word0 |= 8;
			
			byte1 = eeprom232h.BL_DriveCurrent;
			if(byte1 == -1)
				byte1 = 0;

			// Bus B fields repeat bus A's layout shifted by 8.
			word0 |= byte1 << 8;
			if(eeprom232h.BL_SlowSlew)
				word0 |= 0x400;
			if(eeprom232h.BL_SchmittInput)
				word0 |= 0x800;
			
			ai[6] = word0;
			// The 232H layout places strings from word 0x50 with unflagged pointers.
			int i = setStringDescriptor(eeprom232h.Manufacturer, ai, 0x50, 7, false);
			int j = setStringDescriptor(eeprom232h.Product, ai, i, 8, false);
			if(eeprom232h.SerNumEnable)
				setStringDescriptor(eeprom232h.SerialNumber, ai, j, 9, false);
			ai[10] = 0;
			ai[11] = 0;
			ai[12] = 0;
			
			// Each CBus value takes 4 bits, four per word across words 12-14; values above 15
			// would spill into the next field.
			ai[12] = eeprom232h.CBus0;
			ai[12] |= eeprom232h.CBus1 << 4;
			ai[12] |= eeprom232h.CBus2 << 8;
			ai[12] |= eeprom232h.CBus3 << 12;
			ai[13] = 0;
			ai[13] |= eeprom232h.CBus4;
			ai[13] |= eeprom232h.CBus5 << 4;
			ai[13] |= eeprom232h.CBus6 << 8;
			ai[13] |= eeprom232h.CBus7 << 12;
			ai[14] = 0;
			ai[14] |= eeprom232h.CBus8;
			ai[14] |= eeprom232h.CBus9 << 4;
			ai[15] = eepromType;
			// Requires eepromSize above 0x45, or this throws and is caught, returning 3 with
			// nothing written.
			ai[0x45] = 72;

			// Type 0x46 is rejected only after the image is fully built, and no write happens.
			if(eepromType == 0x46)	
				return 1;

			if(ai[1] == 0 || ai[2] == 0)
				return 2;
				
			writeEepromWords(ai, eepromSize);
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
		int ai[] = new int[eepromSize];
		// A blank EEPROM returns default field values without any device read.
		if(eepromBlank)
			return feeprom_232h;
		try
		{
			for(int i = 0; i < eepromSize; i++)
				ai[i] = readWord(i);

			feeprom_232h.UART = false;
			// The mask keeps 4 bits, so mode 8 (FT1248) is reachable; 3 and unknown values fall
			// back to UART.
			short word0 = (short)(ai[0] & 0xf);		// byte 0
			switch(word0)
			{
				case 0: // '\0'
					feeprom_232h.UART = true;
					break;

				case 1: // '\001'
					feeprom_232h.FIFO = true;
					break;

				case 2: // '\002'
					feeprom_232h.FIFOTarget = true;
					break;

				case 3: // '\003'
				default:
					feeprom_232h.UART = true;
					break;

				case 4: // '\004'
					feeprom_232h.FastSerial = true;
					break;

				case 8: // '\b'
					feeprom_232h.FT1248 = true;
					break;	
			}
			
			if((ai[0] & 0x10) > 0)
			{
				feeprom_232h.LoadVCP = true;
				feeprom_232h.LoadD2XX = false;
			}
			else
			{
				feeprom_232h.LoadVCP = false;
				feeprom_232h.LoadD2XX = true;
			}
			
			if((ai[0] & 0x100) > 0)
				feeprom_232h.FT1248ClockPolarity = true;
			else
				feeprom_232h.FT1248ClockPolarity = false;

			if((ai[0] & 0x200) > 0)
				feeprom_232h.FT1248LSB = true;
			else
				feeprom_232h.FT1248LSB = false;

			if((ai[0] & 0x400) > 0)
				feeprom_232h.FT1248FlowControl = true;
			else
				feeprom_232h.FT1248FlowControl = false;

			if((ai[0] & 0x8000) > 0)
				feeprom_232h.PowerSaveEnable = true;

			feeprom_232h.VendorId = (short)ai[1];
			feeprom_232h.ProductId = (short)ai[2];
			
			decodeConfigWord(feeprom_232h, ai[4]);
			decodeControlWord(feeprom_232h, ai[5]);
			
			// Drive current is two bits per bus, so every value 0-3 matches a case.
			short word2 = (short)(ai[6] & 3);
			
			switch(word2)
			{
				case 0: // '\0'
					feeprom_232h.AL_DriveCurrent = 0;
					break;

				case 1: // '\001'
					feeprom_232h.AL_DriveCurrent = 1;
					break;

				case 2: // '\002'
					feeprom_232h.AL_DriveCurrent = 2;
					break;

				case 3: // '\003'
					feeprom_232h.AL_DriveCurrent = 3;
					break;
			}

			if((ai[6] & 4) > 0)		feeprom_232h.AL_SlowSlew = true;
			else					feeprom_232h.AL_SlowSlew = false;

			if((ai[6] & 8) > 0)		feeprom_232h.AL_SchmittInput = true;
			else					feeprom_232h.AL_SchmittInput = false;
			
			word2 = (short)((ai[6] & 0x300) >> 8);
			switch(word2)
			{
				case 0: // '\0'
					feeprom_232h.BL_DriveCurrent = 0;
					break;

				case 1: // '\001'
					feeprom_232h.BL_DriveCurrent = 1;
					break;

				case 2: // '\002'
					feeprom_232h.BL_DriveCurrent = 2;
					break;

				case 3: // '\003'
					feeprom_232h.BL_DriveCurrent = 3;
					break;
			}
			
			if((ai[6] & 0x400) > 0)		feeprom_232h.BL_SlowSlew = true;
			else						feeprom_232h.BL_SlowSlew = false;
			
			if((ai[6] & 0x800) > 0)		feeprom_232h.BL_SchmittInput = true;
			else						feeprom_232h.BL_SchmittInput = false;
			
			feeprom_232h.CBus0 = (byte)(ai[12] & 0xf);
			feeprom_232h.CBus1 = (byte)(ai[12] >> 4 & 0xf);
			feeprom_232h.CBus2 = (byte)(ai[12] >> 8 & 0xf);
			feeprom_232h.CBus3 = (byte)(ai[12] >> 12 & 0xf);
			feeprom_232h.CBus4 = (byte)(ai[13] & 0xf);
			feeprom_232h.CBus5 = (byte)(ai[13] >> 4 & 0xf);
			feeprom_232h.CBus6 = (byte)(ai[13] >> 8 & 0xf);
			feeprom_232h.CBus7 = (byte)(ai[13] >> 12 & 0xf);
			feeprom_232h.CBus8 = (byte)(ai[14] & 0xf);
			feeprom_232h.CBus9 = (byte)(ai[14] >> 4 & 0xf);
			int byte2 = ai[7] & 0xff;
			
			feeprom_232h.Manufacturer = getStringDescriptor(byte2 / 2, ai); 	// 第一串
			byte2 = ai[8] & 0xff;
			feeprom_232h.Product = getStringDescriptor(byte2 / 2, ai);		// 第二串
			byte2 = ai[9] & 0xff;
			feeprom_232h.SerialNumber = getStringDescriptor(byte2 / 2, ai);
		}catch(Exception exception)
		{
			return null;
		}
		return feeprom_232h;
	}

	@Override
	final int getUserSize()
	{
		int i = readWord(9);
		if(i == 0)		// no serial number: the strings end with the product string
			i = readWord(8);
		// Each half of word 9 is halved and given one more word; e.g. 0x2010 gives 9 + 17 = 26
		// words.
		int j = (i & 0xff) / 2 + 1;
		int k = (i >> 8 & 0xff) / 2 + 1;
		// Returns (eepromSize - j - k) * 2 bytes of user space.
		return eepromSize - j - k << 1;
	}

	@Override
	final int writeUserData(byte abyte0[])
	{
		if(abyte0.length > getUserSize())
			return 0;	
		
		short word1 = (short)(eepromSize - getUserSize() / 0x2 - 0x1);
		for(int i = 0; i < abyte0.length;)
		{
			int l = 0;
			int k = i + 1;
			if(k < abyte0.length)
				l = abyte0[k] & 0xff;
			l <<= 8;
			l |= abyte0[i] & 0xff;
			writeWord(word1, l);
			i += 0x2;
			word1++;
		}
		return abyte0.length;
	}

	@Override
	final byte[] readUserData(int i)
	{
		byte abyte0[] = new byte[i];
		
		if(i == 0 || i > getUserSize())
			return null;
		
		short word1 = (short)(eepromSize - getUserSize() / 0x2 - 0x1);
		for(int j = 0; j < i;)
		{
			int k = readWord(word1++);
			int l = j + 1;
			if(l < i)
				abyte0[l] = (byte)(k >> 8 & 0xff);
			abyte0[j] = (byte)k;
			j += 0x2;
		}
		return abyte0;
	}
}
