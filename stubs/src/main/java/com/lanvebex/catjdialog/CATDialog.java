// Stand-in for outside code: the base of every dialog and widget of the portal (a node of the dialog tree).
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;
import java.util.Vector;

public class CATDialog implements CATCallbackSource
{
  private CATDialog _parent;
  private String _name;
  private CATSession _session;
  private Vector _children = new Vector();
  private CATCallbacks _callbacks = new CATCallbacks();
  private boolean _visible = true;
  private boolean _enable = true;
  private String _title;
  private String _tooltip;
  private String _image;

  public CATDialog(CATDialog iParent, String iName)
  {
    attach(iParent, iName);
  }

  void attach(CATDialog iParent, String iName)
  {
    _parent = iParent;
    _name = iName;
    if (iParent != null) iParent._children.addElement(this);
  }

  void setSession(CATSession iSession)
  {
    _session = iSession;
  }

  /** The session of the tree's root; the request's session for a detached dialog. */
  public CATSession getSession()
  {
    if (_session != null) return _session;
    if (_parent != null) return _parent.getSession();
    return CATSession.getCurrentSession();
  }

  public CATDialog getParent()
  {
    return _parent;
  }

  public String getName()
  {
    return _name;
  }

  public Vector getChildren()
  {
    return (Vector) _children.clone();
  }

  public void setVisibility(boolean iVisible)
  {
    _visible = iVisible;
  }

  public boolean getVisibility()
  {
    return _visible;
  }

  public void setEnable(boolean iEnable)
  {
    _enable = iEnable;
  }

  public boolean getEnable()
  {
    return _enable;
  }

  public void setTitle(String iTitle)
  {
    _title = iTitle;
  }

  public String getTitle()
  {
    return _title;
  }

  public void setTooltip(String iTooltip)
  {
    _tooltip = iTooltip;
  }

  public String getTooltip()
  {
    return _tooltip;
  }

  public void setImage(String iImage)
  {
    _image = iImage;
  }

  public String getImage()
  {
    return _image;
  }

  /** The key's text in the catalog named after the nearest user dialog's resource, else iDefault. */
  public String getNLS(String iKey, String iDefault)
  {
    for (CATDialog d = this; d != null; d = d._parent)
    {
      if (d instanceof CATUserDialog && ((CATUserDialog) d).getResource() != null)
      {
        String text = getSession().getMessageCatalog().get(((CATUserDialog) d).getResource(), iKey);
        if (text != null) return text;
      }
    }
    return iDefault;
  }

  public void addCallback(CATNotification iPrototype, Object iTarget, String iMethod, Object iData)
  {
    _callbacks.add(iPrototype, iTarget, iMethod, iData);
  }

  public boolean hasCallback(CATNotification iNotification)
  {
    return _callbacks.has(iNotification);
  }

  /** Calls the callbacks registered on this dialog for n, with this dialog as the source. */
  public void sendNotification(CATNotification iNotification)
  {
    _callbacks.send(this, iNotification);
  }

  void sendNotification(CATDialog iSource, CATNotification iNotification)
  {
    _callbacks.send(iSource, iNotification);
  }

  /** Name of the class that draws this dialog for an idiom: by default <package>.<idiom>.<simple name>_<idiom>. */
  protected String getExtensionClass(String iClassName, String iIdiom)
  {
    int dot = iClassName.lastIndexOf('.');
    return (dot < 0 ? "" : iClassName.substring(0, dot + 1)) + iIdiom + "." + iClassName.substring(dot + 1) + "_" + iIdiom;
  }

  public String getExtensionClassName(String iIdiom)
  {
    return getExtensionClass(getClass().getName(), iIdiom);
  }
}
