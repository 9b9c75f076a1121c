package app.provider;

/**
 * The settings used when the host gives none.
 */
public class DefaultConfigProvider implements ConfigProvider {
}
