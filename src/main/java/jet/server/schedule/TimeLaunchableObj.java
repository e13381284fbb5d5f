package jet.server.schedule;

import java.util.Hashtable;

/**
 * A launch of a scheduled task at a time: its uid, the task's id and table, the timeout and
 * whether it is enabled, and the launch that follows it (null for none).
 */
public class TimeLaunchableObj {

  private String uid;
  private String taskId;
  private long timeout;
  private boolean enabled;
  private Hashtable task;
  private TimeLaunchableObj next;

  public TimeLaunchableObj(String uid, String taskId, long timeout, boolean enabled, Hashtable task) {
    this.uid = uid;
    this.taskId = taskId;
    this.timeout = timeout;
    this.enabled = enabled;
    this.task = task;
  }

  public String getUid() {
    return uid;
  }

  public String getTaskId() {
    return taskId;
  }

  public long getTimeoutValue() {
    return timeout;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public Hashtable getTask() {
    return task;
  }

  public TimeLaunchableObj getNext() {
    return next;
  }

  public void setNext(TimeLaunchableObj next) {
    this.next = next;
  }
}
