package callback;

import app.download.UrlSequence;

/**
 * 处理各个环节的结果<br/>
 */
public interface ResultCallback {

    /**
     * 处理各个环节的结果
     *
     * @param work
     * @param code 结果
     */
    void onResult(UrlSequence work, int code);
}
