package com.fendalio.yzsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The pack reader on the script pack as shipped: the start script comes back as its text. */
@RunWith(MidpTestRunner.class)
public class PackTest {
	/** The pack's file, handed out at most 16 bytes a read, as a device's stream may do. */
	private static InputStream shortReads(String pack) throws IOException {
		return new FilterInputStream(new FileInputStream("src/main/assets/" + pack)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 16));
			}
		};
	}

	@Test
	public void readsThePackWholeFromShortReadsAndTheScriptWithoutItsMarks() throws Exception {
		Pack pack = new Pack("/co");
		pack.loadPack(shortReads("co"));
		assertTrue(pack.isHave);
		assertEquals("2主城\r\n0/0\r\n1/1.s\r\n", pack.loadString("/start.s"));
		assertEquals("", Pack.toUTF(new byte[0], 0, 0));
	}
}
