package jet.cs;

import java.util.Properties;

/**
 * A mail that carries the report's result as an attachment.
 */
public class JRMail extends CSMail {

	public JRMail(Properties p) {
		super(p);
		attachReport = true;
	}
}
