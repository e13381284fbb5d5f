package jet.server.api;

import java.io.Serializable;

/**
 * A report version as the remote version table hands it out. Only the type is needed here.
 */
public class ResultVersionRecord implements Serializable {
}
