// Stand-in for outside code: kinds of Sametime meetings.
package com.lotus.sametime.core.constants;

public interface MeetingTypes {
  int ST_COLLABORATION_MEETING = 1;
}
