/*
 * Gives each installation a random UUID, stored in a file in the app's private files directory and
 * kept in memory after the first read. setContext must be called before the first
 * getInstallationId, which writes the file if it is absent and then reads it back. Both methods
 * are synchronized on the class, so concurrent first calls create the file only once.
 */
package cn.lorvarex.holidaymarket.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
  private static String installationId = null;
  private static final String installationFileName = "INSTALLATION";

  private static Context appContext = null;

  public synchronized static void setContext(Context context) {
      appContext = context;
  }
  
  public synchronized static String getInstallationId() {
      if (installationId == null) {
          // Any I/O failure is rethrown as an unchecked exception. The cached id stays null, so
          // the next call tries again.
          File installation = new File(appContext.getFilesDir(), installationFileName);
          try {
              if (!installation.exists())
                  writeInstallationId(installation);
              installationId = readInstallationId(installation);
          } catch (Exception e) {
              throw new RuntimeException(e);
          }
      }
      return installationId;
  }

  private static String readInstallationId(File installation) throws IOException {
      RandomAccessFile f = new RandomAccessFile(installation, "r");
      // Reads the whole file back as written, a 36-character UUID string, using the platform
      // default charset as the writer does.
      byte[] bytes = new byte[(int) f.length()];
      f.readFully(bytes);
      f.close();
      return new String(bytes);
  }

  private static void writeInstallationId(File installation) throws IOException {
      FileOutputStream out = new FileOutputStream(installation);
      String id = UUID.randomUUID().toString();
      out.write(id.getBytes());
      out.close();
  }
}
