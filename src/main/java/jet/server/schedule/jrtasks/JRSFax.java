package jet.server.schedule.jrtasks;

import jet.datastream.Communicator;
import jet.report.fax.FaxException;
import jet.report.fax.JRFax;
import jet.report.fax.JRImageProducer;

/**
 * This class help you print jr and send it to other fax machine via fax
 */
public class JRSFax {

  /**
   * output type for Image producer
   */
  public final static int OTImageProducer = 0;
  /*
   * output type for Communicator
   */
  public final static  int OTCommunicator = 1;
  /**
   * best image quality
   */
  public final static int qualityBest = 0;
  /**
   * normal image quality
   */
  public final static int qualityNormal = 1;
  /**
   * fast image quality
   */
  public final static int qualityFast = 2; 
  private static int quality;
  private static int length ;
  private static int send;
  private static int trim;
  private static int waitTime;
  private static int retryCount;
  private static String headerText = "";
  private static String footerText = "";
  private static final String[] initCommands = { "", "-- RtsCts --",
                                                 "AT+FLO=2", "AT&K3", "AT&\\Q3",
                                                 "-- XonXoff --", "AT+FLO=1",
                                                 "AT&K4", "AT&\\Q4", };

  /**
   * set default values for fax, used for send simple fax
   * @param dffQuality fax quality
   * @param dffLength fax length
   * @param dffSend index of the fax init command
   * @param dffTrim fax trim type
   * @param dffWaitTime fax wait time 
   * @param dffRetryCount fax retry count
   * @param dffHeaderText default header text
   * @param dffFooterText default footer text
   */
  public static void setDefaultValues(int dffQuality, int dffLength, int dffSend,
                                      int dffTrim, int dffWaitTime, int dffRetryCount,
                                      String dffHeaderText, String dffFooterText) {
    quality = dffQuality;
    length = dffLength;
    send = dffSend;
    trim = dffTrim;
    waitTime = dffWaitTime;
    retryCount = dffRetryCount;
    headerText = dffHeaderText == null ? "" : dffHeaderText;
    footerText = dffFooterText == null ? "" : dffFooterText;
  }
  
  /**
   * 
   * @param o object to be sent
   * @param outputType 0: ImageProducer, 1: Communicator
   * @param quality 0: Best, 1: Normal, 2: Fast
   * @param faxNumber fax number to send
   * @throws FaxException
   * @throws NullPointerException if o is null or faxNumber is null or blank
   */
  public static synchronized void sendFax(Object o, int outputType, 
      int quality, boolean  highlight, String faxNumber,
      String startTitle, String startAuthor, String startKeywords, 
      String endTitle, String endAuthor, String endKeywords, String comment,
      boolean toFixCell, boolean showPageNumber, boolean showDate, boolean showPageCount) throws FaxException {
    
    if(o == null) {
      throw new NullPointerException("sendFax ImageProducer is null");
    }
    if(faxNumber == null || faxNumber.trim().length() == 0) {
      throw new NullPointerException("fax number is null");
    }
    
    if(startTitle == null) {
      startTitle = "";
    }
    if(startAuthor == null) {
      startAuthor = "";
    }
    if(startKeywords == null) {
      startKeywords = "";
    }
    if(endTitle == null) {
      endTitle = "";
    }
    if(endAuthor == null) {
      endAuthor = "";
    }
    if(endKeywords == null) {
      endKeywords = "";
    }
    if(comment == null) {
      comment = "";
    }
    
    JRFax fax = null;
    
    boolean[] flag = new boolean[3];
    flag[quality] = true;
    
    if(outputType == OTCommunicator && o instanceof Communicator) {
      Communicator communicator = (Communicator) o;
      
      fax = new JRFax(communicator, headerText, footerText, JRSFax.quality,
          JRSFax.length, initCommands[JRSFax.send], JRSFax.trim, JRSFax.waitTime, JRSFax.retryCount,
          flag[qualityBest], flag[qualityNormal], flag[qualityFast],
          highlight,
          faxNumber, startAuthor, startTitle, startKeywords, endTitle, endAuthor, endKeywords, comment,
          toFixCell, showPageNumber, showDate, showPageCount);
    } else if(outputType == OTImageProducer && o instanceof JRImageProducer) {
      JRImageProducer producer = (JRImageProducer) o;
      
      fax = new JRFax(producer, headerText, footerText, JRSFax.quality,
          JRSFax.length, initCommands[JRSFax.send], JRSFax.trim, JRSFax.waitTime, JRSFax.retryCount,
          flag[qualityBest], flag[qualityNormal], flag[qualityFast],
          highlight,
          faxNumber, startAuthor, startTitle, startKeywords, endTitle, endAuthor, endKeywords, comment,
          toFixCell, showPageNumber, showDate, showPageCount);
    }
    if(fax != null) {
      fax.send();
    }
    
  }
  
}
