package fr.quanenix.adae.cybeo.resources.cache;

/**
 * Exception de base, appel&eacute;e en cas d'anomalie dans le processus
 * d'initialisation de l'environnement
 */
public class InitializationException extends RuntimeException
{

   /**
    * Unchecked, so initialization failures need no throws clause.
    */
   public InitializationException(String sMsg)
   {
      super(sMsg);
   }

}
