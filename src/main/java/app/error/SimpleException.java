package app.error;

/**
 * A checked exception that carries no message or cause.
 */
public class SimpleException extends Exception {

}
