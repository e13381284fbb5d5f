/*
 * STAND-IN: the remote file system of the stand-in report server (see ReportServer).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import jet.server.profiling.net.RemoteFile;
import jet.server.profiling.net.RemoteFileSystem;

/**
 * Opens real files below the folder of the setting fileRoot (default the working folder).
 */
public class StandInFileSystem implements RemoteFileSystem {
	/** The name getRemoteFileServlet looks the file system up under. */
	public static final String NAME = "8fc391bf-6f98-4c47-b6c2-9dd1c04a8413";

	private final File root;

	StandInFileSystem(Properties settings) {
		root = new File(settings.getProperty("fileRoot", "."));
	}

	public RemoteFile open(String name, String mode) throws IOException {
		OpenFile file = new OpenFile(new RandomAccessFile(new File(root, name), mode));
		UnicastRemoteObject.exportObject(file, 0, null, ReportServer.LOOPBACK);
		return file;
	}

	/** An open file, exported until it is closed. */
	static class OpenFile implements RemoteFile {
		private final RandomAccessFile file;

		OpenFile(RandomAccessFile file) {
			this.file = file;
		}

		public long length() throws IOException {
			return file.length();
		}

		public byte[] read(int n) throws IOException {
			byte[] b = new byte[(int)Math.min(n, file.length() - file.getFilePointer())];
			file.readFully(b);
			return b;
		}

		public void close() throws IOException {
			file.close();
			UnicastRemoteObject.unexportObject(this, true);
		}
	}
}
