/*
 * Callback that decides whether the child at an index of a container is accepted.
 */
package app.ad.render;

import android.view.ViewGroup;

public interface ChildFilter {
    boolean accept(ViewGroup container, int index);
}
