/*
 * Holds a single string setting, Charte, which starts empty; getTest ignores its id and returns a
 * bean with that default.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

public class ParameterBean extends CybeoBean implements Serializable 
{
    private String Charte = ""; 

    public static ParameterBean getTest(int id)
    {
        ParameterBean result = new ParameterBean();
        return result;
    }

    public String getCharte()
    {
        return Charte;
    }

    public void setCharte(String Charte)
    {
        this.Charte = Charte;
    }

}
