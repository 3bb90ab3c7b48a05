// Stand-in for outside code: a dialog where names are typed (separated by ; or ,) and resolved to users.
package com.lotus.sametime.commui;

import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUser;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.util.StringTokenizer;
import java.util.Vector;

public class AddDialog extends Dialog {
  private final Vector<ResolveViewListener> listeners = new Vector<>();
  private final TextField names = new TextField(30);

  public AddDialog(Frame owner, STSession session, String title) {
    super(owner, title);
    Button ok = new Button("OK");
    Button cancel = new Button("Cancel");
    ok.addActionListener(e -> resolveNames());
    cancel.addActionListener(e -> setVisible(false));
    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    add("Center", names);
    add("South", buttons);
    pack();
  }

  public void addResolveViewListener(ResolveViewListener listener) {
    listeners.addElement(listener);
  }

  /** Hides the dialog and tells the listeners about each typed name. */
  private void resolveNames() {
    setVisible(false);
    for (StringTokenizer t = new StringTokenizer(names.getText(), ";,"); t.hasMoreTokens(); ) {
      String name = t.nextToken().trim();
      STUser user = Community.get().findUser(name);
      ResolveViewEvent event = new ResolveViewEvent(this, user);
      for (ResolveViewListener l : new Vector<>(listeners)) {
        if (user != null) {
          l.resolved(event);
        } else {
          l.resolveFailed(event);
        }
      }
    }
  }
}
