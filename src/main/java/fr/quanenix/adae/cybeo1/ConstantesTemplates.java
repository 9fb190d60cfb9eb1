/*
 * Holds the graphic settings that page templates read, all as public static String fields: hex
 * colour codes, a global font name, and bare image file names for rules, buttons, frames,
 * backgrounds, icons, logos, tabs, list headers and titles. None of the fields is final, so any
 * code can reassign one at runtime and every later reader in the same class loader sees the new
 * value. The values carry no directory, so the code that builds an image URL has to add the
 * folder. Two groups are pieces of a file name that only make sense once concatenated.
 */
package fr.quanenix.adae.cybeo1;

/**
 * All members are static, so nothing needs an instance; the class declares no constructor and
 * therefore keeps the default public one.
 */
public class ConstantesTemplates
{
	/* Constantes directement liees aux diverses charte graphique invoquees dans */
	/* les templates												  */

	/* CONSTANTES CHARTE GRAPHIQUE GENERALE */

	/* Police globale (vide : police par defaut) */
	public static String POLICE_GLOBALE="";
	

	/* Couleur défaut : dans font COL_TEXTE1-1er niveau */
	public static String COL_TEXTE1="#1C248A";
	/* Couleur défaut : dans font COL_TEXTE2-2nd niveau */
	public static String COL_TEXTE2="#FF7800";
	/* Couleur de fond transparent défaut fichier GIF */
	public static String COL_FOND="#FFFFFF";
	/* Couleur de fond fenetre et rendu de surlignement du texte */
	public static String COL_TRANS="#FFE12D";
	
	/* Couleur de fond pour la fenetre du bureau eleve */
	public static String COL_FOND_BUREAU="#FFFFFF";

	/* Lignes de separation graphiques */
	public static String BAR_FILET="bar_filet.gif";

	/* Boutons */
	public static String BTN_BOULEJAUNE="btn_boulejaune.gif";
	/**
	 * Most buttons come in pairs whose file names differ only by a ko or ok ending, for example
	 * btn_choisircvko.gif and btn_choisircvok.gif; renaming one image means changing both fields
	 * of its pair.
	 */
	public static String BTN_BOULEROUGE="btn_boulerouge.gif";
	public static String BTN_CHOISIRCVKO="btn_choisircvko.gif";
	public static String BTN_CHOISIRCVOK="btn_choisircvok.gif";
	public static String BTN_CHOISIRFICHIERKO="btn_choisirfichierko.gif";
	public static String BTN_CHOISIRFICHIEROK="btn_choisirfichierok.gif";
	public static String BTN_CHOISIRPHOTOKO="btn_choisirphotoko.gif";
	public static String BTN_CHOISIRPHOTOOK="btn_choisirphotook.gif";
	public static String BTN_MODIF="btn_modif.gif";
	public static String BTN_OK="btn_ok.gif";
	public static String BTN_SUPPR="btn_suppr.gif";
	public static String BTN_VOIRCVKO="btn_voircvko.gif";
	public static String BTN_VOIRCVOK="btn_voircvok.gif";

	/* Les "cadres" */
	public static String CAD_ADMIN="cad_admin.gif";
	/**
	 * The numbered variants (cad_bas1 to cad_bas4, and cad_infosgenerales1 and 2 further down) are
	 * separate files, each with its own field, not built from a shared prefix.
	 */
	public static String CAD_ATELIERFAB="cad_atelierfab.gif";
	public static String CAD_BAS1="cad_bas1.gif";
	public static String CAD_BAS2="cad_bas2.gif";
	public static String CAD_BAS3="cad_bas3.gif";
	public static String CAD_BAS4="cad_bas4.gif";
	public static String CAD_BILANFORM="cad_bilanform.gif";
	public static String CAD_BLOCNOTES="cad_blocnotes.gif";
	public static String CAD_CONSEILS="cad_conseils.gif";
	public static String CAD_CONSEILSGENERAUX="cad_conseilsgeneraux.gif";
	public static String CAD_CONSEILSTUTEURS="cad_conseilstuteurs.gif";
	public static String CAD_DROITE="cad_droite.gif";
	public static String CAD_EXOSEFFECTUES="cad_exoseffectues.gif";
	public static String CAD_FORMENCONSTR="cad_formenconstr.gif";
	public static String CAD_FORMENCOURS="cad_formencours.gif";
	public static String CAD_FORMTUTOREES="cad_formtutorees.gif";
	public static String CAD_GAUCHE="cad_gauche.gif";
	public static String CAD_INFOS="cad_infos.gif";
	public static String CAD_INFOSGENERALES1="cad_infosgenerales1.gif";
	public static String CAD_INFOSGENERALES2="cad_infosgenerales2.gif";
	public static String CAD_MAIL="cad_mail.gif";
	public static String CAD_PENSEBETE="cad_pensebete.gif";
	public static String CAD_PROFIL="cad_profil.gif";

	/* Fonds general de la page */
	public static String FON_CALE1="fon_cale1.gif";
	public static String FON_CALE2="fon_cale2.gif";
	public static String FON_LOGOCYBEO="fon_logocybeo.gif";
	public static String FON_NAVIG="fon_navig.gif";

	/**
	 * The extension is part of each value: the three ico_bilan images are .jpg while the
	 * neighbouring icons are .gif, so changing an image format means changing the string too.
	 */
	public static String ICO_BILANFEMME="ico_bilanfemme.jpg";
	public static String ICO_BILANHOMME="ico_bilanhomme.jpg";
	public static String ICO_BILANPEDAGO="ico_bilanpedago.jpg";
	public static String ICO_GROUPE="ico_groupe.gif";
	public static String ICO_GROUPES="ico_groupes.gif";
	public static String ICO_PHOTO="ico_photo.gif";

	/* Icones des types de fichiers */
	public static String ICO_RESSAIFF="ico_ressaiff.gif";
	/**
	 * The field name and the file name do not always match letter for letter: ICO_RESSEXEC holds
	 * ico_ressexe.gif and ICO_RESSJPEG holds ico_ressjpg.gif, so searches must use the exact
	 * value.
	 */
	public static String ICO_RESSAVI="ico_ressavi.gif";
	public static String ICO_RESSDCR="ico_ressdcr.gif";
	public static String ICO_RESSDIVERS="ico_ressdivers.gif";
	public static String ICO_RESSDOC="ico_ressdoc.gif";
	public static String ICO_RESSEXEC="ico_ressexe.gif";
	public static String ICO_RESSGIF="ico_ressgif.gif";
	public static String ICO_RESSHTML="ico_resshtml.gif";
	public static String ICO_RESSJPEG="ico_ressjpg.gif";
	public static String ICO_RESSLIVRE="ico_resslivre.gif";
	public static String ICO_RESSMOV="ico_ressmov.gif";
	public static String ICO_RESSMP3="ico_ressmp3.gif";
	public static String ICO_RESSMPG="ico_ressmpg.gif";
	public static String ICO_RESSNULLE="ico_ressnulle.gif";
	public static String ICO_RESSPDF="ico_resspdf.gif";
	public static String ICO_RESSPNG="ico_resspng.gif";
	public static String ICO_RESSPPT="ico_ressppt.gif";
	public static String ICO_RESSRAM="ico_ressram.gif";
	public static String ICO_RESSRTF="ico_ressrtf.gif";
	public static String ICO_RESSSWF="ico_ressswf.gif";
	public static String ICO_RESSTXT="ico_resstxt.gif";
	public static String ICO_RESSWAV="ico_resswav.gif";
	public static String ICO_RESSXLS="ico_ressxls.gif";
	public static String ICO_RESSZIP="ico_resszip.gif";

	public static String ICO_TRIANGLE="ico_triangle.gif";
	public static String ICO_TRIANGLE2="ico_triangle2.gif";

	/* Logos */
	public static String LOG_CYBEO="log_cybeo.gif";
	public static String LOG_CLIENT="log_client.gif";

	/* Onglets */
	public static String ONG_ACCUEIL1="ong_accueil1.gif";
	/**
	 * Each tab has two images ending in 1 and 2, the separator has four, and ONG_VIDE stands
	 * alone; code that picks between the 1 and 2 files reads both fields.
	 */
	public static String ONG_ACCUEIL2="ong_accueil2.gif";
	public static String ONG_AIDE1="ong_aide1.gif";
	public static String ONG_AIDE2="ong_aide2.gif";
	public static String ONG_ATELIERFAB1="ong_atelierfab1.gif";
	public static String ONG_ATELIERFAB2="ong_atelierfab2.gif";
	public static String ONG_BLOCNOTES1="ong_blocnotes1.gif";
	public static String ONG_BLOCNOTES2="ong_blocnotes2.gif";
	public static String ONG_CLASSEVIR1="ong_classevir1.gif";
	public static String ONG_CLASSEVIR2="ong_classevir2.gif";
	public static String ONG_DECONNEXION1="ong_deconnexion1.gif";
	public static String ONG_DECONNEXION2="ong_deconnexion2.gif";
	public static String ONG_FORUMCYBEO1="ong_forumcybeo1.gif";
	public static String ONG_FORUMCYBEO2="ong_forumcybeo2.gif";
	public static String ONG_PLANNING1="ong_planning1.gif";
	public static String ONG_PLANNING2="ong_planning2.gif";
	public static String ONG_PROFIL1="ong_profil1.gif";
	public static String ONG_PROFIL2="ong_profil2.gif";
	public static String ONG_SEPARATEUR1="ong_separateur1.gif";
	public static String ONG_SEPARATEUR2="ong_separateur2.gif";
	public static String ONG_SEPARATEUR3="ong_separateur3.gif";
	public static String ONG_SEPARATEUR4="ong_separateur4.gif";
	public static String ONG_SUIVI1="ong_suivi1.gif";
	public static String ONG_SUIVI2="ong_suivi2.gif";
	public static String ONG_VIDE="ong_vide.gif";

	/* Entêtes de sections liste */
	public static String SEP_APPRENANTS="sep_apprenants.gif";
	public static String SEP_PRODUCTEURS="sep_producteurs.gif";
	public static String SEP_RESPONSABLE="sep_responsable.gif";
	public static String SEP_TUTEURS="sep_tuteurs.gif";

	/* CONSTANTES CHARTE GRAPHIQUE CHOISIE POUR LES FONCTIONS PEDAGO  */

	/* Images communes aux templates fonctions pédagogiques (famille) */
	/* Fond du titre de la page */
	public static String FON_FOD_TITRE="fon_fodtitre.gif";
	/* Separateurs entre cote gauche et cote droit */
	public static String BAR_DIVERS="bar_divers.gif";
	/* Separateurs entre cote du bas et cote du haut */
	public static String BAR_OUTILS="bar_outils.gif";
	/* Fonds du cadre chapitre */
	public static String FON_CHAPCOURS="fon_chapcours.gif";
	public static String FON_CHAPMILIEU="fon_chapmilieu.gif";
	public static String FON_CHAPOUTILS="fon_chapoutils.gif";
	public static String FON_FICHEBAS="fon_fichebas.gif";
	public static String FON_FICHEHAUT="fon_fichehaut.gif";
	public static String FON_FICHEMILIEU="fon_fichemilieu.gif";
	public static String FON_FICHEVIDE="fon_fichevide.gif";
	public static String FON_PARAGTITRE0="fon_paragtitre0.gif";
	/**
	 * These two backgrounds are .jpg files, unlike the .gif files around them.
	 */
	public static String FON_SOMMCOTES="fon_sommcotes.jpg";
	public static String FON_SOMMGLOBAL="fon_sommglobal.jpg";
	/**
	 * Not a full file name: PREF + EXT gives "fon_sommtitre" + ".gif" = "fon_sommtitre.gif", the
	 * same string FON_SOMMTITRE holds further down, yet the fields are independent, so changing
	 * one does not change the other.
	 */
	public static String FON_SOMMTITRE_VIDE_PREF="fon_sommtitre";
	public static String FON_SOMMTITRE_VIDE_EXT=".gif";

	/* Icones divers */
	public static String ICO_ATTENTION="ico_attention.gif";
	/**
	 * The three difficulty icons differ only by the trailing digit 1, 2 or 3.
	 */
	public static String ICO_DIFFICULTEIMPORTANCE1="ico_difficulteimportance1.gif";
	public static String ICO_DIFFICULTEIMPORTANCE2="ico_difficulteimportance2.gif";
	public static String ICO_DIFFICULTEIMPORTANCE3="ico_difficulteimportance3.gif";
	public static String ICO_DOCUMENTATION="ico_documentation.gif";
	public static String ICO_EXEMPLES="ico_exemples.gif";
	public static String ICO_HORLOGE="ico_horloge.gif";
	public static String ICO_IMAGENULLE="ico_imagenulle.gif";
	public static String ICO_IMPRIMANTE="ico_imprimante.gif";
	/**
	 * The legend icons cover both scales seen here, easy/medium/difficult and
	 * normal/important/optional, each with its own file.
	 */
	public static String ICO_LEGENDEDIFFICILE="ico_legendedifficile.gif";
	public static String ICO_LEGENDEFACILE="ico_legendefacile.gif";
	public static String ICO_LEGENDEFACULTATIF="ico_legendefacultatif.gif";
	public static String ICO_LEGENDEIMPORTANT="ico_legendeimportant.gif";
	public static String ICO_LEGENDEMOYEN="ico_legendemoyen.gif";
	public static String ICO_LEGENDENORMAL="ico_legendenormal.gif";
	public static String ICO_MODEAUTOFORM="ico_modeautoform.gif";
	public static String ICO_MODEFORMTUTOR="ico_modeformtutor.gif";
	public static String ICO_MODETRAVCOLLABO="ico_modetravcollabo.gif";
	public static String ICO_OBJECTIFPEDAGO="ico_objectifpedago.gif";
	/**
	 * The outil icons come in ko/ok pairs like the buttons, one pair per tool, for example
	 * ico_outilcontactko.gif and ico_outilcontactok.gif.
	 */
	public static String ICO_OUTILCONTACTKO="ico_outilcontactko.gif";
	public static String ICO_OUTILCONTACTOK="ico_outilcontactok.gif";
	public static String ICO_OUTILGLOSSAIREKO="ico_outilglossaireko.gif";
	public static String ICO_OUTILGLOSSAIREOK="ico_outilglossaireok.gif";
	public static String ICO_OUTILMEDIATHEQKO="ico_outilmediatheqko.gif";
	public static String ICO_OUTILMEDIATHEQOK="ico_outilmediatheqok.gif";
	public static String ICO_OUTILRECHERCHEKO="ico_outilrechercheko.gif";
	public static String ICO_OUTILRECHERCHEOK="ico_outilrechercheok.gif";
	/**
	 * The four paragraph icons combine a prec or plain form with a plain or suiv form, giving four
	 * distinct files.
	 */
	public static String ICO_PARAGHAUT="ico_paraghaut.gif";
	public static String ICO_PARAGHAUTSUIV="ico_paraghautsuiv.gif";
	public static String ICO_PARAGPRECHAUT="ico_paragprechaut.gif";
	public static String ICO_PARAGPRECHAUTSUIV="ico_paragprechautsuiv.gif";
	public static String ICO_PARAGTITRE="ico_paragtitre.gif";
	public static String ICO_PUCE="ico_puce.gif";
	public static String ICO_SMILEYDIFFICILE="ico_smileydifficile.gif";
	public static String ICO_SMILEYFACILE="ico_smileyfacile.gif";
	public static String ICO_SMILEYMOYEN="ico_smileymoyen.gif";
	public static String ICO_TEMPSESTIME="ico_tempsestime.gif";

	/* Titres */
	public static String TIT_AUTOEVAL="tit_autoeval.gif";
	/**
	 * The titles come as singular and plural pairs (tit_autoeval and tit_autoevals, tit_etude and
	 * tit_etudes), each a separate image.
	 */
	public static String TIT_AUTOEVALS="tit_autoevals.gif";
	public static String TIT_ETUDE="tit_etude.gif";
	public static String TIT_ETUDES="tit_etudes.gif";
	public static String TIT_FICHES="tit_fiches.gif";
	public static String TIT_SAVOIR="tit_savoir.gif";

	/* Images spécifiques à chaque sous famille de fonctions pédagogiques */

	/* Accueil famille 1 */
	/* Fond du chapitre */
	public static String FON_CHAPHAUT1="fon_chaphaut1.gif";

	/* Exercices famille 2 */
	/* Fond du chapitre */
	public static String FON_CHAPHAUT2="fon_chaphaut2.gif";

	/* Sommaire famille 3 */
	/* Fond du chapitre */
	public static String FON_CHAPHAUT3="fon_chaphaut3.gif";
	/* Fonds du titre du chapitre (trois cote et vide)*/
	public static String FON_CHAPTITRE="fon_chaptitre.gif";
	/**
	 * The numbered fields FON_CHAPTITRE2 and FON_PARAGTITRE2 sit beside unnumbered ones; they are
	 * unrelated file names, not an index into a series.
	 */
	public static String FON_CHAPTITRE2="fon_chaptitre2.gif";
	public static String FON_COURSTITRE="fon_courstitre.gif";
	public static String FON_PARAGTITRE="fon_paragtitre.gif";
	public static String FON_PARAGTITRE2="fon_paragtitre2.gif";
	public static String FON_SOMMTITRE="fon_sommtitre.gif";
	/**
	 * Pieces of a file name built as PREF + one suffix + EXT: "fon_sommtitre" + "a" + ".gif" gives
	 * fon_sommtitrea.gif, suffix "b" gives fon_sommtitreb.gif and "c" gives fon_sommtitrec.gif.
	 * The prefix repeats the value of FON_SOMMTITRE_VIDE_PREF in a field of its own, so renaming
	 * the images means editing both prefixes.
	 */
	public static String FON_SOMMTITRE_PLEIN_PREF="fon_sommtitre";
	public static String FON_SOMMTITRE_PLEIN_SUF_SEUL="a";
	public static String FON_SOMMTITRE_PLEIN_SUF_LIE="b";
	public static String FON_SOMMTITRE_PLEIN_SUF_LIEMULTI="c";
	public static String FON_SOMMTITRE_PLEIN_EXT=".gif";
	/* Icone du numero du chapitre */
	public static String ICO_NUMERO="ico_numero.gif";
}
