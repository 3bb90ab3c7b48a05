// Stand-in for outside code: draws a dialog tree as an HTML form and reads the form's post back into the widgets.
package com.lanvebex.catjdialog.catjdghtml;

import com.lanvebex.catjdialog.*;
import com.lanvebex.catjsystem.CATBrowserProperties;
import com.lanvebex.catjsystem.CATSession;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/*
 * HTML names: a widget's name is getName(widget), its path of names from its page ("Page._frame._ok").
 * A post is read by applyPost(root, params): "__form" marks a post of the form; a text field, combo box (item index)
 * or check box posts under its name; a radio button posts its name under "<parent name>.radio"; a pressed button posts
 * under its name; a followed link posts its name as "__pressed"; a table posts "<table>.row.<i>" (row index, or key
 * for a key model) per selected row, "<table>.command" = command and "<table>.cell" = "row:column" for a clicked cell;
 * an option panel's OK posts "<panel>.submit". A project widget gets translateMessage(list, widget, posted value, name).
 * New values are set first, then change/select notifications are sent, then the pressed control's.
 */
public class CATHTMLRenderer
{
  private CATDialog _root;
  private Hashtable _extensions = new Hashtable();

  public CATBrowserProperties getBrowser()
  {
    CATSession session = _root != null ? _root.getSession() : CATSession.getCurrentSession();
    return CATSessionManager.getSessionManager(session).getBrowser();
  }

  /** The widget's HTML name: its path of names below its window. */
  public String getName(CATDialog iDialog)
  {
    StringBuffer name = new StringBuffer();
    for (CATDialog d = iDialog; d != null && !(d instanceof CATDocumentManager); d = d.getParent())
      name.insert(0, (d.getParent() == null || d.getParent() instanceof CATDocumentManager ? "" : ".") + (d.getName() == null ? "" : d.getName()));
    return name.toString();
  }

  private static CATDialog page(CATDialog iRoot)
  {
    return iRoot instanceof CATDocumentManager ? ((CATDocumentManager) iRoot).getPage() : iRoot;
  }

  /** The whole page of a window (its top page) or of a dialog. */
  public String render(CATDialog iRoot)
  {
    _root = iRoot;
    CATHTMLDocumentWriter w = new CATHTMLDocumentWriter();
    CATDialog page = page(iRoot);
    if (page != null) w.setTitle(page.getTitle() != null ? page.getTitle() : page.getName());
    w.writeScript("JdgPress", "<script>function jdgPress(n){var f=document.forms['JdgForm'];f.elements['__pressed'].value=n;f.submit();return false;}</script>");
    w.writeln("<form method=\"post\" name=\"JdgForm\" enctype=\"application/x-www-form-urlencoded\">");
    w.writeln("<input type=\"hidden\" name=\"__form\" value=\"" + escape(page == null ? "" : getName(page)) + "\"><input type=\"hidden\" name=\"__pressed\" value=\"\">");
    if (iRoot instanceof CATDocumentManager)
    {
      String[] errors = ((CATDocumentManager) iRoot).takeErrors();
      for (int i = 0; i < errors.length; i++)
        w.writeln("<div class=\"JdgError\">" + escape(errors[i]) + "</div>");
    }
    render(page, w);
    w.writeln("</form>");
    return w.getHTML();
  }

  /** Writes one dialog and its children. */
  public void render(CATDialog d, CATHTMLDocumentWriter w)
  {
    if (d == null || !d.getVisibility()) return;
    String n = escape(getName(d));
    String off = d.getEnable() ? "" : " disabled";
    String tip = d.getTooltip() == null ? "" : " title=\"" + escape(d.getTooltip()) + "\"";
    String label = image(d, d.getImage()) + escape(d.getTitle());
    CATHTMLWidgetRenderer extension = extension(d);
    if (extension != null)
    {
      CATSize size = extension.computeSize(d);
      try
      {
        extension.render(this, w, d, new CATRect(0, 0, size.w, size.h));
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
      return;
    }
    if (d instanceof CATTable) renderTable((CATTable) d, w);
    else if (d instanceof CATUploadButton) w.writeln("<input type=\"file\" name=\"" + n + "\"" + tip + off + ">");
    else if (d instanceof CATButton) w.writeln("<button type=\"submit\" name=\"" + n + "\" value=\"activate\"" + tip + off + ">" + (label.length() > 0 ? label : n) + "</button>");
    else if (d instanceof CATLink)
      w.writeln(d.getEnable() ? "<a href=\"#\" onclick=\"return jdgPress('" + n + "')\"" + tip + ">" + label + "</a>" : "<span" + tip + ">" + label + "</span>");
    else if (d instanceof CATRadioButton)
      w.writeln("<label" + tip + "><input type=\"radio\" name=\"" + escape(getName(d.getParent())) + ".radio\" value=\"" + n + "\""
          + (((CATCheckBox) d).getState() ? " checked" : "") + off + submitOn(d, "change") + ">" + label + "</label>");
    else if (d instanceof CATCheckBox)
      w.writeln("<label" + tip + "><input type=\"checkbox\" name=\"" + n + "\" value=\"on\"" + (((CATCheckBox) d).getState() ? " checked" : "") + off
          + submitOn(d, "change") + ">" + label + "</label>");
    else if (d instanceof CATTextField)
      w.writeln("<input type=\"text\" name=\"" + n + "\" value=\"" + escape(((CATTextField) d).getText()) + "\"" + tip + off + ">");
    else if (d instanceof CATComboBox)
    {
      CATComboBox combo = (CATComboBox) d;
      w.write("<select name=\"" + n + "\"" + tip + off + submitOn(d, "select") + ">");
      String[] items = combo.getItems();
      for (int i = 0; i < items.length; i++)
        w.write("<option value=\"" + i + "\"" + (i == combo.getSelectionIndex() ? " selected" : "") + ">" + escape(items[i]) + "</option>");
      w.writeln("</select>");
    }
    else if (d instanceof CATLabel) w.writeln("<span class=\"CATLabel\" id=\"" + n + "\"" + tip + ">" + label + "</span>");
    else
    {
      String kind = d.getClass().getName().startsWith("com.lanvebex.catjdialog.") ? d.getClass().getName().substring(d.getClass().getName().lastIndexOf('.') + 1) : "CATUserDialog";
      w.writeln("<div class=\"" + kind + "\" id=\"" + n + "\"" + tip + ">");
      if (d instanceof CATFrame && label.length() > 0) w.writeln("<div class=\"JdgTitle\">" + label + "</div>");
      if (d instanceof CATViewer)
      {
        String[] models = ((CATViewer) d).getOpenedModels();
        for (int i = 0; i < models.length; i++)
          w.writeln("<div class=\"JdgModel\">" + escape(models[i]) + "</div>");
      }
      Vector children = d.getChildren();
      for (int i = 0; i < children.size(); i++)
        render((CATDialog) children.elementAt(i), w);
      if (d instanceof CATOptionPanel) w.writeln("<button type=\"submit\" name=\"" + n + ".submit\" value=\"submit\">" + escape(d.getNLS("OK", "OK")) + "</button>");
      w.writeln("</div>");
    }
  }

  private void renderTable(CATTable t, CATHTMLDocumentWriter w)
  {
    String n = escape(getName(t));
    CATTableModel m = t.getModel();
    CATKeyTableModel km = t.getKeyModel();
    int columns = m == null ? 0 : m.getColumnCount();
    w.writeln("<table class=\"CATTable\" id=\"" + n + "\">");
    CATMenuModel menu = t.getToolbar();
    if (menu != null)
    {
      w.write("<tr><td colspan=\"" + (columns + 1) + "\">");
      for (Enumeration e = menu.getItems(null, null); e != null && e.hasMoreElements();)
      {
        String command = (String) e.nextElement();
        String text = menu.getItemLabel(command, null);
        w.write("<button type=\"submit\" name=\"" + n + ".command\" value=\"" + escape(command) + "\">" + image(t, menu.getItemIcon(command, null))
            + escape(text != null ? text : command) + "</button>");
      }
      w.writeln("</td></tr>");
    }
    if (m == null)
    {
      w.writeln("</table>");
      return;
    }
    w.write("<tr><th></th>");
    for (int c = 0; c < columns; c++)
      w.write("<th>" + escape(m.getColumnTitle(c)) + "</th>");
    w.writeln("</tr>");
    String[] keys = km != null ? km.getKeys() : null;
    int rows = keys != null ? keys.length : m.getRowCount();
    int[] selected = t.getSelectedRow();
    boolean clickable = t.hasCallback(new CATNotification("cellAction"));
    for (int r = 0; r < rows; r++)
    {
      boolean on = false;
      for (int i = 0; selected != null && i < selected.length; i++)
        on |= selected[i] == r;
      w.write("<tr><td><input type=\"checkbox\" name=\"" + n + ".row." + r + "\" value=\"" + escape(keys != null ? keys[r] : "" + r) + "\"" + (on ? " checked" : "") + submitOn(t, "select") + "></td>");
      for (int c = 0; c < columns; c++)
      {
        w.write("<td>");
        renderCell(t, w, m, km, keys != null ? keys[r] : null, r, c, clickable);
        w.write("</td>");
      }
      w.writeln("</tr>");
    }
    w.writeln("</table>");
  }

  private void renderCell(CATTable t, CATHTMLDocumentWriter w, CATTableModel m, CATKeyTableModel km, String key, int r, int c, boolean clickable)
  {
    CATTableModelTypeEx typed = m instanceof CATTableModelTypeEx ? (CATTableModelTypeEx) m : null;
    String text = km != null ? km.getCell(key, c) : m.getCell(r, c);
    int type = km != null ? km.getType(key, c) : typed != null ? typed.getType(r, c) : 0;
    String link = km != null ? km.getLink(key, c) : typed != null ? typed.getLink(r, c) : null;
    boolean live = km != null ? m instanceof CATKeyTableModelTypeExCollab && ((CATKeyTableModelTypeExCollab) m).isALiveName(key, c)
        : m instanceof CATTableModelTypeExCollab && ((CATTableModelTypeExCollab) m).isALiveName(r, c);
    for (int i = 1; km != null && i < km.getLevel(key, c); i++)
      w.write("&nbsp;&nbsp;&nbsp;");
    if (type == 2)
    {
      boolean check = km != null ? km.getState(key, c) : typed.getCheck(r, c);
      w.write("<input type=\"checkbox\" disabled" + (check ? " checked" : "") + ">");
      return;
    }
    if (type == 1) w.write(image(t, km != null ? km.getImage(key, c) : typed.getImage(r, c)));
    if (live && renderLiveName(t, w, text, key != null ? key : r + "_" + text)) return;
    if (link != null) w.write("<a href=\"" + escape(link) + "\">" + escape(text) + "</a>");
    else if (clickable) w.write("<button type=\"submit\" class=\"JdgCell\" name=\"" + escape(getName(t)) + ".cell\" value=\"" + r + ":" + c + "\">" + escape(text) + "</button>");
    else w.write(escape(text));
  }

  /** A live name cell is drawn by the collaboration cell renderer (environment "CATHTMLCollabCellRenderer"), given the cell in the session. */
  private boolean renderLiveName(CATTable t, CATHTMLDocumentWriter w, String iText, String iKey)
  {
    CATSession session = t.getSession();
    CATHTMLWidgetRenderer renderer = renderer(session.getEnv().getValue("CATHTMLCollabCellRenderer",
        "com.lanvebex.enovcollaborationui.enovwdgcollaboration.html.ENOVTableCellRenderer"));
    if (renderer == null) return false;
    session.setProperty("ENOVCOLLABORATION.CURRENT_NAME_TO_RENDER", iText);
    session.setProperty("ENOVCOLLABORATION.CURRENT_KEY", iKey);
    session.setProperty("ENOVCOLLABORATION.ISALIVENAME", Boolean.TRUE);
    try
    {
      renderer.render(this, w, t, new CATRect(0, 0, 0, 0));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    return true;
  }

  private static String submitOn(CATDialog d, String iEvent)
  {
    return d.hasCallback(new CATNotification(iEvent)) ? " onchange=\"this.form.submit()\"" : "";
  }

  private static String image(CATDialog d, String iImage)
  {
    if (iImage == null || iImage.length() == 0) return "";
    String src = iImage;
    if (!iImage.startsWith("/") && iImage.indexOf("://") < 0)
      src = d.getSession().getEnv().getValue("CATDialogResourceURI", "/file/") + "resources/graphic/" + iImage;
    return "<img src=\"" + escape(src) + "\" border=\"0\">";
  }

  /** The project's renderer of a widget outside the framework (not a user dialog), null for framework widgets. */
  private CATHTMLWidgetRenderer extension(CATDialog d)
  {
    if (d.getClass().getName().startsWith("com.lanvebex.catjdialog.") || d instanceof CATUserDialog) return null;
    return renderer(d.getExtensionClassName("html"));
  }

  private CATHTMLWidgetRenderer renderer(String iClass)
  {
    Object renderer = _extensions.get(iClass);
    if (renderer == null)
    {
      renderer = Boolean.FALSE;
      try
      {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class c = Class.forName(iClass, true, loader != null ? loader : getClass().getClassLoader());
        if (CATHTMLWidgetRenderer.class.isAssignableFrom(c)) renderer = c.getConstructor().newInstance();
      }
      catch (ReflectiveOperationException | LinkageError e)
      {
      }
      _extensions.put(iClass, renderer);
    }
    return renderer instanceof CATHTMLWidgetRenderer ? (CATHTMLWidgetRenderer) renderer : null;
  }

  /** Sets the posted values into the widgets of the window's page (or the dialog), then sends the notifications. */
  public void applyPost(CATDialog iRoot, Map iParams)
  {
    _root = iRoot;
    CATDialog page = page(iRoot);
    if (page == null) return;
    CATNotificationList changes = new CATNotificationList();
    Vector pressed = new Vector();
    read(page, iParams, iParams.containsKey("__form"), changes, pressed);
    changes.send();
    for (int i = 0; i < pressed.size(); i++)
      ((Runnable) pressed.elementAt(i)).run();
  }

  private void read(CATDialog d, Map p, boolean form, CATNotificationList changes, Vector pressed)
  {
    if (!d.getVisibility()) return;
    String n = getName(d);
    CATHTMLWidgetRenderer extension = extension(d);
    if (extension != null)
    {
      if (p.containsKey(n)) extension.translateMessage(changes, d, (String) p.get(n), n);
      return;
    }
    boolean on = d.getEnable();
    if (d instanceof CATTable) readTable((CATTable) d, p, form && on, changes, pressed);
    else if (d instanceof CATUploadButton)
    {
    }
    else if (d instanceof CATButton)
    {
      if (on && p.containsKey(n)) pressed.addElement((Runnable) () -> ((CATButton) d).activate());
    }
    else if (d instanceof CATLink)
    {
      if (on && n.equals(p.get("__pressed"))) pressed.addElement((Runnable) () -> ((CATLink) d).activate());
    }
    else if (d instanceof CATRadioButton)
    {
      String group = getName(d.getParent()) + ".radio";
      boolean state = n.equals(p.get(group));
      if (form && on && p.containsKey(group) && state != ((CATCheckBox) d).getState())
      {
        ((CATCheckBox) d).setState(state);
        if (state) changes.add(d, new CATNotification("change"));
      }
    }
    else if (d instanceof CATCheckBox)
    {
      boolean state = p.containsKey(n);
      if (form && on && state != ((CATCheckBox) d).getState())
      {
        ((CATCheckBox) d).setState(state);
        changes.add(d, new CATNotification("change"));
      }
    }
    else if (d instanceof CATTextField)
    {
      String text = (String) p.get(n);
      if (on && text != null && !text.equals(((CATTextField) d).getText()))
      {
        ((CATTextField) d).setText(text);
        changes.add(d, new CATNotification("change"));
      }
    }
    else if (d instanceof CATComboBox)
    {
      String index = (String) p.get(n);
      CATComboBox combo = (CATComboBox) d;
      if (on && index != null && Integer.parseInt(index.trim()) != combo.getSelectionIndex())
      {
        combo.setSelection(Integer.parseInt(index.trim()));
        changes.add(d, new CATNotification("select"));
      }
    }
    else if (d instanceof CATOptionPanel && p.containsKey(n + ".submit")) pressed.addElement((Runnable) () -> ((CATOptionPanel) d).submit());
    Vector children = d.getChildren();
    for (int i = 0; i < children.size(); i++)
      read((CATDialog) children.elementAt(i), p, form, changes, pressed);
  }

  private void readTable(CATTable t, Map p, boolean form, CATNotificationList changes, Vector pressed)
  {
    String n = getName(t);
    CATTableModel m = t.getModel();
    if (form && m != null)
    {
      Vector values = new Vector();
      for (int r = 0; r < m.getRowCount(); r++)
        if (p.get(n + ".row." + r) != null) values.addElement(p.get(n + ".row." + r));
      if (t.getKeyModel() != null)
      {
        String[] keys = (String[]) values.toArray(new String[0]);
        String[] before = t.getSelectedKeys();
        t.setSelectedKeys(keys);
        if (!Arrays.equals(before == null ? new String[0] : before, keys)) changes.add(t, new CATNotification("select"));
      }
      else
      {
        int[] rows = new int[values.size()];
        for (int i = 0; i < rows.length; i++)
          rows[i] = Integer.parseInt(((String) values.elementAt(i)).trim());
        int[] before = t.getSelectedRow();
        t.setSelectedRow(rows);
        if (!Arrays.equals(before == null ? new int[0] : before, rows)) changes.add(t, new CATNotification("select"));
      }
    }
    String command = (String) p.get(n + ".command");
    if (command != null) pressed.addElement((Runnable) () -> t.runCommand(command));
    String cell = (String) p.get(n + ".cell");
    if (cell != null && cell.indexOf(':') > 0)
    {
      int row = Integer.parseInt(cell.substring(0, cell.indexOf(':')).trim());
      int column = Integer.parseInt(cell.substring(cell.indexOf(':') + 1).trim());
      pressed.addElement((Runnable) () -> t.clickCell(row, column));
    }
  }

  /** Text safe inside HTML and its quoted attributes; null gives "". */
  public static String escape(String iText)
  {
    if (iText == null) return "";
    StringBuffer b = new StringBuffer(iText.length());
    for (int i = 0; i < iText.length(); i++)
    {
      char c = iText.charAt(i);
      if (c == '&') b.append("&amp;");
      else if (c == '<') b.append("&lt;");
      else if (c == '>') b.append("&gt;");
      else if (c == '"') b.append("&quot;");
      else if (c == '\'') b.append("&#39;");
      else b.append(c);
    }
    return b.toString();
  }
}
