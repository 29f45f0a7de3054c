// Stand-in for the publisher's wrapper SDK utilities: only the member GF2Activity calls.
package com.buongiorno.wrapper.util;

public class Utils {
  // Ends the process with that id
  public static void kill(int pid) {
    android.os.Process.killProcess(pid);
  }
}
