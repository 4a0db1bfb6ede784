package com.ftdi.j2xx;

/**
 * EEPROM controller for FT_EEPROM_2232D images; the word count comes from detectEepromSize, so
 * every buffer here is sized eepromSize.
 */
final class EepromCtrl2232D extends FT_EE_Ctrl
{
	EepromCtrl2232D(FT_Device device) throws D2xxManager.D2xxException
	{
		super(device);
		detectEepromSize(10);
	}


	@Override
	final short programEeprom(FT_EEPROM f_eeprom)	// 写EEPROM
	{
		boolean flag = false;
		int i = 0;
		// Allocated before the type check, so a wrong type still costs one array but returns 1
		// before any device access.
		int ai[] = new int[eepromSize];
		if(f_eeprom.getClass() != FT_EEPROM_2232D.class)
			return 1;
		FT_EEPROM_2232D eeprom2232d = (FT_EEPROM_2232D)f_eeprom;
		try
		{
			ai[0] = 0;
			// Channel A mode sits in bits 0-2: FIFO (1), FIFO target (2), fast serial (4); none is UART.
			if(eeprom2232d.A_FIFO)					ai[0] |= 1;
			else if(eeprom2232d.A_FIFOTarget)			ai[0] |= 2;
			else if(eeprom2232d.A_FastSerial)			ai[0] |= 4;
			
			if(eeprom2232d.A_HighIO)				ai[0] |= 0x10;
			if(eeprom2232d.A_LoadVCP)				ai[0] |= 8;
			// Channel B mirrors channel A shifted up by 8: mode in bits 8-10, VCP at 0x800, high
			// IO at 0x1000.
			if(eeprom2232d.B_FIFO)					ai[0] |= 0x100;
			else if(eeprom2232d.B_FIFOTarget)			ai[0] |= 0x200;
			else if(eeprom2232d.B_FastSerial)			ai[0] |= 0x400;
			
			if(eeprom2232d.B_HighIO)				ai[0] |= 0x1000;
			if(eeprom2232d.B_LoadVCP)				ai[0] |= 0x800;
			
			ai[1] = eeprom2232d.VendorId;	// vendor id
			ai[2] = eeprom2232d.ProductId;	// product id
			ai[3] = 0x500;
			
			ai[4] = encodeConfigWord(f_eeprom);
			ai[5] = encodeControlWord(f_eeprom);
			
			// For type 0x46 strings start at word 0xb and their pointers are flagged; otherwise
			// they start at word 0x4b (75).
			if(eepromType == 0x46)
			{
				flag = true;
				i = 0xb;
			}
			else
			{
				flag = false;
				i = 0x4b;	// 75
			}
			
			// Each call returns the next free word index, so the three strings are packed back to
			// back in this order.
			i = setStringDescriptor(eeprom2232d.Manufacturer, ai, i, 7, flag);					// byte14
			i = setStringDescriptor(eeprom2232d.Product, ai, i, 8, flag);						// byte15	产品名
			if(eeprom2232d.SerNumEnable)
				i = setStringDescriptor(eeprom2232d.SerialNumber, ai, i, 9, flag);				// byte16	序列号
			ai[10] = eepromType;
			// The VID/PID check runs after the buffer is built but before any write, so a zero ID
			// leaves the device untouched and returns 2.
			if(ai[1] == 0 || ai[2] == 0)
				return 2;
			writeEepromWords(ai, eepromSize);
			return 0;
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// Any exception (e.g. strings too long for the part) is printed and reports 3.
		return 3;		
	}


	@Override
	final FT_EEPROM readEeprom()
	{
		FT_EEPROM_2232D eeprom_2232d = new FT_EEPROM_2232D();
		int ai[] = new int[eepromSize];
		try
		{
			// Reads the whole EEPROM first; the fields below are decoded from this snapshot, not
			// from further device reads.
			for(int i = 0; i < eepromSize; i++)
				ai[i] = readWord(i);

			short word2 = 0;
			// Mode value 3 and anything above 4 set no channel-A mode flag at all.
			word2 = (short)(ai[0] & 7);	// Location 0 word 0  channel A byte
			switch(word2)
			{
				case 0: // '\0'
					eeprom_2232d.A_UART = true;
					break;

				case 1: // '\001'
					eeprom_2232d.A_FIFO = true;
					break;

				case 2: // '\002'
					eeprom_2232d.A_FIFOTarget = true;
					break;

				case 3: // '\003'
				default:
					break;

				case 4: // '\004'
					eeprom_2232d.A_FastSerial = true;
					break;
			}
					
			word2 = (short)((ai[0] & 0x8) >> 3);
			if(word2 == 1)
				eeprom_2232d.A_LoadVCP = true;		// 低位有值 为VCP
			else
				eeprom_2232d.A_LoadD2XX = true;

			word2 = (short)((ai[0] & 0x10) >> 4);
			if(word2 == 1)
				eeprom_2232d.A_HighIO = true;		// 高位同理

			word2 = (short)((ai[0] & 0x700) >> 8);
			switch(word2)
			{
				case 0: // '\0'		// 应该是根据bit 10 9 8位值所取变量 0~7
					eeprom_2232d.B_UART = true;
					break;

				case 1: // '\001'
					eeprom_2232d.B_FIFO = true;
					break;

				case 2: // '\002'
					eeprom_2232d.B_FIFOTarget = true;
					break;

				case 3: // '\003'
				default:
					break;

				case 4: // '\004'
					eeprom_2232d.B_FastSerial = true;
					break;

			}
			
			word2 = (short)((ai[0] & 0x800) >> 11);
			if(word2 == 1)
				eeprom_2232d.B_LoadVCP = true;
			else
				eeprom_2232d.B_LoadD2XX = true;		// 通过设置bit 为1 为VCP

			word2 = (short)((ai[0] & 0x1000) >> 12);
			if(word2 == 1)
				eeprom_2232d.B_HighIO = true;

			eeprom_2232d.VendorId = (short)ai[1];
			eeprom_2232d.ProductId = (short)ai[2];

			decodeConfigWord(eeprom_2232d, ai[4]);
			decodeControlWord(eeprom_2232d, ai[5]);
			
			int byte2 = ai[7] & 0xff;			// 从器件上读
			if(eepromType == 0x46)
			{
				// For type 0x46 the stored byte pointers carry 128; removing it and halving gives
				// a word index, e.g. 0x96 gives (150-128)/2 = 11.
				byte2 -= 128;
				eeprom_2232d.Manufacturer = getStringDescriptor(byte2 / 2, ai);
				byte2 = (ai[8] & 0xff) - 128;
				eeprom_2232d.Product = getStringDescriptor(byte2 / 2, ai);
				byte2 = (ai[9] & 0xff) - 128;
				eeprom_2232d.SerialNumber = getStringDescriptor(byte2 / 2, ai);
			}
			else
			{
				eeprom_2232d.Manufacturer = getStringDescriptor(byte2 / 2, ai);
				byte2 = ai[8] & 0xff;
				eeprom_2232d.Product = getStringDescriptor(byte2 / 2, ai);
				byte2 = ai[9] & 0xff;
				eeprom_2232d.SerialNumber = getStringDescriptor(byte2 / 2, ai);				
			}			
		}catch(Exception exception)
		{
			return null;
		}
		return eeprom_2232d;
	}

	
	@Override
	final int getUserSize()
	{
		int i = readWord(9);
		if(i == 0)		// no serial number: the strings end with the product string
			i = readWord(8);
		// Serial start word (byte address halved, 0x80 flag dropped on 0x46) plus its length in words.
		i = (i & (eepromType == 0x46 ? 0x7f : 0xff)) / 2 + (i >> 8 & 0xff) / 2;
		// Shift binds looser than subtraction, so this is (eepromSize - 1 - i) * 2 bytes.
		return eepromSize - 0x1 - i << 1;
	}

	
	@Override
	final int writeUserData(byte abyte0[])
	{
		if(abyte0.length > getUserSize())
			return 0;		
		// User data ends one word before the last word and starts just below it; each word stores
		// two bytes, low byte first.
		short word1 = (short)(eepromSize - getUserSize() / 0x2 - 0x1);
		for(int i = 0; i < abyte0.length;)
		{
			int l = 0;
			int k = i + 1;
			// An odd-length array pads its last word with a zero high byte.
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
		
		// The array is allocated before validation, so a negative i throws rather than returning
		// null.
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
