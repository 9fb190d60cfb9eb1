/*
 * Handles XML asset commands for quizzes (plain, sound and preliminary), doors and case studies,
 * and re-uploads the resource files referenced by several asset XML formats. loadCommand must run
 * first: it unmarshals the request Asset and, from its action, its party and the login role, fills
 * the per-command fields (SCO id, activity id, root content id, quiz flags) that later steps read.
 * executeCommand then routes by asset type and action to a load or save handler. Handlers read or
 * write exercise data and learner answers through the ExerciseManager EJB and update SCORM values
 * through ScormManager, answering with an Asset whose Action status is OK or NOK.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.asset;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminFactory;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.exercises.asset.Action;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.exercises.asset.Casestudy;
import fr.quanenix.adae.cybeo.exercises.asset.Door;
import fr.quanenix.adae.cybeo.exercises.asset.Hint;
import fr.quanenix.adae.cybeo.exercises.asset.Langstring;
import fr.quanenix.adae.cybeo.exercises.asset.Name;
import fr.quanenix.adae.cybeo.exercises.asset.Party;
import fr.quanenix.adae.cybeo.exercises.asset.Question;
import fr.quanenix.adae.cybeo.exercises.asset.Quiz;
import fr.quanenix.adae.cybeo.exercises.asset.Resourceid;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType;
import fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType;
import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.servlets.generic.CommandManagerAbs;
import fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet;
import fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets;
import fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet;
import fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Photo;
import fr.quanenix.adae.cybeo.gateway.xml.loupe.Asset_loupe;
import fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille;
import fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The instance fields below are per-command state: loadCommand writes them and the dispatch, load
 * and save methods read them, so they only hold meaningful values after a successful loadCommand
 * on the same instance.
 */
public class AssetManager extends CommandManagerAbs {

	/**
	 * Stays null until a save path first needs it; each of those paths calls getScormManager when
	 * it is still null and then keeps the bean here for later calls.
	 */
	private ScormManager m_oScormManager = null;
	/**
	 * Filled by the constructor through getExerciseManager and set to null again if the EJB home
	 * lookup or create fails; getSCOIdFromExerciseId repeats the lookup before using it.
	 */
	private ExerciseManager m_oExcerciseManager = null;
	private ResourceManager m_oResourceManager = null;
	/**
	 * Request asset parsed by loadCommand; null when unmarshalling failed, which makes loadCommand
	 * return false and executeAsset answer with an "Asset is null" error asset.
	 */
	private Asset m_oAsset = null;
	/**
	 * -1 means no SCO id was resolved; loadCommand resets it on every call and only the branches
	 * for a matching party and role assign a real value.
	 */
	private long m_lScoId = -1;
	/**
	 * Passed as the last argument of getNewValueExercises when a quiz is saved; only the producer
	 * save path in loadCommand overwrites the default of 2, and loadCommand does not reset it.
	 */
	private int m_iContentType = 2; // content_type
    private long m_lActivityId = -1; // activityid
    /**
     * Only read by the preliminary-quiz create and update calls; loadCommand sets it only for a
     * producer saving a preliminary quiz and, unlike the SCO and activity ids, never resets it to
     * -1.
     */
    private long m_lRootCAId = -1; // root content id
	/**
	 * These two flags mirror the request asset type and decide which quiz type the responses carry
	 * and which ExerciseManager calls the load and save paths make.
	 */
	private boolean m_bPreliminary = false;
	private boolean m_bQuizSonore = false;
	private final String DUR_DESCRIPTION_PRODUCER = "producer";
    private final String DUR_DESCRIPTION_TRAINEE = "trainee";
    private final String DUR_DESCRIPTION_ASSET = "Asset";
    private final String DUR_DESCRIPTION_UNKNOWN = "Unknown";
    private final boolean DUR_COPY_STRUCTURE_ONLY = false;
    /**
     * Obtained once in the constructor and used only to flush one cache entry when a trainee
     * answers the last question of a preliminary quiz.
     */
    private CacheManagerAbs m_oCacheManager = null;

	public AssetManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD) {

		super(boCOMMAND_HARD, boRESPONSE_HARD);

		// The boolean result is ignored, so a failed lookup only shows as a null
		// m_oExcerciseManager, which makes later calls throw inside the handlers' catch blocks.
		getExerciseManager();
		getResourceManager();

		HttpSession oHttpSession = null;
		// A null HttpSession is passed to the factory; the returned manager is kept for the
		// lifetime of this instance.
		m_oCacheManager = CacheAdminFactory.getInstance().getCacheManager(oHttpSession);
	}

	/**
	 * bUseCache has no effect here; the call is forwarded unchanged.
	 */
	public String executeCommand(Response flashResponse, boolean bUseCache) {
		return executeCommand(flashResponse);
	}

	/**
	 * flashResponse is not read; the command comes from m_oAsset as stored by loadCommand, and the
	 * result may be null when a dispatch method caught a Throwable and returned null.
	 */
	public String executeCommand(Response flashResponse) {

		String sResult = null;

		Asset oAsset = executeAsset(m_oAsset);
		sResult = getStringResult(oAsset);

		return sResult;
	}

	/**
	 * Returns false for a null asset, a missing action, party or login bean, an action other than
	 * load or save, or a required id below 1. When the party type does not match the login role no
	 * id is read and true is still returned; for example a save request with a PRODUCER party sent
	 * by a trainee login leaves m_lScoId at -1 and returns true.
	 */
	public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request) {

		boolean boParam = true;

		m_oAsset = unmarshall(oReader);
		// Resetting the ids and flags here stops a reused instance from carrying values from a
		// previous command into this one.
		m_lScoId = -1;
		m_lActivityId =  -1;
		m_bPreliminary = false;
		m_bQuizSonore = false;

		if (m_oAsset != null) {
			if (m_oAsset.getType() == AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY) {
				m_bPreliminary = true;
			}
			if (m_oAsset.getType() == AssetTypeTypeType.ASSET_QUIZ_SONORE) {
				m_bQuizSonore = true;
			}

			Action oAction = null;
			Party oParty = null;

			oAction = m_oAsset.getAction();
			oParty = m_oAsset.getParty();

			long lRoleType = 0;
			// All three of action, party and login bean must be present; if any is missing control
			// falls to the else branch that fails the load.
			if ((oAction != null) && (oParty != null) && (m_oLoginBean != null)) {
				lRoleType = m_oLoginBean.getRoleType();
				if (oAction.getName() == ActionTypeNameType.REQUEST_SAVE) {
					if (oParty.getType() == PartyTypeTypeType.PRODUCER) {
						if (lRoleType == ConstantsFoundation.ROLE_PRODUCER) {
							if (m_bPreliminary) {
								// The root content id is read only for preliminary quizzes because
								// only createSmallPrelQuiz and updateSmallPreliminaryQuiz use it.
								m_lRootCAId = AssetUtil.getRootCAId(request);
							}
							// A producer edits content, so the SCO id comes from the
							// "edit_content_id" request value and must be at least 1.
							m_lScoId = AssetUtil.getSCOId(request, "edit_content_id");
							if (m_lScoId < 1) {
								m_oLogger.error("loadCommand() : Parameter 'scoid' must be > 0");
								boParam = false;
							}
							// The only place where m_iContentType is taken from the request;
							// returnSaveQuiz later hands it to getNewValueExercises.
							m_iContentType = AssetUtil.getContentType(request);
						}
					} else if (oParty.getType() == PartyTypeTypeType.TRAINEE) {
						if (lRoleType == ConstantsFoundation.ROLE_TRAINEE) {
							// A trainee save needs an activity id of at least 1 because answers
							// and trial numbers are filed per activity.
							m_lActivityId = AssetUtil.getActivityId(request);
							if (m_lActivityId < 1) {
		                        m_oLogger.error("loadCommand() : Parameter 'activityid' must be > 0");
		                        boParam = false;
		                    } 
							// Preliminary quizzes skip the SCO id for trainees, so m_lScoId stays
							// -1 and the trainee save path for them writes no SCORM values.
							if (m_oAsset.getType() != AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY) {
								m_lScoId = AssetUtil.getSCOId(request, "CURRENT_SCO_ID");
								if (m_lScoId < 1) {
									m_oLogger.error("loadCommand() : Parameter 'scoid' must be > 0");
									boParam = false;
								}
							}
						}
					} else if (oParty.getType() == PartyTypeTypeType.TUTOR) {
						if (lRoleType == ConstantsFoundation.ROLE_TUTOR) {
							m_lActivityId = AssetUtil.getActivityId(request);
	                        if (m_lActivityId < 1) {
	                            m_oLogger.error("loadCommand() : Parameter 'activityid' must be > 0");
	                            boParam = false;
	                        }
							// For a tutor the SCO id is not taken from the request but derived
							// from the stored exercise's content id; getSCOIdFromExerciseId
							// returns 0 on a remote error, which the check below rejects.
							long lExerciseId = m_oAsset.getId();
							m_lScoId = getSCOIdFromExerciseId(lExerciseId);
							if (m_lScoId < 1) {
								m_oLogger.error("loadCommand() : Parameter 'scoid' must be > 0");
								boParam = false;
							}
						}
					}
				} else if (oAction.getName() == ActionTypeNameType.REQUEST_LOAD) {
					if (oParty.getType() == PartyTypeTypeType.TRAINEE) {
						if (lRoleType == ConstantsFoundation.ROLE_TRAINEE) {
							m_lActivityId = AssetUtil.getActivityId(request);
							if (m_lActivityId < 1) {
                                m_oLogger.error("loadCommand() : Parameter 'activityid' must be > 0");
                                boParam = false;
                            } 
						}
					} else if (oParty.getType() == PartyTypeTypeType.TUTOR) {
						if (lRoleType == ConstantsFoundation.ROLE_TUTOR) {
							m_lActivityId = AssetUtil.getActivityId(request);
                            if (m_lActivityId < 1) {
                                m_oLogger.error("loadCommand() : Parameter 'activityid' must be > 0");
                                boParam = false;
                            } 
						}
					}
				} else {
					m_oLogger.error("loadCommand() : Invalid Action");
					boParam = false;
				}
			} else {
				m_oLogger.error("loadCommand() : Action null");
				boParam = false;
			}
		} else {
			m_oLogger.error("loadCommand() : Asset null");
			boParam = false;
		}

		return boParam;
	}

	// ***************************************************************************
	// Methods protected

	protected void createLogger() {
		// The Class object is resolved once and cached in the static field, so later loggers reuse
		// it.
		m_oLogger = new Logger((assetManagerClass == null ? (assetManagerClass = loadClassByName("fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetManager")): assetManagerClass));
	}

	// ***************************************************************************
	// Methods public

	public Asset executeAsset(Asset assetRequest) {
		m_oLogger.optiStart("executeCommand");

		Asset assetResponse = null;

		if (assetRequest != null) {

			Asset assetReturn = null;

			Action oAction = assetRequest.getAction();

			if (oAction != null) {
				if (assetRequest.getType() == AssetTypeTypeType.ASSET_QUIZ) {
					assetReturn = dispatchQuizAction(assetRequest);
					if (assetReturn != null) {
						assetResponse = assetReturn;
					}
				} else if (assetRequest.getType() == AssetTypeTypeType.ASSET_QUIZ_SONORE) {
					assetReturn = dispatchQuizAction(assetRequest);
					if (assetReturn != null) {
						assetResponse = assetReturn;
					}
				} else if (assetRequest.getType() == AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY) {
					assetReturn = dispatchQuizAction(assetRequest);
					if (assetReturn != null) {
						assetResponse = assetReturn;
					}
				} else if (assetRequest.getType() == AssetTypeTypeType.ASSET_DOOR) {
					assetReturn = dispatchDoorAction(assetRequest);
					if (assetReturn != null) {
						assetResponse = assetReturn;
					}
				} else if (assetRequest.getType() == AssetTypeTypeType.ASSET_CASESTUDY) {
					assetReturn = dispatchCaseStudyAction(assetRequest);
					if (assetReturn != null) {
						assetResponse = assetReturn;
					}
				} else {
					assetResponse = AssetUtil.getErrorAsset(new StringBuffer().append("xml command is not valid, asset type invalid : ").append(assetRequest.getType()).toString());
				}
			} else {
				assetResponse = AssetUtil.getErrorAsset("action is null");
			}
		} else {
			assetResponse = AssetUtil.getErrorAsset("Asset is null");
		}

		m_oLogger.optiEnd("executeCommand");

		return assetResponse;
	}

	// ***************************************************************************
	// Methods private

	private Asset dispatchCaseStudyAction(Asset assetRequest) {
		Asset result = null;

		Action action = assetRequest.getAction();
		// The returned id is discarded; the handlers read it again themselves.
		assetRequest.getId();

		try {
			m_oLogger.debug(new StringBuffer().append("Debug in dispatchAction() : Action = ").append(action.getName()).toString());
			if (action.getName() == ActionTypeNameType.REQUEST_LOAD) {
				result = actionLoadCaseStudy(assetRequest);
			} else if (action.getName() == ActionTypeNameType.REQUEST_SAVE) {
				result = actionSaveCaseStudy(assetRequest);
			} else {
				// The error reply is labelled RESPONSE_LOAD whatever the unknown request action
				// was.
				Action oAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_LOAD, ActionTypeStatusType.NOK, "Unknown Action : ");
				result = new fr.quanenix.adae.cybeo.exercises.asset.Asset();
				result.setId(-1);
				result.setType(AssetTypeTypeType.ASSET_CASESTUDY);
				result.setAction(oAction);
				Party oParty = assetRequest.getParty();
				result.setParty(oParty);
			}
		} catch (Throwable ex) {
			result = null;
			m_oLogger.error("Error in dispatchAction() : dispatching quiz action", ex);
		}

		return result;
	}

	/**
	 * Same routing as for case studies, but the type of the unknown-action reply is chosen from
	 * the flags set by loadCommand: preliminary wins over sound, otherwise a plain quiz. Since
	 * executeAsset is public, calling it directly with another asset still uses the flags of the
	 * last loadCommand.
	 */
	private Asset dispatchQuizAction(Asset assetRequest) {
		Asset result = null;

		Action action = assetRequest.getAction();
		assetRequest.getId();

		try {
			m_oLogger.debug(new StringBuffer().append("Debug in dispatchAction() : Action = ").append(action.getName()).toString());
			if (action.getName() == ActionTypeNameType.REQUEST_LOAD) {
				result = actionLoadQuiz(assetRequest);
			} else if (action.getName() == ActionTypeNameType.REQUEST_SAVE) {
				result = actionSaveQuiz(assetRequest);
			} else {
				Action oAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_LOAD, ActionTypeStatusType.NOK, "Unknown Action : ");
				result = new fr.quanenix.adae.cybeo.exercises.asset.Asset();
				result.setId(-1);
				if (m_bPreliminary) {
					result.setType(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY);
				} else if (m_bQuizSonore) {
					result.setType(AssetTypeTypeType.ASSET_QUIZ_SONORE);
				} else {
					result.setType(AssetTypeTypeType.ASSET_QUIZ);	
				}
				result.setAction(oAction);
				Party oParty = assetRequest.getParty();
				result.setParty(oParty);
			}
		} catch (Throwable ex) {
			result = null;
			m_oLogger.error("Error in dispatchAction() : dispatching quiz action", ex);
		}

		return result;
	}

	/**
	 * Door routing; the unknown-action reply gets no explicit id, unlike the quiz and case-study
	 * replies which set -1.
	 */
	private Asset dispatchDoorAction(Asset assetRequest) {
		Asset result = null;

		Action action = assetRequest.getAction();

		try {
			m_oLogger.debug(new StringBuffer().append("Debug in dispatchAction() : Action = ").append(action.getName()).toString());
			if (action.getName() == ActionTypeNameType.REQUEST_LOAD) {
				result = actionLoadDoor(assetRequest);
			} else if (action.getName() == ActionTypeNameType.REQUEST_SAVE) {
				result = actionSaveDoor(assetRequest);
			} else {
				Action oAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_LOAD, ActionTypeStatusType.NOK, "Unknown Action : ");
				result = new fr.quanenix.adae.cybeo.exercises.asset.Asset();
				result.setType(AssetTypeTypeType.ASSET_DOOR);
				result.setAction(oAction);
				Party oParty = assetRequest.getParty();
				result.setParty(oParty);
			}
		} catch (Throwable ex) {
			result = null;
			m_oLogger.error("Error in dispatchAction() : dispatching door action", ex);
		}

		return result;
	}

	/**
	 * Starts from a NOK RESPONSE_LOAD asset with a placeholder producer party -1, then replaces it
	 * with the loaded case study. The shared oReturnAction object is mutated and reattached, so
	 * its status only becomes OK when AssetUtil.isCaseStudyValid accepts the loaded content. A
	 * null request returns the default NOK asset with no message.
	 */
	private Asset actionLoadCaseStudy(Asset assetRequest) {

		Asset result = new Asset();
		Action oReturnAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_LOAD, ActionTypeStatusType.NOK, null);
		result.setAction(oReturnAction);
		result.setParty(AssetUtil.getNewParty(-1, PartyTypeTypeType.PRODUCER));
		result.setType(AssetTypeTypeType.ASSET_CASESTUDY);

		try {

			if (assetRequest != null) {

				Party oParty = assetRequest.getParty();
				result.setParty(oParty);

				long id = assetRequest.getId();

				if (id > 0) {

					// The whole request is passed because its party type and party id decide
					// whether the stored definition or the last learner answers are read.
					Asset oLoaded = returnLoadCaseStudy(assetRequest);

					if (oLoaded != null) {

						result = oLoaded;

						Casestudy oCaseStudy = result.getCasestudy();

						if (AssetUtil.isCaseStudyValid(oCaseStudy)) {
							oReturnAction.setStatus(ActionTypeStatusType.OK);
							result.setCasestudy(oCaseStudy);
							result.setAction(oReturnAction);
						} else {
							oReturnAction.setStringvalue("Bad parameters : CaseStudy not valid");
							result.setAction(oReturnAction);
							m_oLogger.error("Error in actionLoadCaseStudy() : CaseStudy not valid");
						}
					} else {
						oReturnAction.setStringvalue("CaseStudy not found");
						result.setAction(oReturnAction);
						m_oLogger.error("Error in actionLoadCaseStudy() : CaseStudy not found");
					}
				} else {
					oReturnAction.setStringvalue("assetid not valid");
					result.setAction(oReturnAction);
					m_oLogger.error("Error in actionLoadCaseStudy() : assetid not valid");
				}
			}
		} catch (Throwable ex) {
			// The exception text becomes the message sent back in the action's string value.
			oReturnAction.setStringvalue(ex.toString());
			result.setAction(oReturnAction);
			m_oLogger.error("Error in actionLoadQuiz() : doing Action", ex);
		}

		return result;
	}

	/**
	 * Same shape as actionLoadCaseStudy, with the quiz type chosen from the flags; only the id is
	 * passed on, because which quiz is built depends on m_bPreliminary alone.
	 */
	private Asset actionLoadQuiz(Asset assetRequest) {

		Asset result = new Asset();
		Action oReturnAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_LOAD, ActionTypeStatusType.NOK, null);
		result.setAction(oReturnAction);
		result.setParty(AssetUtil.getNewParty(-1, PartyTypeTypeType.PRODUCER));
		if (m_bPreliminary) {
			result.setType(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY);
		} else if (m_bQuizSonore) {
			result.setType(AssetTypeTypeType.ASSET_QUIZ_SONORE);
		} else {
			result.setType(AssetTypeTypeType.ASSET_QUIZ);
		}

		try {

			if (assetRequest != null) {

				Party oParty = assetRequest.getParty();
				result.setParty(oParty);

				long id = assetRequest.getId();

				if (id > 0) {

					Asset oLoaded = returnLoadQuiz(id);

					if (oLoaded != null) {

						result = oLoaded;
						// The loaded asset is built from stored data, so the request party is
						// reapplied to keep the caller's party in the reply.
						result.setParty(oParty);

						Quiz oQuiz = result.getQuiz();

						if (AssetUtil.isQuizValid(oQuiz)) {
							oReturnAction.setStatus(ActionTypeStatusType.OK);
							result.setQuiz(oQuiz);
							result.setAction(oReturnAction);
						} else {
							oReturnAction.setStringvalue("Bad parameters : quiz not valid");
							result.setAction(oReturnAction);
							m_oLogger.error("Error in actionLoadQuiz() : quiz not valid");
						}
					} else {
						oReturnAction.setStringvalue("quiz not found");
						result.setAction(oReturnAction);
						m_oLogger.error("Error in actionLoadQuiz() : quiz not found");
					}
				} else {
					oReturnAction.setStringvalue("assetid not valid");
					result.setAction(oReturnAction);
					m_oLogger.error("Error in actionLoadQuiz() : assetid not valid");
				}
			}
		} catch (Throwable ex) {
			oReturnAction.setStringvalue(ex.toString());
			result.setAction(oReturnAction);
			m_oLogger.error("Error in actionLoadQuiz() : doing Action", ex);
		}

		return result;
	}

	/**
	 * Returns null under RESPONSE_HARD, for ids below 1 or on any caught error, which the caller
	 * reports as "CaseStudy not found". A producer gets the stored exercise definition; a trainee
	 * gets either the blank exercise or the last attempt; a tutor gets the last attempt of the
	 * trainee whose user id is the request party id. The declared Exception is never thrown
	 * because every Throwable is caught here.
	 */
	private Asset returnLoadCaseStudy(Asset AssetRequest) throws Exception {
		Asset result = null;

		long lCaseStudyId = 0;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnLoad() : ");
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnLoad() : mode HARD_RESPONSE");
				result = null;
			} else if (AssetRequest != null) {
				lCaseStudyId = AssetRequest.getId();
				ExerciseAnswersObject oExerciseAnswersObject = null;
				long lTraineeUserId = 0;
				if (lCaseStudyId > 0) {
					Party oParty = AssetRequest.getParty();
					if (oParty != null) {
						// For a tutor this party id is the trainee whose answers are loaded; the
						// trainee branch ignores it and uses the inherited m_lCreatedBy instead.
						lTraineeUserId = oParty.getId();
						if (oParty.getType() == PartyTypeTypeType.PRODUCER) {
							XmlDataObject oXmlDataObject = m_oExcerciseManager.getXmlData(lCaseStudyId);
							if (oXmlDataObject != null) {
								result = AssetUtil.getAsset(oXmlDataObject);
								result.setId(lCaseStudyId);
							} else {
									m_oLogger.error("Error in returnLoadCaseStudy() : oXmlDataObject is null");
							}
						} else if (oParty.getType() == PartyTypeTypeType.TRAINEE) {
						    // getNextTrial gives the number the next attempt would get, so a value
						    // above 1 means at least one attempt exists; for example a next trial
						    // of 3 shows the last answers labelled trial 2.
						    long lTrialNumber = m_oExcerciseManager.getNextTrial(m_lCreatedBy, lCaseStudyId, m_lActivityId);
						    if (lTrialNumber > 1) {
						    	lTrialNumber = lTrialNumber - 1;
	                            oExerciseAnswersObject = m_oExcerciseManager.getLastExerciseAnswers(m_lCreatedBy, lCaseStudyId, m_lActivityId);
						        if (oExerciseAnswersObject != null) {
						            result = AssetUtil.getAsset(oExerciseAnswersObject);
						            result.setId(lCaseStudyId);
						            result.getCasestudy().setTrialnumber((int)lTrialNumber);
						            boolean bSuccess = false;
						            long lExerciseAnswers = oExerciseAnswersObject.getId();
						            // Only a saved answer whose corrected value is 1 is moved to 3
						            // when the trainee opens it; other values are left unchanged.
						            if (lExerciseAnswers > 0 && oExerciseAnswersObject.corrected == 1) {
						                oExerciseAnswersObject.corrected = 3;
						                bSuccess = m_oExcerciseManager.updateExerciseAnswer(oExerciseAnswersObject);
						                if (!bSuccess) {
						                    m_oLogger.error(new StringBuffer().append("Failed to set exercise as seen by trainee, id: ").append(lExerciseAnswers).toString());
						                }
						            }
						        } else {
						            m_oLogger.error("Error in returnLoadCaseStudy() : oExerciseAnswersObject is null");
						        }
						    } else {
						        // No earlier attempt: the trainee gets the stored exercise with
						        // trial number 1.
						        XmlDataObject oXmlDataObject = m_oExcerciseManager.getXmlData(lCaseStudyId);
						        if (oXmlDataObject != null) {
						            result = AssetUtil.getAsset(oXmlDataObject);
						            result.setId(lCaseStudyId);
						            result.getCasestudy().setTrialnumber(1);
						        } else {
						            m_oLogger.error("Error in returnLoadCaseStudy() : oXmlDataObject is null");
						        }
						    }
						} else if (oParty.getType() == PartyTypeTypeType.TUTOR) {
	                        // Answers are fetched before the trial count here, so a tutor needs an
	                        // existing answer row; a next trial of 1 or less with an answer
	                        // present only logs and leaves the result null.
	                        oExerciseAnswersObject = m_oExcerciseManager.getLastExerciseAnswers(lTraineeUserId, lCaseStudyId, m_lActivityId);
	                        if (oExerciseAnswersObject != null) {
	                            long lTrialNumber = m_oExcerciseManager.getNextTrial(lTraineeUserId, lCaseStudyId, m_lActivityId);
	                            if (lTrialNumber > 1) {
	                            	lTrialNumber = lTrialNumber - 1;
	                                result = AssetUtil.getAsset(oExerciseAnswersObject);
	                                result.setId(lCaseStudyId);
	                                result.getCasestudy().setTrialnumber((int)lTrialNumber);
	                                boolean bSuccess = false;
	                                long lExerciseAnswers = oExerciseAnswersObject.getId();
	                                // Opening by a tutor moves corrected from 0 to 2; other values
	                                // stay as they are.
	                                if (lExerciseAnswers > 0 && oExerciseAnswersObject.corrected == 0) {
	                                    oExerciseAnswersObject.corrected = 2;
	                                    bSuccess = m_oExcerciseManager.updateExerciseAnswer(oExerciseAnswersObject);
	                                    if (!bSuccess) {
	                                        m_oLogger.error(new StringBuffer().append("Failed to set exercise as seen by tutor, id: ").append(lExerciseAnswers).toString());
	                                    }
	                                }
	                            } else {
	                                m_oLogger.error("Invalid answer corrected!");
	                            }
	                        } else {
	                            m_oLogger.error("Error in returnLoadCaseStudy() : oExerciseAnswersObject is null");
	                        }
						} else {
						    m_oLogger.error("Error in returnLoadCaseStudy() : Invalid PartyType");
						}
					}
				}
			} else {
				m_oLogger.error("Error in returnLoadCaseStudy() : AssetRequest null");
			}

		} catch (Throwable ex) {
			m_oLogger.error("Error in returnLoadCaseStudy() : doing Return", ex);
		}

		return result;
	}

	/**
	 * Preliminary quizzes are generated by generateMainPreliminaryQuizAsset with false as second
	 * argument instead of being read from stored XML; other quiz types are rebuilt from
	 * getXmlData. Returns null under RESPONSE_HARD, for ids below 1, when no data is found or when
	 * a Throwable is caught.
	 */
	private Asset returnLoadQuiz(long lQuizId) throws Exception {
		Asset result = null;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnLoad() : ");
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnLoad() : mode HARD_RESPONSE");
				result = null;
			} else if (lQuizId > 0) {
				if (m_bPreliminary) {
					result = m_oExcerciseManager.generateMainPreliminaryQuizAsset(lQuizId, false);
				} else {
					XmlDataObject oXmlDataObject = m_oExcerciseManager.getXmlData(lQuizId);
					if (oXmlDataObject != null) {
						result = AssetUtil.getAsset(oXmlDataObject);
					} else {
						m_oLogger.error("Error in returnLoadQuiz() : oXmlDataObject is null");
					}
				}
			}

		} catch (Throwable ex) {
			m_oLogger.error("Error in returnLoadQuiz() : doing Return", ex);
		}

		return result;
	}

	/**
	 * The case study is validated before any write; the reply becomes OK with the returned id when
	 * returnSaveCaseStudy yields a positive value. That method also returns 1 without writing
	 * under RESPONSE_HARD or when party type and login role differ, and those cases are reported
	 * as OK with id 1 as well.
	 */
	private Asset actionSaveCaseStudy(Asset assetRequest) {

		Asset result = new Asset();
		Action oReturnAction = null;

		oReturnAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_SAVE, ActionTypeStatusType.NOK, null);
		result.setAction(oReturnAction);
		result.setParty(AssetUtil.getNewParty(-1, PartyTypeTypeType.PRODUCER));
		result.setType(AssetTypeTypeType.ASSET_CASESTUDY);

		try {

			if (assetRequest != null) {

				Casestudy oCaseStudy = assetRequest.getCasestudy();

				if (AssetUtil.isCaseStudyValid(oCaseStudy)) {

					Party oParty = assetRequest.getParty();
					result.setParty(oParty);

					long lid = returnSaveCaseStudy(assetRequest);
					if (lid > 0) {
						oReturnAction.setStatus(ActionTypeStatusType.OK);
						result.setId(lid);
						result.setAction(oReturnAction);
					} else {
						oReturnAction.setStringvalue("CaseStudy cannot be saved");
						result.setAction(oReturnAction);
						m_oLogger.error("Error in actionSaveCaseStudy() : Bad parameters, CaseStudy cannot be saved");
					}
				} else {
					oReturnAction.setStringvalue("Bad parameters, CaseStudy not valid");
					result.setAction(oReturnAction);
					m_oLogger.error("Error in actionSaveCaseStudy() : Bad parameters, CaseStudy not valid");
				}

			}

		} catch (Throwable ex) {
			oReturnAction.setStringvalue(new StringBuffer().append("Exception occurred in actionSaveCaseStudy : ").append(ex.toString()).toString());
			result.setAction(oReturnAction);
			m_oLogger.error("Error in actionSaveQuiz() : doing Action", ex);
		}

		return result;
	}

	/**
	 * Quiz counterpart of actionSaveCaseStudy; the party is passed separately because
	 * returnSaveQuiz sets a trainee party's id to the logged-in user before saving.
	 */
	private Asset actionSaveQuiz(Asset assetRequest) {

		Asset result = new Asset();
		Action oReturnAction = null;

		oReturnAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_SAVE, ActionTypeStatusType.NOK, null);
		result.setAction(oReturnAction);
		result.setParty(AssetUtil.getNewParty(-1, PartyTypeTypeType.PRODUCER));
		if (m_bPreliminary) {
			result.setType(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY);
		} else if (m_bQuizSonore) {
			result.setType(AssetTypeTypeType.ASSET_QUIZ_SONORE);
		} else {
			result.setType(AssetTypeTypeType.ASSET_QUIZ);
		}

		try {

			if (assetRequest != null) {

				Quiz oQuiz = assetRequest.getQuiz();
				if (AssetUtil.isQuizValid(oQuiz)) {
					Party oParty = assetRequest.getParty();
					result.setParty(oParty);

					long lid = returnSaveQuiz(assetRequest, oParty);
					if (lid > 0) {
						oReturnAction.setStatus(ActionTypeStatusType.OK);
						result.setId(lid);
						result.setAction(oReturnAction);
					} else {
						oReturnAction.setStringvalue("Quiz cannot be saved");
						result.setAction(oReturnAction);
						m_oLogger.error("Error in actionSaveQuiz() : Bad parameters, Quiz cannot be saved");
					}
				} else {
					oReturnAction.setStringvalue("Bad parameters, quiz not valid");
					result.setAction(oReturnAction);
					m_oLogger.error("Error in actionSaveQuiz() : Bad parameters, quiz not valid");
				}
			}

		} catch (Throwable ex) {
			oReturnAction.setStringvalue(new StringBuffer().append("Exception occurred in actionSaveQuiz : ").append(ex.toString()).toString());
			result.setAction(oReturnAction);
			m_oLogger.error("Error in actionSaveQuiz() : doing Action", ex);
		}

		return result;
	}

	/**
	 * Chooses the write by party type, and each branch also requires the matching login role,
	 * otherwise 1 is returned. A producer creates or updates the exercise definition, a trainee
	 * stores a new attempt, a tutor stores a correction and pushes the score to SCORM. Any
	 * Throwable makes the result -1.
	 */
	private long returnSaveCaseStudy(Asset assetRequest) throws Exception {
		long lReturn = -1;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnSaveCaseStudy() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnSaveQuiz() : mode HARD_RESPONSE");
				lReturn = 1;
			} else {

				Party oParty = assetRequest.getParty();
				long lRoleType = m_oLoginBean.getRoleType();

				if (oParty.getType() == PartyTypeTypeType.PRODUCER) {
					if (lRoleType == ConstantsFoundation.ROLE_PRODUCER) {
						String sLabel = null;
						// sendtotutor defaults to 1; only an explicit FALSE in the case study
						// gives 0, so a missing flag counts as send.
						int iSendtotutor = 1;

						if (assetRequest != null) {
							Casestudy oCasestudy = assetRequest.getCasestudy();
							if (oCasestudy != null) {
								Name oName = oCasestudy.getName();
								if (oName != null) {
									if (oName.getLangstringCount() > 0) {
										Langstring oLangstring = oName.getLangstring(0);
										sLabel = oLangstring.getContent();
									}
								}
								BooleanType oSendtotutor = null;
								oSendtotutor = oCasestudy.getSendtotutor();
								if (oSendtotutor != null) {
									if (oSendtotutor == BooleanType.FALSE) {
										iSendtotutor = 0;
									}
								}
							}
						}

						// The label is the first langstring of the case-study name, or "Casestudy"
						// when there is no name or no langstring.
						if (sLabel == null) {
							sLabel = "Casestudy";
						}

						XmlDataObject oXmlDataObject = AssetUtil.getNewValueExercises(assetRequest, sLabel, iSendtotutor, m_lDomainId, ConstantsContent.CONTENTTYPE_CAS, m_lCreatedBy, m_dDateCreated, m_lScoId, 2);
						oXmlDataObject.xmldata = StringUtils.changeEncoding(oXmlDataObject.xmldata);

						if (oXmlDataObject != null) {

							boolean bResult = false;

							// Id 0 marks a new case study and creates a row; any other id updates
							// that row and deletes all its stored answers through a filter string,
							// for example id 42 gives "exerciseid=42".
							if (assetRequest.getId() == 0) {
								oXmlDataObject = m_oExcerciseManager.createXmlData(oXmlDataObject);
							} else {
								long lAssetId = 0;
								lAssetId = assetRequest.getId();
								oXmlDataObject.id = lAssetId;
								m_oExcerciseManager.updateXmlData(oXmlDataObject);
								bResult = m_oExcerciseManager.deleteExerciseAnswers(new StringBuffer().append("exerciseid=").append(lAssetId).toString());
							}

							if (oXmlDataObject != null) {
								lReturn = oXmlDataObject.getId();
							}
						}
					} else {
						lReturn = 1;
					}
				} else if (oParty.getType() == PartyTypeTypeType.TRAINEE) {
					if (lRoleType == ConstantsFoundation.ROLE_TRAINEE) {
						// The answer is always filed under the logged-in user, whatever id the
						// client sent in the party.
						oParty.setId(m_lCreatedBy);
						assetRequest.setParty(oParty);
						ExerciseAnswersObject oExerciseAnswersObject = AssetUtil.getNewValueExerciseAnswers(assetRequest, m_lActivityId, m_lDomainId, m_lCreatedBy, m_dDateCreated);
						if (oExerciseAnswersObject != null) {
							// The new answer takes the next trial number for this user, exercise
							// and activity, so saves are numbered 1, 2, 3 and so on.
							long lNextTrial = m_oExcerciseManager.getNextTrial(m_lCreatedBy, assetRequest.getId(), m_lActivityId);
							oExerciseAnswersObject.trialnumber = (int)lNextTrial;
							oExerciseAnswersObject = m_oExcerciseManager.createExerciseAnswer(oExerciseAnswersObject);
							if (oExerciseAnswersObject != null) {
								// Unlike the quiz save, which returns the new answer id, a trainee
								// case-study save returns the exercise id.
								lReturn = assetRequest.getId();
								boolean bUpdateScorm = false;
								if (m_oScormManager == null) {
									m_oScormManager = getScormManager();
								}
								// Lesson status is written for the logged-in trainee under the
								// current SCO; a failure is only logged and does not change the
								// returned id.
								bUpdateScorm = m_oScormManager.updateScorm(m_lDomainId, m_lScoId, m_lCreatedBy, String.valueOf("cybeo.core.lesson_status"), String.valueOf(5));
								if (!bUpdateScorm) {
									m_oLogger.error("Could not update Cybeo.lesson_status to passed in assetmanger!");
								}
							}
						}
					} else {
						lReturn = 1;
					}
				} else if (oParty.getType() == PartyTypeTypeType.TUTOR) {
					if (lRoleType == ConstantsFoundation.ROLE_TUTOR) {

						boolean bUpdateAnswers = false;
						boolean bUpdateXmlData = false;

						// The tutor's corrected answer is built from the request; if
						// updateExerciseAnswer fails, lReturn stays -1 and SCORM is not touched.
						ExerciseAnswersObject oExerciseAnswersObject = AssetUtil.getUpdateValueExerciseAnswers(assetRequest, m_lActivityId, m_lDomainId);
						boolean bResult = false;
						if (m_oScormManager == null) {
							m_oScormManager = getScormManager();
						}

						bResult = true;
						if (bResult) {
							bResult = m_oExcerciseManager.updateExerciseAnswer(oExerciseAnswersObject);
						}
						if (bResult) {
							// Score and asset type are written for the answer's own user id, the
							// trainee, not for the tutor who is logged in.
							bResult = m_oScormManager.updateScorm(m_lDomainId, m_lScoId, oExerciseAnswersObject.userid, String.valueOf("cmi.core.score.raw"), oExerciseAnswersObject.getResult());
							bResult = m_oScormManager.updateScorm(m_lDomainId, m_lScoId, oExerciseAnswersObject.userid, "cybeo.asset.type", "exercise");
							if (!bResult) {
								m_oLogger.error("Could not update CMI_CORE_SCORE__RAW in assetmanger!");
							}
							lReturn = assetRequest.getId();
						} 
					}
				} else {
					m_oLogger.error("Error in returnSave() : CaseStudy is null");
				}
			}

		} catch (Throwable ex) {
			lReturn = -1;
			m_oLogger.error("Error in returnSave() : doing Save", ex);
		}

		return lReturn;
	}

	/**
	 * Applies the given showresult setting to every stored answer of the exercise through
	 * AssetUtil, carrying on after individual failures. Returns false for a null setting, a remote
	 * error on the fetch, or any answer that failed; an exercise with no answers returns true.
	 */
	private boolean updateExerciseAnswersShowresult(long lExerciseId, ShowresultType oShowresultType) {
		boolean bResult = true;

		ExerciseAnswersObject[] aExerciseAnswersObject = null;

		if (oShowresultType != null) {

			try {
				aExerciseAnswersObject = m_oExcerciseManager.getExerciseAnswers(lExerciseId);
			} catch (RemoteException ex) {
				bResult = false;
				m_oLogger.error(new StringBuffer().append("Could not find answers with exerciseid: ").append(lExerciseId).toString(), ex);
			}

			if (aExerciseAnswersObject != null && aExerciseAnswersObject.length > 0) {
				boolean bContinue = true;
				for (int i=0; i<aExerciseAnswersObject.length; i++) {
					bContinue = AssetUtil.UpdateExerciseAnswersObject(aExerciseAnswersObject[i], oShowresultType);
					if (!bContinue) {
						bResult = false;
						m_oLogger.error(new StringBuffer().append("Error updating answer with exerciseid=").append(lExerciseId).append(" and userid").append(aExerciseAnswersObject[i].userid).toString());
					}
				}
			}
		} else {
			bResult = false;
		}

		return bResult;
	}

	/**
	 * Applies the showresult setting to the stored exercise definition; false for a null setting
	 * or a remote error, and true when the fetch returns null without an error, since nothing is
	 * then updated.
	 */
	private boolean updateXmlDataShowresult(long lExerciseId, ShowresultType oShowresultType) {
		boolean bResult = true;

		XmlDataObject oXmlDataObject = null;

		if (oShowresultType != null) {

			try {
				oXmlDataObject = m_oExcerciseManager.getXmlData(lExerciseId);
			} catch (RemoteException ex) {
				bResult = false;
				m_oLogger.error(new StringBuffer().append("Could not find exercise with exerciseid: ").append(lExerciseId).toString(), ex);
			}

			if (oXmlDataObject != null) {
				bResult = AssetUtil.UpdateXmlDataObject(oXmlDataObject, oShowresultType);
			}
		} else {
			bResult = false;
		}

		return bResult;
	}

	/**
	 * Like returnSaveCaseStudy, each party branch also requires the matching login role and
	 * otherwise returns 1; a Throwable yields -1. Producers save the definition, with preliminary
	 * quizzes going through dedicated create and update calls that take the root content id.
	 * Trainees save an answer whose id is returned, followed either by the learner path
	 * calculation or by SCORM updates.
	 */
	private long returnSaveQuiz(Asset assetRequest, Party oParty) throws Exception {
		long lReturn = -1;

		try {
			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnSaveQuiz() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnSaveQuiz() : mode HARD_RESPONSE");
				lReturn = 1;
			} else {

				long lRoleType = m_oLoginBean.getRoleType();

				if (oParty.getType() == PartyTypeTypeType.PRODUCER) {
					if (lRoleType == ConstantsFoundation.ROLE_PRODUCER) {

						String sLabel = null;
						int iSendtotutor = 1;

						if (assetRequest != null) {

							Quiz oQuiz = assetRequest.getQuiz();

							if (oQuiz != null) {
								Name oName = oQuiz.getName();
								if (oName != null) {
									if (oName.getLangstringCount() > 0) {
										Langstring oLangstring = oName.getLangstring(0);
										sLabel = oLangstring.getContent();
									}
								}
								BooleanType oSendtotutor = null;
								oSendtotutor = oQuiz.getSendtotutor();
								if (oSendtotutor != null) {
									if (oSendtotutor == BooleanType.FALSE) {
										iSendtotutor = 0;
									}
								}
							}
						}

						if (sLabel == null) {
							sLabel = "Quiz";
						}

						// Content type follows the quiz flags: preliminary quizzes are stored as
						// CONTENTTYPE_QUIZ_PRELIMINARY and never sent to a tutor, sound quizzes as
						// CONTENTTYPE_WIMBA_QUIZ, all others as CONTENTTYPE_QUIZ.
						int iQuizType = ConstantsContent.CONTENTTYPE_QUIZ;
						if (m_bPreliminary) {
							iQuizType = ConstantsContent.CONTENTTYPE_QUIZ_PRELIMINARY;
							iSendtotutor = 0;
						} else if (m_bQuizSonore) {
							iQuizType = ConstantsContent.CONTENTTYPE_WIMBA_QUIZ;
						}

						XmlDataObject oXmlDataObject = AssetUtil.getNewValueExercises(assetRequest, sLabel, iSendtotutor, m_lDomainId, iQuizType, m_lCreatedBy, m_dDateCreated, m_lScoId, m_iContentType);
						oXmlDataObject.xmldata = StringUtils.changeEncoding(oXmlDataObject.xmldata);

						if (oXmlDataObject != null) {

							boolean bResult = false;

							// Id 0 creates a new quiz; otherwise the row is updated, and for
							// non-preliminary quizzes all stored answers of that exercise are
							// deleted as well.
							if (assetRequest.getId() == 0) {
								if (m_bPreliminary) {
									oXmlDataObject = m_oExcerciseManager.createSmallPrelQuiz(oXmlDataObject, m_lRootCAId);
								} else {
									oXmlDataObject = m_oExcerciseManager.createXmlData(oXmlDataObject);
								}
							} else {
								long lAssetId = 0;
								lAssetId = assetRequest.getId();
								oXmlDataObject.id = lAssetId;
								if (m_bPreliminary) {
									bResult = m_oExcerciseManager.updateSmallPreliminaryQuiz(oXmlDataObject, m_lRootCAId);
								} else {
									m_oExcerciseManager.updateXmlData(oXmlDataObject);
									bResult = m_oExcerciseManager.deleteExerciseAnswers(new StringBuffer().append("exerciseid=").append(lAssetId).toString());
								}
							}

							if (oXmlDataObject != null) {
								lReturn = oXmlDataObject.getId();
							}
						}
					} else {
						lReturn = 1;
					}
				} else if (oParty.getType() == PartyTypeTypeType.TRAINEE) {
					if (lRoleType == ConstantsFoundation.ROLE_TRAINEE) {
						BooleanType bSendtotutor = assetRequest.getQuiz().getSendtotutor();
						m_oLogger.warn("Don't FORGET to deal with the sendtotutor option!");
						if (bSendtotutor == BooleanType.TRUE) {
						}
						oParty.setId(m_lCreatedBy);
						assetRequest.setParty(oParty);
						ExerciseAnswersObject oExerciseAnswersObject = AssetUtil.getNewValueExerciseAnswers(assetRequest, m_lActivityId, m_lDomainId, m_lCreatedBy, m_dDateCreated);
						if (oExerciseAnswersObject != null) {
							long lExerciseId = assetRequest.getId();
							long lNextTrial = m_oExcerciseManager.getNextTrial(m_lCreatedBy, lExerciseId, m_lActivityId);
							oExerciseAnswersObject.trialnumber = (int)lNextTrial;
							if (m_bPreliminary) {
								// Without questions the index stays 0 and the length -1, so the
								// last-question test compares 0 with -2 and the answer is saved
								// with corrected 0.
								long lQuizIdx = 0;
								int iQuestionLength = -1;
								Quiz oQuiz = assetRequest.getQuiz();
								if (oQuiz != null) {
									Question[] aoQuestions = oQuiz.getQuestion();
									if (aoQuestions != null) {
										iQuestionLength = aoQuestions.length;
										lQuizIdx = oQuiz.getIdx();
									}
								}
								// A preliminary quiz is answered one question at a time, so an
								// earlier answer row is reused and receives the new result and XML
								// with trial number 1, while the first answer is created fresh.
								ExerciseAnswersObject oAnswer = m_oExcerciseManager.getLastExerciseAnswers(m_lCreatedBy, lExerciseId, m_lActivityId);
								if (oAnswer != null) {
									// Reaching the last question completes the quiz: with 5
									// questions an idx of 4 sets corrected to 1 and flushes the
									// cached entry keyed by activity and user, while an idx of 2
									// keeps corrected at 0.
									if (lQuizIdx == iQuestionLength - 1) {
										oAnswer.corrected = 1;	
										CacheKey oCacheKey = new CacheKey(new long[]{9901L, m_lActivityId, oParty.getId()});
		                                m_oCacheManager.flushEntry(0, oCacheKey);
									} else {
										oAnswer.corrected = 0;
									}
									oAnswer.result = oExerciseAnswersObject.result;
									oAnswer.xmldata = oExerciseAnswersObject.xmldata;
									oAnswer.trialnumber = 1;
									oExerciseAnswersObject = m_oExcerciseManager.createPreliminaryQuizAnswer(oAnswer, true);
								} else {
									if (oQuiz.getIdx() == iQuestionLength - 1) {
										oExerciseAnswersObject.corrected = 1;
										CacheKey oCacheKey = new CacheKey(new long[]{9901L, m_lActivityId, oParty.getId()});
		                                m_oCacheManager.flushEntry(0, oCacheKey);
									} else {
										oExerciseAnswersObject.corrected = 0;
									}
									oExerciseAnswersObject = m_oExcerciseManager.createPreliminaryQuizAnswer(oExerciseAnswersObject, false);
								}
							} else {
								// Ordinary quiz answers are stored with corrected 1 at once.
								oExerciseAnswersObject.corrected = 1;
								oExerciseAnswersObject = m_oExcerciseManager.createExerciseAnswer(oExerciseAnswersObject);
							}
							if (oExerciseAnswersObject != null) {
								lReturn = oExerciseAnswersObject.getId();
								// Preliminary quiz completed: compute the learner's path
								if (lReturn > 0 && m_bPreliminary && oExerciseAnswersObject.corrected == 1) {
									AssetUtil.calculatePath(assetRequest, oParty.getId(), m_lDomainId);
								} else if (lReturn > 0 && !m_bPreliminary) {
									boolean bUpdateScorm = false;
									if (m_oScormManager == null) {
										m_oScormManager = getScormManager();
									}
									// Lesson status is written first; the raw score and asset type
									// are written only when that update succeeded, and a failed
									// status update is logged.
									bUpdateScorm = m_oScormManager.updateScorm(m_lDomainId, m_lScoId, m_lCreatedBy, String.valueOf("cybeo.core.lesson_status"), String.valueOf(5));
									if (bUpdateScorm) {
										bUpdateScorm = m_oScormManager.updateScorm(m_lDomainId, m_lScoId, m_lCreatedBy, String.valueOf("cmi.core.score.raw"), oExerciseAnswersObject.getResult());
										bUpdateScorm = m_oScormManager.updateScorm(m_lDomainId, m_lScoId, m_lCreatedBy, "cybeo.asset.type", "exercise");	
									}
									if (!bUpdateScorm) {
										m_oLogger.error("Could not update Cybeo.lesson_status to passed in assetmanger!");
									}
								}
							}
						}
					} else {
						lReturn = 1;
					}
				} else {
					m_oLogger.error("Error in returnSave() : quiz is null");
				}
			}

		} catch (Throwable ex) {
			lReturn = -1;
			m_oLogger.error("Error in returnSave() : doing Save", ex);
		}

		return lReturn;
	}

	/**
	 * Door load, same flow as the quiz load; validation runs on the whole loaded asset rather than
	 * a nested part, and the request party is reapplied after replacement.
	 */
	private Asset actionLoadDoor(Asset assetRequest) {

		Asset result = new Asset();
		Action oReturnAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_LOAD, ActionTypeStatusType.NOK, null);
		result.setAction(oReturnAction);
		result.setParty(AssetUtil.getNewParty(-1, PartyTypeTypeType.PRODUCER));
		result.setType(AssetTypeTypeType.ASSET_DOOR);

		try {

			if (assetRequest != null) {

				long id = assetRequest.getId();

				if (id > 0) {

					Asset oLoaded = returnLoadDoor(id);

					if (oLoaded != null) {

						result = oLoaded;
						result.setParty(assetRequest.getParty());

						if (AssetUtil.isDoorValid(result)) {
							oReturnAction.setStatus(ActionTypeStatusType.OK);
							result.setAction(oReturnAction);
						} else {
							oReturnAction.setStringvalue("Bad parameters : door not valid");
							result.setAction(oReturnAction);
							m_oLogger.error("Error in actionLoaddoor() : door not valid");
						}
					} else {
						oReturnAction.setStringvalue("door not found");
						result.setAction(oReturnAction);
						m_oLogger.error("Error in actionLoaddoor() : door not found");
					}
				} else {
					oReturnAction.setStringvalue("assetid not valid");
					result.setAction(oReturnAction);
					m_oLogger.error("Error in actionLoaddoor() : assetid not valid");
				}
			}
		} catch (Throwable ex) {
			oReturnAction.setStringvalue(ex.toString());
			result.setAction(oReturnAction);
			m_oLogger.error("Error in actionLoaddoor() : doing Action", ex);
		}

		return result;
	}

	/**
	 * Public; returns null under RESPONSE_HARD, for ids below 1, when no stored data is found or
	 * when a Throwable is caught, so callers must handle null rather than an exception.
	 */
	public Asset returnLoadDoor(long lDoorId) throws Exception {
		Asset result = null;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnLoadDoor() : ");
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnLoadDoor() : mode HARD_RESPONSE");
				result = null;
			} else if (lDoorId > 0) {

				XmlDataObject oXmlDataObject = m_oExcerciseManager.getXmlData(lDoorId);
				if (oXmlDataObject != null) {
					result = AssetUtil.getAsset(oXmlDataObject);
				} else {
					m_oLogger.error("Error in returnLoadDoor() : oXmlDataObject is null");
				}
			}
		} catch (Throwable ex) {
			m_oLogger.error("Error in returnLoadDoor() : doing Return", ex);
		}

		return result;
	}

	/**
	 * Door save: validates the whole request asset and returns the stored id. The reply keeps the
	 * placeholder producer party -1 because the request party is not copied.
	 */
	private Asset actionSaveDoor(Asset assetRequest) {

		Asset result = new Asset();
		Action oReturnAction = AssetUtil.getNewAction(ActionTypeNameType.RESPONSE_SAVE, ActionTypeStatusType.NOK, null);
		result.setAction(oReturnAction);
		result.setParty(AssetUtil.getNewParty(-1, PartyTypeTypeType.PRODUCER));
		result.setType(AssetTypeTypeType.ASSET_DOOR);

		try {

			if (assetRequest != null) {

				if (AssetUtil.isDoorValid(assetRequest)) {

					long lid = returnSaveDoor(assetRequest);
					if (lid > 0) {
						oReturnAction.setStatus(ActionTypeStatusType.OK);
						result.setId(lid);
						result.setAction(oReturnAction);
					} else {
						oReturnAction.setStringvalue("Door cannot be saved");
						result.setAction(oReturnAction);
						m_oLogger.error("Error in actionSaveDoor() : Bad parameters, Door cannot be saved");
					}
				} else {
					oReturnAction.setStringvalue("Bad parameters, Door not valid");
					result.setAction(oReturnAction);
					m_oLogger.error("Error in actionSaveDoor() : Bad parameters, Door not valid");
				}
			}
		} catch (Throwable ex) {
			oReturnAction.setStringvalue(new StringBuffer().append("Exception occurred in actionSaveDoor : ").append(ex.toString()).toString());
			result.setAction(oReturnAction);
			m_oLogger.error("Error in actionSaveDoor() : doing Action", ex);
		}

		return result;
	}

	/**
	 * Doors are saved without any party or role check, always with label "Door" and sendtotutor 0.
	 * An update keeps existing answers, unlike the quiz and case-study updates, and the stored id
	 * is returned or -1 on failure.
	 */
	private long returnSaveDoor(Asset assetRequest) throws Exception {
		long lResult = -1;

		try {
			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnSaveDoor() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnSaveDoor() : mode HARD_RESPONSE");
				lResult = 1;
			} else {
				XmlDataObject oXmlDataObject = AssetUtil.getNewValueExercises(assetRequest, "Door", 0, m_lDomainId, ConstantsContent.CONTENTTYPE_DOOR, m_lCreatedBy, m_dDateCreated, m_lScoId, 2);
				oXmlDataObject.xmldata = StringUtils.changeEncoding(oXmlDataObject.xmldata);

				if (oXmlDataObject != null) {
					if (assetRequest.getId() == 0) {
						oXmlDataObject = m_oExcerciseManager.createXmlData(oXmlDataObject);
					} else {
						oXmlDataObject.id = assetRequest.getId();
						m_oExcerciseManager.updateXmlData(oXmlDataObject);
					}

					if (oXmlDataObject != null) {
						lResult = oXmlDataObject.getId();
					} else {
						m_oLogger.error("Error in returnSaveDoor() : door cannot be created");
					}
				} else {
					m_oLogger.error("Error in returnSaveDoor() : door is null");
				}
			}
		} catch (Throwable ex) {
			lResult = -1;
			m_oLogger.error("Error in returnSaveDoor() : doing Save", ex);
		}

		return lResult;
	}

	/**
	 * Looks up the ExerciseManager home with a cached Class object and creates a bean; on any
	 * Throwable the field is cleared and false returned.
	 */
	private boolean getExerciseManager() {
		boolean bResult = false;

		try {
			ExerciseManagerHome oHome = null;

			oHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", (exerciseManagerHomeClass == null ? (exerciseManagerHomeClass = loadClassByName("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome")): exerciseManagerHomeClass));

			if (oHome != null) {
				m_oExcerciseManager = oHome.create();
				bResult = true;
			}

		} catch (Throwable ex) {
			bResult = false;
			m_oExcerciseManager = null;
			m_oLogger.error("Error in getXMLManager() : getting Home", ex);
		}

		return bResult;
	}

	private void getResourceManager() {
		m_oResourceManager = ResourceManager.getResourceFactory();
	}

	/**
	 * Creates a new ScormManager bean on each call and returns null on failure; callers keep the
	 * result in m_oScormManager to avoid repeated lookups.
	 */
	private ScormManager getScormManager() {
		ScormManager oResult = null;

		try {
			ScormManagerHome oHome = null;

			oHome = (ScormManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome", (scormManagerHomeClass == null ? (scormManagerHomeClass = loadClassByName("fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome")): scormManagerHomeClass));

			if (oHome != null) {
				oResult = oHome.create();
			}
		} catch (Throwable ex) {
			oResult = null;
			m_oLogger.error("Error in getScormManager() : getting Home", ex);
		}

		return oResult;
	}

	/**
	 * Any parse error is logged with its text and turns into null, which loadCommand reports as
	 * "Asset null".
	 */
	private Asset unmarshall(Reader oReader) {

		Asset result = null;

		try {
			result = Asset.unmarshal(oReader);

		} catch (Throwable ex) {
			result = null;
			m_oLogger.error(new StringBuffer().append("Error in unmarshall() : unmarshalling oInputSource").append(ex.toString()).toString());
		}

		return result;
	}

	/**
	 * Re-runs the ExerciseManager lookup on each call, then returns the content id of the stored
	 * exercise; a RemoteException leaves 0, which loadCommand rejects because SCO ids must be at
	 * least 1.
	 */
	public long getSCOIdFromExerciseId(long lExerciseId) {

		long lScoId = 0;
		XmlDataObject oXmlDataObject = null;

		getExerciseManager();
		try {
			oXmlDataObject = m_oExcerciseManager.getXmlData(lExerciseId);
			lScoId = oXmlDataObject.getContentId();
		} catch (RemoteException ex) {}

		return lScoId;
	}

	/**
	 * Chooses the resource copier from the content type and returns the rewritten XML; any type
	 * not listed, such as the preliminary or sound quiz types, returns null.
	 */
	public String saveAssetResources(String sXml, int iAssetType, String sPath, String sLocale, long lCreatedBy, long lDomainId) {

		String sNewXml = null;

		if (iAssetType == ConstantsContent.CONTENTTYPE_CAS) {
			sNewXml = saveCaseResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_QUIZ) {
			sNewXml = saveQuizResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_CARNET) {
			sNewXml = saveCarnetResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_LOUPE) {
			sNewXml = saveLoupeResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_DRAGDROP) {
			sNewXml = saveDDropResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_DOOR) {
			sNewXml = saveDoorResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_STORYBOARD) {
			sNewXml = saveStoryBoardResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		} else if (iAssetType == ConstantsContent.CONTENTTYPE_WIMBA_APPARIEMENT) {
			sNewXml = saveAppariementResources(sXml, sPath, sLocale, lCreatedBy, lDomainId);
		}

		return sNewXml;
	}

	/**
	 * Rewrites an appariement asset: top-level params named "resourceimage" (case ignored), then
	 * every column and row param list through getParamAppariementResourceType, and serialises the
	 * result. Returns null only when the XML could not be parsed.
	 */
	private String saveAppariementResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {

		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		String sId = null;

		Datageneric oAsset = null;
		oAsset = AssetUtil.getAppariementAsset(sXml);

		if (oAsset != null) {
			Param[] aoParam = oAsset.getParam();
			Param oParam = null;

			if (aoParam != null && aoParam.length > 0) {

				for (int j=0; j<aoParam.length; j++) {
					oParam = aoParam[j];
					if (oParam != null) {
						if (oParam.getName().equalsIgnoreCase("resourceimage")) {
							sId = oParam.getValue();
							lResourceId = AssetUtil.getResourceId(sId);
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								// saveResource returns 0 when no file is found or the upload
								// fails, so the param then holds "0".
								oParam.setValue(String.valueOf(lNewResourceId));
							}
							aoParam[j] = oParam;
						}
					}
				}
				oAsset.setParam(aoParam);
			} 

			Column[] aoColumn = oAsset.getColumn();

			if (aoColumn != null && aoColumn.length > 0) {

				Param[] aoParamCol = null;
				aoParam = null;

				for (int k=0; k<aoColumn.length; k++) {
					aoParam = aoColumn[k].getParam();
					aoParamCol = getParamAppariementResourceType(aoParam, sPath, sLocale, lCreatedBy, lDomainId);
					aoColumn[k].setParam(aoParamCol);
				}
				oAsset.setColumn(aoColumn);
			}

			Row[] aoRow = oAsset.getRow();

			if (aoRow != null && aoRow.length > 0) {

				Param[] aoParamRow = null;
				aoParam = null;

				for (int k=0; k<aoRow.length; k++) {
					aoParam = aoRow[k].getParam();
					aoParamRow = getParamAppariementResourceType(aoParam, sPath, sLocale, lCreatedBy, lDomainId);
					aoRow[k].setParam(aoParamRow);
				}
				oAsset.setRow(aoRow);
			}

			sNewXml = AssetUtil.AssetAppariementToXml(oAsset);
		}

		return sNewXml;
	}

	/**
	 * When a param named "resourcetype" has value "1", every param named "resource" in the same
	 * array is re-uploaded. The old id is read from the param content, and the new id is written
	 * to its value attribute. The array is changed in place and the same reference is returned;
	 * null or empty input is returned as is.
	 */
	public Param[] getParamAppariementResourceType(Param[] aoParam, String sPath, String sLocale, long lCreatedBy, long lDomainId) {

		String sId =  null;
		if (aoParam != null && aoParam.length > 0) {
			Param oParam = null;

			for (int j=0; j<aoParam.length; j++) {
				oParam = aoParam[j];
				if (oParam != null) {
					if (oParam.getName().equalsIgnoreCase("resourcetype")) {
						if (oParam.getValue().equalsIgnoreCase("1")) {

							long lNewResourceId = 0;
							long lResourceId = 0;
							Param oParamResourceId = null;

							for (int l=0; l<aoParam.length; l++) {
								oParamResourceId = aoParam[l];
								if (oParamResourceId.getName().equalsIgnoreCase("resource")) {
									sId = oParamResourceId.getContent();
									lResourceId = AssetUtil.getResourceId(sId);
									if (lResourceId > 0) {
										lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
										oParamResourceId.setValue(String.valueOf(lNewResourceId));
									}
									aoParam[l] = oParamResourceId;
								}
							}	
						}
					}
				}
			}
		}

		return aoParam;
	}

	/**
	 * For each vignette, the background and hover image resources are re-uploaded and their ids
	 * replaced with the new resource ids; ids are parsed from strings with FileUtils.getId and
	 * only positive ones are copied.
	 */
	private String saveStoryBoardResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {
		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		ArrayList<Long> olChoicesResourcesId = new ArrayList<Long>();

		fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset oAsset = null;
		oAsset = AssetUtil.getStoryboardAsset(sXml);

		if (oAsset != null) {

			Vignette[] aoVignette = oAsset.getVignette();

			if (aoVignette != null && aoVignette.length > 0) {
				Vignette oVignette = null;

				for (int i=0; i<aoVignette.length; i++) {
					oVignette = aoVignette[i];
					String sResc = null;
					Resource oResource = null;
					Img_fond oImg_fond = oVignette.getImg_fond();

					if (oImg_fond != null) {

						// Image principale
						oResource = oImg_fond.getResource();
						if (oResource != null) {
							sResc = oResource.getId();
							lResourceId = FileUtils.getId(sResc);
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								oResource.setId(String.valueOf(lNewResourceId));
							}
							oImg_fond.setResource(oResource);
						}

						oVignette.setImg_fond(oImg_fond);
					}

					Img_survole oImg_survole = oVignette.getImg_survole();
					if (oImg_survole != null) {

						// 2eme Image
						oResource = oImg_survole.getResource();
						if (oResource != null) {
							sResc = oResource.getId();
							lResourceId = FileUtils.getId(sResc);
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								oResource.setId(String.valueOf(lNewResourceId));
							}
							oImg_survole.setResource(oResource);
						}
						oVignette.setImg_survole(oImg_survole);
					}
					aoVignette[i] = oVignette;
				}
				oAsset.setVignette(aoVignette);

			} 

			sNewXml = AssetUtil.AssetStoryBoardToXml(oAsset);
		}

		return sNewXml;
	}

	/**
	 * Door resources carry numeric ids directly, so no string parsing is needed; each positive id
	 * is uploaded again and replaced.
	 */
	private String saveDoorResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {
		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		ArrayList<Long> olChoicesResourcesId = new ArrayList<Long>();

		Asset oAsset = null;
		oAsset = AssetUtil.getAsset(sXml);

		if (oAsset != null) {

			Door[] aoDoors = oAsset.getDoor();
			Door oDoor = null;
			fr.quanenix.adae.cybeo.exercises.asset.Resource oResource = null;
			if (aoDoors != null && aoDoors.length > 0) {
				for (int j=0; j<aoDoors.length; j++) {
					oDoor = aoDoors[j];
					if (oDoor != null) {
						oResource = oDoor.getResource();
						if (oResource != null) {
							lResourceId = oResource.getId();
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								oResource.setId(lNewResourceId);
							}
							oDoor.setResource(oResource);
						}
						aoDoors[j] = oDoor;
					}
				}
				oAsset.setDoor(aoDoors);
			}
			sNewXml = AssetUtil.AssetToXml(oAsset);
		}

		return sNewXml;
	}

	/**
	 * A drag-and-drop asset has a single photo whose id string is parsed, re-uploaded when
	 * positive, and written back before serialising.
	 */
	private String saveDDropResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {
		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		ArrayList<Long> olChoicesResourcesId = new ArrayList<Long>();

		fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset oAsset = null;
		Photo oPhoto = null;

		oAsset = AssetUtil.getDragDropAsset(sXml);

		if (oAsset != null) {

			// Image principale
			oPhoto = oAsset.getPhoto();
			String sResc = oPhoto.getId();
			lResourceId = FileUtils.getId(sResc);
			if (lResourceId > 0) {
				lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
				oPhoto.setId(String.valueOf(lNewResourceId));
			}

			oAsset.setPhoto(oPhoto);

			sNewXml = AssetUtil.AssetDDropToXml(oAsset);
		}

		return sNewXml;
	}

	/**
	 * Each bille's resource reference id is re-uploaded; the bille's resource is set again only
	 * when the parsed id is positive.
	 */
	private String saveLoupeResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {
		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		ArrayList<Long> olChoicesResourcesId = new ArrayList<Long>();

		Asset_loupe oAsset = null;

		oAsset = AssetUtil.getLoupeAsset(sXml);

		if (oAsset != null) {

			LesBilles oLesBilles = oAsset.getLesBilles();

			if (oLesBilles != null) {

				Bille[] aoBille = oLesBilles.getBille();

				if (aoBille != null && aoBille.length > 0) {
					Bille oBille = null;
					fr.quanenix.adae.cybeo.gateway.xml.loupe.Resource oResource = null;
					String sResc = null;

					for (int i=0; i<aoBille.length; i++) {
						oBille = aoBille[i];
						oResource = oBille.getResource();
						sResc = oResource.getRefId();
						lResourceId = FileUtils.getId(sResc);
						if (lResourceId > 0) {
							lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
							oResource.setRefId(String.valueOf(lNewResourceId));
							oBille.setResource(oResource);
						}
						aoBille[i] = oBille;
					}
					oLesBilles.setBille(aoBille);
				} 
				oAsset.setLesBilles(oLesBilles);
			} 
			sNewXml = AssetUtil.AssetLoupeToXml(oAsset);
		}

		return sNewXml;
	}

	/**
	 * Each onglet has two resource strings, resc1 and resc2; empty or null ones are skipped and
	 * the others are re-uploaded independently.
	 */
	private String saveCarnetResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {

		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		ArrayList<Long> olChoicesResourcesId = new ArrayList<Long>();

		Asset_carnet oAsset = null;

		oAsset = AssetUtil.getCarnetAsset(sXml);

		if (oAsset != null) {

			Lesonglets oLesonglets = oAsset.getLesonglets();

			if (oLesonglets != null) {

				Onglet[] aoOnglet = oLesonglets.getOnglet();

				if (aoOnglet != null && aoOnglet.length > 0) {

					Onglet oOnglet = null;
					String sResc = null;

					for (int i=0; i<aoOnglet.length; i++) {
						oOnglet = aoOnglet[i];
						sResc = oOnglet.getResc1();
						if (sResc != null && sResc.length() > 0) {
							lResourceId = FileUtils.getId(sResc);
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								oOnglet.setResc1(String.valueOf(lNewResourceId));
							}
						}
						sResc = oOnglet.getResc2();
						if (sResc != null && sResc.length() > 0) {
							lResourceId = FileUtils.getId(sResc);
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								oOnglet.setResc2(String.valueOf(lNewResourceId));
							}
						}
						aoOnglet[i] = oOnglet;
					}
					oLesonglets.setOnglet(aoOnglet);
				} 
				oAsset.setLesonglets(oLesonglets);
			} 
			sNewXml = AssetUtil.AssetCarnetToXml(oAsset);
		}

		return sNewXml;
	}

	/**
	 * Re-uploads the resources of every question, of every non-null response and of every hint
	 * with a resource id, replacing each positive id. The XML is produced only when the quiz has
	 * at least one question, so a quiz with no questions returns null.
	 */
	private String saveQuizResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {

		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		Asset oAsset = null;

		oAsset = AssetUtil.getAsset(sXml);

		Quiz oQuiz = oAsset.getQuiz();
		if (oQuiz != null) {

			Question[] aoQuestions = oQuiz.getQuestion();
			if (aoQuestions != null && aoQuestions.length > 0) {

				fr.quanenix.adae.cybeo.exercises.asset.Resource[] aoResources = null;

				fr.quanenix.adae.cybeo.exercises.asset.Response[] aoResponses = null;
				fr.quanenix.adae.cybeo.exercises.asset.Response oResponse = null;

				Hint[] aoHints = null;
				Hint oHint = null;
				Resourceid oResourceid = null;

				for (int i=0; i<aoQuestions.length; i++) {
					aoResources = aoQuestions[i].getResource();
					if (aoResources != null && aoResources.length > 0) {
						for (int j=0; j<aoResources.length; j++) {
							lResourceId = aoResources[j].getId();
							if (lResourceId > 0) {
								lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
								aoResources[j].setId(lNewResourceId);
							}
						}
						aoQuestions[i].setResource(aoResources);
					}
					aoResponses = aoQuestions[i].getResponse();
					if (aoResponses != null && aoResponses.length > 0) {
						for (int k=0; k<aoResponses.length; k++) {
						    if (aoResponses[k] != null) {
						        aoResources = aoResponses[k].getResource();
						        if (aoResources != null && aoResources.length > 0) {
						            for (int j=0; j<aoResources.length; j++) {
						                lResourceId = aoResources[j].getId();
						                if (lResourceId > 0) {
						                    lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
						                    aoResources[j].setId(lNewResourceId);
						                }
						            }
						            aoResponses[k].setResource(aoResources);
						        }
						    }
						}
						aoQuestions[i].setResponse(aoResponses);
					}

					aoHints = aoQuestions[i].getHint();

					if (aoHints != null && aoHints.length > 0) {
						for (int l=0; l<aoHints.length; l++) {
							oResourceid = aoHints[l].getResourceid();
							if (oResourceid != null) {
								lResourceId = oResourceid.getLongvalue();
								if (lResourceId > 0) {
									lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
									oResourceid.setLongvalue(lNewResourceId);
									aoHints[l].setResourceid(oResourceid);
								}
							}
						}
						aoQuestions[i].setHint(aoHints);
					} 
				} 
				oQuiz.setQuestion(aoQuestions);
				oAsset.setQuiz(oQuiz);

				sNewXml = AssetUtil.AssetToXml(oAsset);
			}
		} 

		return sNewXml;
	}

	/**
	 * Returns null for empty XML, a missing case study or a case study without resources;
	 * otherwise every positive resource id is replaced by the id from a fresh upload.
	 */
	private String saveCaseResources(String sXml, String sPath, String sLocale, long lCreatedBy, long lDomainId) {

		String sNewXml = null;
		long lResourceId = 0;
		long lNewResourceId = 0;

		Asset oAsset = null;

		if (sXml != null && sXml.length() > 0) {
			oAsset = AssetUtil.getAsset(sXml);

			Casestudy oCaseStudy = oAsset.getCasestudy();

			if (oCaseStudy != null) {

				fr.quanenix.adae.cybeo.exercises.asset.Resource[] aoResources = oCaseStudy.getResource();

				if (aoResources != null && aoResources.length > 0) {
					for (int i=0; i<aoResources.length; i++) {
						lResourceId = aoResources[i].getId();

						if (lResourceId > 0) {
							lNewResourceId = saveResource(sPath, lResourceId, sLocale, lCreatedBy, lDomainId);
							aoResources[i].setId(lNewResourceId);
						}
					}
					oCaseStudy.setResource(aoResources);
					oAsset.setCasestudy(oCaseStudy);

					sNewXml = AssetUtil.AssetToXml(oAsset);
				} 
			} 
		}

		return sNewXml;
	}

	/**
	 * Returns the first file in the directory whose name starts with the id followed by a dot; for
	 * id 17, "17.png" matches but "170.png" does not. With several matches such as "17.png" and
	 * "17.jpg" the choice follows File.list order, which is unspecified.
	 */
	private String getResourceFilename(String sPath, long lResourceId) {

		String sFilter = null;
		String[] sFiles = null;
		File oFile = new File(sPath);

		sFilter = new StringBuffer().append(lResourceId).append(".").toString();
		sFiles = oFile.list();

		// list() returns null when the directory does not exist
		if (sFiles == null) {
			return null;
		}

		for (int j=0; j<sFiles.length; j++) {
			if (sFiles[j].startsWith(sFilter)) {
				return sFiles[j];
			}
		}

		return null;
	}

	/**
	 * The file is searched under the WEB_APP_PATH context value joined with sPath, but uploaded
	 * with the relative path; for sPath "tmp/a" and file "17.png" the upload path is
	 * "tmp/a/17.png". Returns 0 when no file matches or the upload throws.
	 */
	private long saveResource(String sPath, long lResourceId, String sLocale, long lCreatedBy, long lDomainId) {
		long lNewId = 0;

		String sFilename = null;
		String sWebContextPath = ContextManager.getStringValue("WEB_APP_PATH");

		sFilename = getResourceFilename(new StringBuffer().append(sWebContextPath).append("/").append(sPath).toString(), lResourceId);

		if (sFilename != null && sFilename.length() > 0) {
			sPath = new StringBuffer().append(sPath).append("/").append(sFilename).toString();

			try {
				lNewId = m_oResourceManager.uploadResource(sPath, sLocale, sFilename, lCreatedBy, true, false, lDomainId, 0);
			} catch (Exception ex) {
				lNewId = 0;
				m_oLogger.error(new StringBuffer().append("Could not save Resource").append(sFilename).toString(), ex);
			}
		}

		return lNewId; 
	}
/**
 * These Class objects are filled lazily by the ternaries at their use sites; two threads may both
 * load the class, and both store the same Class.
 */
static Class assetManagerClass;
static Class exerciseManagerHomeClass;
static Class scormManagerHomeClass;
/**
 * A missing class surfaces as NoClassDefFoundError, an unchecked Error, so callers need no throws
 * clause; the Throwable catches in getExerciseManager and getScormManager still handle it.
 */
static Class loadClassByName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
