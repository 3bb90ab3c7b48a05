// Stand-in for outside code: a failure to start a media stream.
package com.lotus.sametime.streamedmedia;

public class StreamedMediaException extends Exception {
}
