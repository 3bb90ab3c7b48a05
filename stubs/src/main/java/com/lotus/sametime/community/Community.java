// Stand-in for outside code: the one small Sametime community held in this JVM (directory, logins, buddy lists).
package com.lotus.sametime.community;

import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.token.Token;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * Users and public groups come from the resource {@link #DATA_FILE}, one record a line:
 * <pre>
 * user|id|password|name|display name|nickname
 * group|id|name|description|member id,member id,...
 * </pre>
 * Blank lines and lines starting with # are skipped. Every STSession of the JVM shares this community.
 */
public final class Community {
  public static final String DATA_FILE = "/sametime-community.txt";

  private static Community instance;

  private final Vector<String[]> users = new Vector<>();
  private final Vector<String[]> groups = new Vector<>();
  private final Hashtable<String, String> tokens = new Hashtable<>();
  private final Hashtable<String, Integer> statuses = new Hashtable<>();
  private final Hashtable<String, Vector<BLGroup>> buddyLists = new Hashtable<>();
  private int serial;

  public static synchronized Community get() {
    if (instance == null) {
      instance = new Community();
    }
    return instance;
  }

  /** Runs the task later on the AWT event queue: every event of the community reaches its listeners this way. */
  public static void later(Runnable task) {
    EventQueue.invokeLater(() -> {
      try {
        task.run();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    });
  }

  private Community() {
    try (InputStream in = Community.class.getResourceAsStream(DATA_FILE)) {
      if (in == null) {
        throw new IllegalStateException("missing resource " + DATA_FILE);
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        String[] f = line.split("\\|", -1);
        if (f[0].equals("user") && f.length == 6) {
          users.addElement(f);
        } else if (f[0].equals("group") && f.length == 5) {
          groups.addElement(f);
        } else {
          throw new IllegalStateException("bad line in " + DATA_FILE + ": " + line);
        }
      }
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- directory

  private static STUser toUser(String[] f) {
    STUser user = new STUser(new STId(f[1], ""), f[3], "");
    user.setDisplayName(f[4]);
    user.setNickName(f[5]);
    return user;
  }

  private String[] userRecord(String id) {
    for (String[] f : users) {
      if (f[1].equals(id)) {
        return f;
      }
    }
    return null;
  }

  /** The user with this id, or null. */
  public STUser getUser(String id) {
    String[] f = userRecord(id);
    return f == null ? null : toUser(f);
  }

  /** The first user whose id, name, display name or nickname equals the text (ignoring case), or null. */
  public STUser findUser(String text) {
    String t = text == null ? "" : text.trim();
    for (String[] f : users) {
      if (f[1].equalsIgnoreCase(t) || f[3].equalsIgnoreCase(t) || f[4].equalsIgnoreCase(t) || f[5].equalsIgnoreCase(t)) {
        return toUser(f);
      }
    }
    return null;
  }

  /** The users whose id, name, display name or nickname contains the text (ignoring case); null, "" or "*" gives all. */
  public STUser[] searchUsers(String text) {
    Vector<STUser> found = new Vector<>();
    for (String[] f : users) {
      if (matches(text, f[1], f[3], f[4], f[5])) {
        found.addElement(toUser(f));
      }
    }
    return found.toArray(new STUser[0]);
  }

  private static STGroup toGroup(String[] f) {
    return new STGroup(new STId(f[1], ""), f[2], f[3]);
  }

  /** The public groups whose id or name contains the text (ignoring case); null, "" or "*" gives all. */
  public STGroup[] searchGroups(String text) {
    Vector<STGroup> found = new Vector<>();
    for (String[] f : groups) {
      if (matches(text, f[1], f[2])) {
        found.addElement(toGroup(f));
      }
    }
    return found.toArray(new STGroup[0]);
  }

  /** The members of the public group with this id (empty when there is no such group). */
  public STUser[] getGroupMembers(String groupId) {
    Vector<STUser> found = new Vector<>();
    for (String[] f : groups) {
      if (f[1].equals(groupId)) {
        for (String id : f[4].split(",")) {
          STUser user = getUser(id.trim());
          if (user != null) {
            found.addElement(user);
          }
        }
      }
    }
    return found.toArray(new STUser[0]);
  }

  private static boolean matches(String text, String... fields) {
    String t = text == null ? "" : text.trim().toLowerCase();
    if (t.isEmpty() || t.equals("*")) {
      return true;
    }
    for (String field : fields) {
      if (field.toLowerCase().contains(t)) {
        return true;
      }
    }
    return false;
  }

  // ---- logins

  /**
   * A new token for the user with this id, or null for an unknown id. It is signed with the setting sametime.token.key, so
   * the community of another JVM on this machine (an applet's host) accepts it too.
   */
  public Token createToken(String userId) {
    if (userRecord(userId) == null) {
      return null;
    }
    String nonce = UUID.randomUUID().toString();
    String token = nonce + "." + sign(userId, nonce);
    tokens.put(token, userId);
    return new Token(userId, token);
  }

  STUser checkPassword(String name, String password) {
    STUser user = findUser(name);
    return user != null && userRecord(user.getId().getId())[2].equals(password) ? user : null;
  }

  STUser checkToken(String loginName, String token) {
    String id = token == null ? null : tokens.get(token);
    int dot = token == null ? -1 : token.lastIndexOf('.');
    if (id == null && dot > 0 && token.substring(dot + 1).equals(sign(loginName, token.substring(0, dot)))) {
      id = loginName;
    }
    STUser user = findUser(loginName);
    return id != null && user != null && user.getId().getId().equals(id) ? user : null;
  }

  private static String sign(String userId, String nonce) {
    try {
      javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
      mac.init(new javax.crypto.spec.SecretKeySpec(System.getProperty("sametime.token.key", "sametime").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return java.util.HexFormat.of().formatHex(mac.doFinal((userId + "." + nonce).getBytes(StandardCharsets.UTF_8)));
    } catch (java.security.GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  synchronized STUser newAnonymous(String name) {
    String id = "anonymous-" + (++serial);
    return new STUser(new STId(id, ""), name == null || name.isEmpty() ? "Anonymous" : name, "");
  }

  synchronized String newLoginId(String userId) {
    return userId + "#" + (++serial);
  }

  /** The status last set for the user (0 when never set). */
  public int getStatus(String userId) {
    return statuses.getOrDefault(userId, 0);
  }

  public void setStatus(String userId, int status) {
    statuses.put(userId, status);
  }

  // ---- buddy lists

  /** The stored buddy list of the user: the live list itself, changed in place (its groups too). */
  public synchronized Vector<BLGroup> getBuddyList(String userId) {
    return buddyLists.computeIfAbsent(userId, k -> new Vector<>());
  }
}
