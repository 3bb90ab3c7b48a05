// Stand-in for outside code: a Sametime session holding its components by name.
package com.lotus.sametime.core.comparch;

import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.commui.CommUI;
import com.lotus.sametime.community.STBase;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.resourceloader.ResourceLoaderComp;

import java.util.Hashtable;

public class STSession {
  private final Hashtable<String, Object> comps = new Hashtable<>();
  private boolean started;

  public STSession(String name) {
  }

  /** Components register themselves here under their service name (see each COMP_NAME). */
  public void registerComp(String compName, Object comp) {
    comps.put(compName, comp);
  }

  public Object getCompApi(String compName) {
    return comps.get(compName);
  }

  /** Creates the community, places, chat, community UI and resource loader components. */
  public void loadAllComponents() {
    if (comps.get(STBase.COMP_NAME) == null) {
      new STBase(this);
      new PlacesService(this);
      new ChatUI(this);
      new CommUI(this);
      new ResourceLoaderComp(this);
    }
  }

  public void start() {
    started = true;
  }

  /** Leaves every place of this session and logs out. */
  public void stop() {
    if (started) {
      started = false;
      PlacesService places = (PlacesService) comps.get(PlacesService.COMP_NAME);
      if (places != null) {
        places.closeAll();
      }
      STBase community = (STBase) comps.get(STBase.COMP_NAME);
      if (community != null) {
        community.logout();
      }
    }
  }

  public void unloadSession() {
    comps.clear();
  }
}
