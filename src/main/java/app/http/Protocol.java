/*
 * Lists HTTP_1_1 as the only protocol a Response can report.
 */
package app.http;

public enum Protocol {
    HTTP_1_1
}
