package fr.quanenix.adae.cybeo.pwf.util;

/**
 * This is a basic unchecked exception class.
 */
public class ZipManagerJavaException extends RuntimeException {
    /**
     * The constructor is package-private, so only classes in this package can throw it.
     */
    ZipManagerJavaException(String m) {
        super(m);
    }
}
