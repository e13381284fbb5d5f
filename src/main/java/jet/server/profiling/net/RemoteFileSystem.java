package jet.server.profiling.net;

import java.io.IOException;
import java.rmi.Remote;

/**
 * A file system on the report server, read over RMI.
 */
public interface RemoteFileSystem extends Remote {
	/**
	 * Opens the named file (a path below the file system's root) in the mode ("r" reads).
	 */
	RemoteFile open(String name, String mode) throws IOException;
}
