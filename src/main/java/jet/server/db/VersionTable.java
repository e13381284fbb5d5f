/*
 * Declares the RMI remote interface for version records: listing, adding, deleting, fetching by
 * id, filtered search, publishing a result file into versions and committing. Every method can
 * throw RemoteException.
 */
package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.ResultVersionRecord;

public interface VersionTable extends Remote {
    public Vector getAllRecords() throws RemoteException;

    /**
     * Takes no version id; the returned record carries the id given to it on the serving side.
     */
    public ResultVersionRecord addRecord(String catFile, String reportFile, String paramFile, String resultFile,
                                   String submitUser, String versionName, String taskId, long resultFormats,
                                   Date expirationTime, java.util.Date generateTime, int launchType, boolean expire) throws RemoteException;

    public void delRecord(int versionId) throws RemoteException;
    
    public void publishResultToVersion(String catFile, String reportFile, String paramFile, String resultFile,
                                                String submitUser, Properties properties, String taskId) throws RemoteException;

    public Vector getRecords(String catFile, String reportFile, String paramFile,
                                                String submitUser, Date generateTime, int launchType) throws RemoteException;

	public ResultVersionRecord getRecord(int newVersionID) throws RemoteException;
	
	public void commit() throws RemoteException;
}
