package com.ftdi.j2xx;

/**
 * Base of the EEPROM controllers (EepromCtrl*): word access through the device, string descriptors, the config
 * and control words, and the part's size and type.
 * Image: one int per 16-bit word; w1 VID, w2 PID, w3 release, w4 config, w5 control, w7-w9 pointers to the
 * Manufacturer, Product and Serial string descriptors (high byte: length in bytes with the header; low byte: byte
 * address, +0x80 when flagged). The part's last word holds the checksum.
 */
abstract class FT_EE_Ctrl
{
	FT_Device device;
	/** Words in the part; 64 unless detectEepromSize finds otherwise. */
	int eepromSize = 64;
	/** 0x46 (64 words), 0x56 (128) or 0x66 (256), after the 93Cx6 part numbers. */
	int eepromType = 0x46;
	boolean eepromBlank;

	FT_EE_Ctrl(FT_Device device)
	{
		this.device = device;
	}

	/** 0 written; 1 not this family's image; 2 VendorId or ProductId 0, nothing written; 3 failed (e.g. too long). */
	abstract short programEeprom(FT_EEPROM f_eeprom);

	abstract FT_EEPROM readEeprom();

	abstract int getUserSize();

	abstract int writeUserData(byte data[]);

	abstract byte[] readUserData(int length);

	int readWord(int wordOffset)
	{
		// Masked so a word with the top bit set comes back as 0..0xFFFF, not a negative int.
		return device.eepromReadWord((short)wordOffset) & 0xFFFF;
	}

	boolean writeWord(int wordOffset, int value)
	{
		// Only the low 16 bits of value reach the part.
		return device.eepromWriteWord((short)wordOffset, (short)value);
	}

	/** Writes image[0..count-1] short of the last word, then the checksum of words 0..size-2 into the last word. */
	void writeEepromWords(int image[], int count)
	{
		// Seed 0xAAAA; each word is XORed in, then the 16 bits rotate left by one. Example: a
		// first word of 0 gives 0xAAAA, rotated to 0x5555.
		int checksum = 0xAAAA;
		for(int i = 0; i < eepromSize - 1; i++)
		{
			// Words at or past count keep what the part holds; they are read back so the checksum
			// still covers every word.
			int word = i < count ? image[i] & 0xFFFF : readWord(i);
			if(i < count)
				writeWord(i, word);
			checksum ^= word;
			checksum = (checksum << 1 | checksum >> 15) & 0xFFFF;
		}
		writeWord(eepromSize - 1, checksum);
		eepromBlank = false;
	}

	/** Puts s as a USB string descriptor at startWord and its pointer at ptrWord; returns the next free word. */
	int setStringDescriptor(String s, int image[], int startWord, int ptrWord, boolean flagged)
	{
		// Two header bytes plus two per char: "Hi" gives 6.
		int bytes = s.length() * 2 + 2;
		image[startWord] = 0x0300 | bytes;
		for(int k = 0; k < s.length(); k++)
			image[startWord + 1 + k] = s.charAt(k);
		// Low byte is the byte address (word * 2, kept to 8 bits): "Hi" at word 0x0A gives the
		// pointer 0x0614.
		image[ptrWord] = bytes << 8 | (startWord * 2 & 0xFF) | (flagged ? 0x80 : 0);
		// One header word plus one word per char.
		return startWord + s.length() + 1;
	}

	/** The string of the descriptor at startWord; "" when there is none (blank or not a string descriptor). */
	String getStringDescriptor(int startWord, int image[])
	{
		// Word 0 can never start a descriptor; the high byte must be type 3.
		if(startWord <= 0 || startWord >= image.length || (image[startWord] & 0xFF00) != 0x0300)
			return "";
		// The count is cut to the words left in the image, so a bad length byte cannot read past
		// it; a length below 2 yields no chars.
		int n = Math.min(((image[startWord] & 0xFF) - 2) / 2, image.length - startWord - 1);
		char c[] = new char[Math.max(n, 0)];
		for(int k = 0; k < c.length; k++)
			c[k] = (char)image[startWord + 1 + k];
		return new String(c);
	}

	/** Low byte: USB bmAttributes (0x80, self powered 0x40, remote wakeup 0x20); high byte: MaxPower in 2 mA. */
	int encodeConfigWord(FT_EEPROM f_eeprom)
	{
		// 0x80 is the USB bit that must always be set.
		int attributes = 0x80 | (f_eeprom.SelfPowered ? 0x40 : 0) | (f_eeprom.RemoteWakeup ? 0x20 : 0);
		// MaxPower is in mA and stored halved: 500 mA gives 250 (0xFA). Only the low 8 bits of the
		// half are kept.
		return (f_eeprom.MaxPower / 2 & 0xFF) << 8 | attributes;
	}

	void decodeConfigWord(FT_EEPROM f_eeprom, int word)
	{
		f_eeprom.SelfPowered = (word & 0x40) != 0;
		f_eeprom.RemoteWakeup = (word & 0x20) != 0;
		// An odd mA value comes back one lower, as encoding halved it.
		f_eeprom.MaxPower = (short)((word >> 8 & 0xFF) * 2);
	}

	/** Bit 3: the serial number is used. */
	int encodeControlWord(FT_EEPROM f_eeprom)
	{
		return f_eeprom.SerNumEnable ? 0x08 : 0;
	}

	void decodeControlWord(FT_EEPROM f_eeprom, int word)
	{
		f_eeprom.SerNumEnable = (word & 0x08) != 0;
	}

	/**
	 * Sets the part's type and size from the type the image keeps at typeWordIndex; when that names no part (blank or
	 * unknown), from where the addresses wrap round, seen by flipping word 0 and putting it back.
	 */
	void detectEepromSize(int typeWordIndex) throws D2xxManager.D2xxException
	{
		// The probe below writes word 0, so it needs an open device.
		if(!device.isOpen())
			throw new D2xxManager.D2xxException("device not open");
		int type = readWord(typeWordIndex);
		// Only an all-ones type word counts as blank; any unknown type still probes.
		eepromBlank = type == 0xFFFF;
		if(type != 0x46 && type != 0x56 && type != 0x66)
		{
			int word0 = readWord(0);
			int word40 = readWord(0x40);
			int word80 = readWord(0x80);
			// Addresses past the part's size wrap to word 0, so with word 0 inverted, the first of
			// 0x40 or 0x80 that changes gives the size; neither changing means 256 words.
			writeWord(0, ~word0);
			type = readWord(0x40) != word40 ? 0x46 : readWord(0x80) != word80 ? 0x56 : 0x66;
			// Word 0 is put back whatever the probe found.
			writeWord(0, word0);
		}
		eepromType = type;
		eepromSize = type == 0x46 ? 64 : type == 0x56 ? 128 : 256;
	}
}
