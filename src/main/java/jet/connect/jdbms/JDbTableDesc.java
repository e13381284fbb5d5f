/*
 * Manages the on-disk header of a single table file and upgrades the file when the declared column
 * layout or page settings differ from what is stored. The header holds a data offset, a record
 * count, length-prefixed column descriptions and two page-setting ints. loadColumnDescs reads it,
 * writeTableHead writes it, and mergeTableHead rebuilds a file with a new header while keeping the
 * record bytes. Callers must call isUpgraded first, because it picks colDescsTarget and loads
 * colDescsReal. When isUpgraded returns false, upgrade copies the records into a temporary table,
 * swaps the files and rewrites the header.
 */
package jet.connect.jdbms;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;

import jet.connect.DbBigInt;
import jet.connect.DbBinary;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbDate;
import jet.connect.DbDecimal;
import jet.connect.DbDouble;
import jet.connect.DbInteger;
import jet.connect.DbReal;
import jet.connect.DbSmallInt;
import jet.connect.DbTime;
import jet.connect.DbTimestamp;
import jet.connect.DbTinyInt;
import jet.connect.DbValue;
import jet.util.RAFile;

public class JDbTableDesc implements Upgradable {
  protected String strTableName = null;
  /**
   * Layout declared by the constructor and setColumnDesc; slot 0 holds the reserved BIT column
   * that the constructor sets.
   */
  protected JDbColDesc[] colDescs = null;
  /**
   * Optional replacement layout created by setNewColDescs; when present, isUpgraded makes it the
   * target.
   */
  protected JDbColDesc[] colDescsNew = null;
  /**
   * Layout read from the file by loadColumnDescs, or the target itself once a new file is created
   * or an upgrade finishes.
   */
  protected JDbColDesc[] colDescsReal = null;
  /**
   * Layout the file should have, chosen by isUpgraded; it is null until that call, so the methods
   * that read it need isUpgraded first.
   */
  protected JDbColDesc[] colDescsTarget = null;
  protected String path = null;
  /**
   * Configured page settings, written into every header this class writes; they are -1 unless the
   * five-argument constructor supplies them.
   */
  protected int recordsPerPage = -1;
  protected int largestPageSize = -1;
  /**
   * Page settings read from the existing header, or copied from the configured ones when the
   * header has none.
   */
  protected int realRecordsPerPage = -1;
  protected int realLargestPageSize = -1;

  //Load the column descriptions.
  private JDbColDesc[] loadColumnDescs() {
    File f_ori = new File(path, strTableName);
    if (!f_ori.exists())
      return null;
    RandomAccessFile cluF = null;
    JDbColDesc[] newColDescs = null;

    try {
      cluF = new RandomAccessFile(f_ori, "rw");
      // The first int is where record data starts; 8 means the header holds only the offset and
      // the record count, as createTempTable writes.
      int colDescsDataOffset = cluF.readInt();
      int recordCount = cluF.readInt();
      if (colDescsDataOffset != 8) { //There are column descriptions in the file
        int offset = 0; //Data offset
        int colCount = cluF.readInt();

        newColDescs = new JDbColDesc[colCount];
        for (int i = 0; i < colCount; i++) {
          int len = cluF.readInt();
          byte[] desc = new byte[len];
          cluF.read(desc);
          newColDescs[i] = append(new String(desc));
          // offset sums 4 length bytes plus the text of each column, so a header with no page
          // settings ends at 12 + offset.
          offset = offset + 4 + desc.length;
        }
        // Example: two descriptions of 20 and 30 bytes give offset 58. A stored data offset of 70
        // means the header has no page settings, while 78 means the two page ints follow.
        if (colDescsDataOffset == 12 + offset) { //Head without page settings, rewrite it
          cluF.close();
          // The file is closed first so mergeTableHead can reopen and replace it; that call writes
          // the configured page settings, so they become the real ones.
          mergeTableHead(newColDescs);
          realRecordsPerPage = recordsPerPage;
          realLargestPageSize = largestPageSize;
        }
        else {
          realRecordsPerPage = cluF.readInt();
          realLargestPageSize = cluF.readInt();
        }
      }
      else {
        // writeTableHead truncates the file to the header, which is acceptable here only because
        // there are no records.
        if (recordCount == 0) {
          cluF.seek(0);
          // The empty file takes the target layout, and the returned array is the target itself,
          // which hasUpgraded accepts by identity.
          writeTableHead(cluF, colDescsTarget);
          newColDescs = colDescsTarget;
        }
        else {
          cluF.close();
          // With records but no descriptions, the declared layout is assumed and written in front
          // of the existing data.
          mergeTableHead(colDescs);
          newColDescs = colDescs;
        }
        realRecordsPerPage = recordsPerPage;
        realLargestPageSize = largestPageSize;
      }
      if (cluF != null)
        cluF.close();
    }
    catch (Exception e) {
      if (cluF != null) {
        try {
          cluF.close();
        }
        catch (Exception e2) {}
      }
      // Any read or rewrite failure yields null instead of an exception.
      return null;
    }
    return newColDescs;
  }

  public void setColumnDesc(int index, String colName, int sqlType, int precision, int scale, int numScale, boolean nullable) {
    // Index 0 is already filled by the constructor; descriptions made here are tied to
    // strTableName.
    colDescs[index] = new JDbColDesc(colName, sqlType, precision, scale, numScale, nullable, strTableName);
  }

  public void setColumnDesc(int index, String colName, int sqlType, int precision, int scale, int numScale) {
    colDescs[index] = new JDbColDesc(colName, sqlType, precision, scale, numScale, strTableName);
  }

  /**
   * Returns defaultValue when source is null, empty or not a base-10 integer after trimming.
   */
  public int parseInt(String source, int defaultValue) {
    int value = defaultValue;
    if (source != null && source.length() > 0) {
      try {
        value = Integer.parseInt(source.trim(), 10);
      }
      catch (Exception e) {}
    }
    return value;
  }

  /**
   * Builds strTableName.temp with a fresh header for newColDescs, carries over the old record
   * count and every byte from the old data offset onward, then replaces the original by delete and
   * rename. writeTableHead leaves the temp file ending at its data offset, so seeking there and
   * writing places the records right after the header. Any IOException becomes an SQLException
   * naming the table.
   */
  public void mergeTableHead(JDbColDesc[] newColDescs) throws SQLException {
    try {
      File f_new = new File(path, strTableName + ".temp");
      File f_ori = new File(path, strTableName);
      if (f_new.exists())
        f_new.delete();
      RandomAccessFile cluF_new = new RandomAccessFile(f_new, "rw");
      writeTableHead(cluF_new, newColDescs);

      RandomAccessFile cluF_ori = new RandomAccessFile(f_ori, "rw");
      int rlOffset = cluF_ori.readInt();
      cluF_new.seek(0);
      int colDescsDataOffset = cluF_new.readInt();
      int oldRecCount = cluF_ori.readInt();
      // The second header int is the record count; writeTableHead wrote 0, so the stored count is
      // copied over it.
      cluF_new.writeInt(oldRecCount);
      cluF_ori.seek(rlOffset);
      cluF_new.seek(colDescsDataOffset);
      byte[] buf = new byte[8192];
      int byteRead;
      while ( (byteRead = cluF_ori.read(buf)) > 0) {
        cluF_new.write(buf, 0, byteRead);
      }

      cluF_ori.close();
      cluF_new.close();
      f_ori.delete();
      f_new.renameTo(f_ori);
    }
    catch (IOException ioe) {
      throw new SQLException("Merge table head error: Cannot connect to the table(" + strTableName + ").");
    }
  }

  /**
   * Splits a stored description on ':', '/', tab and newline, matches known keys without regard to
   * case and reads the token after each as its value. Unknown keys such as index are skipped, and
   * any field not found stays -1 or null.
   */
  JDbColDesc append(String str) throws SQLException {
    String colName = null;
    int sqlType = -1;
    int precision = -1;
    int scale = -1;
    int nullable = -1;
    int flag = -1;
    StringTokenizer st = new StringTokenizer(str, ":/\t\n");
    while (st.hasMoreTokens()) {
      try {
        String key = st.nextToken();
        if (key.equalsIgnoreCase("colName")) {
          colName = st.nextToken().trim();
        }
        else if (key.equalsIgnoreCase("sqlType")) {
          sqlType = parseInt(st.nextToken(), -1);
        }
        else if (key.equalsIgnoreCase("precision")) {
          precision = parseInt(st.nextToken(), -1);
        }
        else if (key.equalsIgnoreCase("scale")) {
          scale = parseInt(st.nextToken(), -1);
        }
        else if (key.equalsIgnoreCase("nullable")) {
          nullable = parseInt(st.nextToken(), -1);
        }
        else if (key.equalsIgnoreCase("flag")) {
          flag = parseInt(st.nextToken(), -1);
        }
      }
      catch (Exception e) {
        // A known key with no token after it ends up here, because nextToken throws.
        throw new SQLException("Cannot get the table(" + strTableName + ")'s column description.");
      }
    }
    JDbColDesc jColDesc = new JDbColDesc(colName, sqlType, precision, scale, nullable, strTableName);
    jColDesc.setFlag(flag);
    return jColDesc;
  }

  public JDbTableDesc(String strTableName, int iColCount) {
    this(null, strTableName, iColCount);
  }

  public JDbTableDesc(String path, String strTableName, int iColCount) {
    this(path, strTableName, iColCount, -1, -1);
  }

  /**
   * The page arguments become the configured settings; iColCount must be at least 1 because slot 0
   * is filled at once.
   */
  public JDbTableDesc(String path, String strTableName, int iColCount, int maxRecordsPerPage, int maxLargestPageSize) {
    this.path = path;
    this.strTableName = strTableName;
    colDescs = new JDbColDesc[iColCount];
    recordsPerPage = maxRecordsPerPage;
    largestPageSize = maxLargestPageSize;
    setColumnDesc(0, "~!@#$", Types.BIT, 1, 0, 0, false); // reserved first column
  }

  public String getTableName() {
    return strTableName;
  }

  /**
   * Copies every record of the current file into a new temporary table laid out as colDescsTarget,
   * then swaps the files and keeps the old file under a .versionN name.
   */
  public void migrateTable() throws SQLException, IOException {
    int len = colDescsReal.length <= colDescsTarget.length ? colDescsReal.length : colDescsTarget.length;
    int i = 1;
    for (; i < len; i++) {
      if (!colDescsReal[i].typeEquals(colDescsTarget[i])) {
        break; // # values to transfer
      }
    }
    // Columns from 0 up to the first index (checked from 1) where types differ are copied.
    // Example: real types BIT, INTEGER, CHAR, DATE against target BIT, INTEGER, CHAR, SMALLINT
    // give transferCount 3, and later columns in the new table keep the values insert gives them.
    int transferCount = i;

    File newFile = this.createTempTable();

    DbValue[] leftValues = null;
    DbValue[] rightValues = null;
    JResultSet oldTableRS = null;
    JDbConnection oldTableConn = null;

    // The old file is opened with the page settings read from its header, and the new one with the
    // configured settings.
    oldTableConn = JDbConnection.connect(new File(this.path), this.strTableName, new
                                          JDbRecordModel(this.colDescsReal, 0),
                                          realRecordsPerPage, realLargestPageSize);
    oldTableRS = oldTableConn.select(null);

    JDbConnection permTableConn = JDbConnection.connect(new File(this.path),
                                                        newFile.getName(), new JDbRecordModel(this.colDescsTarget, 0),
                                                        recordsPerPage, largestPageSize);
    JResultSet permTableRS = permTableConn.select(null);

    try {
      oldTableRS.setCursor(0);

      int cursor = oldTableRS.nextRecord();
      while (cursor != -1) { // For each record in the old table
        leftValues = oldTableRS.getValueArray(); // Values of one record
        // insert gives the new record's position; setting the cursor there and calling nextRecord
        // makes it current, the same pattern used on the old table with position 0.
        permTableRS.setCursor(permTableRS.insert());
        permTableRS.nextRecord();
        rightValues = permTableRS.getValueArray();
        for (i = 0; i < transferCount; i++) { // For each column that can be transferred
          // The switch uses the source column type, and types not listed are not copied; each
          // value is moved and the old slot is reset, but the old result set is never updated or
          // committed here.
          switch (colDescsReal[i].getSqlType()) {
            case Types.INTEGER:
              DbInteger leftInt = (DbInteger) (leftValues[i]);
              DbInteger rightInt = (DbInteger) (rightValues[i]);
              rightInt.set(leftInt.get());
              leftInt.set(0);
              break;

            case Types.CHAR:
            case Types.VARCHAR:
              DbChar leftChar = (DbChar) (leftValues[i]);
              DbChar rightChar = (DbChar) (rightValues[i]);
              rightChar.set(leftChar.get());
              leftChar.set("");
              break;

            case Types.DECIMAL:
            case Types.NUMERIC:
              DbDecimal leftDec = (DbDecimal) (leftValues[i]);
              DbDecimal rightDec = (DbDecimal) (rightValues[i]);
              rightDec.set(leftDec.get());
              leftDec.set(null);
              break;

            case Types.DATE:
              DbDate leftDate = (DbDate) (leftValues[i]);
              DbDate rightDate = (DbDate) (rightValues[i]);
              rightDate.set(leftDate.get());
              leftDate.set(0);
              break;

            case Types.TIME:
              DbTime leftTime = (DbTime) (leftValues[i]);
              DbTime rightTime = (DbTime) (rightValues[i]);
              rightTime.set(leftTime.get());
              leftTime.set(0);
              break;

            case Types.TIMESTAMP:
              DbTimestamp leftTs = (DbTimestamp) (leftValues[i]);
              DbTimestamp rightTs = (DbTimestamp) (rightValues[i]);
              rightTs.set(leftTs.get());
              leftTs.set(0);
              break;

            case Types.REAL:
            case Types.FLOAT:
              DbReal leftReal = (DbReal) (leftValues[i]);
              DbReal rightReal = (DbReal) (rightValues[i]);
              rightReal.set(leftReal.get());
              leftReal.set(0);
              break;

            case Types.TINYINT:
              DbTinyInt leftByte = (DbTinyInt) (leftValues[i]);
              DbTinyInt rightByte = (DbTinyInt) (rightValues[i]);
              rightByte.set(leftByte.get());
              leftByte.set( (byte) 0);
              break;

            case Types.SMALLINT:
              DbSmallInt leftSmall = (DbSmallInt) (leftValues[i]);
              DbSmallInt rightSmall = (DbSmallInt) (rightValues[i]);
              rightSmall.set(leftSmall.get());
              leftSmall.set( (short) 0);
              break;

            case Types.BIGINT:
              DbBigInt leftBigInt = (DbBigInt) (leftValues[i]);
              DbBigInt rightBigInt = (DbBigInt) (rightValues[i]);
              rightBigInt.set(leftBigInt.get());
              leftBigInt.set(0);
              break;

            case Types.DOUBLE:
              DbDouble leftDouble = (DbDouble) (leftValues[i]);
              DbDouble rightDouble = (DbDouble) (rightValues[i]);
              rightDouble.set(leftDouble.get());
              leftDouble.set(0);
              break;

            case Types.LONGVARBINARY:
            case Types.LONGVARCHAR:
              DbBinary leftLong = (DbBinary) (leftValues[i]);
              DbBinary rightLong = (DbBinary) (rightValues[i]);
              rightLong.set(leftLong.get());
              leftLong.set(null);
              break;

            case Types.BIT:
              DbBit leftBit = (DbBit) (leftValues[i]);
              DbBit rightBit = (DbBit) (rightValues[i]);
              rightBit.set(leftBit.get());
              leftBit.set(false);
              break;

            case Types.BINARY:
              DbBinary leftBinary = (DbBinary) (leftValues[i]);
              DbBinary rightBinary = (DbBinary) (rightValues[i]);
              rightBinary.set(leftBinary.get());
              leftBinary.set(null);
              break;
            default:
              break;
          }
        }
        permTableRS.update();
        cursor = oldTableRS.nextRecord(); // Next record of the old table
      }

      // The files are swapped only after both connections are closed; an exception before this
      // point leaves the original file in place and the temp file behind.
      permTableConn.commit();
    }
    finally {
      oldTableConn.disconnect();
      permTableConn.disconnect();
    }
    replaceTableFile(newFile);
  }

  public void setNewColumnDesc(int index, String colName, int sqlType, int precision, int scale, int numScale, boolean nullable) {
    colDescsNew[index] = new JDbColDesc(colName, sqlType, precision, scale, numScale, nullable, strTableName + ".temp");
  }

  public void setNewColumnDesc(int index, String colName, int sqlType, int precision, int scale, int numScale) {
    colDescsNew[index] = new JDbColDesc(colName, sqlType, precision, scale, numScale, strTableName + ".temp");
  }

  /**
   * Returns true when nothing needs to change: no path is set, the table file was missing and has
   * just been created with the target layout, or the stored layout and page settings already
   * match. The short-circuit order matters, because noSuchTable may create the file and
   * hasUpgraded may rewrite its header.
   */
  public boolean isUpgraded() {
    if (colDescsNew != null) {
      colDescsTarget = colDescsNew;
    } else {
      colDescsTarget = colDescs;
    }
    if (path == null || noSuchTable() || hasUpgraded()) {
      return true;
    }
    else
      return false;
  }

  /**
   * True when the loaded array is the target itself or every column type matches, and both page
   * settings also equal the stored ones.
   */
  protected boolean hasUpgraded() {
    colDescsReal = loadColumnDescs();
    return (colDescsReal == colDescsTarget || sameColumnTypes()) && this.recordsPerPage == this.realRecordsPerPage &&
        this.largestPageSize == this.realLargestPageSize;
  }

  /**
   * createTempTable writes only the offset and the count, so after migration the header is rebuilt
   * with the target layout and the configured page settings.
   */
  public void upgrade() throws Exception {
    // iterate through existing table!!!
    // move from a file to another...
    migrateTable();
    this.mergeTableHead(colDescsTarget);
    colDescsReal = colDescsTarget;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public JDbColDesc[] getColDescs() {
    if(colDescsReal != null){
      return colDescsReal;
    } else {
      return colDescs;
    }
  }

  /**
   * Picks the first unused name among strTableName.version1, .version2 and so on, moves the
   * current file there, then gives newFile the table's name.
   */
  private void replaceTableFile(File newFile) {
    int i = 1;
    File oldFile = null;
    do {
      String newName = strTableName + ".version" + i++;
      oldFile = new File(this.path, newName);
    }
    while (oldFile.exists());
    new File(this.path, strTableName).renameTo(oldFile);
    newFile.renameTo(new File(this.path, strTableName));
  }

  /**
   * Requires equal lengths and typeEquals at every index, including the reserved column 0.
   */
  private boolean sameColumnTypes() {
    if (colDescsReal.length != colDescsTarget.length) {
      return false;
    }
    int len = colDescsReal.length;
    int i = 0;
    for (; i < len; i++) {
      if (!colDescsReal[i].typeEquals(colDescsTarget[i])) {
        break;
      }
    }
    return i >= len;
  }

  /**
   * Reads the leading int of srcFile as a length and, if it is below 102400, writes that int and
   * the following bytes at the start of dstFile. A single read may return fewer than len bytes,
   * and nothing is written when the length is 102400 or more.
   */
  public static void copyTableHeader(File srcFile, File dstFile) throws IOException {
    try (DataInputStream in = new DataInputStream(new FileInputStream(srcFile))) {
      int len = in.readInt();
      try (RandomAccessFile out = new RAFile(dstFile, "rw")) {
        out.seek(0);
        if (len < 102400) {
          byte[] buf = new byte[len];
          int byteRead = in.read(buf);
          out.writeInt(len);
          if (byteRead > 0) {
            out.write(buf, 0, byteRead);
          }
        }
      }
    }
  }

  /**
   * Writes at the current position, prefixing each description with index:i/, then the two
   * configured page ints. The offset is first written as 8 and then patched to the real size, and
   * setLength cuts the file there; for example, one 10-byte description gives 8 + 4 + 14 + 8 = 34.
   */
  private void writeTableHead(RandomAccessFile cluF, JDbColDesc[] newColDescs)
      throws IOException {
    int offset = 8; //Data offset
    cluF.writeInt(offset);
    cluF.writeInt(0);
    int colCount = newColDescs.length;
    cluF.writeInt(colCount); //colCount
    offset += 4;
    for (int i = 0; i < colCount; i++) { //colCount
      byte[] bDesc = ("index:" + i + "/" + newColDescs[i].getDescription()).getBytes();
      int descLength = bDesc.length;
      cluF.writeInt(descLength);
      offset += 4;
      cluF.write(bDesc);
      offset += descLength;
    }
    cluF.writeInt(this.recordsPerPage);
    cluF.writeInt(this.largestPageSize);
    offset += 8;
    cluF.seek(0);
    cluF.writeInt(offset);
    cluF.setLength(offset);
  }

  /**
   * Slot 0 gets the same reserved column as in the constructor; these descriptions use the .temp
   * name that createTempTable gives its file.
   */
  public void setNewColDescs(int iColCount) {
    colDescsNew = new JDbColDesc[iColCount];
    setNewColumnDesc(0, "~!@#$", Types.BIT, 1, 0, 0, false); // reserved first column
  }

  /**
   * An offset of 8 and a count of 0 mark an empty table with no column descriptions.
   */
  private File createTempTable() throws IOException{
    File tempFile = new File(this.path, this.strTableName+".temp");
    if(tempFile.exists())
      tempFile.delete();
    RandomAccessFile cluF = new RandomAccessFile(tempFile, "rw");
    int offset = 8; //Data offset
    cluF.writeInt(offset);
    cluF.writeInt(0);//No records have been entered
    cluF.close();
    return tempFile;
  }

  /**
   * Needs a non-null path, which isUpgraded checks first. When the table file is missing, it is
   * created with the target header, becomes the real layout, and the method returns true; it
   * returns false when the file already exists or cannot be written.
   */
  protected boolean noSuchTable(){
        File tpath=new File(path);
        if(!tpath.exists()) tpath.mkdirs();
        if (tpath.exists())
        {
            File tf=new File(tpath,strTableName);
            if(!tf.exists())
	            {
    	            try {
   						RandomAccessFile cluF = new RandomAccessFile(tf, "rw");
                        writeTableHead(cluF, colDescsTarget);
                        cluF.close();
                  	 }
                    		catch (Exception e){return false;}
 	                colDescsReal =colDescsTarget;
    	            return true;
                }
         }
        return false;
  }
}
