/*
 * Tests the EEPROM controllers on FT_Device instances of a given word count. Each test programs an
 * image and compares every field read back through reflection. It also writes user data into the
 * free area and checks that this spoils no image field and is refused beyond getUserSize. The last
 * two tests cover the refusal codes: 3 for an image that does not fit the part, and 2 for a zero
 * ID, with the part left blank.
 */
package com.ftdi.j2xx;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class EepromCtrlTest {

	static FT_EEPROM_232H image232H() {
		FT_EEPROM_232H e = new FT_EEPROM_232H();
		e.VendorId = 0x0403; e.ProductId = 0x6014; e.Manufacturer = "Acme"; e.Product = "Card Reader H";
		e.SerialNumber = "SN000123"; e.SerNumEnable = true; e.MaxPower = 90; e.SelfPowered = true;
		e.FIFO = true; e.LoadVCP = true; e.FT1248LSB = true; e.PowerSaveEnable = true;
		e.AL_DriveCurrent = 2; e.AL_SchmittInput = true; e.BL_DriveCurrent = 1; e.BL_SlowSlew = true;
		e.CBus0 = 3; e.CBus5 = 15; e.CBus9 = 7;
		return e;
	}

	static FT_EEPROM plainImage() {
		FT_EEPROM e = new FT_EEPROM();
		e.VendorId = 0x0403; e.ProductId = 0x6001; e.Manufacturer = "FTDI"; e.Product = "Card Reader";
		e.SerialNumber = "A1B2C3"; e.SerNumEnable = true; e.MaxPower = 100; e.RemoteWakeup = true;
		return e;
	}

	static FT_EEPROM_2232D image2232D() {
		FT_EEPROM_2232D e = new FT_EEPROM_2232D();
		e.VendorId = 0x0403; e.ProductId = 0x6010; e.Manufacturer = "FTDI"; e.Product = "Dual";
		e.SerialNumber = "D42"; e.SerNumEnable = true; e.MaxPower = 200; e.SelfPowered = true;
		e.A_UART = true; e.A_LoadD2XX = true;
		e.B_FastSerial = true; e.B_LoadVCP = true; e.B_HighIO = true;
		return e;
	}

	/** Every public field of a and b equal, but those named in skip. */
	static void assertSameImage(FT_EEPROM a, FT_EEPROM b, String... skip) throws Exception {
		// A null from readEeprom fails here with a clear message instead of as an exception inside
		// the loop.
		assertNotNull("read back", b);
		// getFields includes inherited public fields, so the common FT_EEPROM fields are compared
		// too, boxed through equals.
		for (Field f : a.getClass().getFields())
			if (!Arrays.asList(skip).contains(f.getName()))
				assertEquals(f.getName(), f.get(a), f.get(b));
	}

	static void assertUserRoundTrip(FT_EE_Ctrl c) {
		byte[] data = {1, 2, 3, 4, (byte) 0xF5};
		// 0xF5 is negative as a byte, so the round trip must keep the value, sign included.
		assertTrue(c.getUserSize() >= data.length);
		assertEquals(data.length, c.writeUserData(data));
		assertArrayEquals(data, c.readUserData(data.length));
		// A buffer one byte longer than getUserSize must be refused, reporting 0 bytes written.
		assertEquals(0, c.writeUserData(new byte[c.getUserSize() + 1]));
	}

	@Test
	public void programmed232HImageReadsBackEqual() throws Exception {
		EepromCtrl232H c = new EepromCtrl232H(new FT_Device(128, 0x0900));
		FT_EEPROM_232H e = image232H();
		e.ProductId = (short) 0x9F01; // an ID of 0x8000 and above is negative as a short
		assertEquals(0, c.programEeprom(e));
		assertSameImage(e, c.readEeprom());
		assertUserRoundTrip(c);
		// Reading again after the user data was written checks that the write left every image
		// field as programmed.
		assertSameImage(e, c.readEeprom());
	}

	@Test
	public void standardAndBcdFamiliesReadBackAndKeepUserData() throws Exception {
		FT_Device d = new FT_Device(64, 0x0600);
		EepromCtrlBcdDevice bcd = new EepromCtrlBcdDevice(d);
		// A controller on another device with a different value; the check at the end shows that
		// d's word 3 still holds d's own 0x0600.
		new EepromCtrlBcdDevice(new FT_Device(64, 0x0700)); // a second device attached
		for (FT_EE_Ctrl c : new FT_EE_Ctrl[] {new EepromCtrlStandard(d), bcd}) {
			FT_EEPROM e = plainImage();
			assertEquals(0, c.programEeprom(e));
			// These two families are not expected to read SerNumEnable back, so it is left out of
			// the comparison.
			assertSameImage(e, c.readEeprom(), "SerNumEnable");
			assertUserRoundTrip(c);
			assertSameImage(e, c.readEeprom(), "SerNumEnable");
			// A 232H image is not this family's, so the code is 1.
			assertEquals(1, c.programEeprom(new FT_EEPROM_232H()));
		}
		assertEquals(0x0600, d.eepromReadWord((short) 3));
	}

	@Test
	public void family2232DReadsBackModesAndKeepsUserDataOnBothParts() throws Exception {
		for (int words : new int[] {64, 128}) {
			EepromCtrl2232D c = new EepromCtrl2232D(new FT_Device(words, 0x0500));
			// The constructor detects the part size itself: 64 words gives type 0x46 and 128 gives
			// 0x56.
			assertEquals(words == 64 ? 0x46 : 0x56, c.eepromType);
			FT_EEPROM_2232D e = image2232D();
			assertEquals(0, c.programEeprom(e));
			assertSameImage(e, c.readEeprom());
			assertUserRoundTrip(c);
		}
	}

	@Test
	public void userDataLeavesAnImageWithoutSerialNumberWhole() throws Exception {
		FT_EEPROM_232H h = image232H();
		h.FT1248ClockPolarity = true; h.PowerSaveEnable = false; // word 0 then looks like a string header (0x03..)
		FT_EEPROM_2232D dual = image2232D();
		FT_EEPROM[] images = {h, dual};
		FT_EE_Ctrl[] ctrls = {new EepromCtrl232H(new FT_Device(128, 0x0900)), new EepromCtrl2232D(new FT_Device(64, 0x0500))};
		for (int i = 0; i < 2; i++) {
			// Serial number off and empty, with user data written before the read-back, so the
			// check covers an image whose serial slot is unused.
			images[i].SerNumEnable = false; images[i].SerialNumber = "";
			assertEquals(0, ctrls[i].programEeprom(images[i]));
			assertUserRoundTrip(ctrls[i]);
			assertSameImage(images[i], ctrls[i].readEeprom());
		}
	}

	@Test
	public void imageTooLongForThePartIsNotReportedAsWritten() throws Exception {
		FT_EEPROM plain = plainImage();
		// Thirty-nine characters take 40 words as a string descriptor (one header word plus one
		// per character); with the other strings, that is more than a 64-word part holds.
		plain.Manufacturer = "Future Technology Devices International";
		FT_EEPROM_2232D dual = image2232D();
		dual.Manufacturer = plain.Manufacturer; dual.Product = plain.Product;
		assertEquals(3, new EepromCtrlStandard(new FT_Device(64, 0x0600)).programEeprom(plain));
		assertEquals(3, new EepromCtrlBcdDevice(new FT_Device(64, 0x0600)).programEeprom(plain));
		assertEquals(3, new EepromCtrl2232D(new FT_Device(64, 0x0500)).programEeprom(dual));
		// The same 232H image programs on 128 words in the first test, so here only the part size
		// differs.
		assertEquals(3, new EepromCtrl232H(new FT_Device(64, 0x0900)).programEeprom(image232H()));
	}

	@Test
	public void zeroVendorOrProductIdIsRefusedAndNothingWritten() throws Exception {
		FT_Device d = new FT_Device(128, 0x0600);
		FT_EEPROM plain = plainImage();
		plain.ProductId = 0;
		FT_EEPROM_232H h = image232H();
		h.VendorId = 0;
		// Only ProductId is set, so VendorId stays 0 and the image is refused.
		FT_EEPROM_2232D dual = new FT_EEPROM_2232D();
		dual.ProductId = 0x6010;
		assertEquals(2, new EepromCtrlStandard(d).programEeprom(plain));
		assertEquals(2, new EepromCtrlBcdDevice(d).programEeprom(plain));
		assertEquals(2, new EepromCtrl232H(d).programEeprom(h));
		assertEquals(2, new EepromCtrl2232D(d).programEeprom(dual));
		// All 128 words of the shared device still read 0xFFFF, so none of the refused calls wrote
		// anything, the checksum word included.
		for (short i = 0; i < 128; i++)
			assertEquals(0xFFFF, d.eepromReadWord(i));
	}
}
