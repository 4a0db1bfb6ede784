package com.ftdi.j2xx;

/**
 * EEPROM controller for plain FT_EEPROM images on a fixed 64-word part; strings start at word 10.
 */
final class EepromCtrlStandard extends FT_EE_Ctrl
{
	static final int EEPROM_SIZE = 64;
	/**
	 * The last word is not written by programEeprom, which only writes the first 63 words.
	 */
	static final int STRING_AREA_SIZE = EEPROM_SIZE - 0x1;

	EepromCtrlStandard(FT_Device device)
	{
		super(device);
	}

	@Override
	final short programEeprom(FT_EEPROM f_eeprom)	// 写EEPROM
	{
		int i;
		int l;
		if(f_eeprom.getClass() != FT_EEPROM.class)
			return 1;		
		int ai[] = new int[EEPROM_SIZE];
		try
		{
			ai[1] = f_eeprom.VendorId;	// 厂商VendorID
			ai[2] = f_eeprom.ProductId;	// 产品ProductID
			// The fixed value 512 is written to word 3 for every image.
			ai[3] = 512;
			ai[4] = encodeConfigWord(f_eeprom);
			i = setStringDescriptor(f_eeprom.Manufacturer, ai, 10, 7, true);
			l = setStringDescriptor(f_eeprom.Product, ai, i, 8, true);
			// Without a serial number the serial descriptor is never written, but the VID/PID
			// check and the write are the same as below.
			if(!f_eeprom.SerNumEnable)
			{
				if(ai[1] == 0 || ai[2] == 0)
					return 2;
				else
				{
					writeEepromWords(ai, STRING_AREA_SIZE);
					return 0;
				}
			}
			setStringDescriptor(f_eeprom.SerialNumber, ai, l, 9, true);
			if(ai[1] == 0 || ai[2] == 0)
				return 2;
			else
			{
				writeEepromWords(ai, STRING_AREA_SIZE);
				return 0;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 3;	
	}

	@Override
	final FT_EEPROM readEeprom()
	{
		FT_EEPROM f_eeprom;
		int i1;
		int j1;
		int k1;
		f_eeprom = new FT_EEPROM();
		int ai[] = new int[EEPROM_SIZE];
		try
		{
			for(j1 = 0; j1 < EEPROM_SIZE; j1++)
				ai[j1] = readWord(j1);
			
			f_eeprom.VendorId = (short)ai[1];
			f_eeprom.ProductId = (short)ai[2];
			
			decodeConfigWord(f_eeprom, ai[4]);
			
			i1 = 10;
			f_eeprom.Manufacturer = getStringDescriptor(10, ai);
			// Each string is assumed to take its length plus one word, so the next start is found
			// by walking from word 10.
			k1 = f_eeprom.Manufacturer.length() + 1;
			i1 += k1;

			f_eeprom.Product = getStringDescriptor(i1, ai);
			k1 = f_eeprom.Product.length() + 1;
			i1 += k1;
			
			f_eeprom.SerialNumber = getStringDescriptor(i1, ai);
		}catch(Exception exception)
		{
			return null;
		}
		
		return f_eeprom;
	}

	@Override
	final int getUserSize()
	{
		// Only the high byte of each pointer word is used; halving turns a byte count into words.
		int i = readWord(7);
		i = i >> 8 & 0xff;
		i /= 0x2;
		short word1 = (short)(10 + i);
		
		i = readWord(8);
		i = i >> 8 & 0xff;
		i /= 0x2;
		word1 += i;

		i = readWord(9);
		i = i >> 8 & 0xff;	
		
		i /= 0x2;
		word1 += i;
		// One extra word is reserved after the strings.
		word1++;
		
		// Returns (63 - used words) * 2 bytes; e.g. 20 used words gives 86 bytes.
		return STRING_AREA_SIZE - word1 << 1;
	}

	@Override
	final int writeUserData(byte abyte0[])
	{
		if(abyte0.length > getUserSize())
			return 0;
		short word1 = (short)(STRING_AREA_SIZE - getUserSize() / 0x2 - 0x1);			// 根据 类型串 制造商串 产品串 长度 在没使用的空间 确定信息串位置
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
		
		short word1 = (short)(STRING_AREA_SIZE - getUserSize() / 0x2 - 0x1);					// 根据 类型串 制造商串 产品串 长度 在没使用的空间 确定信息串位置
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
