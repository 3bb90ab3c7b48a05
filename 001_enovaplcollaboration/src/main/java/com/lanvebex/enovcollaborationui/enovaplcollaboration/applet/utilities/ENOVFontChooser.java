/*
 * Builds a font chooser dialog with three lists: font family, style and size. Any change in a list
 * rebuilds the current font and repaints a sample canvas. OK hides the dialog, recomputes the font
 * and sends a "FontModified" ActionEvent to each registered listener. Cancel only hides it.
 * Callers read the result through getCurrentFont. If the toolkit reports no fonts, no components
 * are created and the list fields stay null.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.utilities;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.List;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class ENOVFontChooser extends Dialog implements ActionListener
{
	public ENOVFontChooser(Frame parent, CATTheme theme)
	{
		super(parent,ENOVNLSConnection.getNLS("FontChooser"));

		// Assigned before layoutUI because the panel, the buttons and CanvasSample all read
		// _theme.
		_theme = theme;

		setSize(300,300);
		setResizable(true);
		layoutUI();
	}


	private void layoutUI()
	{
		CATPanel buttonsPanel = new CATPanel(_theme.getSkin("Background"));

        String font[] = Toolkit.getDefaultToolkit().getFontList();

		if (font != null && font.length>=1)
		{
			// Font type
			int nbDisplayed = 7;
			_fontTypeList = new List(nbDisplayed, false);

			for (int ii=0; ii<font.length; ii++)
			{
				_fontTypeList.add(font[ii]);
			}

			// Selects the first family, which matches the family of the initial _currentFont.
			_fontTypeList.select(0);

			// Font Style
			_fontStyleList = new List(nbDisplayed, false);

			_fontStyleList.add(ENOVNLSConnection.getNLS("Plain"));
			_fontStyleList.add(ENOVNLSConnection.getNLS("Italic"));
			_fontStyleList.add(ENOVNLSConnection.getNLS("Bold"));
			_fontStyleList.add(ENOVNLSConnection.getNLS("BoldItalic"));
			_fontStyleList.select(0);

			// Font Size
			_fontSizeList = new List(nbDisplayed, false);

			_fontSizeList.add("8");
			_fontSizeList.add("9");
			_fontSizeList.add("10");
			_fontSizeList.add("11");
			_fontSizeList.add("12");
			_fontSizeList.add("14");
			_fontSizeList.add("16");
			_fontSizeList.add("18");
			_fontSizeList.add("18");
			_fontSizeList.add("20");
			_fontSizeList.add("22");
			_fontSizeList.add("22");
			_fontSizeList.add("24");
			_fontSizeList.add("26");
			_fontSizeList.add("28");
			_fontSizeList.add("36");
			_fontSizeList.add("48");
			_fontSizeList.add("72");

			// Index 4 is "12" and style index 0 is Plain, so the lists match the initial 12-point
			// plain font.
			_fontSizeList.select(4);

			// A single handler serves all three lists, so any change rebuilds the whole font.
			ListItemHandler handler = new ListItemHandler();

			_fontTypeList.addItemListener(handler);
			_fontStyleList.addItemListener(handler);
			_fontSizeList.addItemListener(handler);

			_currentFont = new Font(font[0], Font.PLAIN, 12);

			_OKButton = new CATButton(_theme, ENOVNLSConnection.getNLS("OK"));
			_OKButton.addActionListener(this);
			_cancelButton = new CATButton(_theme, ENOVNLSConnection.getNLS("Cancel"));
			_cancelButton.addActionListener(this);

			// Created after _currentFont is set, because its paint method draws with that font.
			_canvasSample = new CanvasSample(this);
			_canvasSample.setSize(300,80);

			buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonsPanel.add(_OKButton);
			buttonsPanel.add(_cancelButton);

			this.setLayout(new BorderLayout());
			this.add(_canvasSample, "North");
			this.add(_fontTypeList, "West");
			this.add(_fontStyleList, "Center");
			this.add(_fontSizeList, "East");
			this.add(buttonsPanel, "South");
		}
	}

	/**
	 * The vector is created on first registration; listeners are called in the order they were
	 * added.
	 */
	public void addActionListener(java.awt.event.ActionListener listener)
	{
		if (_listeners == null)
		{
			_listeners = new Vector();
		}
		_listeners.addElement(listener);
	}

	/**
	 * Every action hides the dialog. Only OK recomputes the font and notifies listeners. After
	 * Cancel, getCurrentFont still returns the font from the last list change.
	 */
	public void actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
		if (e.getSource() == _OKButton)
		{
			updateCurrentFont();

			if (_listeners == null)
			{
				return;
			}

			// Listeners receive the dialog itself as the event source, with the command
			// "FontModified".
			ActionEvent message = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "FontModified");

			Enumeration elements = _listeners.elements();
			while (elements.hasMoreElements())
			{
				java.awt.event.ActionListener listener = (java.awt.event.ActionListener) elements.nextElement();
				listener.actionPerformed(message);
			}
		}
	}

	/**
	 * Maps style indexes as 0 plain, 1 italic, 2 bold, 3 bold plus italic; no selection (-1) falls
	 * back to plain. The size text is parsed as a number, so "14" gives a 14-point font.
	 */
	public void updateCurrentFont()
	{
		int style = _fontStyleList.getSelectedIndex();
		int fStyle = Font.PLAIN;

		if ( style == 1 )
		{
			fStyle = Font.ITALIC;
		}
		else if ( style == 2 )
		{
			fStyle = Font.BOLD;
		}
		else if ( style == 3 )
		{
			fStyle = Font.BOLD + Font.ITALIC;
		}
		Integer size = new Integer(_fontSizeList.getSelectedItem());
		_currentFont = new Font(_fontTypeList.getSelectedItem(), fStyle, size.intValue());
	}

	public Font getCurrentFont()
	{
		return _currentFont;
	}


	private Font _currentFont = null;
	private List _fontTypeList = null;
	private List _fontStyleList = null;
	private List _fontSizeList = null;
	private CATButton _OKButton = null;
	private CATButton _cancelButton = null;
	private CATTheme _theme = null;
	private Vector _listeners = null;
	private CanvasSample _canvasSample = null;
	/**
	 * The sample text is looked up once, when the dialog is constructed.
	 */
	private String _sampleText = ENOVNLSConnection.getNLS("SampleText");

	private class ListItemHandler implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			updateCurrentFont();
			_canvasSample.repaint();
		}
	}
	/**
	 * A static class, so it reaches the dialog's font and text through the explicit host
	 * reference.
	 */
	private static class CanvasSample extends Canvas
	{
		public CanvasSample(ENOVFontChooser host)
		{
			chooser = host;
			// Paints on the theme's "Background" colour so the sample matches the panel.
			setBackground(((CATAwtColor)chooser._theme.getColor("Background")).getNative());
			setForeground(Color.black);
		}

		public void paint(Graphics g)
		{
			int w = getSize().width;
			int h = getSize().height;

			// Draw Text
			g.setColor(getForeground());
			g.setFont(chooser._currentFont);
			if (chooser._sampleText != null)
			{
				FontMetrics fm = g.getFontMetrics();
				// Centres the text. For a canvas 80 pixels high with ascent 12 and descent 3, the
				// baseline is (80+12-3)/2 = 44.
				g.drawString(chooser._sampleText, (w-fm.stringWidth(chooser._sampleText))/2, (h+fm.getMaxAscent()-fm.getMaxDescent())/2);
			}
		}
		private final ENOVFontChooser chooser;
	}
}
