/*
 * Shared sentinel values, one per type, that signal an error result.
 */
package fr.quanenix.adae.cybeo1.utilitaires;

public class ConstantesErreurs {
	public static final int ERREUR_INT=-1;
	
	public static final long ERREUR_LONG=0;
	
	public static final Object ERREUR_OBJECT=null;
}
