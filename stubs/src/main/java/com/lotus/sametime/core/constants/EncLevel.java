// Stand-in for outside code: encryption levels of places and meetings.
package com.lotus.sametime.core.constants;

public interface EncLevel {
  int ENC_LEVEL_ALL = 1;
  int ENC_LEVEL_DONT_CARE = 2;
}
