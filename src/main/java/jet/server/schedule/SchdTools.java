/*
 * Copies one file onto another for the schedule code, through java.nio Files.copy.
 */
package jet.server.schedule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SchdTools {
	/**
	 * Copies src to dst, replacing dst.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		// REPLACE_EXISTING overwrites a file, but still fails on a non-empty directory.
		Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
