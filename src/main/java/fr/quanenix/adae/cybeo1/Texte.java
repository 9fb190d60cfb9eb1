package fr.quanenix.adae.cybeo1;

import java.util.Vector;

public class Texte
{
	/**
	 * isPatternInsideString
	 * Verifie si motif est contenu dans chaine
	 * @param motif String
	 * @param chaine String
	 * @return boolean
	 */
	public static boolean isPatternInsideString(String motif,String chaine)
	{
		boolean isInside=false;

		/* Test */
		isInside=(chaine.indexOf(motif)!=-1);

		return isInside;
	}

	/**
	 * replaceAllPatterns
	 * Remplace toutes les occurrences de motifIni par motifFin dans chaineIni
	 * @param chaineIni String
	 * @param motifIni String
	 * @param motifFin String
	 * @return String
	 */
	public static String replaceAllPatterns(String chaineIni,String motifIni,String motifFin)
	{
		int index=0;
		String chaineFin=chaineIni;
		int indexFrom=0;
		// The next search starts just past the inserted text so that a motifFin containing
		// motifIni is not matched again. For "'" replaced by "\'" the increment is 2-1+1=2, and
		// for "\n" replaced by "<br>" it is 4-1+1=4. The increment is at least 1 so the search
		// always moves forward.
		int increment=motifFin.length()-motifIni.length()+1;
		if (increment<1) increment=1;
		while((index=chaineFin.indexOf(motifIni,indexFrom))!=-1)
		{
			chaineFin=replaceStringAtPos(chaineFin,motifFin,motifIni,index);
			indexFrom=index+increment;
		}
		return chaineFin;
	}

	/**
	 * replaceNLByBR
	 * Remplace tous les caracteres "\n" (newline) par "<br>",
	 * sauf si la chaine contient deja "<br>"
	 * @param chaineIni String
	 * @return String
	 */
	public static String replaceNLByBR(String chaineIni)
	{
		String motifBR="<br>";
		String motifNL="\n";
		// The "<br>" test is case-insensitive, so text that already holds "<BR>" is returned
		// untouched, including all of its newlines.
		String chaineLow=chaineIni.toLowerCase();
		String chaineFin;
		if(isPatternInsideString(motifBR,chaineLow)) chaineFin=chaineIni;
		else chaineFin=replaceAllPatterns(chaineIni,motifNL,motifBR);
		return chaineFin;
	}

	/**
	 * replaceJString4JSString
	 * Remplace toutes les occurrences de single quote par (\') dans chaine
	 * et entoure le resultat de single quotes
	 * @param chaine String
	 * @return String
	 */
	public static String replaceJString4JSString(String chaine)
	{
		/* on remplace ' par \' */
		/* les \ et les fins de ligne sont aussi echappes */
		String chaineFin = replaceAllPatterns(chaine,"\\","\\\\");
		chaineFin = replaceAllPatterns(chaineFin,"'","\\\'");
		chaineFin = replaceAllPatterns(chaineFin,"\n","\\n");
		chaineFin = "'"+replaceAllPatterns(chaineFin,"\r","\\r")+"'";
		return chaineFin;
	}

	public static String replaceJString4JSString2(String chaine)
	{
		/* on remplace ' par \' */
		String chaineFin = replaceAllPatterns(chaine,"'","\\\'");
		return chaineFin;
	}

	/**
	 * replaceStringAtPos
	 * Remplace motifIni par motifFin a la position index dans chaineIni
	 * @param chaineIni String
	 * @param motifFin String
	 * @param motifIni String
	 * @param index int
	 * @return String
	 */
	 /* NB: l'index specifie par celui de la chaine motifIni */
	public static String replaceStringAtPos(String chaineIni,String motifFin,String motifIni,int index)
	{
		int indexIni=index;
		int indexFin=index+motifIni.length();
		int indexLength=chaineIni.length();
		StringBuffer chaineFinBuffer=new StringBuffer(chaineIni.substring(0,indexIni)).append(motifFin).append(chaineIni.substring(indexFin,indexLength));
		return chaineFinBuffer.toString();
	}

	/**
	 * removeFinalSlash
	 * Enleve le caractere final "/" a une chaine
	 * @param chaineIni String
	 * @return String
	 */
	public static String removeFinalSlash(String chaineIni)
	{
		/* Detection dernier caractere "/" */
		if(!chaineIni.endsWith("/")) return chaineIni;
		String chaineFin=chaineIni.substring(0,chaineIni.length()-1);
		return chaineFin;
	}

	/**
	 * splitString
	 * Enleve des caracteres a la chaine d'apres la dimension souhaite et le nbre de lignes
	 * @param chaineInitiale String
	 * @param longChaineMaxLigne int
	 * @param nbreLignes int
	 * @return Vector
	 */
	public static Vector splitString(String chaineInitiale,int longChaineMaxLigne,int nbreLignes)
	{
		int longChaineLigne=0;
		int longChaineInitiale=chaineInitiale.length();
		Vector chaineMorceau = new Vector();

		try
		{
			//On vérifie qu'il y a bien une longueur de ligne max
			if (!(longChaineMaxLigne >0))
			{
				// A non-positive line length returns null, not an empty Vector.
				return null;
			}

			//S'il y a 1 seule ligne
			if(nbreLignes==1)
			{
				// A string exactly as long as the limit still goes through the cutting path.
				if(longChaineInitiale>=longChaineMaxLigne)
				{
					//La chaine est plus grande que la ligne
					longChaineLigne=longChaineMaxLigne;
				}
				else
				{
					//Petite ligne
					chaineMorceau.addElement(chaineInitiale);
					return chaineMorceau;
				}
				// This walks back from the limit to the last space. For "bonjour le monde" with a
				// limit of 10 it stops at 8, where the character at index 7 is the space.
				do
				{
					//On remonte la chaine
					String s = chaineInitiale.substring(longChaineLigne-1,longChaineLigne);
					if (s.compareTo(" ")!=0 && longChaineLigne>1) longChaineLigne --;
					else break;
				}
				while (longChaineLigne>1);
				// No space was found, so the word is cut hard and "..." is added, keeping the
				// result within the limit.
				if(longChaineLigne==1)
				{
					//C'est un mot trop long donc on arrête
					chaineMorceau.addElement(chaineInitiale.substring(0,longChaineMaxLigne-3) + "...");
				}
				else chaineMorceau.addElement(chaineInitiale.substring(0,longChaineLigne-1) + "...");
				// Every path returns two elements except a short string with nbreLignes==1, which
				// returns only one.
				chaineMorceau.addElement("");
				//FIN ON RETOURNE LA CHAINE
				return chaineMorceau;
			}
			else //S'il y a plus d'1 ligne
			{
				if(longChaineInitiale>=longChaineMaxLigne)
				{
					//La chaine est plus grande que la ligne
					longChaineLigne=longChaineMaxLigne;
				}
				else
				{
					//Petite ligne
					chaineMorceau.addElement(chaineInitiale);
					chaineMorceau.addElement("");
					return chaineMorceau;
				}
				do
				{
					//On remonte la chaine
					String s = chaineInitiale.substring(longChaineLigne-1,longChaineLigne);
					if (s.compareTo(" ")!=0 && longChaineLigne>1) longChaineLigne --;
					else break;
				}
				while (longChaineLigne>1);
				if(longChaineLigne==1)
				{
					//C'est un mot trop long donc on arrête
					chaineMorceau.addElement(chaineInitiale.substring(0,longChaineMaxLigne-3) + "...");
					chaineMorceau.addElement("");
					return chaineMorceau;
				}
				// The first line keeps its trailing space: "bonjour " here, with "le monde" as the
				// second line.
				chaineMorceau.addElement(chaineInitiale.substring(0,longChaineLigne));
				// When the rest would exceed one line, it is cut at the limit minus 3 and marked
				// with "...".
				if (((longChaineInitiale-longChaineLigne)>longChaineMaxLigne))
				{
					chaineMorceau.addElement(chaineInitiale.substring(longChaineLigne, longChaineLigne+longChaineMaxLigne-3) + "...");
					return chaineMorceau;
				}
				else
				{
					chaineMorceau.addElement(chaineInitiale.substring(longChaineLigne,longChaineInitiale));
					return chaineMorceau;
				}
			} //Fin de la gestion de plus d'une ligne
		}
		catch(Exception e){System.err.println("Texte.splitString : pb = "+e.toString());}
		return chaineMorceau;
	}

	/**
	* setFirstCharUpper
	* Convertit le premier caractere en majuscule
	* @param texte String
	* @return String
	*/
	public static String setFirstCharUpper(String texte)
	{
		String texteNormalise = "";

		// A null or empty string gives "".
		if (texte != null && !texte.equals(""))
		{

			String texteDebut = texte.substring(0, 1);

			String texteReste = texte.substring(1, texte.length());

			String texteNorme = texteDebut.toUpperCase() + texteReste;

			texteNormalise = texteNorme;
		}

		return texteNormalise;
	}

	/**
	 * setStringURL
	 * retourne la chaine telle quelle
	 * @param texte String
	 * @return String
	 */
	public static String setStringURL(String texte)
	{
		// A null input is returned as null.
		String leTexte = "";
		try
		{
			leTexte = texte;
		}
		catch(Exception e)
		{
			System.err.println("Texte.setStringURL : pb = "+e.toString());
		}
		return leTexte;
	}
}
