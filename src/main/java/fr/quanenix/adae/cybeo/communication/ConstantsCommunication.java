/*
 * Holds int codes for forum association kinds, with -1 meaning no association and 1 to 6 naming
 * the other six kinds.
 */
package fr.quanenix.adae.cybeo.communication;

public interface ConstantsCommunication
{


	static final int	FORUM_NOASSOCIATION		= -1;
	static final int	FORUM_SESSION			= 1;
	static final int	FORUM_ACTIVITY			= 2;
	static final int	FORUM_GROUP				= 3;
	static final int	FORUM_USER				= 4;
	static final int	FORUM_SESSION_GROUP		= 5;
	static final int	FORUM_TUTORS			= 6;

}
