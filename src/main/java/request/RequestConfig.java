package request;

/**
 * The host's request settings, handed on through SdkEnvironment.getConfig(); the SDK reads none.
 */
public interface RequestConfig {
}
