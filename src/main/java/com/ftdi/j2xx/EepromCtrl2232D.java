/*
 * Converts an FT_EEPROM_2232D between its fields and a word image of the chip for a two-channel
 * part, and manages a free user area after the strings. The constructor calls detectEepromSize
 * before any other use, and every method relies on the inherited eepromSize and eepromType.
 * programEeprom packs channel flags into word 0, ids and settings into words 1-5, string pointers
 * into words 7-9 and the type into word 10, then writes all eepromSize words; readEeprom reads
 * them all and reverses that layout.
 */
package com.ftdi.j2xx;

final class EepromCtrl2232D extends FT_EE_Ctrl
{
	EepromCtrl2232D(FT_Device device) throws D2xxManager.D2xxException
	{
		super(device);
		detectEepromSize(10);
	}


	/**
	 * Returns 1 for a wrong class, 2 for a zero vendor or product id, 3 on any exception and 0
	 * after writing; the id check comes after the image is built but before the write, so 1 and 2
	 * leave the chip unchanged.
	 */
	@Override
	final short programEeprom(FT_EEPROM f_eeprom)	// 写EEPROM
	{
		boolean flagged = false;
		int i = 0;
		int image[] = new int[eepromSize];
		if(f_eeprom.getClass() != FT_EEPROM_2232D.class)
			return 1;
		FT_EEPROM_2232D eeprom2232d = (FT_EEPROM_2232D)f_eeprom;
		try
		{
			image[0] = 0;
			// Channel A mode sits in bits 0-2: FIFO (1), FIFO target (2), fast serial (4); none is UART.
			if(eeprom2232d.A_FIFO)					image[0] |= 1;
			else if(eeprom2232d.A_FIFOTarget)			image[0] |= 2;
			else if(eeprom2232d.A_FastSerial)			image[0] |= 4;
			
			if(eeprom2232d.A_HighIO)				image[0] |= 0x10;
			if(eeprom2232d.A_LoadVCP)				image[0] |= 8;
			if(eeprom2232d.B_FIFO)					image[0] |= 0x100;
			else if(eeprom2232d.B_FIFOTarget)			image[0] |= 0x200;
			else if(eeprom2232d.B_FastSerial)			image[0] |= 0x400;
			
			if(eeprom2232d.B_HighIO)				image[0] |= 0x1000;
			if(eeprom2232d.B_LoadVCP)				image[0] |= 0x800;
			
			image[1] = eeprom2232d.VendorId;	// vendor id
			image[2] = eeprom2232d.ProductId;	// product id
			image[3] = 0x500;
			
			image[4] = encodeConfigWord(f_eeprom);
			image[5] = encodeControlWord(f_eeprom);
			
			// Strings start at word 11 (byte 0x16), right after word 10, on type 0x46, and
			// otherwise at word 75 (byte 0x96); readEeprom removes a 128 offset from the pointers
			// only for 0x46, the same case that sets the flag here.
			if(eepromType == 0x46)
			{
				flagged = true;
				i = 0xb;
			}
			else
			{
				flagged = false;
				i = 0x4b;	// 75
			}
			
			i = setStringDescriptor(eeprom2232d.Manufacturer, image, i, 7, flagged);					// byte14
			i = setStringDescriptor(eeprom2232d.Product, image, i, 8, flagged);						// byte15	产品名
			// Without SerNumEnable no call names word 9, so it stays 0, the case getUserSize falls
			// back on.
			if(eeprom2232d.SerNumEnable)
				i = setStringDescriptor(eeprom2232d.SerialNumber, image, i, 9, flagged);				// byte16	序列号
			image[10] = eepromType;
			if(image[1] == 0 || image[2] == 0)
				return 2;
			writeEepromWords(image, eepromSize);
			return 0;
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// Any exception (e.g. strings too long for the part) is printed and reports 3.
		return 3;		
	}


	/**
	 * Returns null if any read or decode throws. Flags are only ever set true, so mode values 3
	 * and 5-7 leave every mode flag of that channel false.
	 */
	@Override
	final FT_EEPROM readEeprom()
	{
		FT_EEPROM_2232D eeprom_2232d = new FT_EEPROM_2232D();
		int image[] = new int[eepromSize];
		try
		{
			for(int i = 0; i < eepromSize; i++)
				image[i] = readWord(i);

			short bits = 0;
			bits = (short)(image[0] & 7);	// Location 0 word 0  channel A byte
			switch(bits)
			{
				case 0:
					eeprom_2232d.A_UART = true;
					break;

				case 1:
					eeprom_2232d.A_FIFO = true;
					break;

				case 2:
					eeprom_2232d.A_FIFOTarget = true;
					break;

				case 3:
				default:
					break;

				case 4:
					eeprom_2232d.A_FastSerial = true;
					break;
			}
					
			bits = (short)((image[0] & 0x8) >> 3);
			if(bits == 1)
				eeprom_2232d.A_LoadVCP = true;		// 低位有值 为VCP
			else
				eeprom_2232d.A_LoadD2XX = true;

			bits = (short)((image[0] & 0x10) >> 4);
			if(bits == 1)
				eeprom_2232d.A_HighIO = true;		// 高位同理

			bits = (short)((image[0] & 0x700) >> 8);
			switch(bits)
			{
				case 0:		// 应该是根据bit 10 9 8位值所取变量 0~7
					eeprom_2232d.B_UART = true;
					break;

				case 1:
					eeprom_2232d.B_FIFO = true;
					break;

				case 2:
					eeprom_2232d.B_FIFOTarget = true;
					break;

				case 3:
				default:
					break;

				case 4:
					eeprom_2232d.B_FastSerial = true;
					break;

			}
			
			bits = (short)((image[0] & 0x800) >> 11);
			if(bits == 1)
				eeprom_2232d.B_LoadVCP = true;
			else
				eeprom_2232d.B_LoadD2XX = true;		// 通过设置bit 为1 为VCP

			bits = (short)((image[0] & 0x1000) >> 12);
			if(bits == 1)
				eeprom_2232d.B_HighIO = true;

			eeprom_2232d.VendorId = (short)image[1];
			eeprom_2232d.ProductId = (short)image[2];

			decodeConfigWord(eeprom_2232d, image[4]);
			decodeControlWord(eeprom_2232d, image[5]);
			
			// Pointer bytes are byte addresses halved to word indexes: on type 0x46 a stored 0x96
			// minus 128 is 0x16, word 11, where programEeprom placed the first string.
			int pointer = image[7] & 0xff;			// 从器件上读
			if(eepromType == 0x46)
			{
				pointer -= 128;
				eeprom_2232d.Manufacturer = getStringDescriptor(pointer / 2, image);
				pointer = (image[8] & 0xff) - 128;
				eeprom_2232d.Product = getStringDescriptor(pointer / 2, image);
				pointer = (image[9] & 0xff) - 128;
				eeprom_2232d.SerialNumber = getStringDescriptor(pointer / 2, image);
			}
			else
			{
				eeprom_2232d.Manufacturer = getStringDescriptor(pointer / 2, image);
				pointer = image[8] & 0xff;
				eeprom_2232d.Product = getStringDescriptor(pointer / 2, image);
				pointer = image[9] & 0xff;
				eeprom_2232d.SerialNumber = getStringDescriptor(pointer / 2, image);				
			}			
		}catch(Exception exception)
		{
			return null;
		}
		return eeprom_2232d;
	}

	
	/**
	 * The shift binds after the subtraction, turning words into bytes. E.g. word 9 = 0x12A6 on a
	 * non-0x46 part gives start 83 plus 9 words, 92, so a 128-word part has (128-1-92)*2 = 70
	 * bytes.
	 */
	@Override
	final int getUserSize()
	{
		int i = readWord(9);
		if(i == 0)		// no serial number: the strings end with the product string
			i = readWord(8);
		// Serial start word (byte address halved, 0x80 flag dropped on 0x46) plus its length in words.
		i = (i & (eepromType == 0x46 ? 0x7f : 0xff)) / 2 + (i >> 8 & 0xff) / 2;
		return eepromSize - 0x1 - i << 1;
	}

	
	/**
	 * Returns 0 without writing when data exceeds the user size, else data.length. Bytes go two
	 * per word, low byte first, an odd last byte leaving the high byte 0, starting at word
	 * eepromSize - size/2 - 1, which is 92 in the example above.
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

	
	@Override
	final byte[] readUserData(int length)
	{
		byte data[] = new byte[length];
		
		// The array is allocated before validation, so a negative length throws rather than returning
		// null.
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
