/*
 * Gives the producer desk the contents it may work on by passing a role id to the inherited
 * getAllowedContent.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

public class DeskUtilityProducer
  extends DeskUtilityWeb
  implements Serializable
{

  public DeskUtilityProducer(HttpSession oHttpSession)
  {
    super(oHttpSession);
  }

  public ContentAggregationsObject[] getMyContents(long lRoleId)
  {
    return getAllowedContent(lRoleId);
  }

}
