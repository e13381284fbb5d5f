package jet.server.schedule;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The stored record of a TimeLaunchableObj. Its child record holds the launch that follows it;
 * the tables the record is read back with hold the task tables by task id.
 */
public class JetTimeLch extends JetLch {

  /**
   * The record of the launch and of the launches after it; their task tables go into vTasks.
   */
  public JetTimeLch(TimeLaunchableObj launchableObj, Vector vTasks) {
    super(launchableObj, vTasks);
    if (launchableObj.getNext() != null) {
      addChild(new JetTimeLch(launchableObj.getNext(), vTasks));
    }
  }

  /**
   * The launch with its task from schedTable, followed by the launches of the child records.
   */
  public TimeLaunchableObj createLaunchableObj(Hashtable schedTable) {
    TimeLaunchableObj launchableObj = new TimeLaunchableObj(getUid(), getTaskId(),
        getTimeoutValue(), isEnabled.get(), toHashtable(schedTable));
    launchableObj.setNext(createNextLaunchableObj(schedTable));
    return launchableObj;
  }

  /**
   * Throws when schedTable holds no table for the launch's task.
   */
  public void init(Hashtable schedTable) throws Exception {
    if (toHashtable(schedTable) == null) {
      throw new Exception("no task " + getTaskId() + " for launch " + getUid());
    }
  }

  /**
   * The launch's task table among the tasks by id; null when it has none.
   */
  public Hashtable toHashtable(Hashtable tasks) {
    return getTaskId() == null ? null : (Hashtable) tasks.get(getTaskId());
  }
}
