package jet.server.jrrmisvr;

/**
 * The service log under the name the report server's RMI side uses.
 */
public class ServiceLogger extends jet.server.log.ServiceLogger {
}
