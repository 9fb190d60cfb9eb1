/*
 * Local component interface for one element node. Each getter and setter pair maps to an accessor
 * that the container implements in ScormElementsCMP. It also exposes SQL-helper operations, namely
 * the next auto-increment value and the same SQL finder that the bean implements as ejbFindBySQL.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The Scorm elements are the nodes which compose the hierarchical tree of a Scorm document.
 * 
 */
public interface ScormElementsLocal extends SqlHelperLocal{

	public Long getElementId();

	public void setElementId(Long elementId);

	public long getDomainId();

	public void setDomainId(long domainId);

	public String getName();

	public void setName(String name);

	public long getParentId();

	public void setParentId(long parentId);

	public int getRank();

	public void setRank(int rank);

	public String getExplanation();

	public void setExplanation(String explanation);

	public int getMinMultiplicity();

	public void setMinMultiplicity(int minMultiplicity);

	public int getMaxMultiplicity();

	public void setMaxMultiplicity(int maxMultiplicity);

	/**
	 * A primitive int here, whereas ScormElementTypesLocalHome.findByPrimaryKey expects an
	 * Integer.
	 */
	public int getElementTypeId();

	public void setElementTypeId(int elementTypeId);

	public int getMinMax();

	public void setMinMax(int minMax);

	public int getProfileContentAggr();

	public void setProfileContentAggr(int profileContentAggr);

	public int getProfileSco();

	public void setProfileSco(int profileSco);

	public int getProfileAsset();

	public void setProfileAsset(int profileAsset);

	public int getScormVersion();

	public void setScormVersion(int scormVersion);

	public void ejbRemove()throws RemoveException;

	public long getAutoIncNextValue();
	/**
	 * Runs the bean's SQL finder through an existing instance; the arguments are the same as for
	 * the home's findBySQL.
	 */
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)throws FinderException;

}
