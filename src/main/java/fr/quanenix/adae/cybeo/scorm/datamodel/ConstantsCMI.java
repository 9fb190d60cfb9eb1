package fr.quanenix.adae.cybeo.scorm.datamodel;

/**
 * Common constant for CMI.<br>
 */
public interface ConstantsCMI
{
  /**
   * Constante utilise pour acceder aux attributs CMI dans la base de donnees.<br>
   */
  public static final String VERSION = "_version";
  /**
   * Suffixes of generic keys that getValue answers by counting or listing child keys instead of
   * reading the store.
   */
  public static final String COUNT = "_count";
  public static final String CHILDREN = "_children";
  
  /**
   * Accessibility labels as text.
   */
  public static final String READ = "read only";
  public static final String WRITE = "write only";
  public static final String READWRITE = "read/write";
		
}
