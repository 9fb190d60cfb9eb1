package fr.quanenix.adae.cybeo.pwf.constants;

/**
 * Shared constants for the personal workspace. Several int values coincide on purpose:
 * TRAVAIL_SESSIONID, STATUS_CLOSED, PWF_FOLDER and STATUS_OK are all 0, and STATUS_ACTIVE and
 * PWF_FILE are both 1. A value therefore only means something next to the field it is compared
 * with, so never test a number against a constant from another group. STATUS_FILE (-1) is a status
 * value, while PWF_FILE and PWF_FOLDER are type values. MAX_FILE_SIZE is half of MAX_RTP_SIZE
 * (500000 against 1000000), so at most two files of the maximum size fit in one workspace.
 * ILLEGAL_SIZE is negative, so it can never match a real size. Each REQUEST_x string has a
 * RESPONSE_x string with the same suffix.
 */
public interface ConstantPwf {
    // indique que la session est en cours de création - RTP ou espace de travail. session = repertoire
    public static final int TRAVAIL_SESSIONID = 0 ;
    // indique que la session est close
    public static final int STATUS_CLOSED = 0 ;
   // indique que la session est en cours
    public static final int STATUS_ACTIVE = 1 ;
    // indique que c'est un fichier
    public static final int STATUS_FILE = -1 ;
    // indique que c'est un répertoire
    public static final int PWF_FOLDER = 0 ;
    // indique que c'est un fichier
    public static final int PWF_FILE = 1 ;
    // indique le rôle administrateur
    public static final String ROLE_ADMINISTRATOR = "admin" ;
    // indique le rôle formateur
    public static final String ROLE_TUTOR = "tutor" ;
    // indique le rôle stagiaire
    public static final String ROLE_TRAINEE = "trainee" ;
    // indique le rôle simple utilisateur
    public static final String ROLE_USER = "user" ;
    // indique les droits de lecture de la session
    public static final String PERM_READONLY = "r" ;
   // indique les droits de lecture/écriture de la session
    public static final String PERM_READWRITE = "w" ;
    // indique qu'il y a une demande d'effacement de données
    public static final String REQUEST_DELETE = "request_delete" ;
    // indique qu'il y a une demande d'ajout de données
    public static final String REQUEST_ADD = "request_add" ;
    // indique qu'il y a une demande de save du PWF
    public static final String REQUEST_SAVE = "request_save" ;
    // indique qu'il y a une demande d'upload d'un fichier de formation
    public static final String REQUEST_UPLOAD = "request_upload" ;
    // indique qu'il y a une demande de téléchargement d'un fichier
    public static final String REQUEST_DOWNLOAD = "request_download" ;
    // indique qu'il y a une demande de chargement du PWF
    public static final String REQUEST_LOAD = "request_load" ;
     // indique qu'il y a une demande d'effacement de tous les fichiers du PWF
    public static final String REQUEST_DELETEALL = "request_deleteall" ;
    // réponse indiquant l'effacement des données du PWF
    public static final String RESPONSE_DELETE = "response_delete" ;
    // réponse indiquant l'ajout des données du PWF
    public static final String RESPONSE_ADD = "response_add" ;
    // réponse indiquant que le PWF a été sauvegardé en base
    public static final String RESPONSE_SAVE = "response_save" ;
    // réponse indiquant que le fichier a été uploadé sur le serveur
    public static final String RESPONSE_UPLOAD = "response_upload" ;
      // réponse indiquant que le fichier a été téléchargé sur le poste client
    public static final String RESPONSE_DOWNLOAD = "response_download" ;
      // réponse indiquant que le PWF a été chargé depuis la base
    public static final String RESPONSE_LOAD = "response_load" ;
      // réponse indiquant effacement de tous les fichiers du PWF
    public static final String RESPONSE_DELETEALL = "response_deleteall" ;
      // action valide
    public static final String ACTION_OK = "OK" ;
    // action invalide
    public static final String ACTION_NOK = "NOK" ;
   // taille maximum de l'espace de travail
    public static final long MAX_RTP_SIZE = 1000000 ;
   // taille maximum d'un fichier dans l'espace de travail
    public static final long MAX_FILE_SIZE = 500000 ;
   // taille impossible d'un fichier dans l'espace de travail
    public static final long ILLEGAL_SIZE = -1 ;
   // indique une action correctement effectuée
    public static final int STATUS_OK = 0 ;
  // indique une erreur de quota sur l'espace utilisé
    public static final int STATUS_ERROR_QUOTA = 1 ;
   // indique une erreur de taille trop grande de fichier
    public static final int STATUS_ERROR_FILESIZE = 2 ;
   // indique une erreur inconnue sur le serveur
    public static final int STATUS_NOK = 3 ;
}
