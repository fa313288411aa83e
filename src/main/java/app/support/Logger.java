/*
 * Writes info, warning and error messages under the Solitaire log tag. Each message is prefixed
 * with the thread and the calling method taken from the stack.
 */
package app.support;

import android.util.Log;

import java.util.Arrays;

public class Logger {
  public static int info(String message) {
    return Log.i("Solitaire", formatMessage(null, message));
  }

  public static int warn(String message) {
    return Log.w("Solitaire", formatMessage(null, message));
  }

  public static int error(Throwable error, String... messages) {
    // The stack trace and the messages array, printed as [a, b], are joined by a newline.
    return Log.e("Solitaire", formatMessage(null, Log.getStackTraceString(error) + "\n" + Arrays.toString(messages)));
  }

  public static String formatMessage(String category, String message) {
    StringBuilder sb = new StringBuilder();
    if (category == null) {
      sb.append(callerInfo())
          .append("[MESSAGE] ")
          .append(message)
          .append("\n ");
    } else {
      sb.append("[")
          .append(category)
          .append("] ")
          .append(message)
          .append(callerInfo());
    }
    return sb.toString();
  }

  public static String callerInfo() {
    StackTraceElement[] stack = new Throwable().getStackTrace();
    // Frames 0 to 2 are callerInfo, formatMessage and the Logger method, so index 3 is that
    // method's caller. A stack of three frames or fewer gives "".
    int index = 3;
    if (stack.length <= index) {
      return "";
    }
    return " at "
        + " [Thread:" + Thread.currentThread().getName() + "] "
        + stack[index].getClassName()
        + "."
        + stack[index].getMethodName()
        + "("
        + stack[index].getFileName()
        + ":"
        + stack[index].getLineNumber()
        + ")\n";
  }

}
