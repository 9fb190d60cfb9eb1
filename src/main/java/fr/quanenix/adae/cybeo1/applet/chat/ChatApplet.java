package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.ConstantesSuivi;
import fr.quanenix.adae.cybeo1.applet.AppletCybeo;
import fr.quanenix.adae.cybeo1.applet.LabelCybeo;
import fr.quanenix.adae.cybeo1.applet.TextFieldCybeo;
import fr.quanenix.adae.cybeo1.metier.chat.ChatConstantes;
import fr.quanenix.adae.cybeo1.metier.chat.DialogList;
import fr.quanenix.adae.cybeo1.metier.chat.EnteteTransfert;
import fr.quanenix.adae.cybeo1.metier.chat.ListTransfertEvent;
import fr.quanenix.adae.cybeo1.metier.chat.Room;
import fr.quanenix.adae.cybeo1.metier.chat.RoomListEvent;
import fr.quanenix.adae.cybeo1.metier.chat.SerializableImage;
import fr.quanenix.adae.cybeo1.metier.chat.TuteurAcceptParoleEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TuteurAcceptPriveEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TuteurEvent;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.metier.chat.UserAskParoleEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserMessageEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserRoomEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserSujetEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserTransfertEvent;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;
import fr.quanenix.adae.cybeo1.utilitaires.ComposantImage;
import fr.quanenix.adae.cybeo1.utilitaires.ImageButton;
import fr.quanenix.adae.cybeo1.utilitaires.ListeTournante;
import fr.quanenix.adae.cybeo1.utilitaires.MultiLinePanelColor;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;
import fr.quanenix.adae.cybeo1.utilitaires.templates.chat.FrameListeTransferts;
import fr.quanenix.adae.cybeo1.utilitaires.templates.chat.ListeTransferts;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import netscape.javascript.JSObject;

////////////////////////////////////////
// Client side
public class ChatApplet extends AppletCybeo {

	/**
	 * Speaking-right states. setStatus(int) shows exactly one bubble for each state.
	 */
	private static final int STATUS_NO = 0;

	private static final int STATUS_YES = 1;

	private static final int STATUS_ASK = 2;

	private int iStatus = STATUS_YES;

	/**
	 * Popup indexes, in the order populateCommandes_btnEnvoiFichier adds its entries.
	 */
	private static final int CMD_FICHIER = 0;

	private static final int CMD_TABLEAU = 1;

	private static final int CMD_LISTE = 2;

	/**
	 * Capacity of each ListeTournante history: one for typed messages, one for subjects.
	 */
	private static final int NB_MESSAGES = 10;

	private Image imgAvatarDefaut = null;

	private ScribbleFrame scribbleFrame = null;

	/**
	 * Replaced by a new field in jbInit before any listener is attached.
	 */
	private TextFieldCybeo inputMess = new TextFieldCybeo();

	// Champ du sujet, utilisé uniquement par le formateur
	private TextFieldCybeo inputSujet = new TextFieldCybeo();

	private ImageButton btnEnvoiMessage;

	private ImageButton btnEnvoiSujet;

	private ImageButton btnDemandeParole;

	private Vector vectTransfert = new Vector();

	// RadioButtons accepter message privé / accepter prise de parole de tous / ou d'aucun
	private CheckboxGroup chkbxGroup;

	private Checkbox chkbxAcceptParoleTous;

	private Checkbox chkbxAcceptParoleAucun;

	private Checkbox chkbxAcceptMessagePrive;

	private ComposantImage imgHasParole = new ComposantImage(35, 29);

	private ComposantImage imgNoParole = new ComposantImage(35, 29);

	private ComposantImage imgAskParole = new ComposantImage(35, 29);

	// div message privé
	private ComposantImage imgAcceptMessPrive = new ComposantImage(66, 16);

	private ComposantImage imgNoMessPrive = new ComposantImage(66, 16);

	private LabelCybeo lbDestinaire = new LabelCybeo();

	// Image smileys messages de l'historique
	private ComposantImage imgSmileyPrive = new ComposantImage(20, 20);

	private ComposantImage imgSmileySort = new ComposantImage(20, 20);

	private ComposantImage imgSmileyEntre = new ComposantImage(20, 20);

	private ComposantImage imgSmileyInfo = new ComposantImage(20, 20);

	////// application part
	private ChatClient chatClient;

	private VirtualClass copie = null;

	private UserMetier myself;

	/**
	 * Stays -1 when the idfod parameter is missing. It is sent to ListeGroupesUserFod.
	 */
	private int idFod = -1;

	/**
	 * Null until the groups request succeeds. Rooms whose ids appear here, plus the default room,
	 * fill the room menu.
	 */
	private long[] listGroupes = null;

	/**
	 * Stays -1 when the port parameter is missing or not a number. connect uses it as is.
	 */
	private int m_iPortChat = -1;

	// All my users
	private LongHashtable userTable;

	private LongHashtable roomTable;

	/**
	 * Only set through setCurrentUserId, and only for an id already in userTable.
	 */
	private long currentUserId;

	private LongHashtable hashIdRoom = new LongHashtable(); // index du menu des salons -> id du salon

	/**
	 * Set by startChat. stopChat clears it only when a connection was open.
	 */
	private boolean chatRunning;

	private String status;

	/**
	 * True while a photo other than the current user's is selected and private messages are
	 * allowed. A message sent then goes only to the selected user.
	 */
	private boolean boEnableMessagePrive = false;

	// Liste des zones de textes des différentes conversations
	private LongHashtable hashPnlHistory = new LongHashtable();

	// Liste des panels de sujet
	private LongHashtable hashPnlFil = new LongHashtable();

	private ImageScrollButtonChat btnRoomList;

	private ImageScrollButtonChat btnEnvoiFichier;

	/**
	 * Shown on the file button while the transfer count differs from the count recorded at the
	 * last viewing of the list.
	 */
	private Image imgUPRecu;

	private Image imgDOWNRecu;

	// Hashtable des usersMetier correspondants aux emetteurs , destinaires des messages prive
	private LongHashtable hashUserMetier = new LongHashtable();

	// Booleen permettant de savoir si le formateur accepte les messages privés
	private boolean boAcceptMessagePrive = true;

	//  Booleen permettant de savoir si l'utilisateur a la parole ou non
	private boolean boAcceptParole = true;

	//  Mise en place de l'historique déroulant pour les messages et les sujets
	private ListeTournante listHistoryMess = new ListeTournante(NB_MESSAGES);

	private ListeTournante listHistorySujet = new ListeTournante(NB_MESSAGES);

	/**
	 * Order matters. The charte and tracker must exist before images load. myself must be fetched
	 * before instanciateButtons and jbInit choose images and layout by user type. The rooms and
	 * userTable must exist before connect.
	 */
	public void init() {

		System.err.println("init ChatApplet");

		// Appel méthode pour recuperer la charte graphique
		initAppletCybeo();
		// RadioBoutons de sélection pour l'attribution de la parole
		chkbxGroup = new CheckboxGroup();
		chkbxAcceptParoleTous = new Checkbox("", true);
		chkbxAcceptParoleAucun = new Checkbox("", false);
		chkbxAcceptParoleTous.setBackground(Color.white);
		chkbxAcceptParoleAucun.setBackground(Color.white);
		chkbxAcceptParoleTous.setCheckboxGroup(chkbxGroup);
		chkbxAcceptParoleAucun.setCheckboxGroup(chkbxGroup);
		chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleTous);
		chkbxAcceptMessagePrive = new Checkbox("", true);

		// Recuperation de l'utilisateur, de la fiche d'objectif, du port et du salon à partir des paramètres de l'applet
		long moi = 0;
		try {
			// A missing parameter gives null, which parseLong also rejects with
			// NumberFormatException, so moi stays 0.
			moi = Long.parseLong(getParameter("iduser"));
		} catch (NumberFormatException n) {
			System.err.println("ChatApplet.init : pb = indiquez l'iduser");
		}
		try {
			idFod = Integer.parseInt(getParameter("idfod"));
		} catch (NumberFormatException n) {
			System.err.println("ChatApplet.init : pb = indiquez l'idfod");
		}
		try {
			m_iPortChat = Integer.parseInt(getParameter("port"));
		} catch (NumberFormatException n) {
			System.err.println("ChatApplet.init : pb = indiquez le port");
		}
		// Pour se connecter à un salon en particulier
		long lRoomId = -1;
		try {
			// Without the parameter, -1 is the room requested once connected.
			lRoomId = Long.parseLong(getParameter("roomid"));
		} catch (NumberFormatException n) {
			System.err.println("ChatApplet.init : No roomid. Will enter default room.");
		}

		// COMMUNICATION AVEC LA CLASS LOURDE
		// Recuperation de la virtual class
		copie = (VirtualClass) VirtualCommunication.getApplet();
		// Attendre la virtualClass
		for (int iter = 0; copie == null && iter < 100; iter++) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
			copie = (VirtualClass) VirtualCommunication.getApplet();
			System.err.println("wait VirtualClass");
		}

		// Récup du descriptif de type UserMetier du user connecté
		myself = getUserMetier(moi);
		// Si la class lourde est chargée, communication
		if (copie != null) {
			// Skipped when the wait ran out. The chat then works without the photo scene.
			copie.setChatApplet(this);
			copie.setTypeUser(myself.getType());
		}

		instanciateButtons();

		try {
			jbInit();// Recuperation de la position de tous les composants "boutons" dans l'applet
		} catch (Exception e) {
			System.err.println("ChatApplet.init : " + e.toString());
		}

		setStatus("ChatApplet version : 1.9");

		// Memorisation des salles du chat
		roomTable = new LongHashtable();

		// Needs roomTable from the line above. It also adds one history panel and one subject
		// panel per room and loads listGroupes.
		createStandardRooms(getListeSalles());

		// Affiche le panel du salon courant, masque les autres
		restartHistory();

		// On bloque tt tant qu'on est pas connecté
		setEnabled(false);
		setEnableMessagePrive(false);

		// The chat server is reached on the host that served the applet.
		chatClient = new ChatClient(getHost(), this);

		if (copie == null) {
			addMessageSystem(ConstantesCybeo.getTraduction("chat051"));
		}
		// Creates userTable, which addUser, setCurrentUser and moveUserToRoom rely on once connect
		// runs.
		startChat();

		connect(lRoomId);
	}

	// Instanciations des composants boutons
	private void instanciateButtons() {
		// One try covers every image. The first failure skips all later loads, leaving those
		// buttons and images unset.
		try {
			//Images background : background_formateur.gif et background_apprenant.gif
			if (myself.getType() == ConstantesSuivi.TYPE_APPRENANT) {
				// Only learners and trainers get a background. For any other type imgBackGround
				// stays null and paint draws none.
				imgBackGround = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "background_apprenant.gif"), false);
			} else if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR) {
				imgBackGround = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "background_formateur.gif"), false);
			}
			imgAvatarDefaut = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "photo-all.gif"), false);
			// btn_envoyer.gif - btndown_envoyer.gif - btnnone_envoyer.gif (MESSAGE)
			btnEnvoiMessage = new ImageButton(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btn_envoyer.gif"),
					new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btndown_envoyer.gif"), new URL(getDocumentBase(), charte
							.getRepertoireImagesCybeoChat() + "btnnone_envoyer.gif"));
			// btn_envoyer.gif - btndown_envoyer.gif - btnnone_envoyer.gif (SUJET)
			btnEnvoiSujet = new ImageButton(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btn_envoyer.gif"), new URL(
					getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btndown_envoyer.gif"), new URL(getDocumentBase(), charte
					.getRepertoireImagesCybeoChat() + "btnnone_envoyer.gif"));
			// btn_demander_parole.gif - btndown_demander_parole.gif - btndown_demander_parole.gif
			btnDemandeParole = new ImageButton(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btn_demander_parole.gif"),
					new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btndown_demander_parole.gif"), new URL(getDocumentBase(),
							charte.getRepertoireImagesCybeoChat() + "btndown_demander_parole.gif"));

			btnRoomList = new ImageScrollButtonChat(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btn_rejoindre.gif"), new URL(
					getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btndown_rejoindre.gif"), new URL(getDocumentBase(), charte
					.getRepertoireImagesCybeoApplets()
					+ "btn_subpara.gif"), new URL(getDocumentBase(), charte.getRepertoireImagesCybeoApplets() + "btndown_subpara.gif"));

			btnEnvoiFichier = new ImageScrollButtonChat(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btn_docs.gif"), new URL(
					getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btndown_docs.gif"), new URL(getDocumentBase(), charte
					.getRepertoireImagesCybeoApplets()
					+ "btn_subpara.gif"), new URL(getDocumentBase(), charte.getRepertoireImagesCybeoApplets() + "btndown_subpara.gif"));
			//  Gestion affichage et masquage des bulles d'état
			//  bulle-app-neutre.gif : a la parole
			imgHasParole.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "bulle-app-neutre.gif"), false));
			// bulle-app-croix.gif : n'a pas la parole
			imgNoParole.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "bulle-app-croix.gif"), false));
			// bulle-app-ask.gif : demande la parole
			imgAskParole.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "bulle-app-ask.gif"), false));
			// Messages prives
			imgAcceptMessPrive.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "prive_a-on.gif"), false));
			imgNoMessPrive.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "prive_a-off.gif"), false));
			// Smiley representant que le message qui suit est personel à l'un des utilisateur présent dans le salon)
			imgSmileyPrive.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "smiley_prive.gif"), false));
			// Smileys entree et sortie de l'historique
			imgSmileyEntre.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "user_entre.gif"), false));
			imgSmileySort.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "user_sort.gif"), false));
			// affiche les messages système
			imgSmileyInfo.setImage(loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "icone_info.gif"), false));
			// documents recus et non lus
			imgUPRecu = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btn_docsrecus.gif"), false);
			// Only the last load passes true, so it returns once every tracked image has finished.
			imgDOWNRecu = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoChat() + "btndown_docsrecus.gif"), true);
		} catch (Exception e) {
			System.err.println("ChatApplet.instanciateButtons : pb = " + e.toString());
		}
	}

	// Populates the buttons
	private void populateCommandes_btnEnvoiFichier() {
		// Entries are added as file, whiteboard, then list, giving indexes 0, 1 and 2 to match
		// CMD_FICHIER, CMD_TABLEAU and CMD_LISTE.
		Vector v = new Vector();
		String commande;
		// On transfert un document
		commande = ConstantesCybeo.getTraduction("chat107");
		v.addElement(commande);
		// On transfert dans le tableau blanc
		commande = ConstantesCybeo.getTraduction("chat108");
		v.addElement(commande);
		// On affiche la liste des documents transférés
		commande = ConstantesCybeo.getTraduction("chat109");
		v.addElement(commande);
		btnEnvoiFichier.setPopupList(v);
	}

	// Custom GUI components
	private void jbInit() throws Exception {

		// With a null layout, nothing is visible until setBounds gives it a size.
		inputMess = new TextFieldCybeo();
		inputMess.setEditable(true);

		// Set this layout to absolute positionning
		setLayout(null);

		//Recuperation des coordonnees de tous les composants
		imgNoParole.setBounds(555, 8, 35, 29); // posée en 555_8 et escamotée, à droite, epuree.
		// The three speaking bubbles share one position. setStatus keeps only one of them visible.
		imgHasParole.setBounds(555, 8, 35, 29); // posée en 555_8 et escamotée, à droite, epuree.
		imgAskParole.setBounds(555, 8, 35, 29); // posée en 555_8 et escamotée, à droite, epuree.
		chkbxAcceptParoleTous.setBounds(514, 30, 13, 13);
		chkbxAcceptParoleAucun.setBounds(514, 50, 13, 13);

		chkbxAcceptMessagePrive.setBounds(514, 120, 13, 13);

		btnRoomList.setPopupDirection(0);
		btnRoomList.setPopupAlignement(1);

		// L'etiquette de destinaire
		lbDestinaire.setBackground(Color.decode("#FEF9E5"));

		// Create the buttons content
		populateCommandes_btnEnvoiFichier();
		btnEnvoiFichier.setPopupDirection(0);
		btnEnvoiFichier.setPopupAlignement(1);

		// Trainers get a message row at y 295 and a subject row at y 326, plus the room-wide
		// checkboxes. Learners get only the message row, placed at y 326.
		if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR) {
			inputMess.setBounds(25, 295, 484, 19);
			inputSujet.setBounds(25, 326, 484, 19);
			btnEnvoiMessage.setBounds(514, 291, 93, 27);
			btnEnvoiSujet.setBounds(514, 321, 93, 27);
			btnEnvoiFichier.setBounds(512, 170, 98, 49);
			btnRoomList.setBounds(512, 230, 98, 49);

			imgAcceptMessPrive.setBounds(85, 278, 66, 16);
			imgNoMessPrive.setBounds(85, 278, 66, 16);
			lbDestinaire.setBounds(155, 278, 250, 17);

			// On ajoute les boutons propres aux formateurs
			add(inputSujet, null);
			add(btnEnvoiSujet, null);
			add(chkbxAcceptMessagePrive, null);
			add(chkbxAcceptParoleTous, null);
			add(chkbxAcceptParoleAucun, null);
		} else if (myself.getType() == ConstantesSuivi.TYPE_APPRENANT) {
			//Attention pour les apprenants, le sujet n'apparaît pas
			inputMess.setBounds(25, 326, 484, 19);
			btnEnvoiMessage.setBounds(514, 321, 93, 27);
			btnEnvoiFichier.setBounds(512, 200, 98, 49);
			btnRoomList.setBounds(512, 260, 98, 49);
			// Bouton demande de parole et image pour apprenant
			btnDemandeParole.setBounds(514, 40, 96, 34);
			imgAcceptMessPrive.setBounds(85, 309, 66, 16);
			imgNoMessPrive.setBounds(85, 309, 66, 16);
			lbDestinaire.setBounds(155, 309, 250, 17);

			// Only learners have the bubbles and the ask button in the container. For trainers
			// setStatus still toggles them, but they are never shown.
			add(imgNoParole, null);
			add(imgAskParole, null);
			add(imgHasParole, null);
			add(btnDemandeParole, null);
		}

		// Coordinates to scroll the lists from
		btnRoomList.setXYInit(btnRoomList.getLocation().x, btnRoomList.getLocation().y);
		// Must follow the setBounds calls above, so getLocation returns the final positions used
		// as the scroll origins.
		btnEnvoiFichier.setXYInit(btnEnvoiFichier.getLocation().x, btnEnvoiFichier.getLocation().y);

		//Dabord activé par defaut
		setStatus(STATUS_YES);

		// Associe les composants definis plus haut au container
		// ADDING BUTTONS
		add(imgAcceptMessPrive, null);
		add(imgNoMessPrive, null);
		add(lbDestinaire, null);
		add(inputMess, null);
		add(btnEnvoiMessage, null);
		// Add scroll-down buttons to add labels when rolled
		add(btnRoomList, 0);
		// Indexes 0 and 1 put both scroll buttons first in the child order, which AWT draws on
		// top. Their rolled-out lists then cover the other components.
		add(btnEnvoiFichier, 1);

		// Input listeners
		btnRoomList.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mouseReleased(MouseEvent e) {
				btnRoomList_mouseReleased(e);
			}
		});
		btnEnvoiFichier.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mouseReleased(MouseEvent e) {
				btnEnvoiFichier_mouseReleased(e);
			}
		});
		// Enter in the message field sends, just like the button.
		inputMess.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnEnvoiMessage_actionPerformed(e);
			}
		});
		inputSujet.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnEnvoiSujet_actionPerformed(e);
			}
		});
		// On utilise le pavé de flèches pour naviguer dans l'historique des messages
		inputMess.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				inputMess_keyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});

		// On utilise le pavé de flèches pour naviguer dans l'historique des sujets
		inputSujet.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				inputSujet_keyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		btnEnvoiMessage.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnEnvoiMessage_actionPerformed(e);
			}
		});
		btnDemandeParole.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnDemandeParole_actionPerformed(e);
			}
		});
		btnEnvoiSujet.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnEnvoiSujet_actionPerformed(e);
			}
		});
	}

	/**
	 * Enables or disables the whole applet and posts a system line in the current room.
	 */
	public void setInfoIsConnected(boolean isEnable) {
		String message;
		ComposantImage image = null;
		setEnabled(isEnable);
		if (isEnable) {
			message = ConstantesCybeo.getTraduction("chat112");
		} else {
			message = ConstantesCybeo.getTraduction("chat113");
		}
		addMessageSystem(imgSmileyInfo, message);
	}

	public void setEnabled(boolean b) {
		System.err.println("ChatApplet.setEnabled : " + b);
		super.setEnabled(b);
	}

	// Affiche la bulle d'état de parole correspondante
	private void setStatus(int etat) {
		// Any value other than the three constants changes nothing.
		switch (etat) {
			case STATUS_NO:
				imgAskParole.setVisible(false);
				imgNoParole.setVisible(true);
				imgHasParole.setVisible(false);
				btnDemandeParole.setVisible(true);
				break;
			case STATUS_YES:
				imgAskParole.setVisible(false);
				imgNoParole.setVisible(false);
				imgHasParole.setVisible(true);
				btnDemandeParole.setVisible(false);
				break;
			case STATUS_ASK:
				imgAskParole.setVisible(true);
				imgNoParole.setVisible(false);
				imgHasParole.setVisible(false);
				btnDemandeParole.setVisible(true);
				break;
		}
	}

	// Event listeners
	public boolean action(Event event, Object arg) {
		// Checkbox clicks arrive through the old Event model. Returning true marks them handled,
		// so they are not passed on.
		if (event.target == chkbxAcceptMessagePrive) {
			chkbxAcceptMessagePrive_actionPerformed(event);
			return true;
		} else if (event.target == chkbxAcceptParoleTous) {
			chkbxAcceptParoleTous_actionPerformed(event);
			return true;
		} else if (event.target == chkbxAcceptParoleAucun) {
			chkbxAcceptParoleAucun_actionPerformed(event);
			return true;
		} else {
			return super.action(event, arg);
		}
	}

	//	->AVECTRANSFERT
	private Vector getVectorIdDestinataire() {
		Vector vectId = getRoomUserIdVector(getCurrentRoomId());
		if (vectId != null) {
			for (int i = 0; i < vectId.size(); i++) {
				Long idUserINT = (Long) vectId.elementAt(i);
				if (idUserINT.longValue() == getCurrentUserId()) {
					vectId.removeElement(idUserINT);
				}
			}
		}
		return vectId;
	}

	//	->AVECTRANSFERT
	//	Utilise pour les messages prive et la prise de parole des tuteurs
	//	boConcerne = user courant est concerné par l'évènement
	private boolean getIsInVector(long refId, Vector vect) {
		boolean boConcerne = false;
		// A null vector means the event targets everyone, so every user is concerned.
		if (vect == null) {
			boConcerne = true;
		} else {
			for (Enumeration enumDest = vect.elements(); enumDest.hasMoreElements() && !boConcerne;) {
				if (refId == ((Long) enumDest.nextElement()).longValue()) {
					boConcerne = true;
				}
			}
		}
		return boConcerne;
	}

	//	accepter les messages privé ou non -> envoie le message recu à setUserMessage
	private void chkbxAcceptMessagePrive_actionPerformed(Event e) {
		// Null recipients means the setting applies to the whole room. It is also applied locally
		// through setUserMessage.
		Vector vectId = null;
		TuteurAcceptPriveEvent tuteurAcceptPrive = new TuteurAcceptPriveEvent(getCurrentUser().getId(), getCurrentRoomId(), chkbxAcceptMessagePrive
				.getState(), vectId);
		setUserMessage(tuteurAcceptPrive, true);
	}

	//	->AVECTRANSFERT
	// Update les photos du tableau en fonction de la prise de parole ou non
	private void updateEtatUsers(Vector vect, int etat) {
		// Null updates every known user in every room, not only the current room.
		if (vect == null) {
			for (Enumeration enumeration = userTable.elements(); enumeration.hasMoreElements();) {
				User user = (User) enumeration.nextElement();
				user.etat = etat;
			}
		} else {
			for (Enumeration enumeration = vect.elements(); enumeration.hasMoreElements();) {
				long id = ((Long) enumeration.nextElement()).longValue();
				User user = getUser(id);
				user.etat = etat;
			}
		}
		repaintPhotosRoom();

	}

	// Change le droit de parole général pour accepter que tout le monde puisse parler
	private void chkbxAcceptParoleTous_actionPerformed(Event e) {
		// Acts only when the box becomes checked. Unchecking by itself sends nothing.
		boolean boAccepteParole = chkbxAcceptParoleTous.getState();
		if (boAccepteParole) {
			envoieAcceptParole(null, true);
			chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleTous);
		}
	}

	private void chkbxAcceptParoleAucun_actionPerformed(Event e) {
		boolean boRefuseParole = chkbxAcceptParoleAucun.getState();
		if (boRefuseParole) {
			envoieAcceptParole(null, false);
			chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleAucun);
		}
	}

	//	Envoi l'autorisation/interdiction de parole au user current
	//	vectId sert aux formateurs qui veulent moduler le droit de parole pour certaines
	//	personnes ciblées
	//	vectId = null -> on donne / enleve le droit à tout le monde
	public void envoieAcceptParole(Vector vectId, boolean boAccepteParole) {
		// Granting maps to ETAT_NEUTRE and refusing maps to ETAT_NO.
		int etatParam;
		if (boAccepteParole) {
			etatParam = ChatConstantes.ETAT_NEUTRE;
		} else {
			etatParam = ChatConstantes.ETAT_NO;
		}
		TuteurAcceptParoleEvent tuteurAcceptParole = new TuteurAcceptParoleEvent(getCurrentUser().getId(), getCurrentRoomId(), etatParam, vectId);
		setUserMessage(tuteurAcceptParole, true);
	}

	// Les fleches font defiler sur les messages pour les modifier et les renvoyer
	private void inputMess_keyPressed(KeyEvent e) {
		// Up asks the history with direction 0 and Down with direction 1. Escape also clears the
		// field. Every other key calls reInit, as Escape does.
		String hist = "";
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			hist = getHistory(listHistoryMess, 0);
			inputMess.setText(hist);
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			hist = getHistory(listHistoryMess, 1);
			inputMess.setText(hist);
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			inputMess.setText("");
			listHistoryMess.reInit();
		} else {
			listHistoryMess.reInit();
		}
	}

	// Les fleches font defiler sur les sujets
	private void inputSujet_keyPressed(KeyEvent e) {
		String hist = "";
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			hist = getHistory(listHistorySujet, 0);
			inputSujet.setText(hist);
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			hist = getHistory(listHistorySujet, 1);
			inputSujet.setText(hist);
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			inputSujet.setText("");
			listHistorySujet.reInit();
		} else {
			listHistorySujet.reInit();
		}
	}

	// Pour le sujet, n'arrive ici que si le mec est formateur
	private void btnEnvoiSujet_actionPerformed(ActionEvent e) {
		// Creer le sujet -> on envoie un usermessage
		String mess = inputSujet.getText();
		// An empty field sends nothing. A field of spaces is still sent.
		if (mess.compareTo("") != 0) {
			UserSujetEvent userSujet = new UserSujetEvent(getCurrentUser().getId(), getCurrentUser().getName(), getCurrentUser().type, mess,
					getCurrentUser().getColor());
			userSujet.histRoomID = getCurrentUser().getRoom();
			setUserMessage(userSujet, true);
			setHistory(listHistorySujet, mess);
			inputSujet.setText("");
		}
	}

	private void traiteEnvoyerRecevoir_TableauBlanc() {
		openScribbleFrame();
	}

	// Creation du menu déroulant pour le choix du salon
	private void populateCommandes_btnRoomList() {
		Vector v = new Vector();
		String row = "";
		long roomId = 0;
		String sConnectes;
		int index = 0;
		// Rebuilt from scratch so each popup row index maps to the room id added for it below.
		hashIdRoom.clear();
		for (Enumeration e = getRoomIds(); e.hasMoreElements();) {
			roomId = ((Long) e.nextElement()).longValue();
			row = "";
			// on marque le salon courant
			if (roomId == getCurrentRoomId()) {
				// The current room's row starts with "*  ".
				row = "*  ";
			}
			String sMessage = ConstantesCybeo.getTraduction("chat110");
			Object[] object = { new Integer(getRoom(roomId).getNrOfUsers()) };
			MessageFormat messageFormat = new MessageFormat(sMessage);
			sConnectes = messageFormat.format(object);
			row = new StringBuffer(row).append(getRoom(roomId).getName()).append(" - ").append(sConnectes).toString();
			//			Rajout si ce salon correspond en roomid au groupe de fiches objectifs concerné
			if (roomId == ChatConstantes.DEFAULT_ROOM_ID) {
				v.addElement(row);
				// index counts only rows actually added, so it matches the row number returned by
				// getButtonClicked.
				hashIdRoom.put(index++, new Long(roomId));
			}
			if (listGroupes != null) {
				for (int j = 0; j < listGroupes.length; j++) {
					if (listGroupes[j] == roomId) {
						v.addElement(row);
						hashIdRoom.put(index++, new Long(roomId));
					}
				}
			}
		}
		// With no rows, the popup keeps its previous list.
		if (!v.isEmpty()) {
			btnRoomList.setPopupList(v);
		}
	}

	private void btnEnvoiFichier_mouseReleased(MouseEvent e) {
		// Any value other than the three command indexes does nothing.
		int btnClicked = btnEnvoiFichier.getButtonClicked();
		if (btnClicked == CMD_FICHIER) {
			// envoi d'un fichier
			getFichierChoice();
		} else if (btnClicked == CMD_LISTE) {
			viewListeTransferts();
		} else if (btnClicked == CMD_TABLEAU) {
			traiteEnvoyerRecevoir_TableauBlanc();
		}
	}

	private void btnRoomList_mouseReleased(MouseEvent e) {
		// Recuperer le salon choisi
		int iBtnClicked = btnRoomList.getButtonClicked();
		// Values of -1 or below mean no row was chosen.
		if (iBtnClicked > -1) {
			long roomId = ((Long) hashIdRoom.get(iBtnClicked)).longValue();
			// Choosing the room already joined does nothing.
			if (getCurrentRoomId() != roomId) {
				// The applet stays disabled until moveUserToRoom handles the current user.
				setEnabled(false);
				restartHistory();
				// Only sends the request. The local room changes when moveUserToRoom is called for
				// this user.
				setCurrentRoomId(roomId);
				if (copie != null) {
					copie.setUserSpoken(-1);
				}
			}
		}
	}

	//	envoi d'un message utilisateur
	private void btnEnvoiMessage_actionPerformed(ActionEvent e) {
		String mess = inputMess.getText();
		Vector vectDestId = null;
		boolean boValide = true;
		if (mess.compareTo("") != 0) {
			// AVECTRANSFERT ->vector des ids des destinataires
			if (boAcceptMessagePrive && boEnableMessagePrive) {
				vectDestId = new Vector();
				if (copie != null) {
					long id = copie.getIDUserSelected();
					vectDestId.addElement(new Long(id));
				}
			}
			if (boValide) {
				UserMessageEvent userMessage = new UserMessageEvent(getCurrentUser().getId(), getCurrentUser().getName(), getCurrentUser().type, mess,
						getCurrentUser().getColor(), vectDestId);
				userMessage.histRoomID = getCurrentUser().getRoom();
				try {
					// The field is disabled during the send and re-enabled in finally, even if
					// sending throws.
					inputMess.setEnabled(false);
					setUserMessage(userMessage, true);
					inputMess.setText("");
					// The history is updated only once setUserMessage has returned without an
					// exception.
					setHistory(listHistoryMess, mess);
					if (copie != null) {
						copie.unselectCadrePhoto();
					}
				} catch (Exception except) {
					System.err.println("ChatApplet.btnEnvoiMessage_actionPerformed : pb = " + except.toString());
				} finally {
					inputMess.setEnabled(true);
					inputMess.requestFocus();
				}
			}
		}
	}

	/**
	 * Sends the chosen path as a serialized String to StockeTransfert, reads an EnteteTransfert
	 * back, then announces the file to the room.
	 */
	public void setFileChosen(String strURL, String comment) {

		User user = getCurrentUser();
		String[] commentaire = { "", "" };
		try {
			// On va a la servlet pour envoyer le fichier passé en nom absolu
			URL url = new URL(getCodeBase(), "chat12.StockeTransfert?TYPE_ENVOI=0");
			URLConnection con = url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setDefaultUseCaches(false);
			con.setRequestProperty("Content-Type", "java-internal/" + strURL.getClass().getName());
			ObjectOutputStream obj = new ObjectOutputStream(con.getOutputStream());
			obj.writeObject(strURL);
			obj.flush();
			// The request body must be complete and closed before getInputStream reads the reply.
			obj.close();
			// On recupere l'Entete à partir de la servlet en retour
			// Create a Streams to the server
			InputStream in = con.getInputStream();
			ObjectInputStream ois = new ObjectInputStream(in);
			EnteteTransfert entete = (EnteteTransfert) ois.readObject();
			ois.close();
			in.close();
			// Maintenant que l'on a les données liées au fichier,
			// Création de l'entete
			UserTransfertEvent userTransfert = new UserTransfertEvent(user.getId(), user.getName(), user.getRoom(), getRoom(user.getRoom()).getName());
			userTransfert.url = entete.getURL();
			userTransfert.pathAbsolu = entete.getPathAbsolu();
			commentaire[0] = new StringBuffer(user.getName()).append(" ").append(entete.getDate()).toString();
			commentaire[1] = comment;
			userTransfert.commentaire = commentaire;
			userTransfert.typeMIME = entete.getTypeMIME();
			userTransfert.histRoomID = user.getRoom();
			userTransfert.taille = entete.getTaille();
			// envoi de l'event d'en tête de fichier
			if (isConnected()) {
				chatClient.send(userTransfert);
			}
		} catch (Exception e) {
			System.err.println("ChatApplet.setFileChosen : pb = " + e.toString());
		}

	}

	/**
	 * The page must define openTransfertChooser. Without a JSObject window the method only logs.
	 */
	private void getFichierChoice() {
		JSObject win;

		try {
			// win fait reference à la fenêtre courante
			win = JSObject.getWindow(this);
		} catch (Exception ex) {
			System.err.println("ChatApplet.getFichierChoice : pb = " + ex.toString());
			return;
		}
		try {
			// Appel de la méthode JS openTransfertChooser de la page
			win.call("openTransfertChooser", null);
		} catch (Exception ex) {
			System.err.println("ChatApplet.getFichierChoice : " + ex.toString());
		}
	}

	/**
	 * Compares the size of the whole transfer list, across all rooms, with the count recorded when
	 * the list was last viewed.
	 */
	public void setVectorTransfert(ListTransfertEvent vectTransfertParam) {
		vectTransfert = vectTransfertParam.vectEntete;
		Room room = getCurrentRoom();
		if (room.nbTransferts != vectTransfert.size()) {
			btnEnvoiFichier.changeUPimage(imgUPRecu);
			btnEnvoiFichier.changeDOWNimage(imgDOWNRecu);
		} else {
			btnEnvoiFichier.changeUPimage(null);
			btnEnvoiFichier.changeDOWNimage(null);
		}
	}

	// 		On parcours la liste des transferts pour recuperer ceux qui ont l'id de la room
	//   puis on les affiche en html dans une fenêtre du navigateur
	private void viewListeTransferts() {
		Room room = getCurrentRoom();
		// Recording the count here clears the received badge until the list size changes again.
		room.nbTransferts = vectTransfert.size();
		btnEnvoiFichier.changeUPimage(null);
		btnEnvoiFichier.changeDOWNimage(null);
		Vector vectTransfertTMP = new Vector();
		for (int i = 0; i < vectTransfert.size(); i++) {
			EnteteTransfert entete = (EnteteTransfert) vectTransfert.elementAt(i);
			// Only transfers of the current room are listed.
			if (entete.getIdRoom() == getCurrentRoomId()) {
				vectTransfertTMP.addElement(entete);
			}
		}
		ListeTransfertsHTML listeTransfertsHTML = new ListeTransfertsHTML();

		listeTransfertsHTML.setTitreListe(ConstantesCybeo.getTraduction("chat116"));
		listeTransfertsHTML.setVectorTransfert(vectTransfertTMP);

		ListeTransferts listeTransferts = new ListeTransferts(charte, listeTransfertsHTML);
		JSObject win;

		try {
			// win fait reference à la fenêtre courante
			win = JSObject.getWindow(this);
		} catch (Exception ex) {
			System.err.println("ChatApplet.viewListeTransferts 1 : pb = " + ex.toString());
			return;
		}

		FrameListeTransferts frameListeTransferts = new FrameListeTransferts(listeTransferts);

		try {
			// Transforme l'objet en String
			String s = frameListeTransferts.toString();
			// The page function receives the HTML, the window name and the window features.
			String[] args = { s, "listeTransfertsWin", "resizable=yes,scrollbars=yes,status=no,width=600,height=400" };
			// Appelle la methode de la page courante
			win.call("viewListeTransferts", args);
		} catch (Exception ex) {
			System.err.println("ChatApplet.viewListeTransferts 2 : pb = " + ex.toString());
		}
	}

	//	renvoie Nom et Prénom à partir de l'idUser si c'est l'id d'un user connu, ou du UserMetier associé
	private String getNomPrenom(long idUser) {
		// Falls back from a connected user, to the UserMetier, to the chat117 text.
		StringBuffer result = new StringBuffer("");
		UserMetier userMetier = null;
		User user = null;
		user = getUser(idUser);
		if (user != null) {
			result.append(user.getName());
		} else {
			userMetier = getUserMetier(idUser);
			if (userMetier != null) {
				result.append(userMetier.getDenomination());
			} else {
				result.append(ConstantesCybeo.getTraduction("chat117"));
			}
		}
		return result.toString();
	}

	//	renvoi l'UserMetier associé à idUser afin de l'afficher dans le textField "Destinataire"
	//	pour les differents messages privé
	//	-> va à la SERVLET StockeUser
	public UserMetier getUserMetier(long idUser) {
		// Cached by id. Only an id not yet in hashUserMetier triggers a StockeUser request.
		UserMetier userTmp = null;
		if (hashUserMetier.containsKey(idUser)) {
			userTmp = (UserMetier) hashUserMetier.get(idUser);
		} else {
			try {
				URL url = new URL(getCodeBase(), "chat12.StockeUser?iduserprofil=" + idUser);
				URLConnection servletConnection = url.openConnection();
				servletConnection.setUseCaches(false);
				servletConnection.setDefaultUseCaches(false);
				// ObjectInputStream get created on the URLConnection
				ObjectInputStream in = new ObjectInputStream(servletConnection.getInputStream());
				// Get the usermessages from the server
				Object obj = in.readObject();
				userTmp = (UserMetier) obj;
				in.close();
			} catch (Exception e) {
				System.err.println("ChatApplet.getUserMetier : pb = " + e.toString());
			} finally {
				// Stores whatever was obtained, success or not.
				hashUserMetier.put(idUser, userTmp);
			}
		}
		return userTmp;
	}

	// Charge la photo de l'utilisateur depuis la servlet des ressources
	private Image loadAvatar(int id) {
		// Loads the photo through the same resource servlet URL pattern that ZoneRessource builds.
		ComposantImage comp = new ComposantImage(40, 46);
		try {
			URL url = new URL(getCodeBase(), "ressource?idressource=" + id + "&" + "typerenvoi" + "=" + "fichier");

			//	Recuperation de l'image et stockage dans le composantImage
			//	on attend que l'image soit totalement chargée
			Image image = getImage(url);
			// Tracker ID 0 keeps avatars apart from loadImage, which uses ID 1.
			tracker.addImage(image, 0);
			try {
				tracker.waitForID(0);
			} catch (InterruptedException e) {
				System.err.println("ChatApplet.loadAvatar : pb = " + e.toString());
			}
			// Scaled to 40 x 46, the size of the ComposantImage above.
			comp.setImage(image.getScaledInstance(40, 46, Image.SCALE_FAST));
		} catch (Exception ee) {
			System.err.println("ChatApplet.loadAvatar : pb = " + ee.toString());
		}
		return comp.getImage();
	}

	// Connect this user to the server
	private void connect(long lRoomId) {
		// The port is -1 when the applet parameter is missing.
		int port = getDefaultPort();
		User userTmp = new User(myself.getID(), myself.getDenomination(), myself.getPassword(), User.getCouleurAleatoire());
		//On suppose que l'utilisateur est disponible
		userTmp.etat = ChatConstantes.ETAT_NEUTRE;
		userTmp.type = myself.getType();
		// A photo id of 0 or below uses the default avatar.
		if (myself.getIDPhoto() > 0) {
			userTmp.image = new SerializableImage(loadAvatar(myself.getIDPhoto()));
		} else {
			userTmp.image = new SerializableImage(imgAvatarDefaut);
		}
		chatClient.connectAsNewUser(userTmp, port);
		// The room is requested only if the connection succeeded.
		if (chatClient.connected()) {
			setCurrentRoomId(lRoomId);
		}
	}

	/**
	 * Arrête le chat sous Netscape et ferme le tableau blanc
	 */
	public void destroy() {
		// Under a Netscape VM the chat ends here. Under any other VM it ends in stop, as soon as
		// the page is left.
		if (System.getProperty("java.vendor").indexOf("Netscape") != -1) {
			stopChat();
		}
		if (scribbleFrame != null) {
			scribbleFrame.dispose();
		}
	}

	public void stop() {
		if (System.getProperty("java.vendor").indexOf("Netscape") == -1) {
			stopChat();
		}
		super.stop();
	}

	// Start the connection procedure
	private void startChat() {
		// Resets the user table, so it must run before connect adds users.
		userTable = new LongHashtable();
		setStatus("", true);
		chatRunning = true;
	}

	public void disconnect() {
		System.err.println("ChatApplet.disconnect");
		try {
			setInfoIsConnected(false);
		} catch (Exception e) {
			System.err.println("ChatApplet.disconnect : pb  =" + e.toString());
		}
		// Under a Netscape VM stop does not end the chat; only destroy does.
		stop();
	}

	private void stopChat() {
		// chatRunning is cleared only when a connection was open, so a second call does nothing.
		if (chatRunning) {
			if (isConnected()) {
				chatRunning = false;
				chatClient.disconnect();
			}
		}
	}

	private boolean chatRunning() {
		return chatRunning;
	}

	// Met à jour les photos des users du salon courant
	private void repaintPhotosRoom() {
		// Users are split by type. Users of any other type are left out of both lists.
		Vector vectAppr = new Vector();
		Vector vectTut = new Vector();
		try {
			// On update les listes des users (appr et tuteur) du tableau
			Vector vecCurrentSituation = getRoomUserIdVector(getCurrentRoomId());
			if (vecCurrentSituation != null) {
				for (int i = 0; i < vecCurrentSituation.size(); i++) {
					Long idUserINT = (Long) vecCurrentSituation.elementAt(i);
					User user = getUser(idUserINT.longValue());
					// vecCurrentSituation is a fresh copy, never null, and empty for an unknown
					// room.
					if (user.type == ConstantesSuivi.TYPE_APPRENANT) {
						vectAppr.addElement(user);
					} else if (user.type == ConstantesSuivi.TYPE_FORMATEUR) {
						vectTut.addElement(user);
					}
				}
			}
			// On balance l'event update room sur la classe lourde si elle existe
			if (copie != null) {
				copie.setVectUsers(vectAppr, vectTut);
			}
		} catch (Exception e) {
			System.err.println("ChatApplet.repaintRoom : pb  = " + e.toString());
		}
	}

	// Si on fait entrer un nouveau user ou qu'un user se barre
	private void repaintRoomList() {
		populateCommandes_btnRoomList();
	}

	// Ajout d'un user à la liste des users, dans son salon
	public void addUser(User userParam) {
		if (userParam != null) {
			// Mise à jour de la table des users
			userTable.put(userParam.getId(), userParam);
			// boRepaint false: no entry message and no photo or room-list refresh.
			moveUserToRoom(userParam.getId(), userParam.getRoom(), 1, true, false);
		}
	}

	//	supression d'un user
	public void removeUser(long idParam) {
		String userName = "";
		// The current user is never removed by this method.
		if (idParam != getCurrentUserId()) {
			if (userTable.containsKey(idParam)) {
				long roomId = getUser(idParam).getRoom();
				userName = getUser(idParam).getName();
				Room room = getRoom(roomId);
				if (room != null) {
					room.removeUser(getUser(idParam).getId());
					// Must run while the user is still in userTable, because afficheInfoChangeRoom
					// looks the user up by id.
					afficheInfoChangeRoom(idParam, roomId, -1);
				}
				// Supprime le user de la table des users
				userTable.remove(idParam);
				String sMessage = ConstantesCybeo.getTraduction("chat111");
				MessageFormat messageFormat = new MessageFormat(sMessage);
				Object[] object = { userName };
				String messageSystem = messageFormat.format(object);
				addMessageSystem(roomId, imgSmileySort, messageSystem);
				// Photos and the room list are refreshed only when the user who left was in the
				// viewer's room.
				if (roomId == getCurrentRoomId()) {
					repaintPhotosRoom();
					repaintRoomList();
				}
			}
		}
	}

	// Renvoie le user
	private User getUser(long idParam) {
		// Null for an unknown id, and also before startChat has created the table.
		User user = null;
		if (userTable != null) {
			Object object = userTable.get(idParam);
			if (object != null) {
				user = (User) object;
			}
		}
		return user;
	}

	private void setCurrentUserId(long idParam) {
		// An unknown id is ignored, which is why setCurrentUser adds the user first.
		if (userTable.containsKey(idParam)) {
			currentUserId = idParam;
		}
	}

	public long getCurrentUserId() {
		return currentUserId;
	}

	private User getCurrentUser() {
		return getUser(currentUserId);
	}

	// set current user
	public void setCurrentUser(User userParam) {
		addUser(userParam);
		setCurrentUserId(userParam.getId());
	}

	/**
	 * Synchronized so that local sends and incoming events are handled one at a time.
	 */
	public synchronized void setUserMessage(UserEvent userEvent, boolean send) {
		User user = getUser(userEvent.userId);
		// Events from users not in userTable are dropped.
		if (user != null) {
			// Only the current user's own events are sent, and only when send is true, so received
			// events are not sent back.
			if (user == getCurrentUser() && send && isConnected()) {
				chatClient.send(userEvent);
			}
			// Own events are also applied locally right after being sent.
			if (isConnected()) {
				if (userEvent instanceof UserMessageEvent) {
					traiteUserMessage(user, (UserMessageEvent) userEvent, true);
				} else if (userEvent instanceof TuteurEvent) {
					traiteTuteurEvent((TuteurEvent) userEvent);
				} else if (userEvent instanceof UserAskParoleEvent) {
					Vector vect = new Vector();
					vect.addElement(new Long(userEvent.userId));
					updateEtatUsers(vect, 0);
				}
			}
		}
	}

	private void traiteUserMessage(User user, UserMessageEvent userMessageEvent, boolean boChangePhoto) {
		String message = "";
		String dest = "";
		String exp = "";

		// A null recipient list means a public message, so everyone is concerned.
		boolean boConcerne = getIsInVector(getCurrentUserId(), userMessageEvent.vectDestinataireId);
		boolean boPrive = userMessageEvent.vectDestinataireId != null;
		boolean boExpediteur = userMessageEvent.userId == getCurrentUserId();

		// A private message neither addressed to this user nor sent by them is not shown.
		if (boConcerne || boExpediteur) {
			if (boExpediteur) {
				if (boPrive) {
					// Si on est l'expéditeur
					for (Enumeration enumeration = userMessageEvent.vectDestinataireId.elements(); enumeration.hasMoreElements();) {
						long id = ((Long) enumeration.nextElement()).longValue();
						// Recupere le nom de l'utilisateur selon que c'est un user connu ou un UserMetier
						dest = getNomPrenom(id);
						if (enumeration.hasMoreElements()) {
							dest = new StringBuffer(dest).append(" - ").toString();
						}
					}
					String sMessage = ConstantesCybeo.getTraduction("chat114");
					MessageFormat messageFormat = new MessageFormat(sMessage);
					Object[] object = { dest };
					message = messageFormat.format(object);
				}
			} else {
				if (boPrive) {
					message = ConstantesCybeo.getTraduction("chat115");
				}
			}
			// ajout du message
			message = new StringBuffer(message).append(userMessageEvent.userMessage).toString();
			ComposantImage image = null;
			if (boPrive) {
				image = imgSmileyPrive;
			}
			Font fontMessage = ChatConstantes.fontHistory;
			Color colorMessage = userMessageEvent.userColor;
			// A connected user's colour wins. The event's colour is used when the user is gone, as
			// when replaying history.
			if (user != null) {
				colorMessage = user.getColor();
			}
			if (userMessageEvent.userType == ConstantesSuivi.TYPE_FORMATEUR) {
				fontMessage = ChatConstantes.fontHistoryTuteur;
			}
			// Le userMessage est un sujet ou n'importe quel message
			if (userMessageEvent instanceof UserSujetEvent) {
				// Checked before the general case, so a subject goes only to the subject panel,
				// without the sender's name.
				addSujetHistory(userMessageEvent.histRoomID, null, userMessageEvent.userMessage, ChatConstantes.fontFil, colorMessage);
			} else if (userMessageEvent instanceof UserMessageEvent) {
				exp = userMessageEvent.userNom;
				message = new StringBuffer(exp).append(" : ").append(message).toString();
				addMessageHistory(userMessageEvent.histRoomID, image, message, fontMessage, colorMessage);
			}
			if (user != null) {
				user.setMessage(message);
				if (boChangePhoto) {
					// The photo is highlighted only for live messages in the viewer's current
					// room, never during history replay.
					if (userMessageEvent.histRoomID == getCurrentRoomId()) {
						if (copie != null) {
							copie.setUserSpoken(user.getId());
						}
					}
				}
			}
		}

	}

	//		on charge tout l'historique du salon
	public void addHistoryEvent(DialogList dialogList) {
		Vector vect = dialogList.listeTournante.getListeChrono();
		Enumeration enumeration = vect.elements();
		// Both panels of the room are cleared first, so a reload does not duplicate lines.
		clearHistory(dialogList.roomID);
		while (enumeration.hasMoreElements()) {
			// le user peut ne plus exister -> null
			UserMessageEvent userMessage = (UserMessageEvent) enumeration.nextElement();
			User user = getUser(userMessage.userId);
			// false: replayed messages do not highlight photos.
			traiteUserMessage(user, userMessage, false);
		}
		// Any other command adds no system line.
		if (dialogList.commande == ChatConstantes.COMMANDE_LOAD) {
			addMessageSystem(dialogList.roomID, imgSmileyInfo, ConstantesCybeo.getTraduction("chat101"));
		} else if (dialogList.commande == ChatConstantes.COMMANDE_RESET) {
			addMessageSystem(dialogList.roomID, imgSmileyInfo, ConstantesCybeo.getTraduction("chat102"));
		}
	}

	private void traiteTuteurEvent(TuteurEvent tuteurEvent) {
		// Vector des users du salon concernés (tous si aucun destinataire)
		Vector vectIdUsers = updateRoomVectorIdUsers(tuteurEvent.roomID, tuteurEvent.vectDestinataireId);
		boolean boConcerne = getIsInVector(getCurrentUserId(), vectIdUsers);
		if (tuteurEvent instanceof TuteurAcceptParoleEvent) {
			int etat = ((TuteurAcceptParoleEvent) tuteurEvent).etat;
			updateEtatUsers(vectIdUsers, etat);
			// Trainers only mirror room-wide changes for their current room on the radio buttons.
			// Targeted changes leave the buttons as they are.
			if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR) {
				if (tuteurEvent.vectDestinataireId == null && tuteurEvent.roomID == getCurrentRoomId()) {
					if (etat == ChatConstantes.ETAT_NEUTRE) {
						chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleTous);
					} else if (etat == ChatConstantes.ETAT_NO) {
						chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleAucun);
					}
				}
			} else {
				// Learners change their input state only when the event concerns them.
				if (boConcerne) {
					enableParole(etat);
				}
			}
		} else if (tuteurEvent instanceof TuteurAcceptPriveEvent) {
			if (tuteurEvent.roomID == getCurrentRoomId()) {
				boAcceptMessagePrive = ((TuteurAcceptPriveEvent) tuteurEvent).boMessagePrive;
				// Disabling removes the private target at once. Enabling waits for the next photo
				// selection in setHasUsersSelected.
				if (!boAcceptMessagePrive) {
					// 	On enleve le destinataire privé et les menus qui s'y réferent
					setEnableMessagePrive(boAcceptMessagePrive);
				}
				if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR && tuteurEvent.vectDestinataireId == null) {
					chkbxAcceptMessagePrive.setState(boAcceptMessagePrive);
				}
				setStatus("Message privé : " + boAcceptMessagePrive);
			}

		}
	}

	//	Active ou désactive la saisie selon le droit de parole
	private void enableParole(boolean boAcceptParoleParam) {
		// The field and the button follow the speaking right together. The bubble is switched to
		// match.
		boAcceptParole = boAcceptParoleParam;
		inputMess.setEnabled(boAcceptParole);
		// validate is called after setEnabled so the change is applied to the laid-out component.
		inputMess.validate();
		btnEnvoiMessage.setEnabled(boAcceptParole);
		btnEnvoiMessage.validate();
		if (boAcceptParole) {
			setStatus(STATUS_YES);
		} else {
			setStatus(STATUS_NO);
		}
		setStatus("A la parole : " + boAcceptParole);
	}

	public void setStatus(String statusString) {
		setStatus(statusString, false);
	}

	// Indique si l'une des photos de la scene est sélectionnée
	public void setHasUsersSelected(boolean boHasUsersSelected) {
		// Without a VirtualClass, id stays -1.
		long id = -1;
		boolean boEnableMessagePrive;
		if (copie != null) {
			id = copie.getIDUserSelected();
		}
		// Private mode needs a selected photo that is not the current user's, and the trainer's
		// permission.
		boEnableMessagePrive = boHasUsersSelected && id != getCurrentUserId() && boAcceptMessagePrive;
		setEnableMessagePrive(boEnableMessagePrive);
		String destinataire = "";
		if (boEnableMessagePrive) {
			destinataire = getNomPrenom(id);
		}
		//		On ajoute le Label + destinatire
		lbDestinaire.setText(destinataire);
	}

	private void setEnableMessagePrive(boolean boEnableMessagePriveParam) {
		boEnableMessagePrive = boEnableMessagePriveParam;
		// The on and off icons are never visible together. The recipient label shows with the on
		// icon.
		imgAcceptMessPrive.setVisible(boEnableMessagePrive);
		imgNoMessPrive.setVisible(!boEnableMessagePrive);
		lbDestinaire.setVisible(boEnableMessagePrive);
	}

	// Set the current status of the application
	public void setStatus(String statusString, boolean login) {
		status = statusString;
	}

	////////////////// Business
	// Gets the server to connect to
	private String getHost() {
		return getCodeBase().getHost();
	}

	// Gets the default port of the chat server
	private int getDefaultPort() {
		return m_iPortChat;
	}

	private long getCurrentRoomId() {
		// -1 when there is no current user yet, because the null dereference is caught.
		try {
			return getCurrentUser().getRoom();
		} catch (Exception excpt) {
			return -1;
		}
	}

	private Room getCurrentRoom() {
		return getRoom(getCurrentRoomId());
	}

	private void setCurrentRoomId(long roomIdParam) {
		// Nothing changes locally until moveUserToRoom is called for this user.
		if (isConnected()) {
			chatClient.send(new UserRoomEvent(getCurrentUserId(), roomIdParam));
		}
	}

	private Room getRoom(long idParam) {
		Object object = roomTable.get(idParam);
		if (object != null) {
			return (Room) object;
		}
		return null;
	}

	// Returns an enumeration of the room IDs
	private Enumeration getRoomIds() {
		return roomTable.keys();
	}

	// Only for display purposes
	private Vector getRoomUserIdVector(long roomId) {
		Room room;
		// Copies the ids into a new Vector, so callers can change it without touching the room.
		// Never returns null.
		Vector roomUserIdVector = new Vector();
		if ((room = getRoom(roomId)) != null) {
			for (Enumeration userIdEnum = room.getUserIdVector().elements(); userIdEnum.hasMoreElements();) {
				roomUserIdVector.addElement(new Long(((Long) userIdEnum.nextElement()).longValue()));
			}
		}
		return roomUserIdVector;
	}

	private long getUserId(String userNameParam) {
		long id;
		for (Enumeration userIdEnum = userTable.keys(); userIdEnum.hasMoreElements();) {
			if (((User) userTable.get(id = ((Long) userIdEnum.nextElement()).longValue())).getName().equals(userNameParam)) {
				return id;
			}
		}
		return -1;
	}

	/**
	 * Affiche les messages de changement de salon, l'ancien salon étant celui du user
	 */
	private void afficheInfoChangeRoom(long userIdParam, long oldRoom, long newRoom) {
		User user = getUser(userIdParam);
		afficheInfoChangeRoom(user, user.getRoom(), newRoom);
	}

	/**
	 * Affiche les messages de sortie de l'ancien salon et d'entrée dans le nouveau
	 */
	private void afficheInfoChangeRoom(User user, long oldRoom, long newRoom) {
		String messageSystem = null;
		if (user != null) {
			// Message de sortie dans l'ancien salon
			if (oldRoom != newRoom) {
				// The leave message is posted only when the user actually changes room.
				String sMessage = ConstantesCybeo.getTraduction("chat103");
				MessageFormat messageFormat = new MessageFormat(sMessage);
				Object[] object = { user.getName() };
				messageSystem = messageFormat.format(object);
				addMessageSystem(oldRoom, imgSmileySort, messageSystem);
			}
			// Message d'entrée dans le nouveau salon
			if (user.getId() == getCurrentUserId()) {
				// The current user sees the joined room's name, while others see the user's name.
				String sMessage = ConstantesCybeo.getTraduction("chat104");
				MessageFormat messageFormat = new MessageFormat(sMessage);
				// newRoom must be a known room here, or getName fails.
				Object[] object = { getRoom(newRoom).getName() };
				messageSystem = messageFormat.format(object);
			} else {
				String sMessage = ConstantesCybeo.getTraduction("chat105");
				MessageFormat messageFormat = new MessageFormat(sMessage);
				Object[] object = { user.getName() };
				messageSystem = messageFormat.format(object);
			}
			addMessageSystem(newRoom, imgSmileyEntre, messageSystem);
		}
	}

	// Returns connection state of this applet
	private boolean isConnected() {
		return chatClient != null && chatClient.connected();
	}

	// Ouvre le tableau blanc
	private void openScribbleFrame() {
		// An existing frame is shown again rather than rebuilt. The field is cleared only once the
		// frame is closed.
		if (scribbleFrame != null) {
			scribbleFrame.setVisible(true);
			scribbleFrame.show();
			return;
		}
		scribbleFrame = new ScribbleFrame(charte, getDocumentBase()) {

			protected void processWindowEvent(WindowEvent e) {
				super.processWindowEvent(e);
				// Disposing on closing raises WINDOW_CLOSED, handled below.
				if (e.getID() == WindowEvent.WINDOW_CLOSING) {
					dispose();
				}
				// Clearing the field makes the next open build a new frame.
				if (e.getID() == WindowEvent.WINDOW_CLOSED) {
					ChatApplet.this.scribbleFrame = null;
				}
			}

			// Window events are enabled here, so processWindowEvent receives them from the
			// setTitle call below.
			public void setTitle(String title) {
				super.setTitle(title);
				enableEvents(AWTEvent.WINDOW_EVENT_MASK);
			}
		};

		scribbleFrame.setVisible(false);
		scribbleFrame.hide();
		scribbleFrame.setTitle(ConstantesCybeo.getTraduction("chat106"));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame using the size it has at this point.
		scribbleFrame.setLocation((d.width - scribbleFrame.getSize().width) / 2, (d.height - scribbleFrame.getSize().height) / 2);

		scribbleFrame.btnEnvoyer.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				try {
					// On va a la servlet pour envoyer l'image du tableau
					URL url = new URL(getCodeBase(), "chat12.StockeTransfert?TYPE_ENVOI=1");
					URLConnection con = url.openConnection();
					con.setDoInput(true);
					con.setDoOutput(true);
					con.setUseCaches(false);
					con.setDefaultUseCaches(false);
					con.setRequestProperty("Content-Type", "java-internal/" + scribbleFrame.getImage().getClass().getName());
					ObjectOutputStream obj = new ObjectOutputStream(con.getOutputStream());
					obj.writeObject(scribbleFrame.getImage());
					obj.flush();
					obj.close();
					// On recupere l'Entete à partir de la servlet en retour
					// Create a Streams to the server
					InputStream in = con.getInputStream();
					ObjectInputStream ois = new ObjectInputStream(in);
					EnteteTransfert entete = (EnteteTransfert) ois.readObject();
					ois.close();
					in.close();
					// Maintenant que l'on a les données liées au fichier,
					// Création de l'entete
					User user = getCurrentUser();
					String[] commentaire = { "", "" };
					// AVECTRANSFERT Pas de destinataires
					UserTransfertEvent userTransfert = new UserTransfertEvent(user.getId(), user.getName(), user.getRoom(), getRoom(user.getRoom())
							.getName());
					userTransfert.url = entete.getURL();
					userTransfert.pathAbsolu = entete.getPathAbsolu();
					commentaire[0] = new StringBuffer(user.getName()).append(" ").append(entete.getDate()).toString();
					// The whiteboard title serves as the comment.
					commentaire[1] = ConstantesCybeo.getTraduction("chat106");
					userTransfert.commentaire = commentaire;
					userTransfert.typeMIME = entete.getTypeMIME();
					userTransfert.histRoomID = user.getRoom();
					userTransfert.taille = entete.getTaille();
					// envoi de l'event d'en tête de fichier
					if (isConnected()) {
						chatClient.send(userTransfert);
					}
					// The frame is hidden only after a successful send. On failure it stays open.
					scribbleFrame.setVisible(false);
					scribbleFrame.hide();
				} catch (Exception ee) {
					System.err.println("ChatApplet.openScribbleFrame : pb = " + ee.toString());
				}
			}
		});
		scribbleFrame.setVisible(true);
		scribbleFrame.show();
	}

	private String getHistory(ListeTournante list, int sens) {
		String hist = "";
		// A null entry becomes an empty string, so the field is cleared.
		Object obj = list.getHistory(sens);
		if (obj != null) {
			hist = (String) obj;
		}
		return hist;
	}

	private void setHistory(ListeTournante list, String history) {
		list.setHistory(history);
	}

	//	Liste des salons par défaut
	private LongHashtable getListeSalles() {
		LongHashtable result = ChatConstantes.getListeSalles();
		return result;
	}

	//	L'historique de discussion
	private void clearHistory(long roomID) {
		//	il faut vider l'historique et le fil
		MultiLinePanelColor pnlHistory = (MultiLinePanelColor) hashPnlHistory.get(roomID);
		if (pnlHistory != null) {
			// On nettoie l'historique
			pnlHistory.clear();
		}
		MultiLinePanelColor pnlFil = (MultiLinePanelColor) hashPnlFil.get(roomID);
		if (pnlFil != null) {
			// On nettoie le fil
			pnlFil.clear();
		}
	}

	//	Affiche le bon panel en fonction du salon actif et éteint les autres
	private void restartHistory() {
		// Only the current room's panels stay visible. With room -1, all of them are hidden.
		for (Enumeration enumeration = hashPnlHistory.keys(); enumeration.hasMoreElements();) {
			Long key = (Long) enumeration.nextElement();
			MultiLinePanelColor pnlHisto = (MultiLinePanelColor) hashPnlHistory.get(key.longValue());
			if (key.longValue() == getCurrentRoomId()) {
				pnlHisto.setVisible(true);
			} else {
				pnlHisto.setVisible(false);
			}
		}
		for (Enumeration enumeration = hashPnlFil.keys(); enumeration.hasMoreElements();) {
			Long key = (Long) enumeration.nextElement();
			MultiLinePanelColor pnlHisto = (MultiLinePanelColor) hashPnlFil.get(key.longValue());
			if (key.longValue() == getCurrentRoomId()) {
				pnlHisto.setVisible(true);
			} else {
				pnlHisto.setVisible(false);
			}
		}
	}

	private void addMessageSystem(long roomID, ComposantImage image, String message) {
		addMessageHistory(roomID, image, message, ChatConstantes.fontSystem, ChatConstantes.colorSystem);
	}

	private void addMessageSystem(long roomID, String message) {
		addMessageSystem(roomID, null, message);
	}

	public void addMessageSystem(String message) {
		addMessageSystem(getCurrentRoomId(), message);
	}

	public void addMessageSystem(ComposantImage image, String message) {
		addMessageSystem(getCurrentRoomId(), image, message);
	}

	private void addMessageHistory(long roomID, ComposantImage image, String mess, Font fontMessage, Color colorMessage) {
		// AFFICHAGE HISTORIQUE
		MultiLinePanelColor pnlHistory = (MultiLinePanelColor) hashPnlHistory.get(roomID);
		// An unknown room, including -1, only logs.
		if (pnlHistory != null) {
			pnlHistory.append(image, mess, fontMessage, colorMessage);
		} else {
			System.err.println("ChatApplet.addMessageHistory : pb = " + roomID + " non trouvé");
		}

	}

	private void addSujetHistory(long roomID, ComposantImage image, String mess, Font fontMessage, Color colorMessage) {
		// AFFICHAGE FIL
		MultiLinePanelColor pnlSujet = (MultiLinePanelColor) hashPnlFil.get(roomID);
		if (pnlSujet != null) {
			pnlSujet.append(image, mess, fontMessage, colorMessage);
		} else {
			System.err.println("ChatApplet.addSujetHistory : pb = " + roomID + " non trouvé");
		}

	}

	//	->AVECTRANSFERT
	private void enableParole(int etatParam) {
		// Any other state leaves input as it is.
		if (etatParam == ChatConstantes.ETAT_NEUTRE) {
			enableParole(true);
		} else if (etatParam == ChatConstantes.ETAT_NO) {
			enableParole(false);
		}
	}

	//	-> AVECTRANSFERT ajout du droit d'acceptation ou non du message privé
	// Mode de changement de salon
	public void moveUserToRoom(long userIdParam, long roomIdParam, int etatParole, boolean etatMessageprive, boolean boRepaint) {
		String messageSystem = null;
		// The current user re-enables the applet here, even when the move below is refused or the
		// room is unknown.
		if (userIdParam == getCurrentUserId()) {
			setEnabled(true);
		}
		// Both the user and the room must be known, or nothing else happens.
		if (userTable.containsKey(userIdParam) && roomTable.containsKey(roomIdParam)) {
			Room room = getRoom(roomIdParam);
			User user = getUser(userIdParam);
			if (room != null && user != null) {
				// When access is refused, the user stays in this old room.
				long oldRoom = user.getRoom();
				// Test if user has access to the new room
				if (room.hasAccess(userIdParam)) {
					// Test if old room exists, if it does, remove user
					if (getRoom(oldRoom) != null) {
						// The old room may already be gone after a room-list update.
						getRoom(oldRoom).removeUser(userIdParam);
					}
					// Move the room
					user.setRoom(roomIdParam);
					// Add user to new room
					room.addUser(userIdParam);
					// false for users added through addUser: no room messages.
					if (boRepaint) {
						afficheInfoChangeRoom(user, oldRoom, roomIdParam);
					}
					//	RAZ de l'historique
					restartHistory();
					//	Info si utilisateur courant
					if (userIdParam == getCurrentUserId()) {
						// Only for the current user: the speaking and private settings below come
						// from this move.
						setStatus("Joined room \"" + room.getName() + "\"");
						if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR) {
							if (etatParole == ChatConstantes.ETAT_NEUTRE) {
								chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleTous);
							} else if (etatParole == ChatConstantes.ETAT_NO) {
								chkbxGroup.setSelectedCheckbox(chkbxAcceptParoleAucun);
							}
						} else {
							enableParole(etatParole);
						}
						// Taken from the move for both user types. Only trainers see it on a
						// checkbox.
						boAcceptMessagePrive = etatMessageprive;
						if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR) {
							chkbxAcceptMessagePrive.setState(boAcceptMessagePrive);
						}
					}
					if (boRepaint) {
						Vector vectId = new Vector();
						vectId.addElement(new Long(userIdParam));
						updateEtatUsers(vectId, etatParole);
						repaintRoomList();
					}
				} else {
					if (userIdParam == getCurrentUserId()) {
						setStatus("You do not have access to room \"" + room.getName() + "\"");
					}
				}
			}
		}
	}

	//	->AVECTRANSFERT
	//	Vector des ids des users concernés par le tuteur event, pour le repaint room
	private Vector updateRoomVectorIdUsers(long roomID, Vector vect) {
		User user = null;
		Vector result = new Vector();
		// Null means all users now in the room. Otherwise the listed ids are filtered to those in
		// the room.
		if (vect == null) {
			for (Enumeration enumeration = userTable.elements(); enumeration.hasMoreElements();) {
				user = (User) enumeration.nextElement();
				if (user.getRoom() == roomID) {
					result.addElement(new Long(user.getId()));
				}
			}
		} else {
			for (Enumeration enumeration = vect.elements(); enumeration.hasMoreElements();) {
				Long integer = (Long) enumeration.nextElement();
				user = getUser(integer.longValue());
				if (user.getRoom() == roomID) {
					result.addElement(integer);
				}
			}
		}
		return result;
	}

	private void btnDemandeParole_actionPerformed(ActionEvent e) {
		UserAskParoleEvent userAskParoleEvent = new UserAskParoleEvent(getCurrentUser().getId());
		setUserMessage(userAskParoleEvent, true);
		// on met a zero l'état de parole, en attente de la décision du formateur
		setStatus(STATUS_ASK);
		// Set after setUserMessage, so this ask state replaces the state it just assigned to this
		// user.
		getCurrentUser().etat = ChatConstantes.ETAT_ASK;
	}

	private void btnDemandeParole_actionPerformed(MouseEvent e) {
		UserAskParoleEvent userAskParoleEvent = new UserAskParoleEvent(getCurrentUser().getId());
		setUserMessage(userAskParoleEvent, true);
		// on met a zero l'état de parole, en attente de la décision du formateur
		setStatus(STATUS_ASK);
		getCurrentUser().etat = ChatConstantes.ETAT_ASK;
	}

	// 		Mise à jour de la liste des salons
	public void changeRoomList(RoomListEvent roomListEvent) {
		createStandardRooms(roomListEvent.roomTable);
		repaintRoomList();

		// Redirection automatique si un salon a été supprimé et que l'user s'y trouve
		if (chatClient.connected() && !roomTable.containsKey(getCurrentRoomId())) {
			// The current room vanished: disable, hide the panels and request room -1 until
			// moveUserToRoom runs.
			setEnabled(false);
			restartHistory();
			setCurrentRoomId(-1L);
			if (copie != null) {
				copie.setUserSpoken(-1);
			}
		}
		System.err.println("changeRoomList");
	}

	// Crée ou met à jour les salons et leurs panels, puis récupère les groupes de l'utilisateur
	private void createStandardRooms(LongHashtable listeSalles) {
		//		On enleve tous ceux qui ne sont plus présents
		for (Enumeration enumeration = roomTable.keys(); enumeration.hasMoreElements();) {
			Long key = (Long) enumeration.nextElement();
			if (!listeSalles.containsKey(key)) {
				roomTable.remove(key);
			}
		}
		//	On reaffecte les noms de chacun
		for (Enumeration enumeration = roomTable.keys(); enumeration.hasMoreElements();) {
			Long key = (Long) enumeration.nextElement();
			if (listeSalles.containsKey(key)) {
				Room room = (Room) roomTable.get(key);
				Room room2 = (Room) listeSalles.get(key);
				room.setName(room2.getName());
			}
		}
		String nom;
		for (Enumeration enumeration = listeSalles.keys(); enumeration.hasMoreElements();) {
			Long key = (Long) enumeration.nextElement();
			// Entries may hold a name String or a Room. Anything else gets "Pas de nom".
			if (!roomTable.containsKey(key)) {
				Object obj = listeSalles.get(key.longValue());
				if (obj instanceof String) {
					nom = (String) obj;
				} else if (obj instanceof Room) {
					nom = ((Room) obj).getName();
				} else {
					nom = "Pas de nom";
				}
				Room room = new Room(key.longValue(), nom);
				roomTable.put(key.longValue(), room);
				//	On cree son historique associé
				MultiLinePanelColor pnlHistory = new MultiLinePanelColor();
				// The trainer's history ends at y 279, just above the recipient row at 278. The
				// learner's ends at y 310, above the row at 309.
				if (myself.getType() == ConstantesSuivi.TYPE_FORMATEUR) {
					pnlHistory.setBounds(25, 57, 484, 222);
				} else if (myself.getType() == ConstantesSuivi.TYPE_APPRENANT) {
					pnlHistory.setBounds(25, 57, 484, 253);
				}
				// Hidden until restartHistory shows the current room's panels.
				pnlHistory.setVisible(false);
				// On lui assigne le salon idSalon du Hashtable
				add(pnlHistory, null);
				hashPnlHistory.put(room.getId(), pnlHistory);
				//	On cree son fil associé
				MultiLinePanelColor pnlFil = new MultiLinePanelColor();
				// The subject panel spans y 14 to 52, above the history starting at 57.
				pnlFil.setBounds(25, 14, 484, 38);
				pnlFil.setVisible(false);
				add(pnlFil, null);
				hashPnlFil.put(room.getId(), pnlFil);
			}
		}
		try {
			// Reloaded on every room-list change. On failure, listGroupes keeps its previous
			// value, which is null the first time.
			URL url = new URL(getCodeBase(), "chat12.ListeGroupesUserFod?id_user=" + myself.getID() + "&id_fod=" + idFod + "&type=" + myself.getType());
			URLConnection con = url.openConnection();
			con.setUseCaches(false);
			con.setDefaultUseCaches(false);

			ObjectInputStream inputFromServlet = new ObjectInputStream(con.getInputStream());
			Vector vectGroupes = (Vector) inputFromServlet.readObject();
			inputFromServlet.close();
			// Each Long in the reply becomes one room id in listGroupes.
			listGroupes = new long[vectGroupes.size()];
			for (int i = 0; i < vectGroupes.size(); i++) {
				listGroupes[i] = ((Long) vectGroupes.elementAt(i)).longValue();
			}
		} catch (Exception e) {
			System.err.println("ChatApplet.createStandardRooms : pb = " + e.toString());
		}
	}
}
