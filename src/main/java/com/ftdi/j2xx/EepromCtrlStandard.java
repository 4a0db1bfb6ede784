/*
 * Handles a fixed 64-word EEPROM whose strings start at word 10. programEeprom builds a fresh
 * image of ids, config word and strings and writes its first 63 words, readEeprom decodes them
 * back, and the user-data methods use the words left after the strings.
 */
package com.ftdi.j2xx;

final class EepromCtrlStandard extends FT_EE_Ctrl
{
	/**
	 * Fixed size of the part in words; this class does no size detection.
	 */
	static final int EEPROM_SIZE = 64;
	/**
	 * The words before the last one, which holds the checksum: programEeprom writes these, and the user area ends
	 * below it.
	 */
	static final int DATA_WORDS = EEPROM_SIZE - 0x1;

	EepromCtrlStandard(FT_Device device)
	{
		super(device);
	}

	/**
	 * Builds from an all-zero image rather than the chip's contents, so word 0 and words 5-6 go
	 * out as 0. Codes: 1 wrong class, 2 zero vendor or product id, 3 exception, 0 written.
	 */
	@Override
	final short programEeprom(FT_EEPROM f_eeprom)	// 写EEPROM
	{
		int i;
		int l;
		if(f_eeprom.getClass() != FT_EEPROM.class)
			return 1;		
		int image[] = new int[EEPROM_SIZE];
		try
		{
			image[1] = f_eeprom.VendorId;	// 厂商VendorID
			image[2] = f_eeprom.ProductId;	// 产品ProductID
			image[3] = 512;
			image[4] = encodeConfigWord(f_eeprom);
			i = setStringDescriptor(f_eeprom.Manufacturer, image, 10, 7, true);
			l = setStringDescriptor(f_eeprom.Product, image, i, 8, true);
			if(!f_eeprom.SerNumEnable)
			{
				if(image[1] == 0 || image[2] == 0)
					return 2;
				else
				{
					writeEepromWords(image, DATA_WORDS);
					return 0;
				}
			}
			setStringDescriptor(f_eeprom.SerialNumber, image, l, 9, true);
			if(image[1] == 0 || image[2] == 0)
				return 2;
			else
			{
				writeEepromWords(image, DATA_WORDS);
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
		int start;
		int i;
		int length;
		f_eeprom = new FT_EEPROM();
		int image[] = new int[EEPROM_SIZE];
		try
		{
			for(i = 0; i < EEPROM_SIZE; i++)
				image[i] = readWord(i);
			
			f_eeprom.VendorId = (short)image[1];
			f_eeprom.ProductId = (short)image[2];
			
			decodeConfigWord(f_eeprom, image[4]);
			
			start = 10;
			f_eeprom.Manufacturer = getStringDescriptor(10, image);
			length = f_eeprom.Manufacturer.length() + 1;
			// E.g. a 4-character manufacturer moves start to 15 for the product.
			start += length;

			f_eeprom.Product = getStringDescriptor(start, image);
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
	 * E.g. length bytes 10, 12 and 8 give 5, 6 and 4 words, so used = 10 + 15 + 1 = 26 and the
	 * result is (63-26)*2 = 74 bytes, the shift binding after the subtraction.
	 */
	@Override
	final int getUserSize()
	{
		int i = readWord(7);
		i = i >> 8 & 0xff;
		i /= 0x2;
		short used = (short)(10 + i);
		
		i = readWord(8);
		i = i >> 8 & 0xff;
		i /= 0x2;
		used += i;

		i = readWord(9);
		i = i >> 8 & 0xff;	
		
		i /= 0x2;
		used += i;
		used++;
		
		return DATA_WORDS - used << 1;
	}

	/**
	 * In that example the data starts at word 63 - 37 - 1 = 25, two bytes per word, low byte
	 * first; nothing is written when data is longer than the user size, which returns 0.
	 */
	@Override
	final int writeUserData(byte data[])
	{
		if(data.length > getUserSize())
			return 0;
		short address = (short)(DATA_WORDS - getUserSize() / 0x2 - 0x1);			// 根据 类型串 制造商串 产品串 长度 在没使用的空间 确定信息串位置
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
		
		short address = (short)(DATA_WORDS - getUserSize() / 0x2 - 0x1);					// 根据 类型串 制造商串 产品串 长度 在没使用的空间 确定信息串位置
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
