/*
 * One step of a render chain. intercept returns true to stop the chain, and the nested chain lets
 * a step resume later entries and share a handler and cancel flag.
 */
package app.ad.render;

public interface RenderInterceptor {
    void release();

    void start();

    void stop();

    boolean intercept(InterceptorChain chain);

    public interface InterceptorChain {
        RenderHandler getHandler();

        void setCanceled(boolean canceled);

        void setHandler(RenderHandler handler);

        boolean isCanceled();

        void proceed();

        void proceedAfter(RenderInterceptor previousInterceptor);

        boolean hasNextAfter(RenderInterceptor nextInterceptor);
    }
}
