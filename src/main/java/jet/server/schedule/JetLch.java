/*
 * Base for schedule entries kept as JetSet properties: uid, task id, timeout, time zone and
 * enabled flag. Subclasses turn an entry into a TimeLaunchableObj and back. The two-argument
 * constructor fills the properties from a launchable object and records its task table.
 * createNextLaunchableObj builds launchable objects for child entries.
 */
package jet.server.schedule;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetSet;
import jet.controls.JetString;
import jet.cs.CSUtil;

public abstract class JetLch extends JetSet {

  protected JetString uid = new JetString(this, "uid");
  protected JetString taskId = new JetString(this, "taskId");
  protected JetNumber timeout = new JetNumber(this, "timeout");
  protected JetString timezone = new JetString(this, "timezone");
  protected JetBoolean isEnabled = new JetBoolean(this, "isEnabled");
  
  protected JetLch next = null;


  /**
   * Visits every child, and each JetLch child becomes next. The result is the launchable object of
   * the last such child, or null when there is no such child or schedTable is null.
   */
  protected TimeLaunchableObj createNextLaunchableObj(Hashtable schedTable) {

    TimeLaunchableObj launchableObj = null;

    Vector vChildren = getChildren();

    int n = vChildren.size();

    for(int i = 0; i < n; i++){
      Object child = vChildren.elementAt(i);

      if (child != null && child instanceof JetLch) {
        next = (JetLch) child;
        if (next != null) {
          if (schedTable != null) {
            launchableObj = next.createLaunchableObj(schedTable);
          }
        }
      }
    }

    return launchableObj;
  }

  public String getUid() {
    return uid.get();
  }

  public JetLch() {
  }

  public JetLch(TimeLaunchableObj launchableObj, Vector vTasks) {

    uid.set(launchableObj.getUid());
    timeout.set(launchableObj.getTimeoutValue());

    // The task table is edited in place: scheduling properties are removed, the parameter file is
    // cut to its file name and the task id is added before the table is appended to vTasks.
    Hashtable h = launchableObj.getTask();

    if (h != null) {
      h.remove(CSUtil.TAG_SCHD_PROPS);
      String paramFile = (String)h.get(CSUtil.TAG_PARAM_FILE);
      if(paramFile != null) {
        h.put(CSUtil.TAG_PARAM_FILE, CSUtil.getFileNameOnly(paramFile));
      }

          //add task id attribute
      taskId.set(launchableObj.getTaskId());
      h.put(CSUtil.TAG_TASK_ID, launchableObj.getTaskId());

      vTasks.addElement(h);

    }
    
    isEnabled.set(launchableObj.isEnabled());

  }

  protected JetLch getNext() {
    return next;
  }

  public abstract TimeLaunchableObj createLaunchableObj(Hashtable schedTable);

  public String getTaskId() {
    return taskId.get();
  }

  public long getTimeoutValue() {
    return timeout.longValue();
  }

  public String getTimeZone() {
    String tmzn = timezone.get();
    // A blank or whitespace-only zone reads as null.
    if (tmzn != null && tmzn.trim().length() > 0) {
      return tmzn;
    }
    return null;
  }

  public abstract void init(Hashtable schedTable) throws Exception;

  public abstract Hashtable toHashtable(Hashtable tasks);

}
