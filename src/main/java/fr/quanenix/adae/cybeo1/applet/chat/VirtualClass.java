/*
 * Shows the learners and tutors of a chat session as photos and tracks which one the user has
 * picked. setVectUsers replaces both lists and rebuilds the scrolling learner strip and the
 * one-at-a-time tutor stack from components cached by user id, then picks the previously selected
 * user again if that user is still listed. Mouse handlers on each photo put the hovered name in a
 * label or toggle a single selection, kept as an id plus a list type; the selection enables the
 * mail and profile buttons and is reported to the ChatApplet. setChatApplet must run before
 * setVectUsers or any click, because the selection code calls chatApplet unconditionally. init
 * registers the applet with VirtualCommunication and stop unregisters it.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.applet.AppletCybeo;
import fr.quanenix.adae.cybeo1.applet.ConstantesApplet;
import fr.quanenix.adae.cybeo1.applet.LabelCybeo;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.utilitaires.ComposantImage;
import fr.quanenix.adae.cybeo1.utilitaires.ImageButton;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import netscape.javascript.JSObject;

public class VirtualClass extends AppletCybeo
{
  /**
   * List type codes held in typeOfUserSelected and typeUser; they decide whether an index refers
   * to apprenants/appImages or to tuteurs/tutImages.
   */
  private static final int APPRENANT = 1;
  private static final int TUTEUR = 2;

  private ChatApplet       chatApplet           = null;
  /**
   * Role of the local user, -1 until setTypeUser is called; only TUTEUR makes a click on a
   * learner's icon do anything.
   */
  private int              typeUser             = -1;

  /**
   * Loaded in init: the first is the scroll pane's background, the second is the background of the
   * learner strip and of every learner avatar.
   */
  private Image            bgImagePhoto = null;
  private Image            bgImagePhoto2 = null;

  /**
   * Replaced by setVectUsers, which keeps references to the caller's vectors rather than copies.
   */
  private Vector apprenants = new Vector();
  private Vector tuteurs = new Vector();
  /**
   * Parallel to apprenants and tuteurs: element i is the component shown for user i, so indexes
   * found here are used directly on the user lists.
   */
  private Vector appImages = new Vector();
  private Vector tutImages = new Vector();
  /**
   * Caches keyed by user id that are never emptied, so a user's component, with its listeners and
   * state, is reused across list refreshes.
   */
  private LongHashtable appPanelAvatar = new LongHashtable();
  private LongHashtable tutCompoImage = new LongHashtable();

  /**
   * -1 means nothing selected; the id is searched for in the list named by typeOfUserSelected.
   */
  private long idOfUserSelected = -1;
  private int typeOfUserSelected = -1;

  private ScrollPaneDiaporama  spApprenants  = new ScrollPaneDiaporama(2);

  private LabelCybeo identite = null;

  private PanelDiaporama pnlApprenants   = new PanelDiaporama();
  /**
   * CardLayout shows a single tutor at a time; each card is named by the tutor's id.
   */
  private Panel pnlTuteurs      = new Panel(new CardLayout());
  private Panel pnlSpeaker      = new Panel(new CardLayout());

  private ImageButton          btnScrollAppR = new ImageButton(), btnScrollAppL = new ImageButton();
  private ImageButton          btnScrollTutR = new ImageButton(), btnScrollTutL = new ImageButton();
  private ImageButton          btnMail                     = new ImageButton();
  private ImageButton          btnProfil                     = new ImageButton();


  public  Image  m_oImageParoleNo     = null;
  public  Image  m_oImageParoleAsk     = null;
  public  Image  m_oImageParoleNeutre     = null;

  /**
   * Pixels moved per click of a learner scroll button: a click on the right arrow takes x from 180
   * to 270, the left arrow from 180 to 90.
   */
  private int ScrollStep = 90;

  /**
   * Lecture d'un paramètre de l'applet, avec valeur par défaut.
   * @param cle la cle du paramètre à rechercher
   * @param defaut si le paramètre n'est pas défini, retourne cette valeur
   * @return la valeur du paramètre, ou la valeur par défaut
   */
  public String getParameter( String cle, String defaut )
  {
    // Falls back to the default only when the parameter is absent (null); an empty value is
    // returned as is.
    return (getParameter( cle ) != null) ? getParameter( cle ) : defaut;
  } // Fin de : getParameter.

  public void stop() 
  {
    // Removes whatever applet is stored under the registry's single key, even one registered by
    // another instance.
    VirtualCommunication.unregApplet();
  }

  public void init()
  {
    // Must run first: the image and button paths below come from charte.
    initAppletCybeo(); // Initialisation de la charte appliquée.

   // Any failure below aborts the rest of this block, jbInit included, and is only logged; the
   // button disabling and registration after it still run.
   try
    {
      //--- On charge l'image qu'on va utiliser comme fond d'écran
      imgBackGround = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "background.gif"), false);

      bgImagePhoto = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "background_panel.gif"), false);
      bgImagePhoto2 = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "background_panel2.gif"), false);

      m_oImageParoleNo = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "icone-bulle-croix.gif"), false);
      m_oImageParoleNeutre = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "icone-bulle-neutre.gif"), false);
      m_oImageParoleAsk = loadImage(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "icone-bulle-ask.gif"), true);
      
      // Creates the real buttons before jbInit, which positions and adds these fields; buttons
      // created afterwards would never be placed.
      instanciateButtons();
      jbInit();
    }
    catch( Exception e )    { System.err.println( "VirtualClass.init : " + e.toString() );  }

    // Nothing is selected yet, so mail and profile start disabled.
    btnMail.setEnabled(false);
    btnProfil.setEnabled(false);

    VirtualCommunication.regApplet (this);
  }

  /**
   * Synchronized so two refreshes cannot interleave their rebuilding of the panels and lists.
   */
  public synchronized void setVectUsers(Vector vectAppr, Vector vectTut)
  {  
    apprenants = vectAppr;
    tuteurs = vectTut;

    //---

    appImages.removeAllElements();
    // Emptied before reloading so positions in appImages and tutImages match the order of the new
    // user lists.
    pnlApprenants.removeAll();

    tutImages.removeAllElements();
    pnlTuteurs.removeAll();

    loadPhotosApprenants();
    loadPhotosTuteurs();

    // Selection de la photo en cours.
    if (!selectCadrePhotoUserID(idOfUserSelected))
    {
      // Si la photo selectionnée n'est plus dans la liste des ID : on remet à jour l'ID selectionné à -1 
      idOfUserSelected = -1;
      selectCadrePhotoUserID(idOfUserSelected);
    }

    //--- Après chargement je dessine

    validate();
  }

  /**
   * Appends one avatar per learner in list order and applies the learner's current etat; a null
   * list leaves the strip empty.
   */
  private void loadPhotosApprenants ()
  {
    if (apprenants!=null)
    {
      Enumeration e = apprenants.elements();
      while (e.hasMoreElements())
      {
        User userTmp = (User)e.nextElement(); 
                                            
        PanelAvatar comp=getPanelAvatar(userTmp);
        comp.setEtat(userTmp.etat);
        comp.setVisible(true);

        appImages.addElement(comp);

        pnlApprenants.add(comp);
      }
    }
  }

  /**
   * Returns the cached avatar for the user's id, or builds one, wires its listeners and caches it;
   * the photo is taken from the User only when the avatar is first built.
   */
  private PanelAvatar getPanelAvatar (User userTmp)
  {
    PanelAvatar result = null;

    if (appPanelAvatar.containsKey(userTmp.getId()))
    {
      result = (PanelAvatar)appPanelAvatar.get(userTmp.getId());
    }
    else
    {
      PanelAvatar comp=new PanelAvatar(charte, this);

      comp.setImage(bgImagePhoto2);

      comp.imgPhoto.setImage(userTmp.image.getImage());
        
      // On the photo: release toggles selection, entering shows the name, leaving clears it;
      // release is used rather than click.
      comp.imgPhoto.addMouseListener(new MouseAdapter()
      {
        public void mouseReleased(MouseEvent e)
        { 
          app_mouseClicked(e);
        }
        
        public void mouseEntered(MouseEvent e)
        { 
          app_mouseEntered(e);
        }

        public void mouseExited(MouseEvent e)
        { 
          mouseRolledOut (e);
        }
      }
      );
      // Release on the icon goes to appIcone_mouseClicked, which acts only when the local user is
      // a tutor.
      comp.imgIcone.addMouseListener(new MouseAdapter()
        {
          public void mouseReleased(MouseEvent e)
          { 
            appIcone_mouseClicked(e);
          }
        }
      );

      appPanelAvatar.put(userTmp.getId(), comp);
      result = comp;
    }

    return result;
  }

  /**
   * Adds each tutor as a card named by its id, for example "17" for id 17, and records it in
   * tutImages at the matching index.
   */
  private void loadPhotosTuteurs ()
  {
    if (tuteurs!=null)
    {
      Enumeration e = tuteurs.elements();

      while (e.hasMoreElements())
      {
        User userTmp= (User)e.nextElement(); 
                                            
        ComposantImage comp=getComposantImage(userTmp);
        comp.setVisible(true);

        tutImages.addElement(comp);

        pnlTuteurs.add(comp, Long.toString(userTmp.getId()));
      }
    }
  }

  /**
   * Same caching as getPanelAvatar but for tutors: a bare 40x46 photo, the size of pnlTuteurs,
   * with the listeners attached directly to it.
   */
  private ComposantImage getComposantImage (User userTmp)
  {
    ComposantImage result = null;

    if (tutCompoImage.containsKey(userTmp.getId()))
    {
      result = (ComposantImage)tutCompoImage.get(userTmp.getId());
    }
    else
    {
      ComposantImage comp=new ComposantImage(40, 46);

      comp.setImage(userTmp.image.getImage());

      comp.addMouseListener(new MouseAdapter()
        {
          public void mouseReleased(MouseEvent e)
          { 
            tut_mouseClicked(e);
          }
          
          public void mouseEntered(MouseEvent e)
          { 
            tut_mouseEntered(e);
          }

          public void mouseExited(MouseEvent e)
          { 
            mouseRolledOut (e);
          }
        }
      );

      tutCompoImage.put(userTmp.getId(), comp);
      result = comp;
    }

    return result;
  }
                  
  private void mailTo(long idDest)
  {
    // Envoi de mail non implémenté.
  }

  /**
   * Builds an absolute profile URL from the code base, for id 17 ending in
   * "chatprofileview.jsp?userid=17&edit=false", and asks the page's JavaScript function openprofil
   * to open it; the window name is openprofil0 because i stays 0.
   */
  private void viewProfil(long idUser)
  {
    int i = 0;

    String txt = "";

    txt = txt+getCodeBase()+"jsp/default/pages/tiles/chatprofileview.jsp?userid";
    txt = txt+"="+idUser;
    txt = txt+"&edit";
    txt = txt+"=false";

    JSObject win;
    try
    {
      // Fails when no browser page hosts the applet; the profile is then skipped after logging.
      win = netscape.javascript.JSObject.getWindow(this);
    }
    catch (Exception ex) 
    { 
      System.err.println("VirtualClass.viewProfil 1 : pb = "+ex.toString()); 
      return; 
    }  
                     
    try 
    {
      URL url = new URL(getCodeBase(),txt);
      String args[]={url.toString(),"openprofil"+new Integer(i).toString(),"resizable=yes,scrollbars=yes,status=no,width=660,height=600"};
      // Arguments are the URL, a window name and the window features string, in that order.
      win.call("openprofil",args);
    }
    catch (Exception ex) 
    { 
      System.err.println("VirtualClass.viewProfil : " + ex.toString()); 
      return; 
    }
  }

  /**
   * Replaces the placeholder buttons with image buttons; if one URL fails, the buttons not yet
   * built keep their placeholders.
   */
  private void instanciateButtons()
  {
    String path;

    try
    {
      //--- Bouton "Mail" --------------------------------------------------------------------------------
      btnMail = new ImageButton(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_mail.gif"),
          new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btndown_mail.gif"),
          new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btnnone_mail.gif"));
      path = new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_mail.gif").toString();

      //--- Bouton "Profil" ------------------------------------------------------------------------------
      btnProfil = new ImageButton(new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_profil.gif"),
                                      new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btndown_profil.gif"),
                                      new URL(getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btnnone_profil.gif"));

      //--- Boutons "Scroll Apprenant (<) (>)" -----------------------------------------------------------
      btnScrollAppL = new ImageButton( new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_retour.gif"     ),
                                       new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btndown_retour.gif" ) );
      btnScrollAppR = new ImageButton( new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_suite.gif"      ),
                                       new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btndown_suite.gif"   ) );
      //---- Boutons "Scroll Tuteur (<) (>)" -------------------------------------------------------------
      btnScrollTutL = new ImageButton( new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_retour.gif"     ),
                                            new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btndown_retour.gif" ) );
      btnScrollTutR = new ImageButton( new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btn_suite.gif"      ),
                                            new URL( getDocumentBase(), charte.getRepertoireImagesCybeoClass() + "btndown_suite.gif"   ) );
    }
    catch( Exception e )
    { 
      System.err.println( "VirtualClass.instanciateButtons : pb = " + e.toString() );
    }
  }

  /**
   * Toggles selection: clicking the selected user clears it, clicking another user moves it. With
   * id 42 selected, clicking 42 leaves nothing selected, clicking 7 selects 7. An index of -1
   * leaves the selection as it was, though the type is still stored.
   */
  private void setUserSelected(int index, int type)
  {
    User userTmp=null; 
    boolean boSelect;

    typeOfUserSelected = type;

    switch (typeOfUserSelected)
    {
      case APPRENANT:
        if (index>-1)
        {
          userTmp = (User)apprenants.elementAt(index);
        }
      break;
      case TUTEUR:
        if (index>-1)
        {
          userTmp = (User)tuteurs.elementAt(index);
        }
        break;
    }

    if (userTmp!=null)
    {
      // Computed before unselectCadrePhoto, which resets idOfUserSelected to -1 and would make the
      // comparison meaningless.
      boSelect = (this.idOfUserSelected != userTmp.getId()) || (this.idOfUserSelected == -1);
      unselectCadrePhoto();
      if (boSelect)
      {
        this.idOfUserSelected=userTmp.getId();
        selectCadrePhotoIndex(index);
      }
    } 
  }

  /**
   * Outlines the component at index in the current type's list, then tells chatApplet and the two
   * buttons whether a selection exists; -1 only disables, it does not clear outlines.
   */
  private void selectCadrePhotoIndex(int index)
  {
    if (index!=-1)
    {
      switch (typeOfUserSelected)
      {
        case APPRENANT:
          PanelAvatar panelAvatar= (PanelAvatar)appImages.elementAt(index);
          if (panelAvatar!=null) panelAvatar.imgPhoto.outLine(true);
          
          break;

        case TUTEUR:
          ComposantImage composantImage= (ComposantImage)tutImages.elementAt(index);
          if (composantImage!=null) composantImage.outLine(true);
          
          break;
      }
    } 

    chatApplet.setHasUsersSelected(index!=-1);
    btnMail.setEnabled(index!=-1);
    btnProfil.setEnabled(index!=-1);
  }

  /**
   * Linear search for the id in the current type's list; with duplicates the last match wins, and
   * an unknown type or missing id gives -1, so buttons are disabled and false is returned.
   */
  private boolean selectCadrePhotoUserID(long idUser)
  { 
    int index=-1;
    boolean result=false;

    switch (typeOfUserSelected)
    {
      case APPRENANT:
        for (int i=0;apprenants!=null && i<apprenants.size();i++)
        {
          if (((User)apprenants.elementAt(i)).getId()==idUser)
          {
            index=i; 
          } 
        }
        
        break;

      case TUTEUR:
        for (int i=0;tuteurs!=null && i<tuteurs.size();i++)
        {
          if (((User)tuteurs.elementAt(i)).getId()==idUser)
          {
            index=i;
          } 
        }

        break;
    }

    selectCadrePhotoIndex(index);

    result=(index!=-1);

    return result;
  }

  /**
   * Clears the id and every outline in both lists, then reports no selection; typeOfUserSelected
   * is left unchanged.
   */
  public void unselectCadrePhoto()
  {
    idOfUserSelected = -1;

    for (int i=0;i<appImages.size();i++)
    {
      if (((PanelAvatar)appImages.elementAt(i)).imgPhoto.isOutlined())
      {
        ((PanelAvatar)appImages.elementAt(i)).imgPhoto.outLine(false);
      }
    }
    for (int i=0;i<tutImages.size();i++)
    {
      if (((ComposantImage)tutImages.elementAt(i)).isOutlined())
      {
        ((ComposantImage)tutImages.elementAt(i)).outLine(false);
      }
    }

    chatApplet.setHasUsersSelected(false);
    btnMail.setEnabled(false);
    btnProfil.setEnabled(false);
  }

  /**
   * Empties the speaker panel, then looks up the id's photo component among the learners first and
   * the tutors second.
   */
  public void setUserSpoken(long id)
  {
    pnlSpeaker.removeAll();
    
    Object object=null;
    ComposantImage composantImage=new ComposantImage(40, 46);
    composantImage=null;

    object=appPanelAvatar.get(id);
    if (object!=null) composantImage=((PanelAvatar)object).imgPhoto;
    else
    {
      object=tutCompoImage.get(id);
      composantImage=(ComposantImage)object;
    }
  }

  /**
   * Puts the hovered user's name in the label; index comes from indexOf on the displayed
   * components of the given type.
   */
  private void setLabelUserEntered(int index, int type)
  {
    Vector users = null;
    switch ( type )
    {
      case APPRENANT: users = apprenants; break;
      case TUTEUR:    users = tuteurs;    break;
    }
    User userEntered = (User)users.elementAt(index);
    identite.setText(userEntered.getName());
    identite.validate();
  }

  /**
   * Configuration de l'applet.
   * @exception Exception si problème. 
   */
  private void jbInit() throws Exception
  {
    identite = new LabelCybeo("", 1);
    identite.setForeground (ConstantesApplet.COLOR_BLUE);
    identite.setBackground(Color.decode("#FEF9E5"));
    identite.setBounds(194, 96, 250, 20);

    add(identite,    null);
    
    // The scroll pane holds pnlApprenants and scrolls it horizontally under the two learner
    // arrows.
    spApprenants.setImage(bgImagePhoto);

    pnlApprenants.setImage(bgImagePhoto2);

    //--- Placer les composantes :
    pnlTuteurs.setBounds( 29,  32,  40,  46 );
    spApprenants.setBounds( 120,  14, 396,  72  );
    pnlSpeaker.setBounds  ( 566,  32,  40,  46 );
    btnScrollAppR.setBounds (524,  40,  13,  26 );
    btnScrollAppL.setBounds ( 99,  40,  13,  26 );
    btnScrollTutR.setBounds (  79, 40,  13,  26 );
    btnScrollTutL.setBounds (  7,  40,  13,  26 );

    btnMail.setBounds       ( 122, 88,  54,  25 );
    btnProfil.setBounds       ( 462, 88,  54,  25 );

    //--- Définir les layouts :
    setLayout( null );
    // Centered row of avatars with 1 pixel between them and no vertical gap.
    pnlApprenants.setLayout( new FlowLayout( FlowLayout.CENTER,1,0 ) );

    //--- Poser les couleurs de fond :
    pnlApprenants.setBackground(Color.decode("#FEF9E5"));
    pnlTuteurs.setBackground(Color.decode("#FEF9E5"));
    pnlSpeaker.setBackground(Color.decode("#FEF9E5"));

    //--- Placer les adaptateurs :
    btnScrollAppR.addActionListener( new java.awt.event.ActionListener()
                                            { public void actionPerformed( java.awt.event.ActionEvent e ) { btnScrollAppR_actionPerformed( e ); } } );
    btnScrollAppL.addActionListener( new java.awt.event.ActionListener()
                                            { public void actionPerformed( java.awt.event.ActionEvent e ) { btnScrollAppL_actionPerformed( e ); } } );
    btnScrollTutR.addActionListener( new java.awt.event.ActionListener()
                                            { public void actionPerformed( java.awt.event.ActionEvent e ) { btnScrollTutR_actionPerformed( e ); } } );
    btnScrollTutL.addActionListener( new java.awt.event.ActionListener()
                                            { public void actionPerformed( java.awt.event.ActionEvent e ) { btnScrollTutL_actionPerformed( e ); } } );
    // Mail and profile share one handler, which tells them apart by event source.
    btnMail.addActionListener( new java.awt.event.ActionListener()
                                          { public void actionPerformed( java.awt.event.ActionEvent e ) { btnMailProfil_actionPerformed( e ); } } );
    btnProfil.addActionListener( new java.awt.event.ActionListener()
                                          { public void actionPerformed( java.awt.event.ActionEvent e ) { btnMailProfil_actionPerformed( e ); } } );

    //--- On ajoute les composantes à l'applet :
    this.add( spApprenants,     null );
    this.add( btnScrollAppR,    null );
    this.add( btnScrollAppL,    null );
    this.add( btnScrollTutR,    null );
    this.add( btnScrollTutL,    null );
    this.add( btnProfil,          null );
    this.add( pnlTuteurs,       null );
    this.add( pnlSpeaker,       null );

    //--- On place les composantes dans les bons panels (skin et diapo) :
    spApprenants.add( pnlApprenants, null );

  } // Fin de : jbInit.

  public String getAppletInfo()
  {
    return("VirtualClass (c) Atelier Exemple");
  }

  public String[][] getParameterInfo()
  {
    return null;
  }
  
  /**
   * Paints directly, skipping the background clearing that the default update does before paint.
   */
  public void update(Graphics g)  
  {
    paint(g);
  }

  //--------------------------------------------------------------------- Gestionnaires des actions. ---
  /**
   * Action sur bouton pour afficher les apprenants précédents.
   * @param e Evenement.
   */
  private void btnScrollAppL_actionPerformed(ActionEvent e)
  {
    // Moves left by ScrollStep and keeps the vertical position.
    spApprenants.setScrollPosition( spApprenants.getScrollPosition().x - ScrollStep,
                                                  spApprenants.getScrollPosition().y
                                  );
  } // Fin de : btnScrollAppL_actionPerformed.

  /** 
   * Action sur bouton pour afficher les apprenants suivants.
   * @param e Evenement.
   */
  private void btnScrollAppR_actionPerformed(ActionEvent e)
  {
    spApprenants.setScrollPosition( spApprenants.getScrollPosition().x + ScrollStep,
                                                  spApprenants.getScrollPosition().y
                                  );
  } // Fin de : btnScrollAppR_actionPerformed.

  /**
   * CardLayout wraps around, so after the last tutor the first one is shown again.
   */
  private void btnScrollTutR_actionPerformed(ActionEvent e)
  {
    ((CardLayout)pnlTuteurs.getLayout()).next(pnlTuteurs);
  }

  private void btnScrollTutL_actionPerformed(ActionEvent e)
  {
    ((CardLayout)pnlTuteurs.getLayout()).previous(pnlTuteurs);
  }

  /**
   * Acts only when a user is selected: sends mail for the mail button, otherwise opens the
   * profile, then clears the selection.
   */
  private void btnMailProfil_actionPerformed(ActionEvent e)
  {
    Vector users = null;
    switch ( typeOfUserSelected )
    {
      case APPRENANT: users = apprenants; break;
      case TUTEUR:    users = tuteurs;    break;
    }

    if (idOfUserSelected!=-1)
    {
        if (e.getSource().equals(btnMail)) mailTo ( idOfUserSelected );
        else viewProfil ( idOfUserSelected );

        unselectCadrePhoto(); // On désélectionne, on a fini.
    }
  }

  public long getIDUserSelected()
  {
    return idOfUserSelected;
  }

  public boolean HasUserSelected()
  {
    return idOfUserSelected!=-1;
  }

  /**
   * The listener sits on the avatar's icon, so the icon's parent is the PanelAvatar that handles
   * the click.
   */
  private void appIcone_mouseClicked(MouseEvent e)
  {
    if (typeUser==TUTEUR)
    {
        //  Donner l'autorisation de parler à l'apprenant.
        PanelAvatar panelAvatar=(PanelAvatar)((ComposantImage)e.getSource()).getParent();
        panelAvatar.traiteClick ();
    }
  }

  private void app_mouseClicked(MouseEvent e)
  {
    // The listener sits on imgPhoto, so its parent is the PanelAvatar stored in appImages; indexOf
    // gives -1 if that avatar is not displayed.
    int indexOfSelected = appImages.indexOf(((ComposantImage)e.getSource()).getParent());
    setUserSelected(indexOfSelected, APPRENANT);
  }

  private void tut_mouseClicked(MouseEvent e)
  {
    // Tutor listeners are on the ComposantImage itself, which is what tutImages holds.
    int indexOfSelected = tutImages.indexOf((ComposantImage)e.getSource());
    setUserSelected(indexOfSelected, TUTEUR);
  }

  private void app_mouseEntered(MouseEvent e)
  {
    int indexOfSelected = appImages.indexOf(((ComposantImage)e.getSource()).getParent());
    setLabelUserEntered(indexOfSelected, APPRENANT);
  }

  private void tut_mouseEntered(MouseEvent e)
  {
    int indexOfSelected = tutImages.indexOf((ComposantImage)e.getSource());
    setLabelUserEntered(indexOfSelected, TUTEUR);
  }

  private void mouseRolledOut(MouseEvent e)
  {
    identite.setText("");
    identite.validate();
  }

  public void setTypeUser(int typeUser)
  {
    this.typeUser=typeUser;
  }

  /**
   * Maps the avatar to its learner by position, then sends that one id as a Long in a Vector: the
   * avatar at index 2 with apprenants[2] id 42 sends [42].
   */
  public void envoieAcceptParole (PanelAvatar panelAvatar, boolean boAcceptParole)
  {
    int indexOfSelected = appImages.indexOf(panelAvatar);
    User userEntered = (User)apprenants.elementAt(indexOfSelected);

    Vector vectId=new Vector();
    vectId.addElement(new Long(userEntered.getId()));
    chatApplet.envoieAcceptParole(vectId, boAcceptParole);
  }

  public void setChatApplet (ChatApplet chatAppletParam)
  {
    this.chatApplet = chatAppletParam;
  }

  /**
   * An id of -1 applies the state to every cached learner avatar, including those no longer
   * listed; any other id updates only that learner's avatar.
   */
  public void setEtat(long idUser, int etat)
  {
    if (idUser!=-1)
    {
      PanelAvatar panelAvatar= (PanelAvatar)appPanelAvatar.get(idUser);
      panelAvatar.setEtat(etat);
    }

    else
    {
      Enumeration enumeration = appPanelAvatar.elements();
      while (enumeration.hasMoreElements())
      {
        PanelAvatar panelAvatar = (PanelAvatar)enumeration.nextElement();
        panelAvatar.setEtat(etat);
      }
    }
  }
}
