// Stand-in for outside code: a list of a section's members, one row each: the name, then one cell per column the caller gives.
package com.lotus.sametime.awarenessui.placelist;

import com.lotus.sametime.awarenessui.AwarenessNode;
import com.lotus.sametime.awarenessui.AwarenessView;
import com.lotus.sametime.awarenessui.ChatController;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.guiutils.tree.CellData;
import com.lotus.sametime.guiutils.tree.ColumnAttributes;
import com.lotus.sametime.guiutils.tree.ModelNode;
import com.lotus.sametime.guiutils.tree.Sorter;
import com.lotus.sametime.places.PlaceMemberEvent;
import com.lotus.sametime.places.Section;
import com.lotus.sametime.places.SectionEvent;
import com.lotus.sametime.places.SectionListener;
import com.lotus.sametime.places.UserInPlace;
import com.lotus.sametime.places.UserInPlaceAdapter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

public class PlaceAwarenessList extends Panel implements AwarenessView {
  private static final Font FONT = new Font("Monospaced", Font.PLAIN, 12);

  private final STSession session;
  private final ColumnAttributes[] columns;
  private final ModelNode model = new ModelNode("");
  private final Label header = new Label();
  private final List rows;
  private final Vector<AwarenessNode> shown = new Vector<>();
  private final SectionHandler sectionHandler = new SectionHandler();
  private final UserHandler userHandler = new UserHandler();
  private Section section;
  private Sorter sorter;
  private int[] resortAttrs = new int[0];
  private int minNameWidth;
  private ChatController controller;

  public PlaceAwarenessList(STSession session, boolean multipleSelections, ColumnAttributes[] columns) {
    super(new BorderLayout());
    this.session = session;
    this.columns = columns == null ? new ColumnAttributes[0] : columns.clone();
    rows = new List(8, multipleSelections) {
      /** A layout run before the panel has its size hands the rows a negative size; the X11 list peer made with one throws, so they take none. */
      public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, Math.max(0, width), Math.max(0, height));
      }
    };
    header.setFont(FONT);
    rows.setFont(FONT);
    rows.addActionListener(e -> activated(e.getActionCommand()));
    add("North", header);
    add("Center", rows);
    refresh(true);
  }

  /** Shows the section's users from now on; users arriving or leaving and attribute changes update the rows. */
  public synchronized void bindToSection(Section newSection) {
    if (section != null) {
      section.removeSectionListener(sectionHandler);
      for (ModelNode n : model.getChildren()) {
        ((AwarenessNode) n).getUser().removeUserInPlaceListener(userHandler);
      }
      model.getChildren().removeAllElements();
    }
    section = newSection;
    if (section != null) {
      section.addSectionListener(sectionHandler);
      for (UserInPlace user : section.getUsers()) {
        addUser(user);
      }
    }
    refresh(true);
  }

  public ModelNode getModel() {
    return model;
  }

  public void setSorterForNameColumn(Sorter sorter) {
    this.sorter = sorter;
    refresh(true);
  }

  /** Changes of these attribute keys reorder the rows; other changes only rewrite them. */
  public void setResortAttrs(int[] keys) {
    resortAttrs = keys == null ? new int[0] : keys.clone();
  }

  public void setMinNameWidth(int width) {
    minNameWidth = width;
    refresh(false);
  }

  /** The controller is told of each row the user double-clicks. */
  public void setController(ChatController controller) {
    this.controller = controller;
  }

  private synchronized void activated(String row) {
    for (int i = 0; controller != null && i < shown.size(); i++) {
      if (rows.getItem(i).equals(row)) {
        controller.nodeActivated(session, shown.elementAt(i).getUser());
        return;
      }
    }
  }

  public synchronized UserInPlace[] getSelectedItems() {
    int[] indexes = rows.getSelectedIndexes();
    Vector<UserInPlace> users = new Vector<>();
    for (int i : indexes) {
      if (i < shown.size()) {
        users.addElement(shown.elementAt(i).getUser());
      }
    }
    return users.toArray(new UserInPlace[0]);
  }

  private void addUser(UserInPlace user) {
    model.getChildren().addElement(new AwarenessNode(user));
    user.addUserInPlaceListener(userHandler);
  }

  private void removeUser(UserInPlace user) {
    for (ModelNode n : new Vector<>(model.getChildren())) {
      if (((AwarenessNode) n).getUser().equals(user)) {
        model.getChildren().removeElement(n);
        user.removeUserInPlaceListener(userHandler);
      }
    }
  }

  /** Rewrites the header and rows (keeping the selection), sorting them first when asked. */
  private synchronized void refresh(boolean resort) {
    Vector<AwarenessNode> nodes = new Vector<>();
    if (resort) {
      for (ModelNode n : model.getChildren()) {
        nodes.addElement((AwarenessNode) n);
      }
      nodes.sort((a, b) -> sorter != null ? sorter.compare(a, b) : a.getName().compareTo(b.getName()));
    } else {
      nodes.addAll(shown);
    }
    Vector<String[]> lines = new Vector<>();
    String[] head = new String[columns.length + 1];
    head[0] = "Name";
    for (int c = 0; c < columns.length; c++) {
      head[c + 1] = text(columns[c].getContentProvider().getColumnHeader(columns[c]));
    }
    lines.addElement(head);
    for (AwarenessNode node : nodes) {
      String[] cells = new String[columns.length + 1];
      cells[0] = node.getName();
      Hashtable attributes = node.getAttributes();
      for (int c = 0; c < columns.length; c++) {
        boolean has = false;
        for (int key : columns[c].getAttributeKeys()) {
          has |= attributes.containsKey(key);
        }
        CellData cell = has ? columns[c].getContentProvider().getContent(columns[c], attributes)
            : columns[c].getContentProvider().getEmptyContent(columns[c]);
        cells[c + 1] = text(cell);
      }
      lines.addElement(cells);
    }
    int[] widths = new int[columns.length + 1];
    int charWidth = Math.max(1, getFontMetrics(FONT).charWidth('m'));
    widths[0] = (minNameWidth + charWidth - 1) / charWidth;
    for (String[] cells : lines) {
      for (int c = 0; c < cells.length; c++) {
        widths[c] = Math.max(widths[c], cells[c].length());
      }
    }
    Vector<AwarenessNode> selected = new Vector<>();
    for (int i : rows.getSelectedIndexes()) {
      if (i < shown.size()) {
        selected.addElement(shown.elementAt(i));
      }
    }
    header.setText(line(lines.firstElement(), widths));
    rows.removeAll();
    for (int r = 1; r < lines.size(); r++) {
      rows.add(line(lines.elementAt(r), widths));
      if (selected.contains(nodes.elementAt(r - 1))) {
        rows.select(r - 1);
      }
    }
    shown.clear();
    shown.addAll(nodes);
  }

  private static String text(CellData cell) {
    return cell == null || cell.getText() == null ? "" : cell.getText();
  }

  private static String line(String[] cells, int[] widths) {
    StringBuilder b = new StringBuilder();
    for (int c = 0; c < cells.length; c++) {
      b.append(cells[c]);
      for (int i = cells[c].length(); i < widths[c] + 2; i++) {
        b.append(' ');
      }
    }
    return b.toString().trim();
  }

  private class SectionHandler implements SectionListener {
    public void usersEntered(SectionEvent event) {
      synchronized (PlaceAwarenessList.this) {
        for (UserInPlace user : event.getUsers()) {
          removeUser(user);
          addUser(user);
        }
        refresh(true);
      }
    }

    public void userLeft(SectionEvent event) {
      synchronized (PlaceAwarenessList.this) {
        for (UserInPlace user : event.getUsers()) {
          removeUser(user);
        }
        refresh(true);
      }
    }
  }

  private class UserHandler extends UserInPlaceAdapter {
    public void attributeChanged(PlaceMemberEvent event) {
      changed(event.getAttributeKey());
    }

    public void attributeRemoved(PlaceMemberEvent event) {
      changed(event.getAttributeKey());
    }

    private void changed(int key) {
      boolean resort = false;
      for (int k : resortAttrs) {
        resort |= k == key;
      }
      refresh(resort);
    }
  }
}
