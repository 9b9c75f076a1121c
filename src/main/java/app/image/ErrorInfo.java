/*
 * Bundles an integer error code, a text description and the throwable behind the error into one
 * public, mutable holder with read accessors.
 */
package app.image;

/**
 * 错误信息：错误码、描述和异常
 */
public class ErrorInfo {
  public int code;
  public String message;
  public Throwable throwable;

  public ErrorInfo(int code, String message, Throwable throwable) {
    this.code = code;
    this.message = message;
    this.throwable = throwable;
  }

  public int getCode() {
    return code;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public String getMessage() {
    return message;
  }
}
