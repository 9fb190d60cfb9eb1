package fr.quanenix.adae.cybeo.interceptor;

import fr.quanenix.adae.cybeo.communication.InterceptorInterface;
import fr.quanenix.adae.cybeo.communication.adapters.AdapterBase;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Adaptateur des forums Jive : reporte la creation, la modification et la suppression des forums
 * Cybeo dans la table jiveForum du serveur de forums (DataSource java:/Cybeo2DS). Les autres
 * actions (utilisateurs, groupes) ne concernent pas les forums et sont ignorees.
 */
public class JiveForum extends AdapterBase implements InterceptorInterface
{
	static final Logger m_oLogger = new Logger(JiveForum.class);

	private static final String REPLACE_JIVEFORUM = "REPLACE INTO jiveForum (forumID, name, description, modificationDate) VALUES(?, ?, ?, ?)";
	private static final String DELETE_JIVEFORUM = "DELETE FROM jiveForum WHERE forumID=?";

	public void evaluate(Object[] o, String sAction) throws Exception
	{
		m_oLogger.debug("Action:\t" + sAction);
		if ("createForum".equals(sAction) || "updateForum".equals(sAction))
		{
			// Create and update both go through REPLACE INTO, which on MySQL inserts the row or
			// overwrites the one with the same forumID.
			ForumObject oForum = (ForumObject) o[0];
			execute(REPLACE_JIVEFORUM, new Object[] {new Long(oForum.getForumid()), oForum.getForumtitle(),
				oForum.getForumdescription(), new Long(System.currentTimeMillis())});
		}
		else if ("deleteForum".equals(sAction))
		{
			// For deleteForum, o[0] itself is bound as the forumID, not read from a ForumObject.
			execute(DELETE_JIVEFORUM, new Object[] {o[0]});
		}
	}

	private void execute(String sQuery, Object[] aoParams) throws Exception
	{
		// A connection is taken and closed for each statement. SQL errors propagate to the caller
		// of evaluate.
		DataSource oDS = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
		Connection oCnx = oDS.getConnection();
		try
		{
			PreparedStatement oStmt = oCnx.prepareStatement(sQuery);
			for (int i = 0; i < aoParams.length; i++)
			{
				// JDBC parameters are numbered from 1.
				oStmt.setObject(i + 1, aoParams[i]);
			}
			oStmt.executeUpdate();
			oStmt.close();
		}
		finally
		{
			oCnx.close();
		}
	}
}
