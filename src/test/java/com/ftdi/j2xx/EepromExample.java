/*
 * Programs an EEPROM image through a controller and reads it back, printing each public field of
 * the result by reflection. It then writes a short ASCII string to the user area and reads the
 * same number of bytes back. The run method feeds two controller and device pairs of different
 * word sizes through that same path.
 */
package com.ftdi.j2xx;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Example (mvn -B -q test -Dtest=EepromExample): images programmed into the FT_Device stand-in and read back. */
public class EepromExample {

	static void print(String title, FT_EE_Ctrl c, FT_EEPROM image) throws Exception {
		System.out.println(title + ": programEeprom -> " + c.programEeprom(image));
		FT_EEPROM back = c.readEeprom();
		StringBuilder s = new StringBuilder("  read back:");
		for (Field f : back.getClass().getFields())
			s.append(' ').append(f.getName()).append('=').append(f.get(back));
		System.out.println(s);
		byte[] user = "driver 7".getBytes(StandardCharsets.US_ASCII);
		// readUserData is asked for exactly user.length bytes, so a working round trip prints back
		// the same eight characters that went in.
		System.out.println("  user area " + c.getUserSize() + " bytes; writeUserData -> " + c.writeUserData(user)
				+ "; readUserData -> \"" + new String(c.readUserData(user.length), StandardCharsets.US_ASCII) + "\"");
	}

	@Test
	public void run() throws Exception {
		print("FT_EEPROM_232H on a 128-word part", new EepromCtrl232H(new FT_Device(128, 0x0900)), EepromCtrlTest.image232H());
		print("FT_EEPROM on a 64-word part", new EepromCtrlStandard(new FT_Device(64, 0x0600)), EepromCtrlTest.plainImage());
	}
}
