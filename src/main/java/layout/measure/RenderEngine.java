package layout.measure;

/**
 * The engine a ThemeRenderer draws with; ThemeRenderInterceptor reports render type 3 for a
 * WebRenderEngine and 2 for any other.
 */
public interface RenderEngine {
}
