/*
 * Handles a fixed 64-word EEPROM with string descriptors from word 10. programEeprom merges new
 * ids, the config word and strings into the chip's current contents, readEeprom decodes ids,
 * config and three strings, and the user-data methods use the words left between the strings and
 * the checksum word.
 */
package com.ftdi.j2xx;

final class EepromCtrlBcdDevice extends FT_EE_Ctrl
{
	EepromCtrlBcdDevice(FT_Device device)
	{
		super(device);
	}

	/**
	 * Reads all 64 words first, so words this method never sets, such as 0 and 5, keep their
	 * current values; word 3 takes the device's bcdDevice. Codes: 1 wrong class, 2 zero vendor or
	 * product id, 3 exception, 0 written.
	 */
	@Override
	final short programEeprom(FT_EEPROM f_eeprom)
	{
		int image[] = new int[0x40];
		if(f_eeprom.getClass() != FT_EEPROM.class)
			return 1;
		int i = 0;
		try
		{
			for(i = 0; i < 0x40; i++)		// 先读出原有内容
				image[i] = readWord(i);

			image[1] = f_eeprom.VendorId;		// 厂商VendorID
			image[2] = f_eeprom.ProductId;		// 产品ProductID
			image[3] = device.deviceInfo.bcdDevice;
			image[4] = encodeConfigWord(f_eeprom);

			i = setStringDescriptor(f_eeprom.Manufacturer, image, 10, 7, true);		// 常为产品厂商名
			i = setStringDescriptor(f_eeprom.Product, image, i, 8, true);
			if(f_eeprom.SerNumEnable)
				i = setStringDescriptor(f_eeprom.SerialNumber, image, i, 9, true);

			if(image[1] == 0 || image[2] == 0)	// 对 VID和PID的检查
				return 2;
			else
			{
				// Words 0-62 as built; writeEepromWords puts the checksum into word 63.
				writeEepromWords(image, 0x3f);	// 写入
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
		int image[] = new int[0x40];
		int start = 0;
		byte i = 0;
		int length = 0;
	
		try
		{
			for(i = 0; i < 0x40; i++)
				image[i] = readWord(i);

			f_eeprom.VendorId = (short)image[1];
			f_eeprom.ProductId = (short)image[2];
			
			decodeConfigWord(f_eeprom, image[4]);
			
			start = 10;		// 串区首地址
			f_eeprom.Manufacturer = getStringDescriptor(10, image);	// 第一串
			// The next string is taken to start one word after the previous one's characters, e.g.
			// a 4-character manufacturer puts the product at word 15.
			length = f_eeprom.Manufacturer.length() + 1;
			start += length;
			
			f_eeprom.Product = getStringDescriptor(start, image); 		// 第二串
			length = f_eeprom.Product.length() + 1;
			start += length;
			
			f_eeprom.SerialNumber = getStringDescriptor(start, image);
		}catch(Exception exception)
		{
			return null;
		}
		return f_eeprom;
	}

	/**
	 * Counts 10 header words, half of each length byte from words 7-9 and 1 more, then returns (63
	 * - used) * 2 bytes, the shift binding last.
	 */
	@Override
	final int getUserSize()
	{
		int i = readWord(7); 	// 第一串start address + 第一串length
		i = i >> 8 & 0xff;	
		i /= 0x2;		
		short used = (short)(10 + i + 1);
		
		i = readWord(8);
		i = i >> 8 & 0xff;
		i /= 0x2;
		used += i;

		i = readWord(9);
		i = i >> 8 & 0xff;	
		i /= 0x2;
		used += i;
		return 0x3f - used << 1;
	}

	@Override
	final int writeUserData(byte data[])
	{
		if(data.length > getUserSize())
			return 0;	
		short address = (short)(0x3f - getUserSize() / 0x2 - 0x1);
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

	@Override
	final byte[] readUserData(int length)
	{
		byte data[] = new byte[length];
		if(length == 0 || length > getUserSize())
			return null;
		short address = (short)(0x3f - getUserSize() / 0x2 - 0x1);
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
