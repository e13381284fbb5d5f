/*
 * Stores report version records in file-backed tables and looks them up by version id. A container
 * works in one of two modes. A single-table container owns a JDbConnection and a result set, and
 * maps each version id to a row cursor. A split container owns a TableIndexManager that maps ids
 * to table names, and it routes each call to a single-table child, currentContainer, opening and
 * closing other children as needed. Writes mark the container uncommitted and are committed at
 * once or through a CommitRunner. init migrates a legacy "version" table and then compacts, and
 * disconnect rotates .bak, .old and .old2 snapshots of a table that was written.
 */
package jet.server.db;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import jet.JSvrResource;
import jet.connect.DbInteger;
import jet.connect.DbValue;
import jet.connect.jdbms.JDbConnection;
import jet.connect.jdbms.JDbTableDesc;
import jet.connect.jdbms.JDbTables;
import jet.connect.jdbms.JResultSet;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.schedule.CommitRunner;
import jet.server.schedule.Committer;
import jet.server.schedule.SchdTools;
import jet.util.IntKeyHashtable;

/**
 * Implements Committer and passes itself to CommitRunner. Public operations are synchronized on
 * the container, and a split container also takes its child's lock while it delegates.
 */
public class VersionRecordContainer implements Committer{
    private String name = ""; //File Name
    private JDbTableDesc tableDesc = null;
    private JDbConnection connection = null;
    /**
     * Single-table mode only: maps a version id to the row cursor of its record. Filled by
     * inserts, by full loads and lazily by loadVersionRecord; a repeated id keeps the cursor of
     * the row seen last.
     */
    IntKeyHashtable indexTable = new IntKeyHashtable();
    JResultSet resultSet = null;
    /**
     * When true, a single-table container indexes every row at construction. Split mode opens
     * children with true for appends, removals and single fetches, and with false for full scans
     * and deletes.
     */
    boolean loadAll = false;
    // true when this container wraps a single physical table
    boolean singleTable = false;
    /**
     * Split mode only: maps version ids to table names and names the table that takes appends.
     */
    private TableIndexManager indexManager = null;
    private CommitRunner commitRunner = null;
    /**
     * Cursor of the last row reached by a lazy or full load, so later loads resume there instead
     * of starting over.
     */
    int loadCursor = 0;
	/**
	 * Set only on the synchronous path of scheduleCommit; stays -1 until then.
	 */
	long lastModifyTime = -1;
	private long fileLength = 0;
    /**
     * False from the first write until connection.commit succeeds; while it is true, commit skips
     * the database call.
     */
    private boolean committed = true;    
    /**
     * Set by any add or remove; disconnect rotates the backup files only when it is set.
     */
    private boolean dirty=false;
    /**
     * Copy of the table file that checkTable takes when the file already exists and no .bak is
     * present yet.
     */
    private File backupFile=null;
    private File oldFile=null;
    private File oldFile2=null;
    
    /**
     * Split mode: the table that receives new records, as last read from indexManager.
     */
    String appendTableName = null;
    /**
     * Split mode: the open single-table child. It is usually the append table, but removals point
     * it at the table that holds the removed id until switchAppendTable moves it back.
     */
    VersionRecordContainer currentContainer = null;
    
    private String preFix = "";
    private String context = "";
    private String directory = "";

	/**
	 * The runner is created lazily. commit discards it through stopCommitRunner, so each batch of
	 * pending writes gets a new runner.
	 */
	private void ensureCommitRunner(){
		if(commitRunner == null && ServerEnv.isCommitInThread()){
			commitRunner = new CommitRunner(this);
		}
	}
	
	/**
	 * Compacts the tables by reading every record, deleting all tables, re-adding the records in
	 * their read order and committing. It runs only when getRealRecordCount exceeds
	 * getAvailableRecordCount by 540 or more; for example, 1000 real and 500 available give 500,
	 * so it returns at once. Any exception is logged, not rethrown.
	 */
	private void rewriteRecords(){
		//waste space 
		if((indexManager.getRealRecordCount() - indexManager.getAvailableRecordCount()) < 540 ){
			return;
		}
		try{
			// The records must be read first because deleteAllRecords removes the table files.
			Vector versionRecords = getVersionRecords();
			deleteAllRecords();
			for(int i=0; i<versionRecords.size(); i++){
				VersionRecord versionRecord = (VersionRecord)versionRecords.elementAt(i);
				addVersionRecord(
						versionRecord.getVersionId(),
						versionRecord.getCatFile(), 
						versionRecord.getReportFile(), 
						versionRecord.getParamFile(), 
						versionRecord.getResultFile(), 
						versionRecord.getResultFormats(), 
						versionRecord.getGenerateTime(), 
						versionRecord.getSubmitUser(), 
						versionRecord.getExpire(),
						versionRecord.getExpirationTime(),
						versionRecord.getVersionName(),
						versionRecord.getLaunchType(),
						versionRecord.getTaskId());
			}
			commit();
		}catch(Exception e){
			ServiceLogger.logError(e);
		}
	}

    /**
     * Marks work as pending. It then either wakes the background runner or, when commits are not
     * threaded, stamps lastModifyTime and commits right away; only on that second path does a
     * commit exception reach the caller.
     */
    private void scheduleCommit() throws Exception{
    	committed = false;
    	ensureCommitRunner();
        if (commitRunner != null){
        	commitRunner.notifyCommit();
        }else {
			touchLastModify();
			commit();
        }
    }


    /**
     * Split mode first checks and switches the append table, then lets the child insert the
     * record. Only a non-null record is added to the id index; an IOException there is logged and
     * the record is still returned. Single-table mode inserts a row, builds the record on that
     * row's value array, fills it, indexes it by cursor, writes it and schedules a commit. Returns
     * null when any step throws.
     */
    public synchronized VersionRecord addVersionRecord(int versionId, String catFile, String reportFile, String paramFile,
                               String resultFile, long resultFormats, Date generateTime, String submitUser, boolean expire,
                               Date expirationTime, String versionName, int launchType, String taskId) {
    	if(!singleTable){
    		switchAppendTable();
    	    VersionRecord record = currentContainer.addVersionRecord(versionId,catFile,reportFile,paramFile,resultFile,resultFormats,
    	    		generateTime,submitUser,expire,expirationTime,versionName,launchType,taskId);
    	    if(record != null){
    	    	try {
			   	    	indexManager.addIndex(String.valueOf(versionId),appendTableName);
			   	    } catch (IOException e1) {
			   	    	ServiceLogger.logError(e1);
					}
    	    }
    	    return record;
    	}
	    try{
	       int cursor = insert();
	       VersionRecord record = new VersionRecord(resultSet.getValueArray());
	       
	       record.setRecord(versionId, catFile, reportFile, paramFile, resultFile, resultFormats, generateTime, submitUser, 
	    		   					expire, expirationTime, versionName, launchType, taskId);
	       
	       // The cursor returned by insert identifies this row for later fetches and deletes.
	       indexTable.put(versionId, new Integer(cursor));
           update(record);
           dirty=true;
           scheduleCommit();
	       return record;
	    }catch(Exception e){
	    	ServiceLogger.logError(e);
	    	return null;
	    }
    }

    /**
     * Stops any commit runner and closes the connection, logging an SQLException. If this
     * container wrote anything and a .bak exists, .old2 is deleted, .old becomes .old2 and .bak
     * becomes .old, so the next open takes a fresh .bak. For example, after two sessions with
     * edits, .old holds the file as it was before the second session and .old2 as it was before
     * the first.
     */
    protected void disconnect() {
        try {
            if (commitRunner != null) commitRunner.stop();
            connection.disconnect();
        } catch (SQLException e) {
            ServiceLogger.logError(JSvrResource.getMessage("VERSION_CONTROL_DISCONNECTFAILED"), 1);
            ServiceLogger.logError(e);
        }
        if(dirty && backupFile!=null && oldFile != null){
        	if(backupFile.exists()){
        		try{
        			if(oldFile.exists()){
        				if(oldFile2.exists()){
        					oldFile2.delete();
        				}
        				oldFile.renameTo(oldFile2);
        			}
					backupFile.renameTo(oldFile);
        		}catch(Throwable e){
        			ServiceLogger.logError(e);
        		}
        	}
        }
    }

    /**
     * Copies the record's values slot by slot into the result set's value array and writes the
     * current row. The result set must already be on the target row, as after insert or moveTo,
     * and the record's array must be at least as long as the row's.
     */
    protected void update(VersionRecord versionRecord) throws SQLException {
        DbValue[] updateValues = versionRecord.getValues();
        DbValue[] values = resultSet.getValueArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = updateValues[i];
        }
        resultSet.update();
    }

    /**
     * Moves currentContainer back to the append table when it names another table, or opens a new
     * append table when indexManager reports the current one full. The old child is committed and
     * closed first, and the new one is opened with a full load so its id-to-cursor map is
     * complete.
     */
    private void switchAppendTable(){
    	String currentName = currentContainer.getName();
    	if(!appendTableName.equals(currentName) || 		    	//current table has been removed
    	   (appendTableName.equals(currentName) && indexManager.appendTableFull())) {	//current table is full
    		try{
    			// A failed commit is logged, and the table is closed regardless.
    			currentContainer.commit();
    		}catch(Exception e){
    			ServiceLogger.logError(e);
    		}
    		currentContainer.close();
    		appendTableName = indexManager.getAppendTableName();
    		currentContainer = openContainer(true,appendTableName);
    	}
    }
    
    
    /**
     * Creates the directory if needed, records the file length and sets the .bak, .old and .old2
     * paths beside the table file. A missing file is created with a header of two ints; an
     * existing one is copied to .bak unless a .bak is already there. Returns false only when the
     * directory is still missing or the new file cannot be written; a failed backup copy is only
     * logged.
     */
    protected boolean checkTable(File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.exists()) {
            File file = new File(dir.getPath(), name);
           fileLength= file.length();
            backupFile=new File(dir.getPath(), name+".bak");
            oldFile=new File(dir.getPath(), name+".old");
            oldFile2=new File(dir.getPath(), name+".old2");
            if (!file.exists()) {
                try {
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    raf.writeInt(8);
                    raf.writeInt(0);
                    raf.close();
                } catch (IOException e) {
                    return false;
                }
            }else{
            	try{
	            	if(!backupFile.exists()){
	            		SchdTools.copyFile(file, backupFile);
	            	}
            	}catch(Throwable e){
            		ServiceLogger.logError(e);
            	}
            }
            return true;
        }
        return false;
    }
    
	public String getName() {
		return this.name;
	}
    
    /**
     * Drops the runner so that ensureCommitRunner builds a new one on the next write.
     */
    private void stopCommitRunner(){
		if (commitRunner != null){
			commitRunner.stop();
			commitRunner = null;
		}
    }
    
    /**
     * A split container commits the current child and then the id index file, and never reads or
     * sets its own committed flag. A single-table container commits the connection only while
     * writes are pending, then stops its runner. Exceptions propagate, and committed stays false
     * when connection.commit throws.
     */
    public synchronized void commit() throws Exception {
    	if(!singleTable){
    		currentContainer.commit();
    		indexManager.commitIndexFile();
    		return;
    	}
    	if (!isCommitted()) {
    		connection.commit();
    		committed = true;
    	}
    	stopCommitRunner();
    }
    /**
     * Split mode looks up the id's table, and an unknown id does nothing. If that table is not
     * current, the current child is committed and closed, and the record's table is opened with a
     * full load and becomes current. Then the record and its index entry are removed. Single-table
     * mode removes only ids already in indexTable, so it relies on an earlier load or lookup.
     */
    public synchronized void removeVersionRecord(VersionRecord versionRecord) {
    	if(!singleTable){
    		String tableName;
		
			try {
				tableName = indexManager.getTableNameById(String.valueOf(versionRecord.getVersionId()));
								
				if(tableName == null)
		    		return ;
		   	 
				if(!tableName.equals(currentContainer.getName())){
					try{currentContainer.commit();}catch(Exception e){ServiceLogger.logError(e);}
					currentContainer.close();
					currentContainer = openContainer(true,tableName);
				}
				currentContainer.removeVersionRecord(versionRecord);
				indexManager.deleteIndex(String.valueOf(versionRecord.getVersionId()));
			} catch (SQLException e) {
				ServiceLogger.logError(e);
			} catch (IOException e) {
				ServiceLogger.logError(e);
			}
			return;
    	}
    	
        try {
        	Integer cursor = (Integer) indexTable.get(versionRecord.getVersionId());
            if (cursor != null) {
            	indexTable.remove(versionRecord.getVersionId());
                delete(cursor.intValue());
                dirty=true;
                scheduleCommit();
            }
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Single-table mode goes through getVersionRecord, which loads the id's cursor lazily, so this
     * overload also finds rows not yet indexed.
     */
    public synchronized void removeVersionRecord(int versionId) {
    	if(!singleTable){
	    	String tableName = indexManager.getTableNameById(String.valueOf(versionId));
				
			if(tableName == null)
				return;
	    	 
			try {
				if(!tableName.equals(currentContainer.getName())){
					try{currentContainer.commit();}catch(Exception e){ServiceLogger.logError(e);}
					currentContainer.close();
					currentContainer = openContainer(true,tableName);
				}
				currentContainer.removeVersionRecord(versionId);
			indexManager.deleteIndex(String.valueOf(versionId));
		
			}catch (IOException e) {
				ServiceLogger.logError(e);
			}
			return;
    	}
    	
		try {
			VersionRecord record = getVersionRecord(versionId);
		
			if(record != null)
				removeVersionRecord(record);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
    }

    /**
     * Sets the cursor and advances once, so the current row is the one stored for that cursor, as
     * reading and deleting need.
     */
    private void moveTo(int cursor) {
        resultSet.setCursor(cursor);
        resultSet.nextRecord();
    }

    // moves the records of the old single "version" table into the split tables
    private void upgradeOldVersionTable(){
    	VersionRecordContainer container;
    	// The legacy table is read without a full load and closed again; if it has no records, the
    	// upgrade stops here and the file stays in place.
    	try {
			container = openContainer(false,"version");
			Vector records = container.getVersionRecords();
			container.close();
			if(records.size() == 0)
				return;
			
			File oldTable = new File(directory,"version");
    		
    		// The legacy file is copied to version.OldVersion and then deleted, and its records
    		// are re-added into the split tables through addVersionRecord.
    		SchdTools.copyFile(oldTable,new File(directory,"version"+".OldVersion"));	// backup history version
    		oldTable.delete();
			
    		ExProperties properties = loadResourceAlias();
        	VersionRecord oldRecord;
    	
        	int recordCount = records.size(),recordsDone = 0,percent = 0; 
        	System.out.println(JSvrResource.getMessage("SVR_80","version"));
        	for(int i=0; i<records.size(); i++){
				oldRecord = (VersionRecord)records.elementAt(i);
    			
				String catFile = oldRecord.getCatFile();
				String separatedCatFile = null;
				int len = 0;
				String keySelected = null;
				String valueSelected = null;
				// A case-insensitive exact match with an alias value gives that alias key at once.
				// Otherwise the longest value that catFile starts with, compared case-sensitively,
				// is chosen; with no match at all the path stays unchanged.
				Enumeration list = properties.keys();
				while(list.hasMoreElements()){
					String key = (String)list.nextElement();
					String value = properties.getProperty(key);
					if(value.equalsIgnoreCase(catFile)){
						separatedCatFile = key;
						break;			// end
					}
				
					if(catFile.startsWith(value) && value.length() > len){
						len = value.length();
						keySelected=key;
						valueSelected=value;
					}
				}
				
				if(separatedCatFile == null){
             		if(keySelected != null){
            			// The rest keeps its leading separator, if any. For example, alias
            			// "/rpt" = "C:\reports" and catFile "C:\reports\a\b.cat" give "/a/b.cat"
            			// and then "/rpt/a/b.cat".
            			String last = catFile.substring(len).replace(File.separatorChar,'/');
            			// Joins key and rest with exactly one slash: "/rpt/" with "/a.cat" drops
            			// one slash, and "/rpt" with "a.cat" gets one added.
            			if((keySelected.endsWith("/")) || (last.startsWith("/"))){
            				if(keySelected.endsWith("/") && last.startsWith("/")){
            					separatedCatFile = keySelected + last.substring(1);
            				}else{
            					separatedCatFile = keySelected + last;
            				}
            			}else{
            				separatedCatFile = keySelected + "/" + last;
            			}
					
            			// Drops one trailing slash, so "/rpt/a/" becomes "/rpt/a".
            			if(separatedCatFile.endsWith("/")){
            				separatedCatFile = separatedCatFile.substring(0,separatedCatFile.length()-1);
            			}
            		}else{
            			separatedCatFile = catFile;
            		}
				}
				// Report, parameter and result paths are reduced with CSUtil.getFileNameOnly;
				// every other field is passed on unchanged.
				addVersionRecord(oldRecord.getVersionId(),separatedCatFile,CSUtil.getFileNameOnly(oldRecord.getReportFile()),CSUtil.getFileNameOnly(oldRecord.getParamFile()),CSUtil.getFileNameOnly(oldRecord.getResultFile()),
			        			oldRecord.getResultFormats(),oldRecord.getGenerateTime(),oldRecord.getSubmitUser(),oldRecord.getExpire(),oldRecord.getExpirationTime(),oldRecord.getVersionName(),oldRecord.getLaunchType(),oldRecord.getTaskId());
				recordsDone ++;
				// Integer percent done; for example, 3 of 7 records give 42. Values above 98 are
				// not printed here, so 99 is printed once after the loop, and the completion
				// message only after commit.
				percent = 100 * recordsDone/recordCount;
				if(percent <= 98)
					System.out.print(JSvrResource.getMessage("SVR_81",String.valueOf(percent)));
        	}
			System.out.print(JSvrResource.getMessage("SVR_81", "99"));
			commit();
			System.out.println(JSvrResource.getMessage("SVR_82", "version"));
    	} catch (Exception e) {
			ServiceLogger.logError(e);
		}
    }
    
    /**
     * Reads resource.alias under preFix + context. A missing file gives empty properties, so no
     * catFile is remapped; a load failure is logged only when the logger allows that level.
     */
    private ExProperties loadResourceAlias(){
    	String aliasFile = preFix+context + File.separator+"resource.alias";
    	ExProperties prop = new ExProperties();
    	if(new File(aliasFile).exists()){
    		try {
				prop.load(aliasFile);
			} catch (Exception e) {
				if(ServiceLogger.isLoggable(2, 3))
					ServiceLogger.logError(e,3);
			}
    	}
    	return prop;
    }
    
    /**
     * Split mode closes the current child and the index manager; single-table mode disconnects,
     * which may also rotate the backups.
     */
    public synchronized void close(){
    	if(!singleTable){
			currentContainer.close();
			indexManager.close();
			return;
    	}
    	
        disconnect();
    }
    
    /**
     * Split-mode constructor. It names the table "version" when a legacy file of that name exists,
     * else "version.jtb", then builds the index manager, makes sure the table file exists and
     * opens the append table with a full load. A failure building the index manager is logged and
     * leaves indexManager null.
     */
    public VersionRecordContainer(boolean loadAll,String directory,String preFix,String context){
     	this.preFix = preFix;
     	this.context = context;
     	this.directory = directory;
     	if(new File(this.directory,"version").exists()){
    	 	this.name = "version";
     	}else{
     		this.name = "version"+".jtb";
     	}
     	this.loadAll = loadAll;
       	try {
   			indexManager = new TableIndexManager(this.directory,"version",".jtb",1620);
   		} catch (IOException e) {
   			ServiceLogger.logError(e);
   		}	   
        createTable();
        connect();
        appendTableName = indexManager.getAppendTableName();
        currentContainer = openContainer(true,appendTableName);
    }
    
    /**
     * Split-mode constructor that takes directory and realm from ServerEnv; preFix stays empty, so
     * resource.alias is looked up under the realm path alone.
     */
    public VersionRecordContainer(boolean loadAll){
     	this.name = "version"+".jtb";
     	this.loadAll = loadAll;
     	context = ServerEnv.getActiveRealm();;
     	directory = ServerEnv.propertiesPath;
       try {
			indexManager = new TableIndexManager(directory,"version",".jtb",1620);
		} catch (IOException e1) {
			ServiceLogger.logError(e1);
		}	   
        createTable();
        connect();
        appendTableName = indexManager.getAppendTableName();
        currentContainer = openContainer(true,appendTableName);
    }
    

    /**
     * Single-table constructor for a named table; with loadAll, every row is indexed at once.
     */
    public VersionRecordContainer(boolean loadAll, String name) {
        this.loadAll = loadAll;
        singleTable = true;
        context = ServerEnv.getActiveRealm();;
        directory = ServerEnv.propertiesPath;
        this.name = name;
        createTable();
        connect();
        if (loadAll)
            loadAllVersionRecords();
    }

    public VersionRecordContainer(boolean loadAll, String name, String directory,String preFix,String context){
    	this.loadAll = loadAll;
        singleTable = true;
        this.preFix = preFix;
     	this.context = context;
     	this.directory = directory;
        this.name = name;
        createTable();
        connect();
        if (loadAll)
            loadAllVersionRecords();
    }
    
    public synchronized boolean isCommitted() {
        return committed ;
    }

	public synchronized long getLastModify() {
		return lastModifyTime;
	}
	
    /**
     * addVersionRecord calls update right after this, so it relies on insert leaving the new row
     * current.
     */
    protected int insert() throws SQLException{
        return resultSet.insert();
    }

    /**
     * Scans forward from loadCursor and indexes each row's id, read from value slot 1, until the
     * wanted id appears, then returns its cursor. Returns -1 when the rows run out, and loadCursor
     * keeps the progress so later calls resume there.
     */
    protected synchronized int loadVersionRecord(int versionId) {
        resultSet.setCursor(loadCursor);
        do {
            int cursor = resultSet.nextRecord();
            if (cursor == -1)
                return -1;
            loadCursor = cursor;
            DbValue[] values = resultSet.getValueArray();
            int recordVersionId = ((DbInteger) values[1]).get();
            indexTable.put(recordVersionId, new Integer(cursor));
            if (recordVersionId == versionId)
                return cursor;
        }while (true);
    }
    
    /**
     * Opens a single-table child with the same directory, prefix and context; callers close it
     * unless it becomes currentContainer.
     */
    private VersionRecordContainer openContainer(boolean loadAll,String table){
    	return new VersionRecordContainer(loadAll,table,directory,preFix,context);
    }

    /**
     * Split mode empties every table listed by indexManager, using currentContainer for its own
     * table and a temporary child otherwise, which closes itself while deleting. It then clears
     * the id index and opens a fresh append table without a full load. The result is false if any
     * table failed, and each failure is logged. Single-table mode commits, disconnects and deletes
     * its file, and returns whether the delete succeeded.
     */
    private synchronized boolean deleteAllRecords(){
    	if(!singleTable){
			boolean ret = true;
			Enumeration tables = indexManager.getAllTableNames();
			while(tables.hasMoreElements()){
				String table = (String)tables.nextElement();
				boolean deleted;
				
				if(table.equals(currentContainer.getName()))
					deleted = currentContainer.deleteAllRecords();
				else
					deleted = openContainer(false,table).deleteAllRecords();
				if(!deleted){
					ret = false;
					ServiceLogger.logError("delete all records in file: " + table + " failed!");
			    }
			}
			indexManager.deleteAllIndexRecord();
			appendTableName = indexManager.getAppendTableName();
			currentContainer = openContainer(false,appendTableName);
			return ret;
		}
    	try {
            commit();
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    	close();
    	return new File(directory,name).delete();
    }
    
    /**
     * Returns the records that match every non-null filter. Strings compare case-insensitively,
     * generateTime uses equals, and a launchType of -1 matches any type; for example, submitUser
     * "ADMIN" with every other filter null and -1 returns the admin records in any case. Split
     * mode merges the results of all tables, and an SQLException is logged while the records found
     * so far are returned.
     */
    public synchronized Vector getVersionRecords(String catFile, String reportFile, String paramFile, Date generateTime,
            String submitUser, int launchType, String taskId) {
    	if(!singleTable){
			Vector vs = new Vector();
			VersionRecordContainer tableContainer;
			
			Enumeration tables = indexManager.getAllTableNames();
			while(tables.hasMoreElements()){
				String table = (String)tables.nextElement();
				// A NullPointerException while reading one table skips that table, and the scan
				// goes on.
				try{
					if(table.equals(currentContainer.getName())){
						tableContainer = currentContainer;
					}else{
						tableContainer = openContainer(false,table);
					}
					try{
						Vector temp = tableContainer.getVersionRecords(catFile, reportFile, paramFile,
							generateTime,submitUser,launchType,taskId);
						
						for(int j=0;j<temp.size();j++){
							vs.addElement(temp.elementAt(j));
						}
					}finally{
						if(tableContainer != currentContainer)
							tableContainer.close();
					}
				}catch(NullPointerException e){}
			
			}
			return vs;
		}
    	
        Vector records = new Vector();
        try {
            int cursor = 0;
            resultSet.setCursor(cursor);
            while ((cursor = resultSet.nextRecord()) != -1) {
                DbValue[] values = resultSet.getValueArray();
                VersionRecord record = new VersionRecord(values);
                if (catFile != null && !catFile.equalsIgnoreCase(record.getCatFile()))
                    continue;
                if (reportFile != null && !reportFile.equalsIgnoreCase(record.getReportFile()))
                    continue;
                if (paramFile != null && !paramFile.equalsIgnoreCase(record.getParamFile()))
                    continue;
                if (generateTime != null && !generateTime.equals(record.getGenerateTime()))
                    continue;
                if (submitUser != null && !submitUser.equalsIgnoreCase(record.getSubmitUser()))
                    continue;
                if (launchType != -1 && launchType != record.getLaunchType()) continue;
                if (taskId != null && !taskId.equalsIgnoreCase(record.getTaskId())) continue;
                
                records.addElement(record);
            }
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        }
        return records;
    }

    /**
     * Returns every record. Single-table mode first indexes all rows so later id lookups need no
     * scan; split mode gathers each table's records in the order indexManager lists the tables.
     */
    public synchronized Vector getVersionRecords() {
    	if(!singleTable){
			Vector vs = new Vector();
			VersionRecordContainer tableContainer;
			Enumeration tables = indexManager.getAllTableNames();
			while(tables.hasMoreElements()){
				String table = (String)tables.nextElement();
				
				if(table.equals(currentContainer.getName())){
					tableContainer = currentContainer;
				}else{
					tableContainer = openContainer(false,table);
				}
				try{
					Vector temp = tableContainer.getVersionRecords();
					for(int j=0;j<temp.size();j++)
					   vs.addElement(temp.elementAt(j));
				}finally{
					if(tableContainer != currentContainer)
						tableContainer.close();
				}
			}
			return vs;
		}
    	
        Vector records = new Vector();
        loadAllVersionRecords();
        int cursor = 0;
        resultSet.setCursor(cursor);
        while ((cursor = resultSet.nextRecord()) != -1) {
            DbValue[] values = resultSet.getValueArray();
            VersionRecord record = new VersionRecord(values);
            records.addElement(record);
        }
        return records;
    }

	private synchronized void touchLastModify() {
		this.lastModifyTime = System.currentTimeMillis();		
	}
     
	
	/**
	 * Split mode asks indexManager for the table and reads from currentContainer or from a
	 * temporary, fully loaded child that is then closed; an unknown id gives null. Single-table
	 * mode uses the cached cursor or a lazy scan, and returns null when no row has the id.
	 */
	public synchronized VersionRecord getVersionRecord(int versionId){
    	if(!singleTable){
			
			VersionRecord versionRecord = null;
			String table = indexManager.getTableNameById(String.valueOf(versionId));
			if(table != null){
				VersionRecordContainer tableContainer;
				
				if(table.equals(currentContainer.getName())){
					tableContainer = currentContainer;
				}else{
					tableContainer = openContainer(true,table);
				}
				versionRecord = tableContainer.getVersionRecord(versionId);
				if(tableContainer != currentContainer)
					tableContainer.close();
				
			}
			return versionRecord;
    	}
    	
        VersionRecord versionRecord = null;
        Integer cursor = (Integer) indexTable.get(versionId);
        int recordCursor = -1;
        if (cursor != null)
            recordCursor = cursor.intValue();
        else
            recordCursor = loadVersionRecord(versionId);
        if (recordCursor != -1) {
            moveTo(recordCursor);
            versionRecord = new VersionRecord(resultSet.getValueArray());
        }
        return versionRecord;
    }

    /**
     * Indexes all rows from loadCursor to the end; a repeated id maps to the later row.
     */
    protected synchronized void loadAllVersionRecords() {
        resultSet.setCursor(loadCursor);
        do {
            int cursor = resultSet.nextRecord();
            if (cursor == -1)
                return;
            loadCursor = cursor;
            DbValue[] values = resultSet.getValueArray();
            int recordVersionId = ((DbInteger) values[1]).get();
            indexTable.put(recordVersionId, new Integer(cursor));
        }while (true);
    }
    
    
    /**
     * Migration runs first, so the compaction check counts the migrated records.
     */
    public void init(){
    	upgradeOldVersionTable();
    	
		rewriteRecords();
    	
    }

    /**
     * Positions on the cursor's row and deletes it; the caller must already have removed the id
     * from indexTable.
     */
    protected void delete(int cursor) throws SQLException {
        moveTo(cursor);
        
        resultSet.delete();
    }

    /**
     * Describes the table with ten legacy columns and thirteen current ones, which add LaunchType,
     * TaskId and ResultFormats. If the descriptor reports it is not upgraded, upgrade is called
     * before createTable. Any Throwable is logged.
     */
    private void createTable() {
        try {
        	
        	
        	JDbTableDesc table = new JDbTableDesc(directory, name, 11, 180, 3);
	        table.setColumnDesc(1, "VersionId", Types.INTEGER, 0, 10, 0, false);
	        table.setColumnDesc(2, "CatFile", Types.CHAR, 255, 0, 0, false);
	        table.setColumnDesc(3, "RptFile", Types.CHAR, 255, 0, 0, false);
	        table.setColumnDesc(4, "ParamFile", Types.CHAR, 255, 0, 1, false);
	        table.setColumnDesc(5, "ResultFile", Types.CHAR, 255, 0, 0, false);
	        table.setColumnDesc(6, "CreateDate", Types.TIMESTAMP, 19, 0, 0, false);
	        table.setColumnDesc(7, "SubmitUser", Types.CHAR, 255, 0, 0, false);
	        table.setColumnDesc(8, "Expire", Types.BIT, 1, 0, 0, false);;
	        table.setColumnDesc(9, "ExpireDate", Types.TIMESTAMP, 19, 0, 1, false);
	        table.setColumnDesc(10, "VersionName", Types.CHAR, 255, 0, 1, false);
	        table.setNewColDescs(14);
	        table.setNewColumnDesc(1, "VersionId", Types.INTEGER, 0, 10, 0, false);
	    	table.setNewColumnDesc(2, "CatFile", Types.CHAR, 255, 0, 0, false);
	    	table.setNewColumnDesc(3, "RptFile", Types.CHAR, 255, 0, 0, false);
	    	table.setNewColumnDesc(4, "ParamFile", Types.CHAR, 255, 0, 1, false);;
	    	table.setNewColumnDesc(5, "ResultFile", Types.CHAR, 255, 0, 0, false);
	    	table.setNewColumnDesc(6, "CreateDate", Types.TIMESTAMP, 19, 0, 0, false);
	    	table.setNewColumnDesc(7, "SubmitUser", Types.CHAR, 255, 0, 0, false);
	    	table.setNewColumnDesc(8, "Expire", Types.BIT, 1, 0, 0, false);;
	    	table.setNewColumnDesc(9, "ExpireDate", Types.TIMESTAMP, 19, 0, 1, false);
	    	table.setNewColumnDesc(10, "VersionName", Types.CHAR, 255, 0, 1, false);
	    	table.setNewColumnDesc(11, "LaunchType", Types.INTEGER, 0, 10, 1, false);
	    	table.setNewColumnDesc(12, "TaskId", Types.CHAR, 255, 0, 1, false); 
	    	table.setNewColumnDesc(13, "ResultFormats", Types.BIGINT, 0, 10, 1, false);
	        
	        // new version, upgrade table.
	    	if(!table.isUpgraded()){
	    		table.upgrade();
	    	}
        	JDbTables.createTable(table);
        } catch (Throwable e) {
            ServiceLogger.logError(e);
        } 
    }

    /**
     * checkTable runs in both modes so the file and its .bak exist, but only single-table mode
     * opens a connection and a result set, using the same 180 and 3 passed to the descriptor. A
     * failure is logged and can leave connection or resultSet null.
     */
    protected void connect() {
        try {
            File dir = new File(directory);
            checkTable(dir, name);
            if(singleTable){
	            connection = JDbConnection.connect(dir, name, 180, 3);
	            resultSet = connection.select(null);
            }
        } catch (SQLException e) {
            ServiceLogger.logError(JSvrResource.getMessage("VERSION_CONTROL_CONNECTFAILED"), 1);
            ServiceLogger.logError(e);
        }
    }

}
