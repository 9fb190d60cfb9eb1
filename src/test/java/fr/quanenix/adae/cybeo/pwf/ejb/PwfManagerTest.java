/*
 * Exercises PwfManager on a deployed host. A user is created and its "Travail" folder fetched.
 * Files are then added there, counted, measured against a quota, read back and deleted, and the
 * user's folder record is removed. The bean is created once in deploy() and shared by both tests
 * through a static field. The second test deletes a folder and its file through deleteFolders,
 * starting from a list whose first entry is empty.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import host.HostTestSupport;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** A user's personal work folder through PwfManager: files added to "Travail", listed, the quota, deleted. */
public class PwfManagerTest
{
    /**
     * Created in deploy(), before any test uses it.
     */
    private static PwfManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((PwfManagerHome) EJBUtils.getHome(PwfManagerHome.COMP_NAME, PwfManagerHome.class)).create();
    }

    /**
     * Sets lSize apart from the data, so the size checks see the declared size, not the real
     * bytes. For example, "notes.txt" carries 9 bytes of data but declares 400000.
     */
    private static FileObject newFile(long lUserId, long lParentId, String sName, long lSize)
    {
        FileObject oFile = new FileObject();
        oFile.setUserid(new Long(lUserId));
        oFile.setParentid(new Long(lParentId));
        oFile.setSessionid(new Long(0));
        oFile.setDomainid(new Long(1));
        oFile.setType(new Integer(1));
        oFile.setStatus(new Integer(1));
        oFile.setFilename(sName);
        oFile.setFiletype("txt");
        oFile.setLocation("");
        oFile.setFilesize(new Long(lSize));
        oFile.setDatecreated(new Long(System.currentTimeMillis()));
        oFile.setDatemodified(new Long(System.currentTimeMillis()));
        oFile.setData(sName.getBytes());
        return oFile;
    }

    @Test
    public void filesInTheWorkFolder() throws Exception
    {
        UserManager oUsers = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
        UserValue oUser = new UserValue();
        oUser.setLogin("p.pwf");
        oUser.setPassword("secret");
        oUser.setDomainId(1);
        oUser.setActif(1);
        long lUserId = oUsers.createUserValue(oUser).getId().longValue();
        // The folder id becomes the parent id of every file created below.
        long lTravail = s_oManager.getFolderTravail(lUserId, 1).getId().longValue();

        FileObject oNotes = s_oManager.createPwf(newFile(lUserId, lTravail, "notes.txt", 400000));
        FileObject oPlan = s_oManager.createPwf(newFile(lUserId, lTravail, "plan.txt", 300000));
        assertEquals(2, s_oManager.getFilesInFolder(lTravail, 1).length);
        // Returns 0 while the declared total stays within the quota: 400000 + 300000 = 700000.
        assertEquals(0, s_oManager.checkFileUploadSize(oPlan));
        // The sum of the two declared sizes.
        assertEquals(700000, s_oManager.getRTPSize(lUserId, 1));
        assertEquals("notes.txt", new String(s_oManager.getPwfByPrimaryKey(oNotes.getId()).getData()));

        // over the quota of 1000000 the new file is refused and removed
        FileObject oBig = s_oManager.createPwf(newFile(lUserId, lTravail, "big.txt", 400000));
        // The third file brings the total to 1100000, above 1000000, so the check returns 1 and
        // the record no longer exists.
        assertEquals(1, s_oManager.checkFileUploadSize(oBig));
        assertNull(s_oManager.getPwfByPrimaryKey(oBig.getId()));

        // Ids are passed as strings in a raw Vector.
        Vector vFiles = new Vector();
        vFiles.add(oNotes.getId().toString());
        vFiles.add(oPlan.getId().toString());
        assertTrue(s_oManager.deletePwfFiles(vFiles));
        // An emptied folder gives null, not an empty array.
        assertNull(s_oManager.getFilesInFolder(lTravail, 1));
        // The user's folder record is gone after this, as getRTPUser then shows by returning null.
        assertTrue(s_oManager.deleteRTPUser(lUserId, 1, false));
        assertNull(s_oManager.getRTPUser(lUserId, 1));
        // Removes the test user by its id.
        oUsers.deleteUsers("id=" + lUserId);
    }

    /** an empty entry in the list of folders to delete is passed over: the folder after it goes with its file */
    @Test
    public void foldersDeletedPastAnEmptyId() throws Exception
    {
        FileObject oFolder = newFile(0, 0, "dossier", 0);
        // Type 0 makes this record a folder; newFile gives files type 1.
        oFolder.setType(new Integer(0));
        oFolder = s_oManager.createPwf(oFolder);
        FileObject oFile = s_oManager.createPwf(newFile(0, oFolder.getId().longValue(), "cours.txt", 10));

        Vector vFolders = new Vector();
        vFolders.add("");
        vFolders.add(oFolder.getId().toString());
        assertTrue(s_oManager.deleteFolders(vFolders, 1));
        assertNull(s_oManager.getPwfByPrimaryKey(oFolder.getId()));
        // The file whose parent id was the folder's id went with the folder.
        assertNull(s_oManager.getPwfByPrimaryKey(oFile.getId()));
    }
}
