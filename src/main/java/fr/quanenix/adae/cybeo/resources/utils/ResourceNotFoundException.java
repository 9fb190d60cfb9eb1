package fr.quanenix.adae.cybeo.resources.utils;

/**
 * Package-private checked exception built from either a message or a wrapped cause exception.
 */
final class ResourceNotFoundException extends Exception
{
    ResourceNotFoundException(String msg)
    {
        super(msg);
    }

    ResourceNotFoundException(Exception oException)
    {
        super(oException);
    }
}
