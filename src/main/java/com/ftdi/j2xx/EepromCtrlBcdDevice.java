package com.ftdi.j2xx;

/**
 * EEPROM controller for plain FT_EEPROM images that keeps the device's bcdDevice in word 3.
 */
final class EepromCtrlBcdDevice extends FT_EE_Ctrl
{
	EepromCtrlBcdDevice(FT_Device device)
	{
		super(device);
	}

	@Override
	final short programEeprom(FT_EEPROM f_eeprom)
	{
		int ai[] = new int[0x40];
		if(f_eeprom.getClass() != FT_EEPROM.class)
			return 1;
		int i = 0;
		try
		{
			// The image starts as a copy of the current contents, so words not set below keep
			// their old values.
			for(i = 0; i < 0x40; i++)		// 先读出原有内容
				ai[i] = readWord(i);

			ai[1] = f_eeprom.VendorId;		// 厂商VendorID
			ai[2] = f_eeprom.ProductId;		// 产品ProductID
			ai[3] = device.deviceInfo.bcdDevice;
			ai[4] = encodeConfigWord(f_eeprom);

			i = setStringDescriptor(f_eeprom.Manufacturer, ai, 10, 7, true);		// 常为产品厂商名
			i = setStringDescriptor(f_eeprom.Product, ai, i, 8, true);
			if(f_eeprom.SerNumEnable)
				i = setStringDescriptor(f_eeprom.SerialNumber, ai, i, 9, true);

			if(ai[1] == 0 || ai[2] == 0)	// 对 VID和PID的检查
				return 2;
			else
			{
				// Only the first 0x3f words are written; word 63 is left as it was.
				writeEepromWords(ai, 0x3f);	// 写入
				return 0;
			}			
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 3;	
	}

	@Override
	final FT_EEPROM readEeprom()
	{
		FT_EEPROM f_eeprom = new FT_EEPROM();
		int ai[] = new int[0x40];
		int byte1 = 0;
		byte byte2 = 0;
		int byte3 = 0;
	
		try
		{
			for(byte2 = 0; byte2 < 0x40; byte2++)
				ai[byte2] = readWord(byte2);

			f_eeprom.VendorId = (short)ai[1];
			f_eeprom.ProductId = (short)ai[2];
			
			decodeConfigWord(f_eeprom, ai[4]);
			
			byte1 = 10;		// 串区首地址
			f_eeprom.Manufacturer = getStringDescriptor(10, ai);	// 第一串
			byte3 = f_eeprom.Manufacturer.length() + 1;
			byte1 += byte3;
			
			f_eeprom.Product = getStringDescriptor(byte1, ai); 		// 第二串
			byte3 = f_eeprom.Product.length() + 1;
			byte1 += byte3;
			
			f_eeprom.SerialNumber = getStringDescriptor(byte1, ai);
		}catch(Exception exception)
		{
			return null;
		}
		return f_eeprom;
	}

	@Override
	final int getUserSize()
	{
		int i = readWord(7); 	// 第一串start address + 第一串length
		i = i >> 8 & 0xff;	
		i /= 0x2;		
		// The one extra word is added at the start here, where the standard controller adds it
		// last; the total is the same.
		short word1 = (short)(10 + i + 1);
		
		i = readWord(8);
		i = i >> 8 & 0xff;
		i /= 0x2;
		word1 += i;

		i = readWord(9);
		i = i >> 8 & 0xff;	
		i /= 0x2;
		word1 += i;
		// Returns (63 - used words) * 2 bytes.
		return 0x3f - word1 << 1;
	}

	@Override
	final int writeUserData(byte abyte0[])
	{
		if(abyte0.length > getUserSize())
			return 0;	
		short word1 = (short)(0x3f - getUserSize() / 0x2 - 0x1);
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
		// Same start word as writeUserData, so a write followed by a read of the same length
		// covers the same words.
		short word1 = (short)(0x3f - getUserSize() / 0x2 - 0x1);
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
