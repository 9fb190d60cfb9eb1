/*
 * Declares the remote chat service: fetch, create, update and delete chats, and list them as
 * ChatValue arrays by where clause, with or without ordering and with from and nb arguments, or by
 * raw SQL. Chats can also be counted either way. Every method declares RemoteException.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

public interface ChatManager extends javax.ejb.EJBObject
{
	public ChatValue getChat(java.lang.Long chatId) throws java.rmi.RemoteException ;

	public ChatValue createChat(ChatValue chat) throws java.rmi.RemoteException ;

    /**
     * The id of the chat to update is passed apart from the holder.
     */
    public boolean updateChat(ChatValue chat,java.lang.Long chatId) throws java.rmi.RemoteException ;

	public boolean deleteChats(String where) 	throws java.rmi.RemoteException ;
	public fr.quanenix.adae.cybeo.communication.ejb.ChatValue[] getChats(String where) throws java.rmi.RemoteException ;
	public fr.quanenix.adae.cybeo.communication.ejb.ChatValue[] getChats(String where, String orderBy) throws java.rmi.RemoteException ;

	public fr.quanenix.adae.cybeo.communication.ejb.ChatValue[] getChats(String where,String orderBy,int from,int nb) throws java.rmi.RemoteException ;

	public fr.quanenix.adae.cybeo.communication.ejb.ChatValue[] getChatsByDirectSQL(String squery) throws java.rmi.RemoteException ;

	public fr.quanenix.adae.cybeo.communication.ejb.ChatValue[] getChatsByDirectSQL(String squery, int from, int nb) throws java.rmi.RemoteException;

	public long getChatsCount(String where) throws java.rmi.RemoteException;

	public long getChatsCountDirectSQL(String squery) throws java.rmi.RemoteException;
}
