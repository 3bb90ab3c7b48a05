// Stand-in for outside code: a dialog built from a layout resource, whose callbacks are its own methods.
package com.lanvebex.catjdialog;

/*
 * Layout of resource R: the class-path file layouts/R.layout, one "key=value" a line ('#' starts a comment line).
 *   <field>=<Kind>                  a widget: Kind is a class of com.lanvebex.catjdialog (CATButton) or a full class name
 *                                   (a project widget or controller). It is made with (CATDialog parent, String name), child of
 *                                   the dialog, and stored in the dialog's field <field>. Widgets are made in the file's order.
 *   <field>.name=<name>             the widget's name when it is not the field's name
 *   <field>.parent=<field2>         the widget is a child of widget <field2> (declared above) instead of the dialog
 *   <field>.resource=<R2>           a controller's layout, given to its (CATDialog, String, String) constructor
 *   <field>.title|text|tooltip|image=<value>   the widget's first state
 *   <field>.optional=true           the widget is made only when the dialog's class declares the field <field>
 *   <field>.<event>=<method>        on that widget event, calls dialog.<method>(CATDialog widget, CATNotification, Object null)
 *   dialog.<event>=<method>         the same on the dialog itself; dialog.onCreate, dialog.onInitialize and
 *                                   dialog.onDocumentChanged are sent in that order once all the widgets exist.
 * Widget events: activate (CATButton, CATLink, CATUploadButton), change (CATCheckBox, CATRadioButton, CATTextField),
 * select (CATComboBox; CATTable rows), cellAction (CATTable cell click), command (CATTable toolbar/menu), uploadDone (CATUploadButton).
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CATUserDialog extends CATDialog
{
  private static final ThreadLocal _deferBuild = new ThreadLocal();
  private static final String[] CREATION = { "onCreate", "onInitialize", "onDocumentChanged" };
  private static final String ATTRIBUTES = " name parent resource title text tooltip image optional ";

  private String _resource;

  public CATUserDialog()
  {
    super(null, null);
  }

  /** Builds the layout at once, unless made by create() which builds it when the constructor has returned. */
  public CATUserDialog(CATDialog iParent, String iName, String iResource)
  {
    super(iParent, iName);
    _resource = iResource;
    if (_deferBuild.get() == null) build();
    _deferBuild.set(null);
  }

  /** For a dialog made with the no-argument constructor: attaches it and builds its layout. */
  public void init(CATDialog iParent, String iName, String iResource)
  {
    attach(iParent, iName);
    _resource = iResource;
    build();
  }

  public String getResource()
  {
    return _resource;
  }

  /**
   * Makes a widget or controller of class kind (simple names are in com.lanvebex.catjdialog): by (parent, name, resource)
   * when a resource is given, else by (parent, name), else by (parent, name, simple class name), else by () then init.
   */
  public static CATDialog create(String iKind, CATDialog iParent, String iName, String iResource)
  {
    try
    {
      Class c = load(iKind.indexOf('.') < 0 ? "com.lanvebex.catjdialog." + iKind : iKind);
      boolean user = CATUserDialog.class.isAssignableFrom(c);
      String simple = c.getName().substring(c.getName().lastIndexOf('.') + 1);
      Constructor three = constructor(c, new Class[] { CATDialog.class, String.class, String.class });
      Constructor two = constructor(c, new Class[] { CATDialog.class, String.class });
      Object[] args = null;
      Constructor chosen = null;
      if (three != null && (iResource != null || two == null))
      {
        chosen = three;
        args = new Object[] { iParent, iName, iResource != null ? iResource : simple };
      }
      else if (two != null)
      {
        chosen = two;
        args = new Object[] { iParent, iName };
      }
      if (chosen == null)
      {
        if (!user) throw new IllegalArgumentException(c.getName() + " has no (CATDialog, String) constructor");
        CATUserDialog dialog = (CATUserDialog) c.getConstructor().newInstance();
        dialog.init(iParent, iName, iResource != null ? iResource : simple);
        return dialog;
      }
      chosen.setAccessible(true);
      if (user) _deferBuild.set(Boolean.TRUE);
      CATDialog dialog;
      try
      {
        dialog = (CATDialog) chosen.newInstance(args);
      }
      finally
      {
        _deferBuild.set(null);
      }
      if (dialog instanceof CATUserDialog && ((CATUserDialog) dialog)._resource != null && !((CATUserDialog) dialog)._built)
        ((CATUserDialog) dialog).build();
      return dialog;
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
      throw new IllegalStateException(e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("cannot make " + iKind + ": " + e, e);
    }
  }

  private boolean _built;

  void build()
  {
    _built = true;
    Map lines = readLayout(_resource);
    Hashtable widgets = new Hashtable();
    for (Iterator it = lines.keySet().iterator(); it.hasNext();)
    {
      String field = (String) it.next();
      if (field.indexOf('.') >= 0) continue;
      if ("true".equals(lines.get(field + ".optional")) && !declares(field)) continue;
      String parentField = (String) lines.get(field + ".parent");
      CATDialog parent = parentField == null ? this : (CATDialog) widgets.get(parentField);
      if (parent == null) throw new IllegalStateException("layout " + _resource + ": parent " + parentField + " of " + field + " is not declared before it");
      String name = (String) lines.get(field + ".name");
      CATDialog widget = create((String) lines.get(field), parent, name != null ? name : field, (String) lines.get(field + ".resource"));
      widgets.put(field, widget);
      setField(field, widget);
      if (lines.get(field + ".title") != null) widget.setTitle((String) lines.get(field + ".title"));
      if (lines.get(field + ".tooltip") != null) widget.setTooltip((String) lines.get(field + ".tooltip"));
      if (lines.get(field + ".image") != null) widget.setImage((String) lines.get(field + ".image"));
      if (lines.get(field + ".text") != null && widget instanceof CATTextField) ((CATTextField) widget).setText((String) lines.get(field + ".text"));
    }
    for (Iterator it = lines.keySet().iterator(); it.hasNext();)
    {
      String key = (String) it.next();
      int dot = key.indexOf('.');
      if (dot < 0 || ATTRIBUTES.indexOf(" " + key.substring(dot + 1) + " ") >= 0) continue;
      String field = key.substring(0, dot);
      CATDialog source = field.equals("dialog") ? this : (CATDialog) widgets.get(field);
      if (source == null) throw new IllegalStateException("layout " + _resource + ": no widget " + field + " for " + key);
      source.addCallback(new CATNotification(key.substring(dot + 1)), this, (String) lines.get(key), null);
    }
    for (int i = 0; i < CREATION.length; i++)
    {
      CATDialog source = this;
      if (i == 2 && CATDocumentManager.getDocumentManager(this) != null) source = CATDocumentManager.getDocumentManager(this);
      sendNotification(source, new CATNotification(CREATION[i]));
    }
  }

  private boolean declares(String iField)
  {
    for (Class c = getClass(); c != null && c != CATUserDialog.class; c = c.getSuperclass())
      for (int i = 0; i < c.getDeclaredFields().length; i++)
        if (c.getDeclaredFields()[i].getName().equals(iField)) return true;
    return false;
  }

  private void setField(String iField, CATDialog iWidget)
  {
    for (Class c = getClass(); c != null && c != CATUserDialog.class; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(iField);
        if (!f.getType().isInstance(iWidget))
          throw new IllegalStateException("layout " + _resource + ": field " + iField + " of " + c.getName() + " cannot hold a " + iWidget.getClass().getName());
        f.setAccessible(true);
        f.set(this, iWidget);
        return;
      }
      catch (NoSuchFieldException e)
      {
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  private static Map readLayout(String iResource)
  {
    String path = "layouts/" + iResource + ".layout";
    InputStream in = loader().getResourceAsStream(path);
    if (in == null) throw new IllegalArgumentException("no layout " + path + " on the class path");
    Map lines = new LinkedHashMap();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
    {
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        line = line.trim();
        int eq = line.indexOf('=');
        if (line.length() == 0 || line.startsWith("#") || eq < 0) continue;
        lines.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
      }
    }
    catch (java.io.IOException e)
    {
      throw new IllegalStateException(e);
    }
    return lines;
  }

  private static Constructor constructor(Class iClass, Class[] iTypes)
  {
    try
    {
      return iClass.getDeclaredConstructor(iTypes);
    }
    catch (NoSuchMethodException e)
    {
      return null;
    }
  }

  static ClassLoader loader()
  {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return loader != null ? loader : CATUserDialog.class.getClassLoader();
  }

  static Class load(String iName) throws ClassNotFoundException
  {
    try
    {
      return Class.forName(iName, true, loader());
    }
    catch (ClassNotFoundException e)
    {
      return Class.forName(iName);
    }
  }
}
