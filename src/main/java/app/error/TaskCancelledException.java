package app.error;

/**
 * Thrown when a download task has been cancelled. It carries no message or cause.
 */
public class TaskCancelledException extends Exception {

}
