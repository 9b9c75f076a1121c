package layout.measure;

/**
 * A RenderEngine that draws through a WebView.
 */
public class WebRenderEngine implements RenderEngine {
}
