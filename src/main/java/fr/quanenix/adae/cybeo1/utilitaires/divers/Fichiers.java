package fr.quanenix.adae.cybeo1.utilitaires.divers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Fonctions utilitaires sur les fichiers
 *
 */
public class Fichiers {
	/**
	 * Efface tous les fichiers d'un repertoire
	 * 
	 * @param d
	 *            - le nom du repertoire
	 */
	public void deleteFiles(String d) {
		File dir = new File(d);
		// d must name an existing, readable directory; otherwise list() returns null.
		String[] list = dir.list(); // recuperation de la liste des fichiers

		if (list.length == 0)
			return;
		for (int i = 0; i < list.length; i++) {
			// The path is built by plain concatenation, so d must end with a separator, as in
			// "/tmp/" + "a.txt".
			String nomfile = d + list[i];

			File file = new File(nomfile);
			// A failed delete, such as on a non-empty subdirectory, is silent; only successes are
			// printed.
			if (file.delete() == true)
				System.out.println(" " + nomfile + " deleted");
		}
	}

	/**
	 * Efface tous les fichiers d'un repertoire d'une extension donnee
	 * 
	 * @param d
	 *            - le nom du repertoire
	 * @param e
	 *            - l'extension
	 */
	public void deleteFiles(String d, String e) {
		ExtensionFilter filter = new ExtensionFilter(e);
		File dir = new File(d);

		String[] list = dir.list(filter);
		File file; // objet fichier

		if (list.length == 0)
			return;

		for (int i = 0; i < list.length; i++) {
			// Here the parent directory is joined by File, so d needs no trailing separator.
			file = new File(dir, list[i]);
			if (file.delete() == true)
				System.out.println(" " + list[i] + " deleted");
		}
	}

	/**
	 * Filtre de fichier pour handler les extensions
	 */
	class ExtensionFilter implements FilenameFilter {
		private String extension;

		public ExtensionFilter(String extension) {
			this.extension = extension;
		}

		public boolean accept(File dir, String name) {
			// This is a case-sensitive suffix match: "txt" accepts both "a.txt" and "atxt", so
			// pass ".txt" to require the dot. An empty extension accepts every name.
			return (name.endsWith(extension));
		}
	}

	/**
	 * Recherche l'existence d'un fichier donne
	 * 
	 * @param dirName
	 *            - le nom du repertoire
	 * @param fileName
	 *            - le nom du fichier
	 * @return TRUE si le fichiers existe, FALSE sinon
	 */
	public static boolean existFile(String dirName, String fileName) {
		// dirName must end with a separator, because the two names are simply concatenated.
		File file = new File(dirName + fileName);

		boolean exist = file.exists();

		return exist;
	}

	/**
	 * Construit un nom de fichier en inserant un identifiant avant la derniere
	 * occurrence du separateur
	 * 
	 * @param nameIni
	 *            - le premier nom
	 * @param separ
	 *            - le separateur
	 * @param idFod
	 *            - l'identifiant a inserer
	 * @return le nom final du fichier
	 */
	public static String findNameFile(String nameIni, String separ, int idFod) {

		// separ must occur in nameIni, or p is -1 and substring throws. For example, "rapport.pdf"
		// with "." and 12 gives "rapport12.pdf".
		int p = nameIni.lastIndexOf(separ);
		int s = nameIni.length();

		String chaine1 = nameIni.substring(0, p);
		String chaine2 = idFod + "";
		String chaine3 = nameIni.substring(p, s);

		String nameFin = chaine1 + chaine2 + chaine3;

		return nameFin;
	}

	/**
	 * Lit le contenu d'un fichier, lignes concatenees sans separateur
	 * 
	 * @param name
	 *            - le nom du fichier
	 * @return le texte extrait
	 */
	public static String readFile(String name) throws FileNotFoundException {
		FileInputStream input;
		boolean lastByte = false;
		String text = "";
		String line = "";

		input = new FileInputStream(name);
		BufferedReader file = new BufferedReader(new InputStreamReader(input));

		try {
			while ((line = file.readLine()) != null) {
				// Line terminators are dropped, so "a\nb" reads as "ab". A read error is printed,
				// and the text read so far is returned.
				text = text + line;
			}
		} catch (IOException e) {
			System.err.println("Fichiers.readFile : pb = " + e.toString());
		} finally {
			try {
				file.close();
			} catch (IOException e) {
				System.err.println("Fichiers.readFile : pb = " + e.toString());
			}
		}
		return text;
	}
}
