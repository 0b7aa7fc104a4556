package com.fendalio.yzsw;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command: plays the script file named by -Dplay (mvn -q test -Dtest=Play -Dplay=FILE).
 */
@RunWith(MidpTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Driver driver = new Driver(System.out).start();
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("play")), StandardCharsets.UTF_8)) {
				if (driver.exited) {
					break;
				}
				driver.command(line);
			}
		} finally {
			Driver.finish();
		}
	}
}
