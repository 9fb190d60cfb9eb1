package fr.quanenix.adae.cybeo1.metier.charte;

import java.io.Serializable;

/**
 * Chemins des répertoires d'images de la charte.
 *
 */
public class CharteMetier implements Serializable
{
  /**
   * All four paths are null until calculeRepertoiresCybeo runs, which the constructor always
   * calls.
   */
  private String repertoireImagesCybeoApplets = null;
  private String repertoireImagesCybeoChat = null;
  private String repertoireImagesCybeoClass = null;
  private String repertoireImagesCybeoStatiques = null;
  /**
   * Prefix of every path; it is concatenated as is, so it must end with its own separator.
   */
  private String m_sWebappName = null;

  /**
   * Constructeur
   */
  public CharteMetier (String sWebappName)
  {
    // Must be set before the paths are computed, since each one starts with this prefix.
    m_sWebappName = sWebappName;
    calculeRepertoiresCybeo ();
  }

  /**
   * Obtient le chemin du répertoire des images applets
   */
  public String getRepertoireImagesCybeoApplets ()
  {
    return repertoireImagesCybeoApplets;
  }

  /**
   * Obtient le chemin du répertoire des images chat
   */
  public String getRepertoireImagesCybeoChat ()
  {
    return repertoireImagesCybeoChat;
  }

  /**
   * Obtient le chemin du répertoire des images classes
   */
  public String getRepertoireImagesCybeoClass ()
  {
    return repertoireImagesCybeoClass;
  }

  /**
   * @param newRepertoireImagesCybeoChat The repertoireImagesCybeoChat to set.
   */
  public void setRepertoireImagesCybeoChat (String newRepertoireImagesCybeoChat)
  {
    repertoireImagesCybeoChat = newRepertoireImagesCybeoChat;
  }

  /**
   * @param newRepertoireImagesCybeoClass The repertoireImagesCybeoClass to set.
   */
  public void setRepertoireImagesCybeoClass (String newRepertoireImagesCybeoClass)
  {
    repertoireImagesCybeoClass = newRepertoireImagesCybeoClass;
  }

  /**
   * Obtient le chemin du répertoire des images statiques
   */
  public String getRepertoireImagesCybeoStatiques ()
  {
    return repertoireImagesCybeoStatiques;
  }

  /**
   * calcul des, chemins des répertoires.
   */
  public void calculeRepertoiresCybeo ()
  {
    // Le répertoire des icones utilisées dans les applets de chat
    repertoireImagesCybeoApplets =
                                   new StringBuffer ().append (m_sWebappName).append ("charte/").append ("images_cybeo/").append ("images_applets/").toString ();

    // Derived from the applets path, so the applets path must be computed first. With prefix
    // "/cybeo/" this gives "/cybeo/charte/images_cybeo/images_applets/chat/".
    repertoireImagesCybeoChat =
                                new StringBuffer ().append (repertoireImagesCybeoApplets).append ("chat/").toString ();

    // Same parent as the chat path, ending in "virtualclass/".
    repertoireImagesCybeoClass =
                                 new StringBuffer ().append (repertoireImagesCybeoApplets).append ("virtualclass/").toString ();


    // Le répertoire des icones utilisées dans les pages statiques

    repertoireImagesCybeoStatiques =
                                     new StringBuffer ().append (m_sWebappName).append ("charte/").append ("images_cybeo/").append ("images_statiques/").toString ();
  }
}
