/*
 * Handles click and long-click on a View and accepts a RenderCallback.
 */
package listener;

import app.ad.render.RenderCallback;

import android.view.View;

public interface ViewListener {

  void onViewClicked(View view);

  void setRenderCallback(RenderCallback callback);

  void onViewLongClicked(View view);
}
