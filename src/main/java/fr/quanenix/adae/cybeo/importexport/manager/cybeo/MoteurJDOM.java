/*
 * Converts training-content XML into a tree of bean objects, writes such bean trees back out as
 * XML, and renders them to text through an XSL stylesheet. createBean parses the stream with
 * JDOM's SAXBuilder and picks a convert method from the root element's name. Each convert method
 * walks the element's direct children and either copies a child's text into a setter or recurses
 * into a nested convert method. extractBean goes the other way: debutBean picks a debut method
 * from the bean's runtime type, and each debut method emits child elements in a fixed order and
 * recurses into the bean's collections before the tree is written as ISO-8859-1 XML. convertHTML
 * runs extractBean into an in-memory buffer and passes those bytes to a transformer obtained from
 * XSLCache.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Conversion des Parcours en XML . Le XML intermédiaire sera ensuite traduit en
 * HTML.
 * 
 */
public class MoteurJDOM {

  private String                             repSCO              = null;

  /**
   * Logger that receives the errors from extractBean and StreamtoJDOM and the debug message from
   * convertHTML. Those methods log failures here instead of rethrowing them.
   */
  private Logger                             m_oLogger           = new Logger(MoteurJDOM.class);

  private String                             SOUSREP_CHARTECUSTOM = "space";

  /**
   * Every field is initialised at its declaration, so the constructor has nothing to set up.
   */
  public MoteurJDOM() {

  }

  /**
   * 
   * @param leStream
   * @return CybeoBean
   */
  public CybeoBean createBean(InputStream leStream) {
    // Stays null when the root tag matches none of the ten names tested below, so an unrecognised
    // document yields null rather than an exception from this method.
    CybeoBean leBean = null;
    // The whole stream is parsed into a JDOM tree before dispatch. StreamtoJDOM logs a parse
    // failure and returns null in that case instead of throwing.
    Document leDoc = StreamtoJDOM(leStream);
    Element rootElement = leDoc.getRootElement();
    // The dispatch uses exact, case-sensitive String.equals on the root name. For example, a root
    // of "Module" or " module" matches no branch and the method returns null.
    String balise = rootElement.getName();
    // foad is the top of the nesting handled here: foad holds modules, a module holds sequences,
    // and a sequence holds introduction, cours, qcm, liste_fiche, savoir_plus and etudecas
    // elements. Any of these can also be imported on its own as a root.
    if (balise.equals("foad")) {
      leBean = convertFoad(rootElement);
    }
    else if (balise.equals("module")) {
      leBean = convertModule(rootElement);
    }
    else if (balise.equals("sequence")) {
      leBean = convertSequence(rootElement);
    }
    else if (balise.equals("introduction")) {
      leBean = convertIntro(rootElement);
    }
    else if (balise.equals("cours")) {
      leBean = convertCours(rootElement);
    }
    else if (balise.equals("liste_fiche")) {
      leBean = convertListFiche(rootElement);
    }
    else if (balise.equals("qcm")) {
      leBean = convertQCM(rootElement);
    }
    else if (balise.equals("savoir_plus")) {
      leBean = convertSavoir(rootElement);
    }
    else if (balise.equals("etudecas")) {
      leBean = convertEtudeCas(rootElement);
    }
    else if (balise.equals("annexe")) {
      leBean = convertAnnexe(rootElement);
    }
    return leBean;
  }

  /**
   * 
   * @param leDoc
   * @return FoadBean
   */
  private CybeoBean convertFoad(Element leDoc) {
    // Every convert method below follows the same pattern. It creates an empty bean, visits the
    // direct child elements in document order, and matches each child by name. A child whose name
    // matches no branch is ignored. If a scalar child appears twice, the later one overwrites the
    // earlier one. Repeated collection children are all added, in document order.
    int nbr = 0;
    FoadBean fod = new FoadBean();
    // getChildren returns only the direct child elements. Text and deeper descendants reach the
    // bean only through the recursive convert calls made for nested tags.
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      // Each module child is converted on its own and appended, so three module elements give
      // three modules in the order they appear.
      if (temp.getName().equals("module")) {
        fod.addModule(convertModule(temp));
      }
      else {
        if (temp.getName().equals("titre")) {
          fod.setTitre(temp.getText());
        }
        else {
          if (temp.getName().equals("descriptif")) {
            fod.setDescriptif(temp.getText());
          }
          else {
            if (temp.getName().equals("date_debut")) {
              // Timestamp.valueOf accepts only the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...], for
              // example "2004-09-01 08:00:00.0", and throws IllegalArgumentException for anything
              // else. That exception is not caught here or in createBean. Timestamp.toString, used
              // by debutFod, produces this same form, so exported dates read back unchanged.
              fod.setDebut(Timestamp.valueOf(temp.getText()));
            }
            else {
              if (temp.getName().equals("date_fin")) {
                fod.setFin(Timestamp.valueOf(temp.getText()));
              }
              else {
                if (temp.getName().equals("id")) {
                  // new Long parses decimal text only. Empty text or padded text such as " 12"
                  // throws NumberFormatException, and nothing on the import path catches it.
                  fod.setID(new Long(temp.getText()));
                }
              }
            }
          }
        }
      }
    }
    return fod;
  }

  /**
   * 
   * @param leDoc
   * @return ModuleBean
   */
  private ModuleBean convertModule(Element leDoc) {
    // Same child-by-name scheme as convertFoad, with sequences as the nested collection. Module
    // children are also what convertFoad recurses into.
    ModuleBean module = new ModuleBean();
    List lesElements = leDoc.getChildren();
    int nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("sequence")) {
        module.addSequence(convertSequence(temp));
      }
      else {
        if (temp.getName().equals("titre")) {
          module.setTitre(temp.getText());
        }
        else {
          if (temp.getName().equals("date_debut")) {
            // Both dates must be in Timestamp's JDBC text form. debutModule omits a date element
            // when the date is null, so on re-import the date is simply left unset.
            module.setDebut(Timestamp.valueOf(temp.getText()));
          }
          else {
            if (temp.getName().equals("date_fin")) {
              module.setFin(Timestamp.valueOf(temp.getText()));
            }
            else {
              if (temp.getName().equals("type")) {
                // The type is parsed as a decimal integer. Non-numeric text throws
                // NumberFormatException out of the whole import.
                module.setType(new Integer(temp.getText()));
              }
              else {
                if (temp.getName().equals("commentaire")) {
                  module.setCommentaire(temp.getText());
                }
                else {
                  if (temp.getName().equals("id")) {
                    module.setID(new Long(temp.getText()));
                  }
                  else {
                    if (temp.getName().equals("idscorm")) {
                      // idscorm is read as a Long, just as debutModule writes it.
                      module.setIdSCORM(new Long(temp.getText()));
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return module;
  }

  /**
   * 
   * @param leDoc
   * @return SequenceBean
   */
  private SequenceBean convertSequence(Element leDoc) {
    int nbr = 0;
    // A sequence is the most varied container: one optional introduction plus any number of cours,
    // qcm, liste_fiche, savoir_plus and etudecas children, each delegated to its own convert
    // method.
    SequenceBean seq = new SequenceBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("cours")) {
        seq.addCours(convertCours(temp));
      }
      else {
        if (temp.getName().equals("titre")) {
          // The XML tag is titre but the bean stores it as a label. debutSequence writes the label
          // back under titre, so the name survives a round trip.
          seq.setLabel(temp.getText());
        }
        else {
          if (temp.getName().equals("introduction")) {
            // The introduction is set rather than added, so if two introduction children appear
            // the second one replaces the first.
            seq.setIntroduction(convertIntro(temp));
          }
          else {
            if (temp.getName().equals("id")) {
              seq.setID(new Long(temp.getText()));
            }
            else {
              if (temp.getName().equals("qcm")) {
                // Each qcm child becomes a separate QCMBean appended to the sequence's list. The
                // same convert methods serve both nested children and standalone roots in
                // createBean.
                seq.addQCM(convertQCM(temp));
              }
              else {
                if (temp.getName().equals("liste_fiche")) {
                  // Each liste_fiche child is added as its own list, so a sequence can carry
                  // several fiche lists.
                  seq.addListeFiches(convertListFiche(temp));
                }
                else {
                  if (temp.getName().equals("savoir_plus")) {
                    seq.addSavoirPlus(convertSavoir(temp));
                  }
                  else {
                    if (temp.getName().equals("etudecas")) {
                      // etudecas children are converted with their annexes and resources through
                      // convertEtudeCas.
                      seq.addEtudeCas(convertEtudeCas(temp));
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return seq;
  }

  /**
   * 
   * @param leDoc
   * @return listeFichesBean
   */
  private ListeFichesBean convertListFiche(Element leDoc) {
    int nbr = 0;
    // A fiche list has only an estimated time and its fiche children. Its id element, which
    // debutListeFiche writes, is not read back here.
    ListeFichesBean listF = new ListeFichesBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("temps_estime")) {
        // temps_estime is parsed as a decimal integer, so text such as "1h30" throws
        // NumberFormatException.
        listF.setTempsEstime(new Integer(temp.getText()));
      }
      else {
        if (temp.getName().equals("fiche")) {
          listF.addFiche(convertFiche(temp));
        }
      }
    }
    return listF;
  }

  /**
   * 
   * @param leDoc
   * @return SavoirPlusBean
   */
  private SavoirPlusBean convertSavoir(Element leDoc) {
    int nbr = 0;
    // The setter is named setTemps while the tag is temps_estime. debutSavoir writes getTemps
    // under the same tag, so the two directions agree.
    SavoirPlusBean leSavoir = new SavoirPlusBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("temps_estime")) {
        leSavoir.setTemps(new Integer(temp.getText()));
      }
      else {
        if (temp.getName().equals("section")) {
          // Sections are nested one level deeper through convertSection, and each section in turn
          // holds lien children.
          leSavoir.addSection(convertSection(temp));
        }
      }
    }
    return leSavoir;
  }

  /**
   * 
   * @param leDoc
   * @return SectionBean
   */
  private SectionBean convertSection(Element leDoc) {
    int nbr = 0;
    SectionBean laSection = new SectionBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        // A section's id is parsed as a Long. Its label is kept as raw text, and each lien child
        // is converted through convertLien.
        laSection.setID(new Long(temp.getText()));
      }
      else {
        if (temp.getName().equals("label")) {
          laSection.setLabel(temp.getText());
        }
        else {
          if (temp.getName().equals("lien")) {
            laSection.addLien(convertLien(temp));
          }
        }
      }
    }

    return laSection;
  }

  /**
   * 
   * @param leDoc
   * @return LienBean
   */
  private LienBean convertLien(Element leDoc) {
    int nbr = 0;
    LienBean leLien = new LienBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("libelle")) {
        // The tag is libelle while the bean calls it a label. debutLien writes getLabel back under
        // libelle.
        leLien.setLabel(temp.getText());
      }
      else {
        if (temp.getName().equals("commentaire")) {
          leLien.setCommentaire(temp.getText());
        }
        else {
          if (temp.getName().equals("id")) {
            leLien.setID(new Long(temp.getText()));
          }
          else {
            if (temp.getName().equals("url")) {
              leLien.setUrl(temp.getText());
            }
            else {
              if (temp.getName().equals("type")) {
                // type, exemple and documentation are all parsed as integers. debutLien writes
                // them back as decimal strings.
                leLien.setType(new Integer(temp.getText()));
              }
              else {
                if (temp.getName().equals("exemple")) {
                  leLien.setExemple(new Integer(temp.getText()));
                }
                else {
                  if (temp.getName().equals("documentation")) {
                    leLien.setDocumentation(new Integer(temp.getText()));
                  }
                }
              }
            }
          }
        }
      }
    }
    return leLien;
  }

  /**
   * 
   * @param leDoc
   * @return EtudeCasBean
   */
  private EtudeCasBean convertEtudeCas(Element leDoc) {
    int nbr = 0;
    // Case studies carry the most fields. Scalar text and numbers go to setters, the enonce child
    // is converted as a resource, and annexe children are added in document order.
    EtudeCasBean laEtude = new EtudeCasBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("annexe")) {
        laEtude.addAnnexe(convertAnnexe(temp));
      }
      else {
        if (temp.getName().equals("id")) {
          laEtude.setID(new Long(temp.getText()));
        }
        else {
          if (temp.getName().equals("label")) {
            laEtude.setLabel(temp.getText());
          }
          else {
            if (temp.getName().equals("objectif")) {
              laEtude.setObjectif(temp.getText());
            }
            else {
              if (temp.getName().equals("sujet")) {
                laEtude.setSujet(temp.getText());
              }
              else {
                if (temp.getName().equals("deroulement")) {
                  laEtude.setDeroulement(temp.getText());
                }
                else {
                  if (temp.getName().equals("tempsestime")) {
                    // The tag here is tempsestime without an underscore, unlike temps_estime
                    // elsewhere. debutEtudeCas writes the same spelling.
                    laEtude.setTempsEstime(new Integer(temp.getText()));
                  }
                  else {
                    if (temp.getName().equals("enonce")) {
                      // The enonce element has the same inner layout as a ressource element.
                      // debutRessource writes it under the tag name enonce, so convertRessource
                      // can read either.
                      laEtude.setEnonce(convertRessource(temp));
                    }
                    else {
                      if (temp.getName().equals("envoi")) {
                        // new Boolean(text) is true only for "true", ignoring case. Any other
                        // text, such as "1" or "yes", gives false.
                        laEtude.setEnvoi(new Boolean(temp.getText()));
                      }
                      else {
                        if (temp.getName().equals("chemin_enonce")) {
                          laEtude.setCheminEnonce(temp.getText());
                        }
                        else {
                          if (temp.getName().equals("commentaire_enonce")) {
                            laEtude.setCommentaireEnonce(temp.getText());
                          }
                          else {
                            if (temp.getName().equals("correction_file")) {
                              // correction_file is read as a Long, matching the Long that
                              // debutEtudeCas writes.
                              laEtude.setCorrectionFile(new Long(temp.getText()));
                            }
                            else {
                              if (temp.getName().equals(
                                "publication_correction")) {
                                // The same Boolean rule applies here: only case-insensitive "true"
                                // sets publication on.
                                laEtude.setPublicationCorrection(new Boolean(
                                    temp.getText()));
                              }
                              else {
                                if (temp.getName()
                                    .equals("chemin_correction")) {
                                  laEtude.setCheminCorrection(temp.getText());
                                }
                                else {
                                  if (temp.getName().equals(
                                    "commentaire_correction")) {
                                    laEtude.setCommentaireCorrection(temp
                                        .getText());
                                  }
                                  else {
                                    if (temp.getName().equals("notation_sur")) {
                                      // notation_sur is parsed as an integer. Non-numeric text
                                      // throws NumberFormatException.
                                      laEtude.setNotationSur(new Integer(temp
                                          .getText()));
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return laEtude;
  }

  /**
   * 
   * @param leDoc
   * @return AnnexeBean
   */
  private AnnexeBean convertAnnexe(Element leDoc) {
    int nbr = 0;
    // An annexe holds scalar rating fields and any number of zone children, each converted through
    // convertZone.
    AnnexeBean annexe = new AnnexeBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("zone")) {
        annexe.addZone(convertZone(temp));
      }
      else {
        if (temp.getName().equals("difficulte")) {
          // difficulte and importance are integers, matching the decimal strings written by
          // debutAnnexe.
          annexe.setDifficulte(new Integer(temp.getText()));
        }
        else {
          if (temp.getName().equals("label")) {
            annexe.setLabel(temp.getText());
          }
          else {
            if (temp.getName().equals("importance")) {
              annexe.setImportance(new Integer(temp.getText()));
            }
            else {
              if (temp.getName().equals("id")) {
                annexe.setID(new Long(temp.getText()));
              }
            }
          }
        }
      }
    }
    return annexe;
  }

  /**
   * 
   * @param leDoc
   * @return FicheBean
   */
  private FicheBean convertFiche(Element leDoc) {
    int nbr = 0;
    // A fiche holds numeric fields, a label and zones, and maps back to what debutFiche emits.
    FicheBean fiche = new FicheBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        fiche.setID(new Long(temp.getText()));
      }
      else {
        if (temp.getName().equals("importance")) {
          fiche.setImportance(new Integer(temp.getText()));
        }
        else {
          if (temp.getName().equals("niveau")) {
            // niveau is parsed as an integer, matching debutFiche's decimal output.
            fiche.setNiveau(new Integer(temp.getText()));
          }
          else {
            if (temp.getName().equals("niveau")) {
              fiche.setLabel(temp.getText());
            }
            else {
              if (temp.getName().equals("label")) {
                fiche.setLabel(temp.getText());
              }
              else {
                if (temp.getName().equals("zone")) {
                  // Zones are shared with paragraphs and annexes; all three use convertZone.
                  fiche.addZone(convertZone(temp));
                }
              }
            }
          }
        }
      }
    }
    return fiche;
  }

  /**
   * 
   * @param leDoc
   * @return QCMBean
   */
  private QCMBean convertQCM(Element leDoc) {
    int nbr = 0;
    // Tag names here match exactly what debutQCM writes: degree_confiance, duree, essai,
    // importance, label, indice and publication. Renaming one side breaks the round trip.
    QCMBean qcm = new QCMBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        qcm.setID(new Long(temp.getText()));
      }
      else {
        if (temp.getName().equals("degree_confiance")) {
          // Boolean flags count as set only when the text is case-insensitive "true".
          qcm.setDegreConfiance(new Boolean(temp.getText()));
        }
        else {
          if (temp.getName().equals("duree")) {
            qcm.setDuree(new Integer(temp.getText()));
          }
          else {
            if (temp.getName().equals("essai")) {
              // The tag is essai (singular) while the setter is setEssais. Both directions use
              // these same names.
              qcm.setEssais(new Integer(temp.getText()));
            }
            else {
              if (temp.getName().equals("importance")) {
                qcm.setImportance(new Integer(temp.getText()));
              }
              else {
                if (temp.getName().equals("label")) {
                  qcm.setLabel(temp.getText());
                }
                else {
                  if (temp.getName().equals("indice")) {
                    // In a qcm, indice is a boolean flag. Inside a question, the same tag name
                    // carries free text.
                    qcm.setIndices(new Boolean(temp.getText()));
                  }
                  else {
                    if (temp.getName().equals("publication")) {
                      // The tag publication maps onto the publication-of-correction flag.
                      qcm
                          .setPublicationCorrection(new Boolean(temp.getText()));
                    }
                    else {
                      if (temp.getName().equals("question")) {
                        // Questions nest one level deeper, each carrying its reponse and
                        // ress_question children.
                        qcm.addQuestion(convertQuestion(temp));
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return qcm;
  }

  /**
   * 
   * @param leDoc
   * @return QuestionBean
   */
  private QuestionBean convertQuestion(Element leDoc) {
    int nbr = 0;
    // A question holds its own scalar fields plus two collections: reponse children and
    // ress_question children.
    QuestionBean question = new QuestionBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        question.setID(new Long(temp.getText()));
      }
      else {
        if (temp.getName().equals("difficulte")) {
          question.setDifficulte(new Integer(temp.getText()));
        }
        else {
          if (temp.getName().equals("incluse")) {
            // incluse uses the same Boolean rule: anything other than "true", ignoring case, gives
            // false.
            question.setIncluse(new Boolean(temp.getText()));
          }
          else {
            if (temp.getName().equals("indice")) {
              // Here indice is stored as plain text, unlike the boolean indice of the enclosing
              // qcm.
              question.setIndice(temp.getText());
            }
            else {
              if (temp.getName().equals("texte")) {
                question.setTexte(temp.getText());
              }
              else {
                if (temp.getName().equals("reponse")) {
                  question.addReponse(convertReponse(temp));
                }
                else {
                  if (temp.getName().equals("ress_question")) {
                    // Each ress_question child is converted with its optional nested ressource.
                    question.addRessQuestion(convertRessQuestion(temp));
                  }
                }
              }
            }
          }
        }
      }

    }
    return question;
  }

  /**
   * 
   * @param leDoc
   * @return RessQuestionBean
   */
  private RessQuestionBean convertRessQuestion(Element leDoc) {
    int nbr = 0;
    // The url stored here is whatever text the XML holds. On export, debutRessQuestion shortens it
    // to a bare file name.
    RessQuestionBean ressQuestion = new RessQuestionBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        ressQuestion.setID(new Long(temp.getText()));
      }
      else {
        if (temp.getName().equals("label")) {
          ressQuestion.setLabel(temp.getText());
        }
        else {
          if (temp.getName().equals("url")) {
            ressQuestion.setUrl(temp.getText());
          }
          else {
            if (temp.getName().equals("ressource")) {
              // A ressource child is set, not added, so only the last ressource element counts.
              ressQuestion.setRessource(convertRessource(temp));
            }
          }
        }
      }
    }
    return ressQuestion;
  }

  /**
   * 
   * @param leDoc
   * @return ReponseBean
   */
  private ReponseBean convertReponse(Element leDoc) {
    int nbr = 0;
    // A reponse may reference a resource by id_ressource and may also embed a ressource element.
    // Both are read independently.
    ReponseBean reponse = new ReponseBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        reponse.setID(new Long(temp.getText()));
      }
      else {
        if (temp.getName().equals("id_ressource")) {
          // id_ressource is parsed as a Long, so a missing reference has to be written as a
          // number, not left empty.
          reponse.setIdRessource(new Long(temp.getText()));
        }
        else {
          if (temp.getName().equals("type")) {
            reponse.setType(new Integer(temp.getText()));
          }
          else {
            if (temp.getName().equals("texte")) {
              reponse.setTexte(temp.getText());
            }
            else {
              if (temp.getName().equals("correcte")) {
                // correcte is true only for case-insensitive "true".
                reponse.setCorrecte(new Boolean(temp.getText()));
              }
              else {
                if (temp.getName().equals("ressource")) {
                  reponse.setRessource(convertRessource(temp));
                }
              }
            }
          }
        }
      }
    }
    return reponse;
  }

  /**
   * 
   * @param leDoc
   * @return CoursBean
   */
  private CoursBean convertCours(Element leDoc) {
    int nbr = 0;
    // A cours holds scalar fields plus any number of paragraphe children, each converted with its
    // zones.
    CoursBean cours = new CoursBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("paragraphe")) {
        cours.addParagraphe(convertParagraphe(temp));
      }
      else {
        if (temp.getName().equals("titre")) {
          // As in sequences, titre is stored as the label. debutCours writes it back under titre.
          cours.setLabel(temp.getText());
        }
        else {
          if (temp.getName().equals("en_deux_mots")) {
            cours.setEnDeuxMots(temp.getText());
          }
          else {
            if (temp.getName().equals("temps_estime")) {
              // temps_estime is parsed as an integer, matching the decimal string that debutCours
              // writes.
              cours.setTempsEstime(new Integer(temp.getText()));
            }
            else {
              if (temp.getName().equals("id")) {
                cours.setID(new Long(temp.getText()));
              }
            }
          }
        }
      }
    }
    return cours;
  }

  /**
   * 
   * @param leDoc
   * @return IntroductionBean
   */
  private IntroductionBean convertIntro(Element leDoc) {
    int nbr = 0;
    // An introduction holds a single paragraph, set rather than added, plus pedagogical settings.
    IntroductionBean intro = new IntroductionBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("paragraphe")) {
        intro.setParagraphe(convertParagraphe(temp));
      }
      else {
        if (temp.getName().equals("mode")) {
          // mode and objectif are boolean flags, true only for case-insensitive "true".
          intro.setMode(new Boolean(temp.getText()));
        }
        else {
          if (temp.getName().equals("mode_pedago_text")) {
            intro.setModePedagoTexte(temp.getText());
          }
          else {
            if (temp.getName().equals("mode_pedago")) {
              // The tag mode_pedago maps to an integer type code, while mode_pedago_text holds the
              // free-text description.
              intro.setModePedagoType(new Integer(temp.getText()));
            }
            else {
              if (temp.getName().equals("objectif")) {
                intro.setObjectif(new Boolean(temp.getText()));
              }
              else {
                if (temp.getName().equals("temps_estime")) {
                  // temps_estime is read as a boolean here. debutIntro writes getTemp through
                  // Boolean as well, so both directions agree.
                  intro.setTemp(new Boolean(temp.getText()));
                }
                else {
                  if (temp.getName().equals("id")) {
                    intro.setID(new Long(temp.getText()));
                  }
                }
              }
            }
          }
        }
      }
    }
    return intro;
  }

  /**
   * 
   * @param leDoc
   * @return ParagrapheBean
   */
  private ParagrapheBean convertParagraphe(Element leDoc) {
    int nbr = 0;
    // Paragraphs hold scalar ratings, a title and any number of zones.
    ParagrapheBean para = new ParagrapheBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("zone")) {
        para.addZone(convertZone(temp));
      }
      else {
        if (temp.getName().equals("difficulte")) {
          para.setDifficulte(new Integer(temp.getText()));
        }
        else {
          if (temp.getName().equals("titre")) {
            // The titre tag is stored as the label. debutParagraphe writes it back under titre.
            para.setLabel(temp.getText());
          }
          else {
            if (temp.getName().equals("importance")) {
              para.setImportance(new Integer(temp.getText()));
            }
            else {
              if (temp.getName().equals("id")) {
                para.setID(new Long(temp.getText()));
              }
            }
          }
        }
      }
    }
    return para;
  }

  /**
   * 
   * @param leDoc
   * @return ZoneBean
   */
  private ZoneBean convertZone(Element leDoc) {
    int nbr = 0;
    // A zone is the leaf that carries content: a label, a type code, a url or number, and an
    // optional embedded ressource.
    ZoneBean zone = new ZoneBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("label")) {
        zone.setLabel(temp.getText());
      }
      else {
        if (temp.getName().equals("type")) {
          zone.setType(new Integer(temp.getText()));
        }
        else {
          if (temp.getName().equals("ressource")) {
            zone.setRessource(convertRessource(temp));
          }
          else {
            if (temp.getName().equals("id")) {
              zone.setID(new Long(temp.getText()));
            }
            else {
              if (temp.getName().equals("url")) {
                zone.setUrl(temp.getText());
              }
              else {
                if (temp.getName().equals("numero")) {
                  // numero is kept as raw text, not parsed, so non-numeric values are accepted.
                  zone.setNumero(temp.getText());
                }
              }
            }
          }
        }
      }
    }
    return zone;
  }

  /**
   * 
   * @param leDoc
   * @return RessourceBean
   */
  private RessourceBean convertRessource(Element leDoc) {
    int nbr = 0;
    // A resource holds its id and its dimensions, size and type code, as written by
    // debutRessource.
    RessourceBean res = new RessourceBean();
    List lesElements = leDoc.getChildren();
    nbr = lesElements.size();
    for (int i = 0; i < nbr; i++) {
      Element temp = (Element) lesElements.get(i);
      if (temp.getName().equals("id")) {
        res.setID(new Long(temp.getText()));
      }
      if (temp.getName().equals("largeur")) {
        // largeur and hauteur are integers and taille is a Long, so sizes above Integer.MAX_VALUE
        // still parse.
        res.setLargeur(new Integer(temp.getText()));
      }
      else {
        if (temp.getName().equals("hauteur")) {
          res.setHauteur(new Integer(temp.getText()));
        }
        else {
          if (temp.getName().equals("taille")) {
            res.setTaille(new Long(temp.getText()));
          }
          else {
            if (temp.getName().equals("type")) {
              res.setType(new Integer(temp.getText()));
            }
          }
        }
      }
    }
    return res;
  }

  /**
   * 
   * @param bean
   * @param outputStream
   */
  public void extractBean(CybeoBean bean, OutputStream outputStream) {
    // The element tree is built in full before any byte is written, so any exception raised while
    // the tree is being built leaves the stream untouched.
    Element lElement = debutBean(bean);
    try {
      // The writer encodes ISO-8859-1, which matches the encoding the outputter declares below, so
      // the XML declaration and the bytes agree.
      Writer writerXML = new BufferedWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"));
      XMLOutputter outputter = new XMLOutputter();
      outputter.setNewlines(true);
      outputter.setIndent(true);
      outputter.setEncoding("ISO-8859-1");
      // Empty elements are written as a start and end tag pair instead of the self-closing form.
      // Turning off text normalisation keeps the whitespace inside text values exactly as the
      // beans hold it.
      outputter.setExpandEmptyElements(true);
      outputter.setTextNormalize(false);
      outputter.output(new Document(lElement), writerXML);
      // Closing the BufferedWriter flushes it and also closes the caller's outputStream. For the
      // ByteArrayOutputStream used by convertHTML, closing has no effect and the bytes stay
      // readable.
      writerXML.close();
    }
    catch (Exception e) {
      // Any exception is logged and swallowed, so the caller receives partial or empty output and
      // no signal of the failure.
      m_oLogger.error("PB dans extractBean : " + e.toString());
    }
  }

  /**
   * 
   * @param bean
   * @return Element
   */
  private Element debutBean(CybeoBean bean) {
    Element lElement = null;
    // ExportBean is tested first because it wraps another bean, which debutExport dispatches back
    // through this method. Types matching no branch leave the result null.
    if (bean instanceof ExportBean) {
      lElement = debutExport((ExportBean) bean);
    }
    else if (bean instanceof FoadBean) {
      lElement = debutFod((FoadBean) bean);
    }
    else if (bean instanceof ModuleBean) {
      lElement = debutModule((ModuleBean) bean);
    }
    else if (bean instanceof SequenceBean) {
      lElement = debutSequence((SequenceBean) bean);
    }
    else if (bean instanceof CoursBean) {
      lElement = debutCours((CoursBean) bean);
    }
    else if (bean instanceof SavoirPlusBean) {
      lElement = debutSavoir((SavoirPlusBean) bean);
    }
    else if (bean instanceof ListeFichesBean) {
      lElement = debutListeFiche((ListeFichesBean) bean);
    }
    else if (bean instanceof FicheBean) {
      lElement = debutFiche((FicheBean) bean);
    }
    else if (bean instanceof IntroductionBean) {
      lElement = debutIntro((IntroductionBean) bean);
    }
    else if (bean instanceof ParagrapheBean) {
      lElement = debutParagraphe((ParagrapheBean) bean);
    }
    else if (bean instanceof QCMBean) {
      lElement = debutQCM((QCMBean) bean);
    }
    else if (bean instanceof EtudeCasBean) {
      lElement = debutEtudeCas((EtudeCasBean) bean);
    }
    else if (bean instanceof AnnexeBean) {
      lElement = debutAnnexe((AnnexeBean) bean);
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutExport(ExportBean leBean) {
    // Produces, for example,
    // <export><param><charte>…</charte></param><sequence>…</sequence></export> when the wrapped
    // bean is a sequence. The param element always comes before the content.
    Element lElement = new Element("export");
    Element lElementParameter = debutParameter(leBean.getParameter());
    lElement.addContent(lElementParameter);
    // The wrapped bean goes through debutBean again, so an export can wrap any of the supported
    // bean types.
    Element lElementBean = debutBean(leBean.getLeBean());
    lElement.addContent(lElementBean);
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutParameter(ParameterBean leBean) {
    Element lElement = new Element("param");
    // Only the charte value from the parameter bean is emitted.
    lElement.addContent(new Element("charte").addContent(leBean.getCharte()));
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutFod(FoadBean leBean) {
    Element lElement = new Element("foad");
    // Numeric ids are written as decimal text, which convertFoad parses back with new Long.
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("titre").addContent(leBean.getTitre()));
    // Null dates omit the element entirely instead of writing empty text, which Timestamp.valueOf
    // would reject on import.
    if (leBean.getDebut() != null)
      lElement.addContent(new Element("date_debut").addContent(leBean
          .getDebut().toString()));
    if (leBean.getFin() != null)
      lElement.addContent(new Element("date_fin").addContent(leBean.getFin()
          .toString()));
    lElement.addContent(new Element("descriptif").addContent(leBean
        .getDescriptif()));
    // Modules follow all scalar fields, in the collection's iteration order. A null collection
    // simply adds no module children.
    Collection lesModules = leBean.getModules();
    if (lesModules != null) {
      Iterator lIterator = lesModules.iterator();
      while (lIterator.hasNext()) {
        Element lElementModule = debutModule((ModuleBean) lIterator.next());
        lElement.addContent(lElementModule);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutModule(ModuleBean leBean) {
    Element lElement = new Element("module");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("titre").addContent(leBean.getTitre()));
    // The type is written as a decimal integer for convertModule to parse back.
    lElement.addContent(new Element("type").addContent(new Integer(leBean
        .getType()).toString()));
    if (leBean.getDebut() != null)
      lElement.addContent(new Element("date_debut").addContent(leBean
          .getDebut().toString()));
    if (leBean.getFin() != null)
      lElement.addContent(new Element("date_fin").addContent(leBean.getFin()
          .toString()));
    // idscorm is always written as a number, since the bean's value is converted through Long.
    lElement.addContent(new Element("idscorm").addContent(new Long(leBean
        .getIdSCORM()).toString()));
    lElement.addContent(new Element("commentaire").addContent(leBean
        .getCommentaire()));
    // Sequences are emitted last, each one expanded in full by debutSequence.
    Collection lesSequences = leBean.getSequences();
    if (lesSequences != null) {
      Iterator lIterator = lesSequences.iterator();
      while (lIterator.hasNext()) {
        Element lElementSequence = debutSequence((SequenceBean) lIterator
            .next());
        lElement.addContent(lElementSequence);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutSequence(SequenceBean leBean) {
    Element lElement = new Element("sequence");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("titre").addContent(leBean.getLabel()));
    // A null introduction adds no element here, so the sequence has no introduction child at all.
    IntroductionBean intro = leBean.getIntroduction();
    if (intro != null) {
      lElement.addContent(debutIntro(intro));
    }
    // Children are grouped by kind in a fixed order: cours, then qcm, liste_fiche, savoir_plus and
    // etudecas. An input that interleaved, say, qcm and cours comes back with all cours first.
    // convertSequence reads them in any order.
    Collection lesCours = leBean.getCours();
    if (lesCours != null) {
      Iterator lIterator = lesCours.iterator();
      while (lIterator.hasNext()) {
        Element lElementCours = debutCours((CoursBean) lIterator.next());
        lElement.addContent(lElementCours);
      }
    }
    Collection lesQCM = leBean.getQCM();
    if (lesQCM != null) {
      Iterator lIterator = lesQCM.iterator();
      while (lIterator.hasNext()) {
        Element lElementQCM = debutQCM((QCMBean) lIterator.next());
        lElement.addContent(lElementQCM);
      }
    }
    // Each fiche list becomes its own liste_fiche element.
    Collection lesFiches = leBean.getListeFiches();
    if (lesFiches != null) {
      Iterator lIterator = lesFiches.iterator();
      while (lIterator.hasNext()) {
        Element lElementFiche = debutListeFiche((ListeFichesBean) lIterator
            .next());
        lElement.addContent(lElementFiche);
      }
    }
    Collection lesSavoirs = leBean.getSavoirPlus();
    if (lesSavoirs != null) {
      Iterator lIterator = lesSavoirs.iterator();
      while (lIterator.hasNext()) {
        Element lElementSavoir = debutSavoir((SavoirPlusBean) lIterator.next());
        lElement.addContent(lElementSavoir);
      }
    }
    // Case studies are emitted last, with their enonce and annexes nested inside.
    Collection lesEtudes = leBean.getEtudeCas();
    if (lesEtudes != null) {
      Iterator lIterator = lesEtudes.iterator();
      while (lIterator.hasNext()) {
        Element lElementEtude = debutEtudeCas((EtudeCasBean) lIterator.next());
        lElement.addContent(lElementEtude);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutIntro(IntroductionBean leBean) {
    Element lElement = new Element("introduction");
    // A null bean still yields an empty introduction element.
    if (leBean != null) {
      lElement.addContent(new Element("id").addContent(new Long(
          leBean.getID()).toString()));
      ParagrapheBean laPara = leBean.getParagraphe();
      // mode, mode_pedago_text, mode_pedago, objectif and temps_estime are emitted only when a
      // paragraph exists. An introduction without a paragraph exports just its id.
      if (laPara != null) {
        lElement.addContent(debutParagraphe(laPara));
        lElement.addContent(new Element("mode").addContent(new Boolean(leBean
            .getMode()).toString()));
        lElement.addContent(new Element("mode_pedago_text")
            .addContent(leBean.getModePedagoTexte()));
        lElement.addContent(new Element("mode_pedago").addContent(new Integer(
            leBean.getModePedagoType()).toString()));
        lElement.addContent(new Element("objectif").addContent(new Boolean(
            leBean.getObjectif()).toString()));
        // getTemp goes through Boolean, so temps_estime holds "true" or "false" here, unlike the
        // numeric temps_estime of cours and fiche lists.
        lElement.addContent(new Element("temps_estime").addContent(new Boolean(
            leBean.getTemp()).toString()));
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutCours(CoursBean leBean) {
    Element lElement = new Element("cours");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("titre").addContent(leBean.getLabel()));
    lElement.addContent(new Element("en_deux_mots").addContent(leBean
        .getEnDeuxMots()));
    // The estimated time is written as a decimal integer.
    lElement.addContent(new Element("temps_estime").addContent(new Integer(
        leBean.getTempsEstime()).toString()));
    // Paragraphs follow the scalar fields, each expanded with its zones.
    Collection lesParagraphes = leBean.getParagraphes();
    if (lesParagraphes != null) {
      Iterator lIterator = lesParagraphes.iterator();
      while (lIterator.hasNext()) {
        Element lElementPara = debutParagraphe((ParagrapheBean) lIterator
            .next());
        lElement.addContent(lElementPara);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutQCM(QCMBean leBean) {
    Element lElement = new Element("qcm");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    // The tag names written here are the ones convertQCM matches, for example degree_confiance and
    // essai.
    lElement.addContent(new Element("degree_confiance")
        .addContent(new Boolean(leBean.getDegreConfiance()).toString()));
    lElement.addContent(new Element("duree").addContent(new Integer(leBean
        .getDuree()).toString()));
    lElement.addContent(new Element("essai").addContent(new Integer(leBean
        .getEssais()).toString()));
    lElement.addContent(new Element("importance").addContent(new Integer(leBean
        .getImportance()).toString()));
    lElement.addContent(new Element("indice").addContent(new Boolean(leBean
        .getIndices()).toString()));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    // The correction-publication flag is written under the shorter tag publication, which
    // convertQCM reads back.
    lElement.addContent(new Element("publication").addContent(new Boolean(leBean
        .getPublicationCorrection()).toString()));
    // Questions come after all qcm fields, each carrying its answers and resources.
    Collection lesQuestions = leBean.getQuestions();
    if (lesQuestions != null) {
      Iterator lIterator = lesQuestions.iterator();
      while (lIterator.hasNext()) {
        Element lElementQestion = debutQuestion((QuestionBean) lIterator.next());
        lElement.addContent(lElementQestion);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutQuestion(QuestionBean leBean) {
    Element lElement = new Element("question");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("difficulte").addContent(new Integer(leBean
        .getDifficulte()).toString()));
    lElement.addContent(new Element("incluse").addContent(new Boolean(leBean
        .getIncluse()).toString()));
    lElement.addContent(new Element("indice").addContent(leBean.getIndice()));
    lElement.addContent(new Element("texte").addContent(leBean.getTexte()));
    // All reponse children are written before any ress_question child.
    Collection lesReponses = leBean.getReponses();
    if (lesReponses != null) {
      Iterator lIterator = lesReponses.iterator();
      while (lIterator.hasNext()) {
        Element lElementReponse = debutReponse((ReponseBean) lIterator.next());
        lElement.addContent(lElementReponse);
      }
    }
    Collection lesRessources = leBean.getRessQuestion();
    if (lesRessources != null) {
      Iterator lIterator = lesRessources.iterator();
      while (lIterator.hasNext()) {
        Element lElementRess = debutRessQuestion((RessQuestionBean) lIterator
            .next());
        lElement.addContent(lElementRess);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutRessQuestion(RessQuestionBean leBean) {
    // The URL is reduced to its last path segment before it is written. For example,
    // "C:\docs\img\a.gif" becomes "a.gif".
    String lUrl = leBean.getUrl();
    lUrl = encodeURLFichier(lUrl);
    Element lElement = new Element("ress_question");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    lElement.addContent(new Element("url").addContent(lUrl));
    // The ressource element is optional and written only when a resource is attached.
    if (leBean.getRessource() != null) {
      lElement.addContent(debutRessource(leBean.getRessource(), "ressource"));
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutReponse(ReponseBean leBean) {
    Element lElement = new Element("reponse");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    // id_ressource is always written as a number, whether or not an embedded ressource follows.
    lElement.addContent(new Element("id_ressource").addContent(new Long(leBean
        .getIdRessource()).toString()));
    // The embedded resource sits between id_ressource and texte. convertReponse matches by name,
    // so it reads the fields in any order.
    if (leBean.getRessource() != null) {
      lElement.addContent(debutRessource(leBean.getRessource(), "ressource"));
    }
    lElement.addContent(new Element("texte").addContent(leBean.getTexte()));
    lElement.addContent(new Element("type").addContent(new Integer(leBean
        .getType()).toString()));
    lElement.addContent(new Element("correcte").addContent(new Boolean(leBean
        .getCorrecte()).toString()));
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutListeFiche(ListeFichesBean leBean) {
    Element lElement = new Element("liste_fiche");
    // The list's id is written here even though convertListFiche does not read it back.
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("temps_estime").addContent(new Integer(
        leBean.getTempsEstime()).toString()));
    Collection lesFiches = leBean.getFiches();
    if (lesFiches != null) {
      Iterator lIterator = lesFiches.iterator();
      while (lIterator.hasNext()) {
        // Each fiche is expanded with its zones.
        Element lElementQestion = debutFiche((FicheBean) lIterator.next());
        lElement.addContent(lElementQestion);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutFiche(FicheBean leBean) {
    Element lElement = new Element("fiche");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    // importance and niveau are written as decimal integers.
    lElement.addContent(new Element("importance").addContent(new Integer(leBean
        .getImportance()).toString()));
    lElement.addContent(new Element("niveau").addContent(new Integer(leBean
        .getNiveau()).toString()));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    Collection lesZones = leBean.getZones();
    if (lesZones != null) {
      Iterator lIterator = lesZones.iterator();
      while (lIterator.hasNext()) {
        Element lElementZone = debutZone((ZoneBean) lIterator.next());
        lElement.addContent(lElementZone);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutParagraphe(ParagrapheBean leBean) {
    Element lElement = new Element("paragraphe");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    // The label goes out under titre, the tag convertParagraphe maps back to the label.
    lElement.addContent(new Element("titre").addContent(leBean.getLabel()));
    lElement.addContent(new Element("difficulte").addContent(new Integer(leBean
        .getDifficulte()).toString()));
    lElement.addContent(new Element("importance").addContent(new Integer(leBean
        .getImportance()).toString()));
    // Zones follow the scalar fields, in collection order.
    Collection lesZones = leBean.getZones();
    if (lesZones != null) {
      Iterator lIterator = lesZones.iterator();
      while (lIterator.hasNext()) {
        Element lElementZone = debutZone((ZoneBean) lIterator.next());
        lElement.addContent(lElementZone);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutZone(ZoneBean leBean) {
    Element lElement = new Element("zone");
    String lUrl = leBean.getUrl();
    // Only zones with an attached resource have their URL cut down to the file name. The shortened
    // value is also stored back into the caller's bean, so the bean keeps the short name after
    // export.
    if (leBean.getRessource() != null) {
      lUrl = encodeURLFichier(lUrl);
      leBean.setUrl(lUrl);
    }
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("type").addContent(new Integer(leBean
        .getType()).toString()));
    // Uses the local value, which matches what the bean now holds whether or not it was shortened.
    lElement.addContent(new Element("url").addContent(lUrl));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    lElement.addContent(new Element("numero").addContent(leBean.getNumero()));
    // The embedded resource is written last and only when present.
    if (leBean.getRessource() != null) {
      lElement.addContent(debutRessource(leBean.getRessource(), "ressource"));
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutRessource(RessourceBean leBean, String Balise) {
    // The tag name is a parameter so the same layout serves both "ressource" and a case study's
    // "enonce".
    Element lElement = new Element(Balise);
    // The id comes from getIDString rather than a numeric conversion, unlike the other debut
    // methods.
    lElement.addContent(new Element("id").addContent(leBean.getIDString()));
    lElement.addContent(new Element("largeur").addContent(new Integer(leBean
        .getLargeur()).toString()));
    lElement.addContent(new Element("hauteur").addContent(new Integer(leBean
        .getHauteur()).toString()));
    // taille is written through Long, matching convertRessource's Long parse.
    lElement.addContent(new Element("taille").addContent(new Long(leBean
        .getTaille()).toString()));
    lElement.addContent(new Element("type").addContent(new Integer(leBean
        .getType()).toString()));
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutSavoir(SavoirPlusBean leBean) {
    Element lElement = new Element("savoir_plus");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    // The tag is temps_estime but the value comes from getTemps.
    lElement.addContent(new Element("temps_estime").addContent(new Integer(
        leBean.getTemps()).toString()));
    // Each section is written with its liens nested inside it.
    Collection lesSections = leBean.getSections();
    if (lesSections != null) {
      Iterator lIterator = lesSections.iterator();
      while (lIterator.hasNext()) {
        Element lElementSection = debutSection((SectionBean) lIterator.next());
        lElement.addContent(lElementSection);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutEtudeCas(EtudeCasBean leBean) {
    Element lElement = new Element("etudecas");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    lElement.addContent(new Element("objectif").addContent(leBean.getObjectif()));
    lElement.addContent(new Element("sujet").addContent(leBean.getSujet()));
    lElement.addContent(new Element("deroulement").addContent(leBean
        .getDeroulement()));
    // The tag here is tempsestime, matching convertEtudeCas.
    lElement.addContent(new Element("tempsestime").addContent(new Integer(leBean
        .getTempsEstime()).toString()));
    lElement.addContent(new Element("envoi").addContent(new Boolean(leBean
        .getEnvoi()).toString()));
    lElement.addContent(new Element("chemin_enonce").addContent(leBean
        .getCheminEnonce()));
    lElement.addContent(new Element("commentaire_enonce")
        .addContent(leBean.getCommentaireEnonce()));
    // correction_file is written as a number.
    lElement.addContent(new Element("correction_file").addContent(new Long(
        leBean.getCorrectionFile()).toString()));
    lElement.addContent(new Element("publication_correction")
        .addContent(new Boolean(leBean.getPublicationCorrection()).toString()));
    lElement.addContent(new Element("chemin_correction").addContent(leBean
        .getCheminCorrection()));
    lElement.addContent(new Element("commentaire_correction")
        .addContent(leBean.getCommentaireCorrection()));
    lElement.addContent(new Element("notation_sur").addContent(new Integer(leBean
        .getNotationSur()).toString()));
    // The resource is written under the tag enonce and only when present. It follows all scalar
    // fields and comes before the annexes.
    if (leBean.getEnonce() != null) {
      lElement.addContent(debutRessource(leBean.getEnonce(), "enonce"));
    }
    // Each annexe is expanded with its zones, in collection order.
    Collection lesAnnexes = leBean.getAnnexes();
    if (lesAnnexes != null) {
      Iterator lIterator = lesAnnexes.iterator();
      while (lIterator.hasNext()) {
        Element lElementAnnexe = debutAnnexe((AnnexeBean) lIterator.next());
        lElement.addContent(lElementAnnexe);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutAnnexe(AnnexeBean leBean) {
    Element lElement = new Element("annexe");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    // difficulte and importance are written as decimal integers.
    lElement.addContent(new Element("difficulte").addContent(new Integer(leBean
        .getDifficulte()).toString()));
    lElement.addContent(new Element("importance").addContent(new Integer(leBean
        .getImportance()).toString()));
    // Zones go through debutZone, which may shorten each zone's stored URL.
    Collection lesZones = leBean.getZones();
    if (lesZones != null) {
      Iterator lIterator = lesZones.iterator();
      while (lIterator.hasNext()) {
        Element lElementZone = debutZone((ZoneBean) lIterator.next());
        lElement.addContent(lElementZone);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutSection(SectionBean leBean) {
    Element lElement = new Element("section");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    lElement.addContent(new Element("label").addContent(leBean.getLabel()));
    // Links are expanded through debutLien. A null collection writes no lien children.
    Collection leLiens = leBean.getLiens();
    if (leLiens != null) {
      Iterator lIterator = leLiens.iterator();
      while (lIterator.hasNext()) {
        Element lElementLien = debutLien((LienBean) lIterator.next());
        lElement.addContent(lElementLien);
      }
    }
    return lElement;
  }

  /**
   * 
   * @param leBean
   * @return Element
   */
  private Element debutLien(LienBean leBean) {
    Element lElement = new Element("lien");
    lElement.addContent(new Element("id").addContent(new Long(leBean.getID())
        .toString()));
    // The label is written under libelle, the tag convertLien reads.
    lElement.addContent(new Element("libelle").addContent(leBean.getLabel()));
    lElement
        .addContent(new Element("commentaire").addContent(leBean
            .getCommentaire()));
    // Unlike zone and ress_question URLs, a link's URL is written as is, without shortening.
    lElement.addContent(new Element("url").addContent(leBean.getUrl()));
    lElement.addContent(new Element("type").addContent(new Integer(leBean
        .getType()).toString()));
    lElement.addContent(new Element("exemple").addContent(new Integer(leBean
        .getExemple()).toString()));
    lElement.addContent(new Element("documentation")
        .addContent(new Integer(leBean.getDocumentation()).toString()));
    return lElement;
  }

  /**
   * @param inputStream
   * @return Document
   */
  private Document StreamtoJDOM(InputStream inputStream) {
    Document document = null;
    try {
      // A default SAXBuilder builds the tree without DTD validation.
      SAXBuilder builder = new SAXBuilder();
      // pas de résolution des entités externes
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // External parameter entities, the DTD-level kind, are turned off as well as general ones,
      // so no entity can pull external content into the tree.
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      document = builder.build(inputStream);
    }
    catch (Throwable ex) {
      // Throwable is caught, so errors as well as exceptions are logged here and the method
      // returns null.
      m_oLogger.error("PB : service", ex);
    }
    return document;
  }

  /**
   * Recupere juste le nom du fichier
   * 
   * @param lUrl
   */
  private String encodeURLFichier(String lUrl) {
    // A null URL passes through unchanged.
    if (lUrl != null) {
      // Backslash is tested first. If one is present, everything after the last backslash is kept
      // and forward slashes are not examined: "a/b\c.gif" becomes "c.gif", but "dir\x/y.gif"
      // becomes "x/y.gif".
      if (lUrl.lastIndexOf("\\") != -1) {
        lUrl = lUrl.substring(lUrl.lastIndexOf("\\") + 1);
      }
      else {
        if (lUrl.lastIndexOf("/") != -1) {
          lUrl = lUrl.substring(lUrl.lastIndexOf("/") + 1);
        }
      }
    }
    return lUrl;
  }

  /**
   * 
   * @param leBean
   * @param leXSL
   */
  public String convertHTML(CybeoBean leBean, String leXSL) throws Exception {
    // Stays empty when no transformer is available or the transformation fails.
    String sResult = "";
    try {

      ByteArrayOutputStream outXML = new ByteArrayOutputStream();
      // extractBean writes and closes outXML. Closing a ByteArrayOutputStream has no effect, so
      // its bytes remain available for the transformation.
      extractBean(leBean, outXML);

      // A null transformer skips the transformation entirely, and the method returns the empty
      // string.
      Transformer trans = XSLCache.newTransformer(leXSL);
      if (trans != null) {
        ByteArrayInputStream inXML = new ByteArrayInputStream(outXML.toByteArray());
        StreamSource leSource = new StreamSource(inXML);

        // With the text output method, the transformer writes the stylesheet's text output as is,
        // without XML or HTML serialization.
        trans.setOutputProperty(OutputKeys.METHOD, "text");
        String leStyle = "ISO-8859-1";
        trans.setOutputProperty(OutputKeys.ENCODING, leStyle);
        ByteArrayOutputStream outHTML = new ByteArrayOutputStream();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outHTML, leStyle);
        trans.transform(leSource, new StreamResult(outputStreamWriter));
        // The bytes are decoded with the same ISO-8859-1 charset the writer used to encode them.
        sResult = outHTML.toString(leStyle);

        outXML.close();
        inXML.close();
      }

    }
    catch (TransformerException transEx) {
      // A TransformerException is logged only at debug level and the method returns the empty
      // string. Exceptions of other types propagate through the throws clause.
      m_oLogger.debug("FormatHTML : TransformerException silencieuse");

    }

    return sResult;
  }

}
