package app.provider;

/**
 * Settings source of the log library (AppState.getDefaultConfig()).
 */
public interface ConfigProvider {
}
