/*
 * Stores small string values and byte blobs as files named by the MD5 of their key. Files go under
 * an internal directory and, when external storage is mounted, an external one. init must run
 * after AppHelper sets cachePath, because both directories are built from it. Text reads go
 * through a per-instance memory cache keyed by file path; writes refresh it and deletes clear it.
 * Typed getters parse stored text and write the default back when no file exists yet. A separate
 * reader decodes a shifted-byte format from cache files or assets.
 */
package com.android.util;

import android.content.Context;
import android.os.Environment;

import com.android.executor.TaskExecutor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class FileCache {
  /**
   * The shared instance uses an empty folder name, so its files sit directly in the cache
   * directories.
   */
  private static final FileCache instance = new FileCache("");
  private static final HashMap<String, FileCache> instances = new HashMap<>();
  private static final TaskExecutor executor = new TaskExecutor(5);

  private String internalDir, externalDir;

  private Context context;
  private ConcurrentHashMap<String, Boolean> booleans =
      new ConcurrentHashMap<String, Boolean>();
  private ConcurrentHashMap<String, Integer> integers =
      new ConcurrentHashMap<String, Integer>();

  /**
   * Holds file text keyed by full file path, with 40 passed as its size argument.
   */
  private final MemoryCache<String, String> memoryCache = new MemoryCache<String, String>(40);
  private final String folderName;
  private final String pathPrefix;

  public static FileCache getInstance() {
    return instance;
  }

  private FileCache(String folderName) {
    this.folderName = folderName;
    // A non-empty folder name gets a trailing slash so paths can be appended directly, e.g. "img"
    // gives "img/".
    if (folderName.length() > 0) {
      this.pathPrefix = folderName + "/";
    } else {
      this.pathPrefix = "";
    }
  }

  public void init(Context context) {
    this.context = context;
    internalDir = context.getFilesDir() + AppHelper.cachePath + pathPrefix;
    ensureDirectory(internalDir);

    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      // Without mounted external storage, external paths fall back to the internal directory. The
      // external flag then only changes the sharded file layout.
      externalDir = Environment.getExternalStorageDirectory() + AppHelper.cachePath + pathPrefix;
      ensureDirectory(externalDir);
    } else {
      externalDir = internalDir;
    }
    Logger.log("Cache#make valid: i: " + internalDir + " e: " + externalDir);
  }

  private void ensureDirectory(String path) {
    File file = new File(path);
    // A plain file sitting at the path is deleted and replaced by a directory. The results of
    // mkdirs are not checked.
    if (!file.exists()) {
      file.mkdirs();
    }
    if (!file.isDirectory()) {
      file.delete();
      file.mkdirs();
    }
  }

  public String getFilePath(String cacheKey, boolean external) {
    String md5Key = AppHelper.md5(cacheKey);
    // External files are sharded by the first two hex chars of the hash: key hash "3fa1..." maps
    // to externalDir + "3f/a1...". Internal files use the full hash as a flat name.
    if (external) {
      return externalDir + md5Key.substring(0, 2) + "/" + md5Key.substring(2);
    } else {
      return internalDir + md5Key;
    }
  }

  public boolean putBytes(String cacheKey, byte[] data, boolean external) {
    try {
      String cachePath = getFilePath(cacheKey, external);
      // The text is cached first, under the same path key that readText looks up. sync forces the
      // bytes to the device before true is returned. Any failure returns false.
      memoryCache.put(cachePath, new String(data));
      try (FileOutputStream outputStream = openOutputStream(cachePath)) {
        outputStream.write(data);
        outputStream.getFD().sync();
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private FileOutputStream openOutputStream(String path) throws Exception {
    File file = new File(path);
    File dir = file.getParentFile();
    // Creates the parent directory, which external paths need for their two-char shard folders.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return new FileOutputStream(file);
  }

  public boolean hasFile(String cacheKey, boolean external) {
    return new File(getFilePath(cacheKey, external)).exists();
  }

  public boolean exists(String fileName) {
    return hasFile(fileName, false);
  }

  public String getCachedString(String fileName, boolean fromAssets, boolean external) {
    // Decodes the shifted-byte format and bypasses the memory cache. A null stream from either
    // opener ends in a caught exception and a null result.
    try (InputStream in =
          fromAssets ? openAsset(fileName) : openFileStream(fileName, external)) {
      return readStreamText(in);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // Reads an encoded block: shift byte, count of shifted bytes, payload length, payload.
  private static String readStreamText(InputStream in) throws Exception {
    DataInputStream dis = new DataInputStream(in);
    byte num = dis.readByte();
    int len = dis.readInt();
    int entLen = dis.readInt();
    byte[] data = new byte[entLen];
    dis.read(data);
    // Subtracts num from each of the first len payload bytes, wrapping within a byte, and leaves
    // the remaining bytes as read; for example, num 3 turns 0x44 into 0x41. Trailing whitespace is
    // trimmed from the decoded text.
    for (int i = 0, size = data.length; i < size; i++) {
      int value = data[i];
      if (len-- > 0 && (value + num <= 255 || value < 128)) {
        value -= num;
      }
      data[i] = (byte) value;
    }
    dis.close();
    return new String(data).trim();
  }

  public FileInputStream openFileStream(String cacheKey, boolean external) {
    try {
      return new FileInputStream(getFilePath(cacheKey, external));
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public InputStream openAsset(String fileName) {
    try {
      return context.getAssets().open(fileName);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public String readText(String cacheKey, boolean fromAssets, boolean external) {
    if (fromAssets) {
      return readStream(openAsset(cacheKey));
    }
    try {
      String filepath = getFilePath(cacheKey, external);
      // Served from memory when present; otherwise the file is read and then cached. Asset reads
      // above are never cached.
      String cached = memoryCache.get(filepath);
      if (cached == null) {
        cached = readStream(new FileInputStream(filepath));
        memoryCache.put(filepath, cached);
      }
      return cached;
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  private static String readStream(InputStream in) {
    if (in != null) {
      try (InputStream stream = in) {
        // Sizes the buffer from available() and reads once. A null input or any error gives null.
        byte[] data = new byte[stream.available()];
        stream.read(data);
        return new String(data);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public boolean deleteFile(String cacheKey, boolean external) {
    String path = getFilePath(cacheKey, external);
    // Drops the memory entry first so readText can't return the deleted content.
    memoryCache.remove(path);
    File file = new File(path);
    return file.delete();
  }

  public int getInt(String key, int defaultValue) {
    try {
      // A missing file stores the default so later reads find it. Unparseable text returns the
      // default without overwriting the file.
      if (hasFile(key, false)) {
        return Integer.parseInt(readText(key, false, false));
      } else {
        put(key, defaultValue);
        return defaultValue;
      }
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public long getLong(String key, long defaultValue) {
    try {
      if (hasFile(key, false)) {
        return Long.parseLong(readText(key, false, false));
      } else {
        put(key, defaultValue);
        return defaultValue;
      }
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    try {
      if (hasFile(key, false)) {
        // Any text other than "true", ignoring case, reads as false rather than the default.
        return Boolean.parseBoolean(readText(key, false, false));
      } else {
        put(key, defaultValue);
        return defaultValue;
      }
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public String getStringOrDefault(String key, String defaultValue) {
    try {
      if (hasFile(key, false)) {
        String value = readText(key, false, false);
        return value == null ? defaultValue : value;
      } else {
        // A null default deletes the key's file instead of writing one, since put treats null as
        // removal.
        put(key, defaultValue);
        return defaultValue;
      }
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public void put(String key, Object value) {
    if (value == null) {
      remove(key);
    } else {
      // Values are stored as their String.valueOf text in internal storage, e.g. put("count", 5)
      // writes "5".
      String stringValue = String.valueOf(value);
      putBytes(key, stringValue.getBytes(), false);
    }
  }

  public void remove(String key) {
    try {
      deleteFile(key, false);
    } catch (Exception e) {
    }
  }
}
