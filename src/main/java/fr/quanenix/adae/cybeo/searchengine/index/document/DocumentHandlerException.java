package fr.quanenix.adae.cybeo.searchengine.index.document;

/**
 *
 * Exception thrown by implementations of the DocumentHandler interface
 * to be forwarded to the caller.
 *
 */
public class DocumentHandlerException extends Exception {

}
