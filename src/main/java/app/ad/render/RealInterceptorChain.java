/*
 * Runs render interceptors in list order and stops at the first whose intercept returns true; an
 * interceptor can later resume the run from the entry after itself. Every interceptor the chain
 * runs shares the handler and cancel flag set here.
 */
package app.ad.render;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealInterceptorChain implements RenderInterceptor.InterceptorChain {
    public AtomicBoolean canceled = new AtomicBoolean(false);
    public List<RenderInterceptor> interceptors;
    public PlayerController controller;
    public RenderHandler handler;

    public RealInterceptorChain(List<RenderInterceptor> interceptors, PlayerController controller) {
        this.interceptors = interceptors;
        this.controller = controller;
    }

    @Override
    public void setHandler(RenderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void proceedAfter(RenderInterceptor interceptor) {
        int index = interceptors.indexOf(interceptor);
        // For an unknown interceptor nothing runs. indexOf matches by equals and takes the first
        // hit, so a duplicate entry resumes after its first position.
        if (index < 0) {
            return;
        }
        ++index;
        while (index < interceptors.size()) {
            if (interceptors.get(index).intercept(this)) {
                return;
            }
            ++index;
        }
    }

    @Override
    public boolean hasNextAfter(RenderInterceptor interceptor) {
        int index = interceptors.indexOf(interceptor);
        // The index >= 0 test is needed because an absent interceptor gives -1, which alone would
        // pass on any non-empty list; with three entries, only indexes 0 and 1 have a next.
        return index < interceptors.size() - 1 && index >= 0;
    }

    @Override
    public RenderHandler getHandler() {
        return handler;
    }

    @Override
    public void setCanceled(boolean canceled) {
        this.canceled.getAndSet(canceled);
    }

    @Override
    public void proceed() {
        controller.reset();
        Iterator<RenderInterceptor> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().intercept(this)) {
                break;
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }
}
