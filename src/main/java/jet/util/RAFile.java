package jet.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A random access file, as the table files use it.
 */
public class RAFile extends RandomAccessFile {
	public RAFile(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}
}
