/*
 * Serializable bean whose only work is creating a Logger for its own class when constructed.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;

public class EjbRefBean implements Serializable{
	private Logger m_oLogger = null;

  	public EjbRefBean(){
  		m_oLogger = new Logger(EjbRefBean.class);
 	}
}
