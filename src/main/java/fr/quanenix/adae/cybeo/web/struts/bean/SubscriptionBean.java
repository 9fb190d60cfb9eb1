/*
 * Holds the fields of a subscription form as a Struts form bean, checks them on submit, and moves
 * them to and from storage through FormUtilityBean. Text fields start as empty strings and the
 * option_ flags start at "0". validate only demands a block's value when its flag selects it, and
 * it marks each failing field in the oErrors table. processForm flattens the fields with fillForm
 * and then either updates the record named by the subscription id or creates a new one; loadForm
 * reverses this and rebuilds the option flags from whichever stored values are non-empty. The
 * stored subscription and its procedure are fetched on demand and cached, so getSubscription
 * should run before getProcedure, getStatus, getDocId and the status tests, which read those
 * caches.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionValue;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.FormUtilityBean;

import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts fills an instance by calling the setter whose property name matches each request
 * parameter, so names such as userid, block9by_a or option_block2_a are the parameter names the
 * page must send.
 */
public class SubscriptionBean extends ActionForm {

    //Modes Instructions
    public static final int CREATE = 0 ;    //Demande de création
    /**
     * CREATE and EDIT are compared only against the m_iAction value, in isActionCreate and
     * isActionEdit.
     */
    public static final int EDIT = 1 ;      //Demande de modification

    //Modes de gestion du formulaire
    public static final int PRE_INSCRIPTION = 1;        //Saisie d'un dossier de pré-inscription
    /**
     * The mode values are compared against m_iMode. EDIT and PRE_INSCRIPTION are both 1 but belong
     * to different fields, so an action code must never be passed to setMode or the reverse.
     */
    public static final int INSCRIPTION_ALONE = 2;      //Saisie d'un dossier d'inscription définitive isolée
    public static final int POST_PRE_INSCRIPTION = 3;   //Saisie d'un dossier après pré-inscription

    private String patronymicname;
    private String maritalname;
    private String name;
    private String dateofbirth;
    private String placeofbirth;
    private String actualaddress;
    private String postalcode;
    private String city;
    private String country;
    private String actualphone;
    private String fax;
    private String email;
    private String gender;
    private String nationality;

    private String block2_a;
    private String block2_b;
    private String block2_c;
    private String block2_d;

    private String block3_a;
    private String block4_a;
    private String block4_b;
    private String block4_c;

    private String block5_a;
    private String block5_b;

    private String block6_a;

    private String block7_a;

    private String block8_a;

    private String block9_a;

    private String block9by_a;
    private String block9by_b;
    private String block9by_c;
    private String block9by_d;
    private String block9by_e;
    private String block9by_f;
    private String block9by_g;
    private String block9by_h;
    private String block9by_i;
    private String block9by_j;
    private String block9by_k;
    private String block9by_l;
    private String block9by_m;
    private String block9by_n;
    private String block9by_o;
    private String block9by_p;
    private String block9bn_a;

    private String block10_a;
    private String block11_a;
    private String block12_a;
    private String block13_a;
    private String block14_a;
    private String block15_a;

    /**
     * The option flags are strings that validate compares with equalsIgnoreCase, so they must stay
     * non-null; the constructor sets them to "0" and loadForm switches them to "1" when a stored
     * value exists.
     */
    private String option_block2_a;	/* voie 	 0: non saisie ; 1: saisie */
    private String option_block2_b; /*depot		 0: non saisie ; 1: saisie */
    private String option_block2_c; /*decouverte	 0: non saisie ; 1: saisie */
    private String option_block2_d; /*en ligne	 0: non saisie ; 1: saisie */

    private String option_block3_a; /* cycle définitif 	 0: non saisie ; 1: saisie */

    private String option_block4_a; /* lv1	 0: non saisie ; 1: saisie */
    private String option_block4_b;/* lv2 	 0: non saisie ; 1: saisie */
    private String option_block5_a; /*lv3		 0: non saisie ; 1: saisie */

    private String option_block6_a; /*lv4		 0: non saisie ; 1: saisie */

    private String option_block7_a; /* sport option facultative		 0: non saisie ; 1: saisie */

    private String option_block8_a; /*activité internationale 	 0: non saisie ; 1: saisie */
    /**
     * Holds a code from "0" to "5" when set by loadForm; only "5" makes validate require the free
     * text in block9_a, and fillForm stores this code itself for every other value.
     */
    private String option_block9_a; /* lv5		 0: non saisie ; 1: saisie ; 2: non determinee*/
    /**
     * Acts as a flag despite its name: "1" makes validate require block9by_a and block9by_b, and
     * loadForm sets it to "1" whenever a non-empty block9by_a is stored.
     */
    private String block9_b; /*b sections binationales */

    private String option_block11_a; /* orientation		 0: non saisie ; 1: saisie */
    private String option_block12_a; /*suite		 0: non saisie ; 1: saisie */

    /**
     * Maps a field name to "normalClass" or "errorClass"; the constructor seeds most entries and
     * validate switches failing ones, and the page reads the table through getOErrors.
     */
    private Hashtable oErrors;
    /**
     * Becomes true only through setIsEdit; nothing shown here sets it back to false.
     */
    private boolean m_bIsEdit = false;
    /**
     * Written by setButtonsavelater and read by isSaveLaterEnabled and getButtonsavelater.
     */
    private boolean m_bSaveLater = false;
    /**
     * Defaults to true, so a document counts as validatable until setCanValidateDoc(false) is
     * called.
     */
    private boolean m_bCanValidateDoc = true;
    private Long m_lDomainId;
    private Long m_lProcedureId;
    private Long m_lPeriodId;
    private String m_sViewdoc;
    private String m_sSubmitValidate;
    private String m_sSavelater;
    private String m_sDocId;
    /**
     * Filled through the userid property. When non-empty it names an existing record:
     * getSubscription loads it and processForm updates it instead of creating a new one.
     * Long.parseLong is applied to it there, so it must be numeric.
     */
    private String m_sSubscriptionId;
    private boolean m_bInscription;
    /**
     * Cache filled by getSubscription; it stays null until that call and also when the lookup
     * finds nothing, and the status and session methods treat null as "no record".
     */
    private SubscriptionFormDataValue m_oSubscription = null;
    /**
     * Cache filled by getProcedure and read by getDocId and getProcedureType(), which return their
     * defaults while it is null.
     */
    private ProceduresValue m_oProcedure = null;

    private String m_sUserId;
    private String m_sPassword;
    /**
     * -1 until setLogintype supplies a value.
     */
    private Integer m_iLoginType = new Integer(-1);
    private boolean m_bCanDownloadPaperForm = false;
    /**
     * -1 matches none of the mode constants, so isInscription stays false until setMode is called.
     */
    private int m_iMode = -1;

    /**
     * Null until setAction, and then both isActionCreate and isActionEdit return false.
     */
    private Integer m_iAction = null;
    private int m_iStatus = -1;

    public int getMode(){
        return m_iMode;
    }

    public void setMode(int mode){
        this.m_iMode = mode;
    }

    /**
     * The userid property reads and writes m_sSubscriptionId, not m_sUserId, so a submitted userid
     * parameter chooses the record that getSubscription loads and processForm updates.
     */
    public String getUserid(){
        return this.m_sSubscriptionId;
    }

    public void setUserid(String newValue){
        this.m_sSubscriptionId = newValue;
    }

    public String getPassword(){
        return this.m_sPassword;
    }

    public void setPassword(String newValue){
        this.m_sPassword = newValue;
    }

    public Integer getLogintype(){
        return this.m_iLoginType;
    }

    public void setLogintype(Integer newValue){
        this.m_iLoginType = newValue;
    }

    /**
     * Takes no argument and can only switch edit mode on.
     */
    public void setIsEdit(){
        m_bIsEdit = true;
    }

    public boolean isEdit(){
        return m_bIsEdit;
    }

    public void setCanDownloadPaperForm(boolean value){
        this.m_bCanDownloadPaperForm = value;
    }

    public boolean canDownloadPaperForm(){
        return this.m_bCanDownloadPaperForm;
    }

    public boolean canValidateDoc(){
        return m_bCanValidateDoc;
    }

    public void setCanValidateDoc(boolean bCanValidateDoc){
        m_bCanValidateDoc = bCanValidateDoc;
    }

    public Integer getAction(){
        return m_iAction;
    }

    public void setAction(Integer newValue){
        m_iAction = newValue;
    }

    /**
     * The null check lets callers test the action before any action value has been submitted.
     */
    public boolean isActionCreate(){
        return ((m_iAction != null) && (m_iAction.intValue() == CREATE));
    }

    public boolean isActionEdit(){
        return ((m_iAction != null) && (m_iAction.intValue() == EDIT));
    }

    /**
     * Loads the subscription lazily and caches it. The query runs only when the subscription id is
     * non-empty, and a null result leaves the cache empty, so the next call queries again.
     */
    public SubscriptionFormDataValue getSubscription(){

        if (m_oSubscription == null){
            FormUtilityBean oFormUtilityBean = new FormUtilityBean();
            if ((m_sSubscriptionId != null) && (m_sSubscriptionId.length() > 0)){
                m_oSubscription = oFormUtilityBean.getSubscription(m_sSubscriptionId);
                if (m_oSubscription != null){
                    // Copying the record's period id here means isDateValid and a later createForm
                    // work with the stored period instead of any period set before loading.
                    m_lPeriodId = m_oSubscription.getPeriodid();
                }
            }
        }
        return m_oSubscription;
    }

    /**
     * Does not load anything itself: it returns -1 until getSubscription has cached a record, and
     * otherwise returns that record's status code.
     */
    public int getStatus(){
        int iStatus = -1;
        if ((m_oSubscription != null)){
            iStatus = m_oSubscription.getStatus();
        }
        return iStatus;
    }

    public void setButtonsavelater(boolean value){
        this.m_bSaveLater = value;
    }

    public boolean getButtonsavelater(boolean value){
        return this.m_bSaveLater;
    }

    /**
     * Reports the flag set by setButtonsavelater; this flag is separate from the savelater request
     * value that getNewStatus reads.
     */
    public boolean isSaveLaterEnabled(){
        return this.m_bSaveLater;
    }

    /**
     * Derived from m_iMode alone: only mode 2 (INSCRIPTION_ALONE) gives true, while modes 1 and 3
     * and the initial -1 give false.
     */
    public boolean isInscription(){
        return (m_iMode == INSCRIPTION_ALONE);
    }

    public void setInscription(String newValue){
        // The comparison ignores case, so "TRUE" or "True" give true, while null, an empty string
        // or any other text give false.
        if ((newValue != null) && (newValue.equalsIgnoreCase("true"))){
            m_bInscription = true;
        } else {
            m_bInscription = false;
        }
    }

    public Long getDomainId(){
        return m_lDomainId;
    }

    /**
     * The Long overload stores the domain id that processForm passes to both updateForm and
     * createForm.
     */
    public void setDomainId(Long domainid){
        m_lDomainId = domainid;
    }

    public String getViewdoc(){
        return m_sViewdoc;
    }

    public void setDomainId(String newvalue){
        m_sViewdoc = newvalue;
    }

    public void setViewdoc(String newvalue){
        m_sViewdoc = newvalue;
    }

    public String getSubmitvalidate(){
        return m_sSubmitValidate;
    }

    public void setSubmitvalidate(String newvalue){
        m_sSubmitValidate = newvalue;
    }

    public String getSavelater(){
        return m_sSavelater;
    }

    public void setSavelater(String newvalue){
        m_sSavelater = newvalue;
    }

    public Long getProcedureId(){
        return m_lProcedureId;
    }

    /**
     * Used by createForm for new records and by getProcedure when no subscription has been loaded;
     * getProcedure overwrites it with the stored record's procedure id once a subscription is
     * cached.
     */
    public void setProcedureId(Long procedureid){
        m_lProcedureId = procedureid;
    }

    public Long getPeriodid(){
        return m_lPeriodId;
    }

    /**
     * Overwritten by getSubscription when a record loads, so a value set here only survives for
     * forms that have no stored subscription.
     */
    public void setPeriodid (Long periodid){
        this.m_lPeriodId = periodid;
    }

    public java.lang.String getActualphone(){
        return actualphone;
    }

    public void setActualphone(java.lang.String actualphoneValue){
        this.actualphone = actualphoneValue;
    }

    public java.lang.String getBlock10_a(){
        return block10_a;
    }

    public void setBlock10_a(java.lang.String block10_aValue){
        this.block10_a = block10_aValue;
    }

    public java.lang.String getBlock11_a(){
        return block11_a;
    }

    public void setBlock11_a(java.lang.String block11_aValue){
        this.block11_a = block11_aValue;
    }

    public java.lang.String getBlock12_a(){
        return block12_a;
    }

    public void setBlock12_a(java.lang.String block12_aValue){
        this.block12_a = block12_aValue;
    }

    public java.lang.String getBlock13_a(){
        return block13_a;
    }

    public void setBlock13_a(java.lang.String block13_aValue){
        this.block13_a = block13_aValue;
    }

    public java.lang.String getBlock14_a(){
        return block14_a;
    }

    public void setBlock14_a(java.lang.String block14_aValue){
        this.block14_a = block14_aValue;
    }

    public java.lang.String getBlock15_a(){
        return block15_a;
    }

    public void setBlock15_a(java.lang.String block15_aValue){
        this.block15_a = block15_aValue;
    }

    public java.lang.String getBlock2_a(){
        return block2_a;
    }

    public void setBlock2_a(java.lang.String block2_aValue){
        this.block2_a = block2_aValue;
    }

    public java.lang.String getBlock2_b(){
        return block2_b;
    }

    public void setBlock2_b(java.lang.String block2_bValue){
        this.block2_b = block2_bValue;
    }

    public java.lang.String getBlock2_c(){
        return block2_c;
    }

    public void setBlock2_c(java.lang.String block2_cValue){
        this.block2_c = block2_cValue;
    }

    public java.lang.String getBlock2_d(){
        return block2_d;
    }

    public void setBlock2_d(java.lang.String block2_dValue){
        this.block2_d = block2_dValue;
    }

    public java.lang.String getBlock3_a(){
        return block3_a;
    }

    public void setBlock3_a(java.lang.String block3_aValue){
        this.block3_a = block3_aValue;
    }

    public java.lang.String getBlock4_a(){
        return block4_a;
    }

    public void setBlock4_a(java.lang.String block4_aValue){
        this.block4_a = block4_aValue;
    }

    public java.lang.String getBlock4_b(){
        return block4_b;
    }

    public void setBlock4_b(java.lang.String block4_bValue){
        this.block4_b = block4_bValue;
    }

    public java.lang.String getBlock4_c(){
        return block4_c;
    }

    public void setBlock4_c(java.lang.String block4_cValue){
        this.block4_c = block4_cValue;
    }

    public java.lang.String getBlock5_a(){
        return block5_a;
    }

    public void setBlock5_a(java.lang.String block5_aValue){
        this.block5_a = block5_aValue;
    }

    public java.lang.String getBlock5_b(){
        return block5_b;
    }

    public void setBlock5_b(java.lang.String block5_bValue){
        this.block5_b = block5_bValue;
    }

    public java.lang.String getBlock6_a(){
        return block6_a;
    }

    public void setBlock6_a(java.lang.String block6_aValue){
        this.block6_a = block6_aValue;
    }

    public java.lang.String getBlock7_a(){
        return block7_a;
    }

    public void setBlock7_a(java.lang.String block7_aValue){
        this.block7_a = block7_aValue;
    }

    public java.lang.String getBlock8_a(){
        return block8_a;
    }

    public void setBlock8_a(java.lang.String block8_aValue){
        this.block8_a = block8_aValue;
    }

    public java.lang.String getBlock9_a(){
        return block9_a;
    }

    public void setBlock9_a(java.lang.String block9_aValue){
        this.block9_a = block9_aValue;
    }

    public java.lang.String getBlock9_b(){
        return block9_b;
    }

    public void setBlock9_b(java.lang.String block9_bValue){
        this.block9_b = block9_bValue;
    }

    public java.lang.String getBlock9bn_a(){
        return block9bn_a;
    }

    public void setBlock9bn_a(java.lang.String block9bn_aValue){
        this.block9bn_a = block9bn_aValue;
    }

    public java.lang.String getBlock9by_a(){
        return block9by_a;
    }

    public void setBlock9by_a(java.lang.String block9by_aValue){
        this.block9by_a = block9by_aValue;
    }

    public java.lang.String getBlock9by_b(){
        return block9by_b;
    }

    public void setBlock9by_b(java.lang.String block9by_bValue){
        this.block9by_b = block9by_bValue;
    }

    public java.lang.String getBlock9by_c(){
        return block9by_c;
    }

    public void setBlock9by_c(java.lang.String block9by_cValue){
        this.block9by_c = block9by_cValue;
    }

    public java.lang.String getBlock9by_d(){
        return block9by_d;
    }

    public void setBlock9by_d(java.lang.String block9by_dValue){
        this.block9by_d = block9by_dValue;
    }

    public java.lang.String getBlock9by_e(){
        return block9by_e;
    }

    public void setBlock9by_e(java.lang.String block9by_eValue){
        this.block9by_e = block9by_eValue;
    }

    public java.lang.String getBlock9by_f(){
        return block9by_f;
    }

    public void setBlock9by_f(java.lang.String block9by_fValue){
        this.block9by_f = block9by_fValue;
    }

    public java.lang.String getBlock9by_g(){
        return block9by_g;
    }

    public void setBlock9by_g(java.lang.String block9by_gValue){
        this.block9by_g = block9by_gValue;
    }

    public java.lang.String getBlock9by_h(){
        return block9by_h;
    }

    public void setBlock9by_h(java.lang.String block9by_hValue){
        this.block9by_h = block9by_hValue;
    }

    public java.lang.String getBlock9by_i(){
        return block9by_i;
    }

    public void setBlock9by_i(java.lang.String block9by_iValue){
        this.block9by_i = block9by_iValue;
    }

    public java.lang.String getBlock9by_j(){
        return block9by_j;
    }

    public void setBlock9by_j(java.lang.String block9by_jValue){
        this.block9by_j = block9by_jValue;
    }

    public java.lang.String getBlock9by_k(){
        return block9by_k;
    }

    public void setBlock9by_k(java.lang.String block9by_kValue){
        this.block9by_k = block9by_kValue;
    }

    public java.lang.String getBlock9by_l(){
        return block9by_l;
    }

    public void setBlock9by_l(java.lang.String block9by_lValue){
        this.block9by_l = block9by_lValue;
    }

    public java.lang.String getBlock9by_m(){
        return block9by_m;
    }

    public void setBlock9by_m(java.lang.String block9by_mValue){
        this.block9by_m = block9by_mValue;
    }

    public java.lang.String getBlock9by_n(){
        return block9by_n;
    }

    public void setBlock9by_n(java.lang.String block9by_nValue){
        this.block9by_n = block9by_nValue;
    }

    public java.lang.String getBlock9by_o(){
        return block9by_o;
    }

    public void setBlock9by_o(java.lang.String block9by_oValue){
        this.block9by_o = block9by_oValue;
    }

    public java.lang.String getBlock9by_p(){
        return block9by_p;
    }

    public void setBlock9by_p(java.lang.String block9by_pValue){
        this.block9by_p = block9by_pValue;
    }

    public java.lang.String getCity(){
        return city;
    }

    public void setCity(java.lang.String cityValue){
        this.city = cityValue;
    }

    public java.lang.String getCountry(){
        return country;
    }

    public void setCountry(java.lang.String countryValue){
        this.country = countryValue;
    }

    public java.lang.String getDateofbirth(){
        return dateofbirth;
    }

    public void setDateofbirth(java.lang.String dateofbirthValue){
        this.dateofbirth = dateofbirthValue;
    }

    public java.lang.String getEmail(){
        return email;
    }

    public void setEmail(java.lang.String emailValue){
        this.email = emailValue;
    }

    public java.lang.String getFax(){
        return fax;
    }

    public void setFax(java.lang.String faxValue){
        this.fax = faxValue;
    }

    public java.lang.String getMaritalname(){
        return maritalname;
    }

    public void setMaritalname(java.lang.String maritalnameValue){
        this.maritalname = maritalnameValue;
    }

    public java.lang.String getName(){
        return name;
    }

    public void setName(java.lang.String nameValue){
        this.name = nameValue;
    }

    public java.lang.String getPatronymicname(){
        return patronymicname;
    }

    public void setPatronymicname(java.lang.String patronymicnameValue){
        this.patronymicname = patronymicnameValue;
    }

    public String getGender(){
        return gender;
    }

    public void setGender(String gender){
        this.gender = gender;
    }

    public String getNationality(){
        return nationality;
    }

    public void setNationality(String nationality){
        this.nationality = nationality;
    }

    public java.lang.String getPlaceofbirth(){
        return placeofbirth;
    }

    public void setPlaceofbirth(java.lang.String placeofbirthValue){
        this.placeofbirth = placeofbirthValue;
    }

    public java.lang.String getPostalcode(){
        return postalcode;
    }

    public void setPostalcode(java.lang.String postalcodeValue){
        this.postalcode = postalcodeValue;
    }

    public java.lang.String getActualaddress(){
        return actualaddress;
    }

    public void setActualaddress(java.lang.String actualaddressValue){
        this.actualaddress = actualaddressValue;
    }

    public String getOption_block2_a(){
        return option_block2_a;
    }

    public void setOption_block2_a(String option_block2_a){
        this.option_block2_a = option_block2_a;
    }

    public String getOption_block2_b(){
        return option_block2_b;
    }

    public void setOption_block2_b(String option_block2_b){
        this.option_block2_b = option_block2_b;
    }

    public String getOption_block2_c(){
        return option_block2_c;
    }

    public void setOption_block2_c(String option_block2_c){
        this.option_block2_c = option_block2_c;
    }

    public String getOption_block2_d(){
        return option_block2_d;
    }

    public void setOption_block2_d(String option_block2_d){
        this.option_block2_d = option_block2_d;
    }

    public String getOption_block3_a(){
        return option_block3_a;
    }

    public void setOption_block3_a(String option_block3_a){
        this.option_block3_a = option_block3_a;
    }

    public String getOption_block4_a(){
        return option_block4_a;
    }

    public void setOption_block4_a(String option_block4_a){
        this.option_block4_a = option_block4_a;
    }

    public String getOption_block4_b(){
        return option_block4_b;
    }

    public void setOption_block4_b(String option_block4_b){
        this.option_block4_b = option_block4_b;
    }

    public String getOption_block5_a(){
        return option_block5_a;
    }

    public void setOption_block5_a(String option_block5_a){
        this.option_block5_a = option_block5_a;
    }

    public String getOption_block6_a(){
        return option_block6_a;
    }

    public void setOption_block6_a(String option_block6_a){
        this.option_block6_a = option_block6_a;
    }

    public String getOption_block7_a(){
        return option_block7_a;
    }

    public void setOption_block7_a(String option_block7_a){
        this.option_block7_a = option_block7_a;
    }

    public String getOption_block8_a(){
        return option_block8_a;
    }

    public void setOption_block8_a(String option_block8_a){
        this.option_block8_a = option_block8_a;
    }

    public String getOption_block9_a(){
        return option_block9_a;
    }

    public void setOption_block9_a(String option_block9_a){
        this.option_block9_a = option_block9_a;
    }

    public String getOption_block11_a(){
        return option_block11_a;
    }

    public void setOption_block11_a(String option_block11_a){
        this.option_block11_a = option_block11_a;
    }

    public String getOption_block12_a(){
        return option_block12_a;
    }

    public void setOption_block12_a(String option_block12_a){
        this.option_block12_a = option_block12_a;
    }

    public void setStatus(int newValue){
        m_iStatus = newValue;
    }

    /**
     * Gives every text field a non-null default so that length checks and map inserts never start
     * from null. The option flags must be non-null because validate calls equalsIgnoreCase on
     * them.
     */
    public SubscriptionBean(){
        // The error table is created per instance, so a fresh bean starts with every seeded field
        // marked "normalClass".
        oErrors = new Hashtable();

        this.patronymicname = "";
        this.maritalname = "";
        this.name = "";
        this.dateofbirth = "";
        this.placeofbirth = "";
        this.actualaddress = "";
        this.postalcode = "";
        this.city = "";
        this.country = "";
        this.actualphone = "";
        this.fax = "";
        this.email = "";
        // Gender starts as "1", which already satisfies the gender check in validate unless the
        // page submits an empty value.
        this.gender = Integer.toString(1);
        this.nationality = "";

        this.block2_a = "";
        this.block2_b = "";
        this.block2_c = "";
        this.block2_d = "";

        this.block3_a = "";

        this.block4_a = "";
        this.block4_b = "";
        this.block4_c = "";

        this.block5_a = "";
        this.block5_b = "";

        this.block6_a = "";

        this.block7_a = "";

        this.block8_a = "";

        this.block9_a = "";
        this.block9by_a = "";
        this.block9by_b = "";
        this.block9by_c = "";
        this.block9by_d = "";
        this.block9by_e = "";
        this.block9by_f = "";
        this.block9by_g = "";
        this.block9by_h = "";
        this.block9by_i = "";
        this.block9by_j = "";
        this.block9by_k = "";
        this.block9by_l = "";
        this.block9by_m = "";
        this.block9by_n = "";
        this.block9by_o = "";
        this.block9by_p = "";

        this.block9bn_a = "";
        this.block10_a = "";
        this.block11_a = "";
        this.block12_a = "";
        this.block13_a = "";
        this.block14_a = "";
        this.block15_a = "";

        // Every option flag starts at "0", so the matching block stays optional until the page
        // submits "1" (or "5" for blocks 9 and 11).
        this.option_block2_a = "0";
        this.option_block2_b = "0";
        this.option_block2_c = "0";
        this.option_block2_d = "0";

        this.option_block3_a = "0";

        this.option_block4_a = "0";
        this.option_block4_b = "0";
        this.option_block5_a = "0";

        this.option_block6_a = "0";

        this.option_block7_a = "0";

        this.option_block8_a = "0";
        this.option_block9_a = "0";
        // "0" keeps the block9by_a and block9by_b checks off by default.
        this.block9_b = "0";

        this.option_block11_a = "0";
        this.option_block12_a = "0";

        // Only these names are seeded; other fields such as maritalname, nationality or block10_a
        // have no entry until validate adds one, so a lookup for them returns null.
        oErrors.put("patronymicname", "normalClass");
        oErrors.put("name", "normalClass");
        oErrors.put("dateofbirth", "normalClass");
        oErrors.put("placeofbirth", "normalClass");
        oErrors.put("actualaddress", "normalClass");
        oErrors.put("postalcode", "normalClass");
        oErrors.put("city", "normalClass");
        oErrors.put("actualphone", "normalClass");
        oErrors.put("email", "normalClass");
        oErrors.put("gender", "normalClass");

        oErrors.put("block2_a", "normalClass");
        oErrors.put("block2_b", "normalClass");
        oErrors.put("block2_c", "normalClass");
        oErrors.put("block2_d", "normalClass");

        oErrors.put("block3_a", "normalClass");

        oErrors.put("block4_a", "normalClass");

        oErrors.put("block5_a", "normalClass");

        oErrors.put("block6_a", "normalClass");

        oErrors.put("block7_a", "normalClass");

        oErrors.put("block8_a", "normalClass");

        oErrors.put("block9_a", "normalClass");
        oErrors.put("block9by_a", "normalClass");
        oErrors.put("block9by_b", "normalClass");

        oErrors.put("block11_a", "normalClass");

        oErrors.put("block13_a", "normalClass");

        oErrors.put("block14_a", "normalClass");

        oErrors.put("block15_a", "normalClass");

    }

    /**
     * Struts calls this after populating the bean when the mapping enables validation, and a
     * non-empty result sends the user back to the input page. Every check runs independently, so
     * all failing fields are reported together. Each failure adds an ActionError under the field
     * name and sets that field's oErrors entry to "errorClass". Nothing here resets an entry to
     * "normalClass", so marks from an earlier failed submit stay on the same instance.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // The required checks only test for null or zero length, so a value of spaces passes.
        if (this.patronymicname == null || this.patronymicname.length() < 1){
            this.oErrors.put("patronymicname", "errorClass");
            errors.add("patronymicname", new ActionError("error.subscription.patronymicname.required"));
        }

        if (this.name == null || this.name.length() < 1){
            this.oErrors.put("name", "errorClass");
            errors.add("name", new ActionError("error.subscription.name.required"));
        }

        if (this.dateofbirth == null || this.dateofbirth.length() < 1){
            this.oErrors.put("dateofbirth", "errorClass");
            errors.add("dateofbirth", new ActionError("error.subscription.dateofbirth.required"));
        }

        if (this.placeofbirth == null || this.placeofbirth.length() < 1){
            this.oErrors.put("placeofbirth", "errorClass");
            errors.add("placeofbirth", new ActionError("error.subscription.placeofbirth.required"));
        }

        if (this.actualaddress == null || this.actualaddress.length() < 1){
            this.oErrors.put("actualaddress", "errorClass");
            errors.add("actualaddress", new ActionError("error.subscription.actualaddress.required"));
        }

        if (this.postalcode == null || this.postalcode.length() < 1){
            this.oErrors.put("postalcode", "errorClass");
            errors.add("postalcode", new ActionError("error.subscription.postalcode.required"));
        }

        if (this.city == null || this.city.length() < 1){
            this.oErrors.put("city", "errorClass");
            errors.add("city", new ActionError("error.subscription.city.required"));
        }

        if (this.actualphone == null || this.actualphone.length() < 1){
            this.oErrors.put("actualphone", "errorClass");
            errors.add("actualphone", new ActionError("error.subscription.actualphone.required"));
        }

        if ((this.email == null) || (this.email.length() < 1) || (this.email.length() > 256) || (this.email.indexOf('@') < 0) || (this.email.indexOf('.') < 0)){
            this.oErrors.put("email", "errorClass");
            errors.add("email", new ActionError("error.subscription.email.required"));
        }

        if (this.gender == null || this.gender.length() < 1){
            this.oErrors.put("gender", "errorClass");
            errors.add("gender", new ActionError("error.subscription.gender.required"));
        }

        if (this.nationality == null || this.nationality.length() < 1){
            this.oErrors.put("nationality", "errorClass");
            errors.add("nationality", new ActionError("error.subscription.nationality.required"));
        }

        /*BLOCK2*/
        if (this.option_block2_a.equalsIgnoreCase("1")){
            // Block 2 has four independent sub-fields, and each one is required only when its own
            // option flag is "1"; a flag of "0" skips the check even if the field is empty.
            if (this.block2_a == null || this.block2_a.length() < 1){
                this.oErrors.put("block2_a", "errorClass");
                errors.add("block2_a", new ActionError("error.subscription.block2_a.required"));
            }
        }

        if (this.option_block2_b.equalsIgnoreCase("1")){
            if (this.block2_b == null || this.block2_b.length() < 1){
                this.oErrors.put("block2_b", "errorClass");
                errors.add("block2_b", new ActionError("error.subscription.block2_b.required"));
            }
        }

        if (this.option_block2_c.equalsIgnoreCase("1")){
            if (this.block2_c == null || this.block2_c.length() < 1){
                this.oErrors.put("block2_c", "errorClass");
                errors.add("block2_c", new ActionError("error.subscription.block2_c.required"));
            }
        }

        if (this.option_block2_d.equalsIgnoreCase("1")){
            if (this.block2_d == null || this.block2_d.length() < 1){
                this.oErrors.put("block2_d", "errorClass");
                errors.add("block2_d", new ActionError("error.subscription.block2_d.required"));
            }
        }

        /*BLOCK3*/

        if (this.option_block3_a.equalsIgnoreCase("1")){
            // Same pattern for block 3: the value is required only when option_block3_a is "1".
            if (this.block3_a == null || this.block3_a.length() < 1){
                this.oErrors.put("block3_a", "errorClass");
                errors.add("block3_a", new ActionError("error.subscription.block3_a.required"));
            }

        }

        /*BLOCK4*/
        if (this.option_block4_a.equalsIgnoreCase("1")){
            // Only block4_a has a flag check; block4_b and block4_c are never validated here, even
            // though option_block4_b exists.
            if (this.block4_a == null || this.block4_a.length() < 1){
                this.oErrors.put("block4_a", "errorClass");
                errors.add("block4_a", new ActionError("error.subscription.block4_a.required"));
            }
        }

        /*BLOCK5*/

        if (this.option_block5_a.equalsIgnoreCase("1")){
            // Only block5_a is checked; block5_b has no rule here.
            if (this.block5_a == null || this.block5_a.length() < 1){
                this.oErrors.put("block5_a", "errorClass");
                errors.add("block5_a", new ActionError("error.subscription.block5_a.required"));
            }
        }

        /*BLOCK6*/
        if (this.option_block6_a.equalsIgnoreCase("1")){
            if (this.block6_a == null || this.block6_a.length() < 1){
                this.oErrors.put("block6_a", "errorClass");
                errors.add("block6_a", new ActionError("error.subscription.block6_a.required"));
            }
        }

        /*BLOCK7*/
        if (this.option_block7_a.equalsIgnoreCase("1")){
            if (this.block7_a == null || this.block7_a.length() < 1){
                this.oErrors.put("block7_a", "errorClass");
                errors.add("block7_a", new ActionError("error.subscription.block7_a.required"));
            }
        }

        /*BLOCK8*/
        if (this.option_block8_a.equalsIgnoreCase("1")){
            if (this.block8_a == null || this.block8_a.length() < 1){
                this.oErrors.put("block8_a", "errorClass");
                errors.add("block8_a", new ActionError("error.subscription.block8_a.required"));
            }
        }

        /*BLOCK9 */
        if (this.option_block9_a.equalsIgnoreCase("5")){
            // For block 9, only the code "5" requires free text in block9_a; codes "0" to "4" are
            // complete on their own, and fillForm stores the code itself for them.
            if (this.block9_a == null || this.block9_a.length() < 1){
                this.oErrors.put("block9_a", "errorClass");
                errors.add("block9_a", new ActionError("error.subscription.block9_a.required"));
            }
        }

        //if binationale, specially request more information
        if (this.block9_b.equalsIgnoreCase("1")){
            // When block9_b is "1", block9by_a and block9by_b are both required. The other
            // block9by_ fields, c to p, and block9bn_a are never validated.
            if (this.block9by_a == null || this.block9by_a.length() < 1){
                this.oErrors.put("block9by_a", "errorClass");
                errors.add("block9by_a", new ActionError("error.subscription.block9by_a.required"));
            }

            if (this.block9by_b == null || this.block9by_b.length() < 1){
                this.oErrors.put("block9by_b", "errorClass");
                errors.add("block9by_b", new ActionError("error.subscription.block9by_b.required"));
            }

        }


        /*BLOCK11*/
        if (this.option_block11_a.equalsIgnoreCase("5")){
            // The block 11 value is required only when option_block11_a is exactly "5"; any other
            // flag value skips the check.
            if (this.block11_a == null || this.block11_a.length() < 1){
                this.oErrors.put("block11_a", "errorClass");
                errors.add("block11_a", new ActionError("error.subscription.block11_a.required"));
            }
        }


        // Blocks 13, 14 and 15 are always required, whatever the option flags hold.
        if (this.block13_a == null || this.block13_a.length() < 1){
            this.oErrors.put("block13_a", "errorClass");
            errors.add("block13_a", new ActionError("error.subscription.block13_a.required"));
        }

        if (this.block14_a == null || this.block14_a.length() < 1){
            this.oErrors.put("block14_a", "errorClass");
            errors.add("block14_a", new ActionError("error.subscription.block14_a.required"));
        }

        if (this.block15_a == null || this.block15_a.length() < 1){
            this.oErrors.put("block15_a", "errorClass");
            errors.add("block15_a", new ActionError("error.subscription.block15_a.required"));
        }
        // An empty ActionErrors means the submit passed, and the same instance's oErrors then
        // keeps whatever marks it already had.
        return errors;
    }

     ////////////////////////////////////////////////////////////////////
    //Launch the update or creation of the subscription record form in the database
    //////////////////////////////////////////////////////////////////////
    public boolean processForm(Vector vModuleChosen, Hashtable hSessions, int iStatus){

        // Saves the form. It flattens the fields into a table first, then picks update or create
        // from the subscription id, passing iStatus through unchanged (see getNewStatus for how
        // callers derive it).
        FormUtilityBean oFormUtility = new FormUtilityBean();

        Hashtable oForm = new Hashtable();
        // fillForm parses dateofbirth, so the date text must already match "dd-MMM-yyyy" before
        // this point.
        oForm = fillForm();

        boolean bProcess = false;

        // A non-empty subscription id means the record exists, and the same Long.parseLong call
        // requires that id to be numeric.
        if ((m_sSubscriptionId != null) && (m_sSubscriptionId.length() > 0)){
            // The update call's outcome is not inspected, so this branch always reports true.
            oFormUtility.updateForm(oForm, Long.parseLong(m_sSubscriptionId), m_lDomainId, hSessions, iStatus);
            bProcess  = true;
        } else {
            // Creation also needs the procedure id, the chosen modules and the period id, and its
            // boolean result becomes the method's result.
            bProcess = oFormUtility.createForm(oForm, m_lDomainId, m_lProcedureId, vModuleChosen, hSessions, iStatus, m_lPeriodId);
        }
        return bProcess;
    }

    /**
     * Returns false without calling storage when no subscription is cached or when the session
     * table is null or empty, so getSubscription must have loaded a record first.
     */
    public boolean saveSessions(Hashtable hSessions, long lDomainId){
        boolean bResult = false;
        if ((m_oSubscription != null) && (hSessions != null) && (!hSessions.isEmpty())){
            FormUtilityBean oFormUtility = new FormUtilityBean();
            bResult = oFormUtility.saveSessions(m_oSubscription.getSubscriptionid(), lDomainId, hSessions);
        }
        return bResult;
    }

    /**
     * Builds the storage table with the field names as keys and string values, which is the same
     * key set that loadForm reads back.
     */
    private Hashtable fillForm(){
    	 Hashtable oForm = new Hashtable();

        oForm.put("patronymicname",patronymicname);
        oForm.put("maritalname",maritalname);
        oForm.put("name",name);

        // The date text is parsed with English month abbreviations, so "05-Mar-2001" works but a
        // French "05-mars-2001" does not. The resulting Date becomes its epoch milliseconds
        // written as a decimal string.
        Date oDate = DateUtils.strToDate(this.dateofbirth, "dd-MMM-yyyy", new Locale("en",""));
        long lDateInMilli = oDate.getTime();
        String dateofbirthInmilli = Long.toString(lDateInMilli);

        oForm.put("dateofbirth", dateofbirthInmilli);

        oForm.put("placeofbirth",placeofbirth);
        oForm.put("actualaddress",actualaddress);
        oForm.put("postalcode",postalcode);
        oForm.put("city",city);
        oForm.put("country",country);
        oForm.put("actualphone",actualphone);
        oForm.put("fax",fax);
        oForm.put("email",email);
        oForm.put("gender",gender);
        oForm.put("nationality",nationality);

        oForm.put("block2_a",block2_a);
        oForm.put("block2_b",block2_b);
        oForm.put("block2_c",block2_c);
        oForm.put("block2_d",block2_d);

        oForm.put("block3_a",block3_a);

        oForm.put("block4_a",block4_a);
        oForm.put("block4_b",block4_b);
        oForm.put("block4_c",block4_c);

        oForm.put("block5_a",block5_a);
        oForm.put("block5_b",block5_b);

        oForm.put("block6_a",block6_a);

        oForm.put("block7_a",block7_a);

        oForm.put("block8_a",block8_a);

        // Block 9 is stored as one value. With option "5" the typed text is saved; otherwise the
        // option code is saved. For example, option "3" stores "3", while option "5" with text
        // "abc" stores "abc". loadForm reverses this mapping.
        if (option_block9_a.equalsIgnoreCase("5" )){
            oForm.put("block9_a", block9_a);
        }
        else {
            oForm.put("block9_a", option_block9_a);
        }
        // The block9_b flag is stored as is, next to the block9by_ details, which are copied
        // whether or not the flag is set.
        oForm.put("block9_b", block9_b);

        oForm.put("block9by_a",block9by_a);
        oForm.put("block9by_b",block9by_b);
        oForm.put("block9by_c",block9by_c);
        oForm.put("block9by_d",block9by_d);
        oForm.put("block9by_e",block9by_e);
        oForm.put("block9by_f",block9by_f);
        oForm.put("block9by_g",block9by_g);
        oForm.put("block9by_h",block9by_h);
        oForm.put("block9by_i",block9by_i);
        oForm.put("block9by_j",block9by_j);
        oForm.put("block9by_k",block9by_k);
        oForm.put("block9by_l",block9by_l);
        oForm.put("block9by_m",block9by_m);
        oForm.put("block9by_n",block9by_n);
        oForm.put("block9by_o",block9by_o);
        oForm.put("block9by_p",block9by_p);
        oForm.put("block9bn_a",block9bn_a);

        oForm.put("block10_a",block10_a);
        oForm.put("block11_a",block11_a);
        oForm.put("block12_a",block12_a);
        oForm.put("block13_a",block13_a);
        oForm.put("block14_a",block14_a);
        oForm.put("block15_a",block15_a);

        return oForm;
    }

    /**
     * Returns the live table rather than a copy, so changes made by a caller show up in later
     * renders of this bean.
     */
    public Hashtable getOErrors(){
        return oErrors;
    }

    /**
     * Resolves the procedure. With a cached subscription, the procedure id comes from that record
     * and the lookup runs only once; without one, it queries again on every call using the
     * procedure id set on the bean.
     */
    public ProceduresValue getProcedure(){
        CatalogueUtilityBean oCatalogueUtility = new CatalogueUtilityBean();
        if (m_oSubscription != null){
            if (m_oProcedure == null){
                // Overwrites any procedure id set earlier, so a loaded record always wins over a
                // submitted value.
                m_lProcedureId = m_oSubscription.getProcedureid();
                m_oProcedure = oCatalogueUtility.getProcedure(m_lProcedureId);
            }
        } else {
            // This branch refreshes the cache on each call, so getDocId and getProcedureType()
            // reflect the latest lookup.
            m_oProcedure = oCatalogueUtility.getProcedure(m_lProcedureId);
        }
        return m_oProcedure;
    }

    /**
     * Returns null when no subscription is cached, so callers must load one and handle null before
     * iterating.
     */
    public SubscriptionSessionValue[] getSubscribedSessions(long lDomainId){
        SubscriptionSessionValue[] aoSubscriptionSessions = null;
        CatalogueUtilityBean oCatalogueUtility = new CatalogueUtilityBean();
        if (m_oSubscription != null){
            aoSubscriptionSessions = oCatalogueUtility.getSubscribedSessions(m_oSubscription.getSubscriptionid(), lDomainId);
        }
        return aoSubscriptionSessions;
    }

    /**
     * The order matters: getSubscription has to fill the cache first so that getProcedure takes
     * the procedure id from the stored record.
     */
    public void loadSubscriptionValues(){
        getSubscription();
        getProcedure();
    }

    /**
     * Refills the bean from storage. getSubscription uses the subscription id already on the bean,
     * while the field values come from lSubscriptionid, so both must name the same record. The
     * method returns true even when values are missing.
     */
    public boolean loadForm(long lSubscriptionid, long lDomainId) {
        FormUtilityBean oFormUtility = new FormUtilityBean();
        Hashtable oForm = new Hashtable();
        
        // Caches the record and its period id before the fields are overwritten.
        getSubscription();
        oForm = oFormUtility.loadForm(lSubscriptionid, lDomainId);

        // The personal fields are assigned directly, so a key missing from the table leaves that
        // field null rather than keeping its constructor default of "".
        this.patronymicname = (String)oForm.get("patronymicname");
        this.maritalname = (String)oForm.get("maritalname");
        this.name = (String)oForm.get("name");
        // Reverses fillForm's date encoding: the millisecond string becomes a Date and is
        // formatted back as "dd-MMM-yyyy" in English, so a value saved from "05-Mar-2001" reads
        // back as "05-Mar-2001". A missing value makes Long.parseLong throw NumberFormatException.
        String dateofbirthInmilli = (String)oForm.get("dateofbirth");
        long lDateInMilli = java.lang.Long.parseLong(dateofbirthInmilli);
        java.util.Date oDate = new java.util.Date(lDateInMilli);
        this.dateofbirth = DateUtils.formatDate(oDate, "dd-MMM-yyyy", new Locale("en", ""));
        this.placeofbirth = (String)oForm.get("placeofbirth");
        this.actualaddress = (String)oForm.get("actualaddress");
        this.postalcode = (String)oForm.get("postalcode");
        this.city = (String)oForm.get("city");
        this.country = (String)oForm.get("country");
        this.actualphone = (String)oForm.get("actualphone");
        this.fax = (String)oForm.get("fax");
        this.email = (String)oForm.get("email");
        this.gender = (String)oForm.get("gender");
        this.nationality = (String)oForm.get("nationality");

        // The block fields are guarded: only a non-empty stored value replaces the default, and it
        // also sets the block's option flag to "1", so the page reopens with that block selected
        // and validate then requires it.
        if (oForm.get("block2_a")!=null && ((String) oForm.get("block2_a")).length()>0){
            this.block2_a = (String)oForm.get("block2_a");
            this.option_block2_a = "1";
        }

        if (oForm.get("block2_b")!=null && ((String) oForm.get("block2_b")).length()>0){
            this.block2_b = (String)oForm.get("block2_b");
            this.option_block2_b = "1";
        }

        if (oForm.get("block2_c")!=null && ((String) oForm.get("block2_c")).length()>0){
            this.block2_c = (String)oForm.get("block2_c");
            this.option_block2_c = "1";
        }
        if (oForm.get("block2_d")!=null && ((String) oForm.get("block2_d")).length()>0){
            this.block2_d = (String)oForm.get("block2_d");
            this.option_block2_d = "1";
        }

        if (oForm.get("block3_a")!=null && ((String) oForm.get("block3_a")).length()>0){
            this.block3_a = (String)oForm.get("block3_a");
            this.option_block3_a = "1";
        }

        if (oForm.get("block4_a")!=null && ((String) oForm.get("block4_a")).length()>0){
            this.block4_a = (String)oForm.get("block4_a");
            this.option_block4_a = "1";
        }
        if (oForm.get("block4_b")!=null && ((String) oForm.get("block4_b")).length()>0) {
            this.block4_b = (String)oForm.get("block4_b");
            this.option_block4_b = "1";
        }
        // block4_c is restored without touching any flag, and the same goes for block5_b,
        // block9by_b to p, block9bn_a, block10_a, and blocks 13 to 15.
        if (oForm.get("block4_c")!=null && ((String) oForm.get("block4_c")).length()>0){
            this.block4_c = (String)oForm.get("block4_c");
        }

        if (oForm.get("block5_a")!=null && ((String) oForm.get("block5_a")).length()>0){
            this.block5_a = (String)oForm.get("block5_a");
            this.option_block5_a = "1";
        }
        if (oForm.get("block5_b")!=null && ((String) oForm.get("block5_b")).length()>0){
            this.block5_b = (String)oForm.get("block5_b");
        }

        if (oForm.get("block6_a")!=null && ((String) oForm.get("block6_a")).length()>0){
            this.block6_a = (String)oForm.get("block6_a");
            this.option_block6_a = "1";
        }

        if (oForm.get("block7_a")!=null && ((String) oForm.get("block7_a")).length()>0){
            this.block7_a = (String)oForm.get("block7_a");
            this.option_block7_a = "1";
        }

        if (oForm.get("block8_a")!=null && ((String) oForm.get("block8_a")).length()>0){
            this.block8_a = (String)oForm.get("block8_a");
            this.option_block8_a = "1";
        }
        // Reverses the block 9 encoding. A stored "0" to "4" becomes the same option code, and
        // block9_a also keeps that code. Any other non-empty text means free text and selects
        // option "5". For example, "3" gives option "3", and "abc" gives option "5" with block9_a
        // set to "abc".
        if (oForm.get("block9_a")!=null && ((String) oForm.get("block9_a")).length()>0) {

            this.block9_a = (String)oForm.get("block9_a");
            if (block9_a.equalsIgnoreCase("0")){
                option_block9_a = "0";
            }
            else {
                if (block9_a.equalsIgnoreCase("1")) option_block9_a = "1";
                else {
                    if (block9_a.equalsIgnoreCase("2")) option_block9_a = "2";
                    else {
                        if (block9_a.equalsIgnoreCase("3")) option_block9_a = "3";
                        else {
                            if (block9_a.equalsIgnoreCase("4")) option_block9_a = "4";
                            else {
                                option_block9_a = "5";
                            }
                        }
                    }
                }
            }
        }

        // A non-empty block9by_a is taken as proof that the bi-national section was filled, so
        // block9_b is set to "1" and validate will again require block9by_a and block9by_b.
        if (oForm.get("block9by_a")!=null && ((String) oForm.get("block9by_a")).length()>0){
            this.block9by_a = (String)oForm.get("block9by_a");
            this.block9_b = "1";
        }
        if (oForm.get("block9by_b")!=null && ((String) oForm.get("block9by_b")).length() >0){
            this.block9by_b = (String)oForm.get("block9by_b");
        }
        if (oForm.get("block9by_c")!=null && ((String) oForm.get("block9by_c")).length()>0){
            this.block9by_c = (String)oForm.get("block9by_c");
        }
        if (oForm.get("block9by_d")!=null && ((String) oForm.get("block9by_d")).length()>0){
            this.block9by_d = (String)oForm.get("block9by_d");
        }
        if (oForm.get("block9by_e")!=null && ((String) oForm.get("block9by_e")).length()>0){
            this.block9by_e = (String)oForm.get("block9by_e");
        }
        if (oForm.get("block9by_f")!=null && ((String) oForm.get("block9by_f")).length()>0){
            this.block9by_f = (String)oForm.get("block9by_f");
        }
        if (oForm.get("block9by_g")!=null && ((String) oForm.get("block9by_g")).length()>0){
            this.block9by_g = (String)oForm.get("block9by_g");
        }
        if (oForm.get("block9by_h")!=null && ((String) oForm.get("block9by_h")).length()>0){
            this.block9by_h = (String)oForm.get("block9by_h");
        }
        if (oForm.get("block9by_i")!=null && ((String) oForm.get("block9by_i")).length() >0){
            this.block9by_i = (String)oForm.get("block9by_i");
        }
        if (oForm.get("block9by_j")!=null && ((String) oForm.get("block9by_j")).length()>0){
            this.block9by_j = (String)oForm.get("block9by_j");
        }
        if (oForm.get("block9by_k")!=null && ((String) oForm.get("block9by_k")).length() >0){
            this.block9by_k = (String)oForm.get("block9by_k");
        }
        if (oForm.get("block9by_l")!=null && ((String) oForm.get("block9by_l")).length() >0){
            this.block9by_l = (String)oForm.get("block9by_l");
        }
        if (oForm.get("block9by_m")!=null && ((String) oForm.get("block9by_m")).length() >0){
            this.block9by_m = (String)oForm.get("block9by_m");
        }
        if (oForm.get("block9by_n")!=null && ((String) oForm.get("block9by_n")).length() >0){
            this.block9by_n = (String)oForm.get("block9by_n");
        }
        if (oForm.get("block9by_o")!=null && ((String) oForm.get("block9by_o")).length() >0){
            this.block9by_o = (String)oForm.get("block9by_o");
        }
        if (oForm.get("block9by_p")!=null && ((String) oForm.get("block9by_p")).length() >0){
            this.block9by_p = (String)oForm.get("block9by_p");
        }
        if (oForm.get("block9bn_a")!=null && ((String) oForm.get("block9bn_a")).length() >0){
            this.block9bn_a = (String)oForm.get("block9bn_a");
        }
        // block9bn_a is trimmed whether or not a stored value replaced it, and the same applies to
        // block14_a and block15_a below; block13_a is trimmed only when it was loaded.
        if (block9bn_a!= null) block9bn_a = block9bn_a.trim();

        if (oForm.get("block10_a")!=null && ((String) oForm.get("block10_a")).length()>0){
            this.block10_a = (String)oForm.get("block10_a");
        }
        if (oForm.get("block11_a")!=null && ((String) oForm.get("block11_a")).length() >0){
            this.block11_a = (String)oForm.get("block11_a");
            this.option_block11_a = "1";
        }
        if (oForm.get("block12_a")!=null && ((String) oForm.get("block12_a")).length()>0){
            this.block12_a = (String)oForm.get("block12_a");
            this.option_block12_a = "1";
        }

        if (oForm.get("block13_a")!=null && ((String) oForm.get("block13_a")).length() >0){
            this.block13_a = (String)oForm.get("block13_a");
            if (block13_a != null) block13_a = block13_a.trim();
        }
        if (oForm.get("block14_a")!=null && ((String) oForm.get("block14_a")).length() >0){
            this.block14_a = (String)oForm.get("block14_a");
        }
        if (block14_a != null) block14_a = block14_a.trim();
        if (oForm.get("block15_a")!=null && ((String) oForm.get("block15_a")).length() >0){
            this.block15_a = (String)oForm.get("block15_a");
        }
        if (block15_a != null) block15_a = block15_a.trim();

        // Always true; a lookup failure shows up as null fields or an exception, never as a false
        // result.
        return true;
    }

    /**
     * Checks the credentials passed in, not the userid or password properties of this bean.
     */
    public boolean checkLogin(String sUserid, String sPassword){
        boolean bOk = false;
        FormUtilityBean oFormUtilityBean = new FormUtilityBean();
        bOk = oFormUtilityBean.checkLogin(sUserid,sPassword);
        return bOk;
    }

    /**
     * Status 0 means the form was saved without being completed; it is the same code getNewStatus
     * gives for a save-later submit. With no cached subscription the result is false.
     */
    public boolean isStatusNotCompleted(){
        boolean bIsNotCompleted = false;
        int iStatus = 0;
        if (m_oSubscription != null){
            if (m_oSubscription.getStatus().intValue() == iStatus){
                bIsNotCompleted = true;
            }
        }
        return bIsNotCompleted;
    }

    /**
     * Any status of 7 or higher counts as pre-accepted, so 7 and 9 give true and 6 gives false.
     * With no cached subscription the result is false.
     */
    public boolean isStatusPreAccepted(){
        boolean bIsPreAccepted = false;
        int iStatus = 7;
        if (m_oSubscription != null){
            if (m_oSubscription.getStatus().intValue() >= iStatus){
                bIsPreAccepted = true;
            }
        }
        return bIsPreAccepted;
    }


    /**
     * Reads only the cached procedure, so it returns 0 until getProcedure has run and found one.
     */
    public long getDocId(){
        long lDocId = 0;

        if(m_oProcedure != null){
            lDocId = m_oProcedure.getDocid();
        }

        return lDocId;
    }

    /**
     * Queries the subscription for the given id directly, without using or filling this bean's
     * cache. It returns 0 when no record is found, and otherwise the type of that record's
     * procedure.
     */
    public int getType(String sSubscriptionId){
        FormUtilityBean oFormUtilityBean = new FormUtilityBean();
        CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();

        int itype = 0;
        SubscriptionFormDataValue oSubscription = null;
        oSubscription = oFormUtilityBean.getSubscription(sSubscriptionId);
        if (oSubscription != null){
            itype = oCatalogue.getProcedureType(oSubscription.getProcedureid());
        }

        return itype;
    }

    /**
     * Returns -1 while no procedure is cached, unlike the String overload, which returns 0 for an
     * empty id.
     */
    public int getProcedureType(){
        int iType = -1;
        if(m_oProcedure != null){
            iType = m_oProcedure.getType();
        }
        return iType;
    }

    public int getProcedureType(String sProcedureId){
        CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();
        int itype = 0;

        // An empty or null id gives 0, and a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        if ((sProcedureId != null) && (sProcedureId.length() > 0)){
            itype = oCatalogue.getProcedureType(Long.parseLong(sProcedureId));
        }
        return itype;
    }

    /**
     * Checks the current server time against the bean's period; it returns false when no period id
     * is set or when the id is 0 or negative, without querying.
     */
    public boolean isDateValid(){
        boolean bDateValid = false;
        FormUtilityBean oFormUtilityBean = new FormUtilityBean();

        //without a period, the date is not considered valid
        if ((m_lPeriodId != null) && (m_lPeriodId > 0)){
            CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();
            // The period id usually comes from the loaded subscription (see getSubscription), so
            // calling that first checks the record's own period.
            bDateValid = oCatalogue.isDateValid(m_lPeriodId, new Date());
        }
        return bDateValid;
    }

    /**
     * Derives the status to save from which submit value arrived. A validate submit gives 1 for a
     * new form or keeps the stored record's status, a save-later submit forces 0, and neither
     * gives -1. When both are present, save-later wins, since it is checked last: for example,
     * both set on a stored record with status 7 gives 0.
     */
    public int getNewStatus(){
        int iStatus = -1;
        if ((m_sSubmitValidate != null) && (m_sSubmitValidate.length() > 0)){
            // A null cache means no record has been loaded; for a form that does exist,
            // getSubscription must run first or its status will be replaced by 1.
            if (m_oSubscription == null){
                iStatus = 1;
            } else {
                iStatus = m_oSubscription.getStatus();
            }
        }
        //To get Back the form not complete
        if ((m_sSavelater != null) && (m_sSavelater.length() > 0)){
            // 0 is the "not completed" code that isStatusNotCompleted tests for.
            iStatus = 0;
        }
        return iStatus;
    }


}
