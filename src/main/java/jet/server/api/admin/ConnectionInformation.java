package jet.server.api.admin;

import java.util.Date;

/**
 * One connection of the report server's connection pool, as the administration lists it.
 */
public interface ConnectionInformation {
	int getId();

	String getUrl();

	String getUser();

	Date getSince();

	boolean isInUse();
}
