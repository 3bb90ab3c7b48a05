// Stand-in for outside code: a browser window's stack of pages; each page is a controller opened by page name.
package com.lanvebex.catjdialog;

/*
 * Page list: every class-path file pages.properties (java.util.Properties syntax; all such files are merged), one line a page:
 *   <pageName>=<controllerClass>[,<layoutResource>]
 * Opening a page makes the controller with CATUserDialog.create(controllerClass, window, pageName, layoutResource).
 */
import com.lanvebex.catjsystem.CATSession;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class CATDocumentManager extends CATDialog
{
  private Vector _pages = new Vector();
  private Vector _documents = new Vector();
  private Vector _errors = new Vector();

  public CATDocumentManager(CATSession iSession, String iName, boolean iPopup)
  {
    super(null, iName);
    setSession(iSession);
  }

  /** The window that holds the dialog, null when it is in none. */
  public static CATDocumentManager getDocumentManager(CATDialog iDialog)
  {
    for (CATDialog d = iDialog; d != null; d = d.getParent())
      if (d instanceof CATDocumentManager) return (CATDocumentManager) d;
    return null;
  }

  /** The document of the window that holds the dialog. */
  public static String getDocument(CATDialog iDialog)
  {
    CATDocumentManager manager = getDocumentManager(iDialog);
    return manager == null ? null : manager.getDocument();
  }

  public String getDocument()
  {
    return _documents.isEmpty() ? null : (String) _documents.lastElement();
  }

  /** The page shown: the controller on top of the stack, null when the stack is empty. */
  public CATDialog getPage()
  {
    return _pages.isEmpty() ? null : (CATDialog) _pages.lastElement();
  }

  public String getPageName()
  {
    return _pages.isEmpty() ? null : getPage().getName();
  }

  /** Opens the page on top of the stack, for the document. */
  public void stack(String iPage, String iDocument)
  {
    _documents.addElement(iDocument);
    try
    {
      _pages.addElement(open(iPage));
    }
    catch (RuntimeException e)
    {
      _documents.removeElementAt(_documents.size() - 1);
      throw e;
    }
  }

  /** Closes the top page; the one below shows again. The last page stays: a window keeps its last document. */
  public void unstack()
  {
    if (_pages.size() <= 1) return;
    _pages.removeElementAt(_pages.size() - 1);
    _documents.removeElementAt(_documents.size() - 1);
  }

  /** Shows the page alone for the document: kept if it shows that document already (its onDocumentChanged is sent), else opened anew. */
  public void activate(String iPage, String iDocument)
  {
    CATDialog top = getPage();
    String document = getDocument();
    _pages.removeAllElements();
    _documents.removeAllElements();
    if (top != null && iPage.equals(top.getName()) && (iDocument == null ? document == null : iDocument.equals(document)))
    {
      _pages.addElement(top);
      _documents.addElement(iDocument);
      documentChanged(top);
    }
    else
      stack(iPage, iDocument);
  }

  private void documentChanged(CATDialog iDialog)
  {
    if (iDialog instanceof CATUserDialog) iDialog.sendNotification(this, new CATNotification("onDocumentChanged"));
    Vector children = iDialog.getChildren();
    for (int i = 0; i < children.size(); i++)
      documentChanged((CATDialog) children.elementAt(i));
  }

  /** Shows an error on the window: kept, with its catalog and level, until taken. */
  public void errorBox(Object iError, String iCatalog, int iLevel)
  {
    String text = iError instanceof Throwable && ((Throwable) iError).getMessage() != null ? ((Throwable) iError).getMessage() : String.valueOf(iError);
    _errors.addElement(iCatalog + "/" + iLevel + ": " + text);
  }

  /** The errors shown since the last call, and forgets them. */
  public String[] takeErrors()
  {
    String[] errors = (String[]) _errors.toArray(new String[0]);
    _errors.removeAllElements();
    return errors;
  }

  private CATDialog open(String iPage)
  {
    String entry = pages().getProperty(iPage);
    if (entry == null) throw new IllegalArgumentException("page " + iPage + " is not in any pages.properties");
    int comma = entry.indexOf(',');
    String controller = (comma < 0 ? entry : entry.substring(0, comma)).trim();
    String resource = comma < 0 ? null : entry.substring(comma + 1).trim();
    return CATUserDialog.create(controller, this, iPage, resource);
  }

  private static Properties _pageList;

  static synchronized Properties pages()
  {
    if (_pageList == null)
    {
      Properties pages = new Properties();
      try
      {
        for (Enumeration e = CATUserDialog.loader().getResources("pages.properties"); e.hasMoreElements();)
        {
          try (InputStream in = ((URL) e.nextElement()).openStream())
          {
            pages.load(in);
          }
        }
      }
      catch (java.io.IOException e)
      {
        throw new IllegalStateException(e);
      }
      _pageList = pages;
    }
    return _pageList;
  }
}
