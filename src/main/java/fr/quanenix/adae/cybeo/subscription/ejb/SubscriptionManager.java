/*
 * Declares the remote business interface for managing cursus, formations, modules, partners,
 * procedures, procedure dates, module attributes, module details and user-partner records, plus
 * the links between a cursus and the other entities. Clients get an instance from
 * SubscriptionManagerHome.create() and call it over RMI, so every method declares RemoteException
 * and arguments and results travel as serialized copies. Most entity groups share one shape:
 * create from a value object; delete by id, by value, by an array of primary-key strings or by a
 * where string; update from a value; and read by id or by where string, optionally with orderBy
 * and a from/nb pair.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * As an EJBObject subtype, a client reference is a container stub. Overloads are chosen by
 * argument type at compile time, so passing a null literal to deleteCursus needs a cast to pick
 * between Long, CursusValue, String[] and String.
 */
public interface SubscriptionManager extends EJBObject {

	public boolean canModifyCursusProcedure(Long cursusId) throws RemoteException;

	/**
	 * Returns a CursusValue because an RMI argument is passed by copy. Any change the server makes
	 * to the object, such as setting its id, reaches the caller only through the returned value.
	 */
	public CursusValue createCursus(CursusValue cursus)
			throws RemoteException;

	/**
	 * The single-cursus deletes return a CursusValue, while the matching deletes for formations,
	 * modules and partners return a boolean.
	 */
	public CursusValue deleteCursus(CursusValue cursus) throws RemoteException;

	public CursusValue deleteCursus(Long id) throws RemoteException;
	
	/**
	 * The String[] forms take primary keys as strings, not Longs. They report the whole batch as
	 * one boolean, so a false result cannot say which key was involved.
	 */
	public boolean deleteCursus(String[] pks) throws RemoteException;

	/**
	 * Same batch delete with an extra boolean, allowHistoricDelete, which the two-argument form
	 * above gives the caller no way to set.
	 */
	public boolean deleteCursus(String[] pks, boolean allowHistoricDelete) throws RemoteException;

	/**
	 * The String forms filter by a where string instead of keys. deleteCursus(String) and
	 * getCursus(String) take the same argument, so only the method name tells a destructive call
	 * from a read.
	 */
	public boolean deleteCursus(String where) throws RemoteException;

    /**
     * Declares plain Exception as well as RemoteException, so callers must catch or rethrow
     * Exception. The same holds for associatePartner, associateModule, updateProcedure,
     * createProcedureDates and deleteProcedureDates(String).
     */
    public CursusValue updateCursus(CursusValue cursus) throws Exception, RemoteException;

    public CursusValue getCursus(Long id) throws RemoteException;

	 public CursusValue[] getCursus(String where) throws RemoteException;
	 
	public CursusValue[] getCursus(String where, String orderBy)
			throws RemoteException;

    /**
     * Reads come in where, where plus orderBy, and where plus orderBy plus the int pair from and
     * nb. The other entity reads below repeat this shape.
     */
    public CursusValue[] getCursus(String where, String orderBy, int from, int nb)
            throws RemoteException;

    public ModulesValue[] getAssociatedModules(Long cursusId)
            throws RemoteException;

    public ModulesValue[] getAssociatedModules(Long cursusId, int moduleType)
            throws RemoteException;
    
    public ModulesValue[] getAssociatedModulesWithAttribute(Long cursusId, Long attributeId)
            throws RemoteException;

	public PartnersValue[] getAssociatedPartners(Long cursusId)
			throws RemoteException;
	
	public FormationsValue createFormation(FormationsValue formation) throws RemoteException;
	
	public boolean deleteFormation(Long id) throws RemoteException;
	
	public boolean deleteFormation(FormationsValue formation) throws RemoteException;
	
	public boolean deleteFormations(String where) throws RemoteException;
	
	public boolean deleteFormations(String[] pks) throws RemoteException;
    
    public boolean updateFormation(FormationsValue formation) throws RemoteException;
    
    public FormationsValue getFormation(Long id) throws  RemoteException;

	public FormationsValue[] getFormations() throws  RemoteException;

	public FormationsValue[] getFormations(String where) throws  RemoteException;
	
	public FormationsValue[] getFormations(String where, String orderBy) throws  RemoteException;
	
    public FormationsValue[] getFormations(String where, String orderBy, int from, int nb) throws RemoteException;
    
    public ModulesValue createModule(ModulesValue module) throws RemoteException;

	/**
	 * Unlike the one-argument createModule, this form returns only a boolean. A caller that needs
	 * the new module's id cannot get it back through the copied argument and must read it
	 * afterwards, for example with getModules(where).
	 */
	public boolean createModule(ModulesValue module, String[] domaines, String[] groupes) throws RemoteException;

	public boolean deleteModule(Long id) throws RemoteException;
	public boolean deleteModule(ModulesValue module) throws RemoteException;
	public boolean deleteModules(String where) throws RemoteException;
	public boolean deleteModules(String[] pks) throws RemoteException;

	public boolean updateModule(ModulesValue module) throws RemoteException;

	/**
	 * Mirrors the createModule overload above: the module plus domaines and groupes as String
	 * arrays, with a boolean result.
	 */
	public boolean updateModule(ModulesValue module, String[] domaines, String[] groupes) throws RemoteException;


	public ModulesValue getModule(Long id) throws  RemoteException;

	public ModulesValue[] getModules() throws  RemoteException;

	public ModulesValue[] getModules(String where) throws  RemoteException;
	
	public ModulesValue[] getModules(String where, String orderBy) throws  RemoteException;
	
    public ModulesValue[] getModules(String where, String orderBy, int from, int nb) throws RemoteException;
    
    public PartnersValue createPartner(PartnersValue partners) throws RemoteException;
    /**
     * processEngines is a raw Vector, so the compiler checks nothing about its elements, and any
     * element-type mismatch can only surface at run time. The same applies to updatePartner and to
     * the partners argument of updateCursus.
     */
    public PartnersValue createPartner(PartnersValue partners, Vector processEngines) throws RemoteException;

    public boolean deletePartner(Long id) throws RemoteException;
    public boolean deletePartner(PartnersValue partners) throws RemoteException;
    public boolean deletePartners(String where) throws RemoteException;
    public boolean deletePartners(String[] pks) throws RemoteException;
    
    public boolean updatePartner(PartnersValue partners) throws RemoteException;
    public boolean updatePartner(PartnersValue partners, Vector processEngines) throws RemoteException;
    
    public PartnersValue getPartner(Long id) throws RemoteException;
    public PartnersValue[] getPartners() throws RemoteException;
    public PartnersValue[] getPartners(String where) throws RemoteException;
    public PartnersValue[] getPartners(String where, String orderBy) throws RemoteException;
    public PartnersValue[] getPartners(String where, String orderBy, int from, int nb) throws RemoteException;
    
    /**
     * position is a boxed Integer, so a null can be sent. associateFormation and associatePartner
     * take a position, while associateModule takes a boolean isChild instead.
     */
    public boolean associateFormation(Long formationId, Long cursusId, Integer position) throws RemoteException;
    public boolean associatePartner(Long partnerId, Long cursusId, Integer position) throws Exception, RemoteException;
    public boolean associateModule(Long moduleId, Long cursusId, boolean isChild) throws Exception, RemoteException;
    
    /**
     * Each unlink takes the same id pair as its associate counterpart, without the position or
     * isChild argument.
     */
    public boolean unAssociateFormation(Long formationId, Long cursusId) throws RemoteException;
    public boolean unAssociateModule(Long moduleId, Long cursusId) throws RemoteException;
    public boolean unAssociateParter(Long partnerId, Long cursusId) throws RemoteException;
    
    public ProceduresValue createProcedure(ProceduresValue procedure) throws RemoteException;
    public boolean deleteProcedure(Long id) throws RemoteException;
    public boolean deleteProcedure(ProceduresValue procedure) throws RemoteException;
    public boolean deleteProcedures(String where) throws RemoteException;
    public boolean deleteProcedures(String[] pks) throws RemoteException;
    public boolean updateProcedure(ProceduresValue procedure) throws Exception, RemoteException;

    public ProceduresValue getProcedure(Long id) throws RemoteException;
    public ProceduresValue[] getProcedures() throws RemoteException;
    public ProceduresValue[] getProcedures(String where) throws RemoteException;
    public ProceduresValue[] getProcedures(String where, String orderBy) throws RemoteException;
    public ProceduresValue[] getProcedures(String where, String orderBy, int from, int nb) throws RemoteException;
    
    public boolean isProcedureOpen(Long id, boolean async) throws RemoteException;
    /**
     * Adds an explicit Date to the check; both overloads carry the async flag.
     */
    public boolean isProcedureOpen(Long id, Date date, boolean async) throws RemoteException;
	/**
	 * Takes four java.util.Date values and a dateCode for one cycleId. The dates carry a time of
	 * day and are sent as serialized copies, so later changes the caller makes to them do not
	 * reach the server.
	 */
	public boolean associateProcedureDates(Long cycleId, Date start_database_date,
			Date end_database_date, Date start_teacher_date,
			Date end_teacher_date, String dateCode, boolean async) throws RemoteException;
	
	public ProcedureDatesValue[] getAssociatedProcedureDates(Long cycleId) throws RemoteException;
	
	/**
	 * Permet d'obtenir l'ensemble des formations associ√©es au cursus
	 * */
	public FormationsValue[] getAssociatedFormations(Long cursusId) throws RemoteException;

	public ModulesDetailsValue addModulesDetail(Long id, Long idCursusModule, Long numOrdre)
			throws RemoteException;
	
	/**
	 * groupid is a primitive int while moduleId and domainid are Longs, so only the group can
	 * never be null.
	 */
	public ModulesAttributesValue[] getAssociatedAttributes(Long moduleId, int groupid, Long domainid)
	        throws RemoteException;
	
	public CursusValue[] getCursusFromModules(Long subscriptionModuleId) throws RemoteException;
	public CursusValue[] getCursusFromFormations(Long subscriptionFormationId) throws RemoteException;
	public ModulesValue[] getModuleFromFormations(Long subscriptionFormationId) throws RemoteException;
	public CursusValue[] getAssociatedCursusWithModule(Long moduleId, Long formationId)
	        throws RemoteException;
	public CursusValue[] getCursusFromPartners(Long subscriptionPartnerId) throws RemoteException;
	public ModulesValue[] getModuleFromPartners(Long subscriptionPartnerId) throws RemoteException;
	
	public String generateSearchCursusQuery(
			String searchPattern,
			String orderBy,
			long type,
			boolean withLikes)  throws RemoteException;
	
	public ModulesAttributesValue createModulesAttributes (ModulesAttributesValue modulesattributesvalue) throws RemoteException;

	public ModulesAttributesValue deleteModulesAttributes (ModulesAttributesValue modulesattributesvalue) throws RemoteException;

	public ModulesAttributesValue deleteModulesAttributes (Long id) throws RemoteException;
	public boolean deleteModulesAttributes (String [] pks) throws RemoteException;
	public boolean deleteModulesAttributes (String where) throws RemoteException;

	public ModulesAttributesValue updateModulesAttributes (ModulesAttributesValue modulesattributesvalue) throws RemoteException;

	public ModulesAttributesValue getModulesAttributes (Long id) throws  RemoteException;
	public ModulesAttributesValue[] getModulesAttributes(String where) throws  RemoteException;
	public ModulesAttributesValue[] getModulesAttributes(String where, String orderBy) throws  RemoteException;
	public ModulesAttributesValue[] getModulesAttributes(String where, String orderBy, int from, int nb) throws RemoteException;

	public boolean associateModuleDetail(Long moduleId, Long cursusId, Long domainId)  throws RemoteException;
    /**
     * Sends a cursus update together with its procedure, a partners Vector and three String arrays
     * in one remote call rather than one call per association. Unlike updateCursus(CursusValue),
     * it returns a boolean and declares no plain Exception.
     */
    public boolean updateCursus(CursusValue item, ProceduresValue procedure, Vector partners, String[] formations, String[] domaines, String[] groupes)  throws RemoteException;
	public ModulesDetailsValue createModulesDetails (ModulesDetailsValue modulesdetailsvalue) throws RemoteException;

	public ModulesDetailsValue deleteModulesDetails (ModulesDetailsValue modulesdetailsvalue) throws RemoteException;

	public ModulesDetailsValue deleteModulesDetails (Long id) throws RemoteException;
	public boolean deleteModulesDetails (String [] pks) throws RemoteException;
	public boolean deleteModulesDetails (String where) throws RemoteException;

	public ModulesDetailsValue updateModulesDetails (ModulesDetailsValue modulesdetailsvalue) throws RemoteException;

	public ModulesDetailsValue getModulesDetails (Long id) throws  RemoteException;
	public ModulesDetailsValue[] getModulesDetails(String where) throws  RemoteException;
	public ModulesDetailsValue[] getModulesDetails(String where, String orderBy) throws  RemoteException;
	public ModulesDetailsValue[] getModulesDetails(String where, String orderBy, int from, int nb) throws RemoteException;
    
	/**
	 * CursusPartners, CursusModules and ModuleSessions are only read through this interface, with
	 * no create, update or delete methods. Their paged forms name the first int start instead of
	 * from.
	 */
	public CursusPartnersValue[] getCursusPartners(String where)  throws RemoteException;
	public CursusPartnersValue[] getCursusPartners(String where, String orderBy) throws RemoteException;
	public CursusPartnersValue[] getCursusPartners(String where, String orderBy, int start, int nb)
                throws RemoteException;
    
	public CursusModulesValue[] getCursusModules(String where)  throws RemoteException;
	public CursusModulesValue[] getCursusModules(String where, String orderBy) throws RemoteException;
	public CursusModulesValue[] getCursusModules(String where, String orderBy, int start, int nb)
                throws RemoteException;
    
	public ModuleSessionValue[] getModuleSessions(String where)  throws RemoteException;
	public ModuleSessionValue[] getModuleSessions(String where, String orderBy) throws RemoteException;
	public ModuleSessionValue[] getModuleSessions(String where, String orderBy, int start, int nb)
                throws RemoteException;
    
	public boolean canDeleteCursus(Long cursusId) throws RemoteException;

	public UserPartnerValue createUserPartner (UserPartnerValue userpartnervalue) throws RemoteException;

	public UserPartnerValue deleteUserPartner (UserPartnerValue userpartnervalue) throws RemoteException;

	public UserPartnerValue deleteUserPartner (Long id) throws RemoteException;
	public boolean deleteUserPartner (String [] pks) throws RemoteException;
	public boolean deleteUserPartner (String where) throws RemoteException;

	public UserPartnerValue updateUserPartner (UserPartnerValue userpartnervalue) throws RemoteException;

	public UserPartnerValue getUserPartner (Long id)  throws RemoteException;
	public UserPartnerValue[] getUserPartner(String where)  throws RemoteException;
	public UserPartnerValue[] getUserPartner(String where, String orderBy) throws RemoteException;
	public UserPartnerValue[] getUserPartner(String where, String orderBy, int start, int nb)
	            throws RemoteException;
	
	public ProcedureDatesValue createProcedureDates (ProcedureDatesValue procedureDates) throws Exception, RemoteException;  	
	
	public ProcedureDatesValue deleteProcedureDates (ProcedureDatesValue procedureDates) throws RemoteException;
	public ProcedureDatesValue deleteProcedureDates (Long id) throws RemoteException;
	public boolean deleteProcedureDates (String [] pks) throws RemoteException;
	public boolean deleteProcedureDates (String where) throws Exception, RemoteException;
	
	public ProcedureDatesValue updateProcedureDates (ProcedureDatesValue procedureDates)throws RemoteException;
	
	public ProcedureDatesValue getProcedureDates (Long id)  throws RemoteException;
	public ProcedureDatesValue[] getProcedureDates(String where)  throws RemoteException;
	public ProcedureDatesValue[] getProcedureDates(String where, String orderBy) throws RemoteException;
	public ProcedureDatesValue[] getProcedureDates(String where, String orderBy, int start, int nb)
	            throws RemoteException;

	public String generateSearchFormationQuery(String formationPattern,
				String searchPattern,
				String orderBy,
				boolean withLikes,
				long productType)  throws RemoteException;

	/**
	 * The ids and flags are primitives, so none of them can be null, unlike
	 * updateFormation(FormationsValue). Two String arrays and two Strings carry the remaining
	 * values.
	 */
	public boolean updateFormation(long formationId, long userId, String[] principalLevels, String[] professionalDomains, String financeFoadContract, String financeStateContext, long financeAdminId, boolean postEvaluate, boolean socialNecessity) throws RemoteException;

}
