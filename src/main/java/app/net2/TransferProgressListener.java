/*
 * Implements ProgressListener with empty callbacks, for places where progress reports are ignored.
 */
package app.net2;

import api.ProgressListener;

/**
 * 空实现的进度监听器
 */
public class TransferProgressListener implements ProgressListener {

  public void onStart(long total) {

  }

  public void onProgress(long current) {

  }

  public void onFinish(long receivedBytes) {

  }

}
