package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.utilitaires.ImageButton;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

/**
 * Bouton à liste déroulante : un clic ouvre la liste des commandes ; le choix d'une ligne
 * mémorise son index (getButtonClicked) et est signalé aux MouseListener du bouton par un
 * relâchement de souris. Les images de ligne (sous-paragraphe) sont remplacées par le menu de la plate-forme.
 */
public class ImageScrollButtonChat extends ImageButton {
	private Image imgUpInit;
	private Image imgDownInit;
	private Vector popupList = new Vector();
	// 0 : la liste s'ouvre vers le haut, 1 : vers le bas
	private int iPopupDirection = 0;
	// 0 : alignée à gauche, 1 : à droite
	private int iPopupAlignement = 0;
	private int xInit = 0;
	private int yInit = 0;
	private int iButtonClicked = -1;
	private PopupMenu popup = null;

	public ImageScrollButtonChat(URL urlUp, URL urlDown, URL urlSubUp, URL urlSubDown) {
		super(urlUp, urlDown);
		// Kept so that passing null to changeUPimage or changeDOWNimage restores these images.
		imgUpInit = imgUp;
		imgDownInit = imgDown;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Clears any earlier choice, so listeners handling an ordinary release read -1
				// from getButtonClicked.
				iButtonClicked = -1;
			}

			public void mouseReleased(MouseEvent e) {
				// Events from choisit carry a time of 0. The getWhen() test keeps them from
				// reopening the menu right after a choice.
				if (e.getSource() == ImageScrollButtonChat.this && e.getWhen() != 0 && isEnabled() && !popupList.isEmpty()) {
					showPopup();
				}
			}
		});
	}

	public void setPopupList(Vector v) {
		popupList = v;
	}

	public void setPopupDirection(int i) {
		iPopupDirection = i;
	}

	public void setPopupAlignement(int i) {
		iPopupAlignement = i;
	}

	public void setXYInit(int x, int y) {
		xInit = x;
		yInit = y;
	}

	public int getButtonClicked() {
		return iButtonClicked;
	}

	// null remet l'image d'origine
	public void changeUPimage(Image image) {
		imgUp = (image != null) ? image : imgUpInit;
		repaint();
	}

	public void changeDOWNimage(Image image) {
		imgDown = (image != null) ? image : imgDownInit;
		repaint();
	}

	private void showPopup() {
		// The previous menu is detached first, so only one popup stays attached to the button.
		if (popup != null) {
			remove(popup);
		}
		popup = new PopupMenu();
		for (int i = 0; i < popupList.size(); i++) {
			final int index = i;
			MenuItem item = new MenuItem((String) popupList.elementAt(i));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					choisit(index);
				}
			});
			popup.add(item);
		}
		add(popup);
		int x = (iPopupAlignement == 1) ? getSize().width : 0;
		// Opening upward places the menu 14 px above the button per item, e.g. 5 items give y =
		// -70. Opening downward starts just below the button.
		int y = (iPopupDirection == 0) ? -14 * popupList.size() : getSize().height;
		popup.show(this, x, y);
	}

	// Signale le choix aux écouteurs du bouton (when = 0 : pas un clic réel)
	private void choisit(int index) {
		// The index is visible only while the listeners run. Listeners must read getButtonClicked
		// inside mouseReleased, because it is back to -1 afterwards.
		iButtonClicked = index;
		MouseEvent e = new MouseEvent(this, MouseEvent.MOUSE_RELEASED, 0, 0, xInit, yInit, 1, false);
		MouseListener[] listeners = getMouseListeners();
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].mouseReleased(e);
		}
		iButtonClicked = -1;
	}
}
