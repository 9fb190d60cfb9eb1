package fr.quanenix.adae.cybeo.common.struts;

/**
 * Shared request parameter values, directory and skin names for the Struts layer.
 */
public interface ConstantsStruts
{
    /**
     * Name of the parameter passed by Struts'application.
     */
    public final static String PARAM_ACTION = "action";

    /**
     * The constant of this parameter to be "view".
     */
    public final static String PARAM_ACTION_VIEW = "view";

    /**
     * The constant of this parameter to be "submit".
     */
    public final static String PARAM_ACTION_SUBMIT = "submit";

    /**
     * The JSP's directory
     */
    public final static String JSP_DIR = "jsp";

   /**
    * The skin "red"
    */
   public final static String SKIN_RED = "red";

   /**
    * The skin "blue"
    */
   public final static String SKIN_BLUE = "blue";
}
