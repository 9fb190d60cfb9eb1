package fr.quanenix.adae.cybeo1.utilitaires;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MultiLinePanelColor extends ScrollPane
{
	private Panel panel = null;
	private Color foreColor = Color.white;
	private Color couleur = Color.red;
	private Font font;
	private FontMetrics fontMetrics;

    private int oldWidth = 100;
    private int oldHeight = 100;

	public MultiLinePanelColor()
	{
	    super(SCROLLBARS_AS_NEEDED);
		setFont(new Font("Dialog", Font.BOLD, 10));
		panel = new Panel(null);
		add(panel, null);
		setBackground(Color.red);
		panel.setBackground(Color.white);
		getVAdjustable().setUnitIncrement(20);
		getHAdjustable().setUnitIncrement(60);
		clear();
	}

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x,y,width,height);
        oldWidth = width;
        oldHeight = height;
        // The inner panel is kept 25 pixels narrower than the pane, leaving room for the vertical
        // scroll bar.
        panel.setBounds(0,0,width-25, height);
    }
	
	/**
	 * setColor : Permet de changer la couleur de police
	 * @param New java.awt.Color
	 */
	public synchronized void setColor(java.awt.Color newCouleur)
	{
		if (newCouleur != null)
		{ 
			couleur = newCouleur; 
		}
	}
	
	/**
	 * setFont : Permer de changer la police
	 * @param New java.awt.Font
	 */
	public synchronized void setFont(java.awt.Font newFont)
	{
		if (newFont != null)
		{ 
			font = newFont; 
			// Metrics are taken together with the font because every width and line height
			// calculation depends on them.
			fontMetrics = getFontMetrics(font);
		}
	}
	
	/**
	 * append : Ajoute du texte
	 * @param String
	 */
	public synchronized void append(ComposantImage imageParam,String text)
	{
		if (text != null) 
		{
            Dessine(imageParam,text);		
		}
	}
	
	/**
	 * append : Ajoute du texte dans la couleur passée en paramètre
	 * @param String
	 * @param new java.awt.Color
	 */
	public synchronized void append(ComposantImage imageParam,String text, Color newColor) 
	{
		// A null colour or font is ignored by the setters, so the previous one stays in use.
		setColor(newColor);
		append(imageParam, text);
	}
	
	/**
	 * append : Ajoute du texte dans la police passée en paramètre
	 * @param String
	 * @param new java.awt.Font
	 */
	public synchronized void append(ComposantImage imageParam,String text, Font newFont)
	{
		setFont(newFont);
		append(imageParam, text);
	}
	
	/**
	 * append : Ajoute du texte dans la police et couleur passée en paramètre
	 * @param String
	 * @param new java.awt.Font
	 * @param new java.awt.Color
	 */
	public synchronized void append(ComposantImage imageParam,String text, Font newFont, Color newColor)
	{
		setColor(newColor);
		setFont(newFont);
		append(imageParam, text);
	}
		
	/**
	 * Dessine
	 * @param String
	 */
	private synchronized void Dessine(ComposantImage imageParam,String text) 
	{
		ComposantImage image = null;
		Panel newPanel = new Panel(null);
		int H = panel.getSize().height;
        int W = panel.getSize().width;
		int h = 0;
        int w = W;
		int x = 0;
        
        int iWidthSansScrollBar = W;
        int iWidthPourTexte = iWidthSansScrollBar;
				
		try 
		{

			if(imageParam != null)
			{
				// The width and height are passed in swapped order; setImage then resizes the copy
				// to the real image size.
				image = new ComposantImage(imageParam.getSize().height, imageParam.getSize().width);
				image.setImage(imageParam.getImage());
				
				// Text starts 5 pixels to the right of the image, e.g. a 16-pixel image puts text
				// at x = 21.
				x = image.getSize().width+5;
				w = W-x;
                iWidthPourTexte -= x; 
				image.setLocation(0,0);
				newPanel.add(image, null);
			}
			/*
			*	Le texte de chaque ligne doit être contenu dans une Vector
			*	Chaque ligne de texte est contenu dans un Label, 
			*	Ligne par ligne, chaque label est ajouté dans le Panel contenu
			*	dans le panel appelant (et donc par la suite dans le Frame)
			*/
			Vector vectLines = getCellTextSplitter(text, iWidthPourTexte);

			for (Enumeration enumLines = vectLines.elements() ; enumLines.hasMoreElements() ;)
			{			
				Label label = new Label();
				String line = (String)enumLines.nextElement();
				label.setBackground(foreColor);
				label.setForeground(couleur);
				label.setFont(font);
				label.setText(line);
				// Each label is one font line tall and is stacked below the previous one.
				label.setBounds (x, h, w, fontMetrics.getHeight());
				h += label.getSize().height;
				newPanel.add(label, null);
			}
			h += 2;
			// The block is at least as tall as its image, so a short message does not clip it.
			if(image!=null && h<image.getSize().height)
				h=image.getSize().height;
			// Each new block is placed under the earlier ones; the inner panel grows by its height
			// and the view scrolls to the bottom.
			newPanel.setBounds(0,H,iWidthSansScrollBar, h);
			H += h;
			panel.add(newPanel, null);
			panel.setSize(W,H);
			validate();
			setScrollPosition(0,H);
		}
		catch(Exception e)
		{
			System.err.println("MultilinePanelColor.Dessine : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * clear :Effacer les informations du composant
	 */
	public synchronized void clear()
	{
		panel.removeAll();   
        // Returns the pane to its last set size, which also resets the inner panel width.
        setBounds(getBounds().x,getBounds().y, oldWidth, oldHeight);
		validate();
		int H = getSize().height;
		setScrollPosition(0,H);
	}

	
	private String getFormatedText(String strText, int iAvailableWidth) {
		String strFormated = "";
		// Keeps as many characters as fit together with the trailing "..." inside the width.
		for(int i = 0 ; i < strText.length() && fontMetrics.stringWidth(strFormated + strText.charAt(i) + "...") < iAvailableWidth ; strFormated += strText.charAt(i), i++);
		
		return strFormated + "...";
	}
		
	/**
	 * Wraps words into lines narrower than the width. Each newline ends the current line, and the
	 * final partial line is always added, even when empty.
	 */
	private Vector getCellTextSplitter(String strText, int iAvailableWidth) {
		Vector vecCellTextSplitter = new Vector();
		StringTokenizer stkCellText = new StringTokenizer(getBrokenText(strText, iAvailableWidth), " ");

		String strLine = "";
		while(stkCellText.hasMoreTokens()) {
			String strWord;
			int iIndex = (strWord = stkCellText.nextToken()).indexOf("\n");
			if(iIndex == -1) {
				int iRequiredWidth = 0;
				if((iRequiredWidth = fontMetrics.stringWidth(getLineStarter(strLine) + strWord)) < iAvailableWidth)
					strLine = getLineStarter(strLine) + strWord;
				else if(iRequiredWidth >= iAvailableWidth) {
					// A word that does not fit pushes the current line out, even if it is empty,
					// and starts the next line.
					vecCellTextSplitter.addElement(strLine);
					strLine = strWord;					
				}
			} else {
				int iRequiredWidth = 0;
				if((iRequiredWidth = fontMetrics.stringWidth(getLineStarter(strLine) + strWord.substring(0, iIndex))) < iAvailableWidth) {
					vecCellTextSplitter.addElement(getLineStarter(strLine) + strWord.substring(0, iIndex));
					strLine = strWord.substring(iIndex + 1);
				} else {
					vecCellTextSplitter.addElement(strLine);
					if(iIndex != 0)
						vecCellTextSplitter.addElement(strWord.substring(0, iIndex));
					strLine = strWord.substring(iIndex + 1);
				}
			}
		}
		vecCellTextSplitter.addElement(strLine);
		
		return vecCellTextSplitter;
	}
	
	/**
	 * Splits the text at newlines, then cuts any single word wider than the width into pieces that
	 * fit, recursing on the remainder. Words come back joined by spaces, with a trailing space.
	 */
	private String getBrokenText(String strTextParam, int iAvailableWidth) {
		int iIndex;
		if((iIndex = strTextParam.indexOf("\n")) != -1)
			return getBrokenText(strTextParam.substring(0, iIndex), iAvailableWidth) + "\n" + getBrokenText(strTextParam.substring(iIndex + 1), iAvailableWidth);
		else {
						
			StringTokenizer stkText = new StringTokenizer(strTextParam, " ");
			String strText = "";
			while(stkText.hasMoreTokens()) {
				String strWord, strBrokenWord;
				if(fontMetrics.stringWidth(strWord = stkText.nextToken()) < iAvailableWidth)
					strText += strWord + " ";
				else {
					strBrokenWord = "";
					// If not even one character fits, the piece still takes one character so the
					// recursion moves on through the word.
					for(int i = 0 ; i < strWord.length() && fontMetrics.stringWidth(strBrokenWord + strWord.charAt(i)) < iAvailableWidth ; strBrokenWord += strWord.charAt(i), i++);
					if(strBrokenWord.length() == 0)
						strBrokenWord = strWord.substring(0, 1);

					strText += strBrokenWord + " " + getBrokenText(strWord.substring(strBrokenWord.length()), iAvailableWidth) + " ";
				}
			}
			return strText;
		}
	}
	
	/**
	 * Adds a separating space only when the line already has content.
	 */
	private String getLineStarter(String strLineParam) {
		return strLineParam + (strLineParam.equals("") ? "" : " ");
	}
}
