package jet.server.profiling.net;

import java.io.IOException;
import java.rmi.Remote;

/**
 * A file opened on a {@link RemoteFileSystem}, read in pieces over RMI.
 */
public interface RemoteFile extends Remote {
	/** The file's length in bytes. */
	long length() throws IOException;

	/**
	 * The next bytes: at most n, fewer at the end of the file, none past it.
	 */
	byte[] read(int n) throws IOException;

	void close() throws IOException;
}
