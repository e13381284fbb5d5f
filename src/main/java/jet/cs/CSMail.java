package jet.cs;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * A mail to send. Its fields (to, cc, subject, content...) are read from properties named
 * "mail." + field.
 */
public class CSMail {
	public static final String PREFIX = "mail.";

	protected Properties fields = new Properties();
	/** Whether the report's result goes with the mail as an attachment. */
	protected boolean attachReport = false;

	public CSMail(Properties p) {
		Enumeration e = p.propertyNames();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			if (key.startsWith(PREFIX)) {
				fields.put(key.substring(PREFIX.length()), p.getProperty(key));
			}
		}
	}

	/**
	 * Writes the mails into p, as the count "mails" and, for the i-th mail, "mail" + i + "." +
	 * field with "mail" + i + ".attachReport"; returns p.
	 */
	public static Properties toProperties(Vector mails, Properties p) {
		p.put("mails", String.valueOf(mails.size()));
		for (int i = 0; i < mails.size(); i++) {
			CSMail mail = (CSMail) mails.elementAt(i);
			String prefix = "mail" + i + ".";
			Enumeration e = mail.fields.keys();
			while (e.hasMoreElements()) {
				String field = (String) e.nextElement();
				p.put(prefix + field, mail.fields.get(field));
			}
			p.put(prefix + "attachReport", String.valueOf(mail.attachReport));
		}
		return p;
	}
}
