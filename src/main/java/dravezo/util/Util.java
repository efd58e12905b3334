package dravezo.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility functions...
 */

public class Util {
  
  /**
   * Fixed-width fields: two-digit year, day of year, then time down to milliseconds, so names
   * within one century sort in time order.
   */
  static SimpleDateFormat _DateFormat = new SimpleDateFormat("yy.DDD.HH.mm.ss.SSS");
  
  static {
    // GMT keeps names independent of the local zone and of daylight-saving shifts.
    _DateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  
  /** Utility method to copy all contents of an InputStream to an
   * OutputStream.  For now, the code is based on the semi-standard
   * by-hand copy.
   * @param is the InputStream to read from.  The end-of-stream position
   * is assumed to be the end of the stream as files are likely to be.
   * @param os the OutputStream to write into from the is InputStream contents.
   * @return the number of bytes copied.
   */
  public static int
  copy(InputStream is, OutputStream os) throws IOException {
    byte[] buf = new byte[4096];
    int l, byteCount = 0;
    
    // read returns -1 only at end of stream. byteCount is an int, so copies beyond
    // Integer.MAX_VALUE bytes wrap.
    while (-1 != (l = is.read(buf, 0, buf.length))) {
      os.write(buf, 0, l);
      byteCount += l;
    }
    
    return byteCount;
  }
  
  /** Utility method to copy all contents of an InputStream to a
   * Writer.  For now, the code is based on the semi-standard
   * by-hand copy.
   * @param is the InputStream to read from.  The end-of-stream position
   * is assumed to be the end of the stream as files are likely to be.
   * @param writer the Writer to write into from the is InputStream contents.
   * @return the number of bytes read.
   */
  public static int
  copy(InputStream is, Writer writer) throws IOException {
    byte[] buf = new byte[4096];
    int l, byteCount = 0;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    
    while (-1 != (l = is.read(buf, 0, buf.length))) {
      bytes.write(buf, 0, l);
      byteCount += l;
    }
    // The bytes are decoded once, with the platform default charset, so no character is split
    // between chunks. The returned count is bytes read, not characters written.
    writer.write(bytes.toString());
    
    return byteCount;
  }
  
  /** Copies the contents of file1 into file2.
   */
  public static int
  copy(File file1, File file2) throws IOException {
    FileOutputStream fw = null;
    BufferedInputStream bis = null;
    
    try {
      fw = new FileOutputStream(file2);
      bis = new BufferedInputStream(new FileInputStream(file1));
      
      // The bytes are copied as they are, and the count is bytes read from file1. Both streams are
      // closed in finally even when the copy throws.
      return Util.copy(bis, fw);
    } finally {
      IO.close(bis);
      IO.close(fw);
    }
  }
  
  /** Obtain a temporary File object.  The result is a file that does not
   * yet exist, named after the current GMT time.
   */
  public static File
  generateTempFile(String prefix,
                   File tmpDir,
                   String suffix) {
    File f = null;
    
    if (null == prefix)
      prefix = "";
    
    // A leading dash and dot are added when missing: prefix "log" and suffix "txt" give
    // <timestamp>-log.txt.
    if (0 < prefix.length() && !prefix.startsWith("-"))
      prefix = "-" + prefix;
    
    if (null == suffix)
      suffix = "";
    
    if (0 < suffix.length() && !suffix.startsWith("."))
      suffix = "." + suffix;
    
    // Repeats until the name is unused. The millisecond timestamp moves on between tries. Nothing
    // is created here.
    do {
      f = new File(tmpDir, _DateFormat.format(new java.util.Date()) + prefix + suffix);
    } while (f.exists());
    
    return f;
  }
  
  /**
   * Comparator of file modification times.
   * Returns a positive number if the first argument is newer than the
   * second argument.  Returns a negative number if the first argument
   * is older than the second argument.  Returns zero if the modification
   * dates are the same.
   */
  public static long
  FileCompareLastModified(File first, File second) {
    // Null and missing files count as newer than any existing file, so they sort last. Two nulls
    // or two missing files compare equal. Otherwise the result is the raw millisecond difference.
    if (null == first) return null == second ? 0 : 1;
    else if (null == second) return -1;
    else if (!first.exists())  return !second.exists() ? 0 : 1;
    else if (!second.exists()) return -1;
    else return first.lastModified() - second.lastModified();
  }
  
  /**
   * Sorts the array in place by modification time, oldest first.
   */
  public static File[]
  FileArraySortByLastModified(File[] filesList) {
    if (null != filesList && 1 < filesList.length) {
      // O(n²) compares. After each outer pass, slot sortedToIndex holds the oldest of the
      // remaining files.
      for (int sortedToIndex = 0; sortedToIndex < filesList.length; sortedToIndex++) {
        for (int unsortedIndex = sortedToIndex+1; unsortedIndex < filesList.length; unsortedIndex++) {
          if (0 < Util.FileCompareLastModified(filesList[sortedToIndex], filesList[unsortedIndex])) {
            File
                    tmp = filesList[sortedToIndex];
            
            filesList[sortedToIndex] = filesList[unsortedIndex];
            filesList[unsortedIndex] = tmp;
          }
        }
      }
    }
    return filesList;
  }
  
  public static File[]
  FileArrayFromStringPaths(String[] pathsList, int start, int stop) {
    // stop is exclusive. stop < start throws NegativeArraySizeException.
    File[] filesList = new File[stop - start];
    
    for (int i = start; i < stop; i++) {
      filesList[i - start] = new File(pathsList[i]);
    }
    return filesList;
  }
  
  /**
   * Collects the files contained in a directory.
   */
  public static File[]
  FileArrayFromDirectoryPath(String dirPath) {
    File
            dir = new File(dirPath);
    // dirPath must name a readable directory. Otherwise File.list returns null and the next line
    // throws NullPointerException.
    String[]
            pathsList = dir.list();
    File[]
            filesList = new File[pathsList.length];
    
    for (int i = 0; i < pathsList.length; i++) {
      filesList[i] = new File(dir, pathsList[i]);
    }
    
    return filesList;
  }
  
  /**
   * Tests a directory object to see if it's a rewritable thing.
   *
   * @return null string if it is a rewritable directory, an error message otherwise.
   */
  public static String
  FileIsRewritableDirectory(File dir, boolean tryMkdir) {
    if (null == dir) {
      return "FileIsRewritableDirectory null, " + tryMkdir;
    } else if (!dir.exists() && (!tryMkdir || !dir.mkdirs())) {
      return dir + " does not exist" + (tryMkdir ? " [and tried creating]" : "");
    } else if (!dir.isDirectory())
      return dir + " is not a directory";
    else if (!dir.canWrite() || !dir.canRead())
      return dir + " is not rewritable";
    else
      return null;
  }
  
  /**
   * Tests a plain file object to see if it's a rewritable thing.
   *
   * @return null string if it is a rewritable plain file, an error message otherwise.
   */
  public static String
  FileIsRewritableFile(File file) {
    if (null == file)
      return "FileIsRewritableFile null";
    else if (!file.exists())
      return file + " does not exist";
    else if (file.isDirectory())
      return file + " is not a plain file";
    else if (!file.canWrite() || !file.canRead())
      return file + " is not rewritable";
    else
      return null;
  }
  
  public static String
  FileNameWithParent(File f) {
    // Keeps only the immediate parent directory: /a/b/c.txt gives b/c.txt, and a bare c.txt the
    // working directory's name.
    return null == f ? "NULL/NULL" : new File(f.getAbsoluteFile().getParent()).getName() + File.separator + f.getName();
  }
  
  public static void
  main(String[] argsList) {
    if (null == argsList || 0 >= argsList.length) {
      System.err.println("usage: " + Util.class.getName() + " [dir | [file1 file2 [file3 ...]]]");
      System.exit(1);
    }
    
    // One argument is read as a directory, two or more as separate files. Results go to stderr,
    // oldest first.
    File[]
            filesList = FileArraySortByLastModified(1 < argsList.length
            ? FileArrayFromStringPaths(argsList, 0, argsList.length)
            : FileArrayFromDirectoryPath(argsList[0]));
    
    for (int i = 0; i < filesList.length; i++) {
      File f = filesList[i];
      
      System.err.println(f.lastModified() + ", exists?" + f.exists() + ": " + f.getAbsolutePath() + ";");
    }
  }
  
}
