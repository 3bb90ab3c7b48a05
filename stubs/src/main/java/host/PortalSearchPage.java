// Stand-in for outside code: the portal's search page and object action menu, driving the registered collaboration models.
package host;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributesDefinition;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.filter.PPRTextFilterServices;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionAdapterSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionControllerSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.services.viewer.PPR3DViewer;
import com.lanvebex.catjsystem.CATSession;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/*
 * Request parameters: env, type (a type of the criteria model, or "viewer_models": the models the 3D viewer shows), text
 * (the criteria; a post with "text" runs the search), row.<i> = object id of each checked result row, action = the name
 * of the offered action to run. A post of a page an action opened ("__form") goes to that page. Answer: the
 * search form, the result rows with their attribute values, the actions offered on the checked rows; an action that asks
 * for a page opens it in the session's main window and answers that page.
 */
public class PortalSearchPage
{
  private static final String PKG = "com.lanvebex.enovcollaborationui.enovctrcollaboration.";
  static final String LOGON = PKG + "query.CollaborationLogon";
  static final String CRITERIA = PKG + "query.CollaborationCriteriaModel";
  static final String RESULTS = PKG + "query.CollaborationResultModel";
  static final String ADAPTER = PKG + "ObjectAction.CollabActionAdapter";
  static final String CONTROLLER = PKG + "ObjectAction.CollabActionController";
  static final String MODELS = "viewer_models";
  private static final int PAGE = 50;

  public static String searchPage(CATSession iSession, Map iParams) throws Exception
  {
    Map params = iParams == null ? new HashMap() : iParams;
    CATSession.setCurrentSession(iSession);
    if (params.containsKey("__form")) return PortalHost.post(iSession, params);
    if (iSession.getProperty("ENOVCOLLABORATION.STUserSession") == null)
      Class.forName(LOGON).getConstructor(CATSession.class).newInstance(iSession);

    PPRCriteriaModelIF criteria = (PPRCriteriaModelIF) make(CRITERIA);
    PPRNLSStringArrayIF envs = criteria.getEnvironmentList(iSession);
    String env = value(params, "env", envs.getSize() > 0 ? envs.getKey(0) : "");
    PPRNLSStringArrayIF types = criteria.getTypeList(iSession, env);
    String type = value(params, "type", types != null && types.getSize() > 0 ? types.getKey(0) : "");
    String text = (String) params.get("text");

    PortalUID[] selection = selection(params);
    String done = "";
    String action = (String) params.get("action");
    if (action != null && selection.length > 0)
    {
      ActionCtrlIF ctrl = ((ActionControllerSessionIF) make(CONTROLLER)).getActionController(iSession, "Search", action, selection);
      if (ctrl != null)
      {
        String[] inputs = ctrl.getInputs();
        PortalHost.window(iSession).activate(ctrl.getName(), inputs != null && inputs.length > 0 ? inputs[0] : null);
        return PortalHost.render(iSession);
      }
      done = "<p class=\"done\">" + esc(action) + " done.</p>";
    }

    StringBuffer html = new StringBuffer("<html><head><title>Search</title></head><body><form method=\"post\">\n");
    html.append(select(iSession, "env", envs, env)).append(select(iSession, "type", types, type).replace("</select>",
        "<option value=\"" + MODELS + "\"" + (MODELS.equals(type) ? " selected" : "") + ">3D viewer models</option></select>"));
    html.append("<input type=\"text\" name=\"text\" value=\"").append(esc(text)).append("\">");
    html.append("<button type=\"submit\" name=\"search\" value=\"search\">Search</button>\n").append(done);
    if (text != null && MODELS.equals(type)) html.append(models(params, text));
    else if (text != null)
    {
      PPRQueryResultModelIF results = (PPRQueryResultModelIF) make(RESULTS);
      PPRAttributesDefinitionIF columns = results.getAttributesDefinition(iSession, env, type, "EZQUERY");
      PPRQueryObjectsIF objects = results.getQueryObjects(iSession, new PPRCriteria(env, type, PPRCriteria.EZQUERY, text), 0, PAGE - 1);
      int count = objects == null ? 0 : Math.min(objects.getObjectsCount(), PAGE);
      html.append("<table class=\"results\"><tr><th></th>");
      for (int c = 0; columns != null && c < columns.getSize(); c++)
      {
        String catalog = columns instanceof PPRAttributesDefinition ? ((PPRAttributesDefinition) columns).getAttributeCatalog(c) : null;
        html.append("<th>").append(esc(label(iSession, catalog, columns.getAttributeName(c)))).append("</th>");
      }
      html.append("</tr>\n");
      for (int r = 0; r < count; r++)
      {
        String id = objects.getObjectID(r);
        html.append(row(params, r, id));
        for (int c = 0; columns != null && c < columns.getSize(); c++)
          html.append("<td>").append(esc(String.valueOf(objects.getObjectAttributeValue(id, columns.getAttributeName(c))))).append("</td>");
        html.append("</tr>\n");
      }
      html.append(end(count));
    }
    ActionRepSet actions = selection.length == 0 ? null : ((ActionAdapterSessionIF) make(ADAPTER)).getActionsOn(iSession, selection);
    for (int i = 0; actions != null && i < actions.size(); i++)
    {
      ActionRep rep = actions.getActionRep(i);
      html.append("<button type=\"submit\" name=\"action\" value=\"").append(esc(rep.getName())).append("\"").append(rep.isEnabled() ? "" : " disabled").append('>')
          .append(esc(rep.getPath())).append(esc(rep.getLabel() != null ? rep.getLabel() : rep.getName())).append("</button>\n");
    }
    return html.append("</form></body></html>").toString();
  }

  /** The 3D viewer's models whose name matches the text: name, type and id, each row checked by its UID. */
  private static String models(Map iParams, String iText)
  {
    PPRTextFilterServices filter = new PPRTextFilterServices();
    filter.setFilter(iText);
    PortalUID[] models = PPR3DViewer.getModels();
    StringBuffer html = new StringBuffer("<table class=\"results\"><tr><th></th><th>Name</th><th>Type</th><th>Id</th></tr>\n");
    int count = 0;
    for (int i = 0; i < models.length && count < PAGE; i++)
    {
      String name = (String) models[i].extractParameters().get("Nickname");
      if (!filter.matchFilter(name)) continue;
      html.append(row(iParams, count++, models[i].toString())).append("<td>").append(esc(name)).append("</td><td>").append(esc(models[i].getType()))
          .append("</td><td>").append(esc(models[i].getID())).append("</td></tr>\n");
    }
    return html.append(end(count)).toString();
  }

  /** A result table's end: "No result." when it has no row, else the button that offers the actions on the checked rows. */
  private static String end(int iCount)
  {
    return "</table>" + (iCount == 0 ? "<p>No result.</p>" : "<button type=\"submit\" name=\"select\" value=\"select\">Actions</button>") + "\n";
  }

  /** A result row's start: its checkbox, the object's id as value, checked when the post checked it. */
  private static String row(Map iParams, int iRow, String iID)
  {
    boolean on = iID.equals(iParams.get("row." + iRow));
    return "<tr><td><input type=\"checkbox\" name=\"row." + iRow + "\" value=\"" + esc(iID) + "\"" + (on ? " checked" : "") + "></td>";
  }

  /** The checked rows' objects, in row order. */
  private static PortalUID[] selection(Map iParams)
  {
    Vector uids = new Vector();
    for (int r = 0; r < PAGE; r++)
    {
      PortalUID uid = PortalUID.getPortalUID((String) iParams.get("row." + r));
      if (uid != null) uids.addElement(uid);
    }
    return (PortalUID[]) uids.toArray(new PortalUID[0]);
  }

  private static String select(CATSession iSession, String iName, PPRNLSStringArrayIF iList, String iValue)
  {
    StringBuffer html = new StringBuffer("<select name=\"" + iName + "\">");
    for (int i = 0; iList != null && i < iList.getSize(); i++)
      html.append("<option value=\"").append(esc(iList.getKey(i))).append('"').append(iList.getKey(i).equals(iValue) ? " selected" : "").append('>')
          .append(esc(label(iSession, iList.getCatalog(i), iList.getKey(i)))).append("</option>");
    return html.append("</select>").toString();
  }

  private static String label(CATSession iSession, String iCatalog, String iKey)
  {
    String text = iSession.getMessageCatalog().get(iCatalog, iKey);
    return text != null ? text : iKey;
  }

  private static String value(Map iParams, String iName, String iDefault)
  {
    String value = (String) iParams.get(iName);
    return value != null && value.length() > 0 ? value : iDefault;
  }

  private static Object make(String iClass) throws Exception
  {
    return Class.forName(iClass).getConstructor().newInstance();
  }

  private static String esc(String iText)
  {
    return com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer.escape(iText);
  }
}
