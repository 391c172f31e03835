/*
 * Tests FileBlob and FileClob, LOB values whose content lives in a file. The tests check their
 * 1-based ranges, that a read leaves no file descriptor open, that they survive Java
 * serialization, and that they can be bound as parameters of a PostgreSQL insert over the remote
 * connection. isOpen reads /proc/self/fd, so it works only where /proc exists, as on Linux. The
 * last test gets its connection from postgres in JdbcTestSupport.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemotePreparedStatement;
import com.intellij.persistence.jdbc.RemoteResultSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import static com.intellij.persistence.jdbc.impl.JdbcTestSupport.*;
import static org.junit.Assert.*;

public class FileLobTest {
  /**
   * Five distinct bytes, so an offset off by one shows up as a wrong value.
   */
  private static final byte[] BYTES = {1, 2, 3, 4, 5};
  /**
   * Four characters that take 1, 2, 3 and 1 bytes in UTF-8, seven bytes in all, so a byte count
   * and a character count give different answers.
   */
  private static final String TEXT = "a\u00e9\u20acz";

  @Rule
  public TemporaryFolder myFolder = new TemporaryFolder();

  private File file(byte[] content) throws Exception {
    File file = myFolder.newFile();
    Files.write(file.toPath(), content);
    return file;
  }

  /**
   * Sends the object through Java serialization, as it would travel as an RMI argument, and
   * returns the new copy.
   */
  private static Object copy(Object o) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(o);
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
  }

  /**
   * Whether this process holds the file open, read from the descriptors in /proc/self/fd.
   */
  private static boolean isOpen(File file) throws Exception {
    // toRealPath resolves links, so the path compares equal to what the descriptor links point at.
    Path path = file.toPath().toRealPath();
    try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
      // Each entry of /proc/self/fd is a symlink to what that descriptor has open; an entry that
      // vanishes or cannot be read counts as not matching.
      return descriptors.anyMatch(descriptor -> {
        try {
          return Files.readSymbolicLink(descriptor).equals(path);
        }
        catch (IOException e) {
          return false;
        }
      });
    }
  }

  @Test
  public void fileBlobReadsOneBasedRanges() throws Exception {
    File file = file(BYTES);
    FileBlob blob = new FileBlob(file);
    assertEquals(5, blob.length());
    // Starting at 1-based position 2 and taking 2 bytes gives the second and third bytes, {2, 3}.
    assertArrayEquals(new byte[]{2, 3}, blob.getBytes(2, 2));
    // Once getBytes returns, the file must no longer be held open.
    assertFalse(isOpen(file));
    assertArrayEquals(new byte[]{1, 2, 3}, blob.getBinaryStream(1, 3).readAllBytes());
    assertArrayEquals(BYTES, blob.getBinaryStream(1, 5).readAllBytes());
    // A serialized copy still reads the whole content from the file.
    assertArrayEquals(BYTES, ((FileBlob)copy(blob)).getBytes(1, 5));
  }

  @Test
  public void fileClobCountsCharactersInItsCharset() throws Exception {
    File file = file(TEXT.getBytes(StandardCharsets.UTF_8));
    FileClob clob = new FileClob(file, "UTF-8");
    // length counts characters, giving 4 although the file holds 7 bytes.
    assertEquals(4, clob.length());
    // Characters 2 and 3 are the é and the €, decoded from bytes 2 to 6 of the file.
    assertEquals("\u00e9\u20ac", clob.getSubString(2, 2));
    assertFalse(isOpen(file));
    char[] range = new char[4];
    Reader reader = clob.getCharacterStream(2, 2);
    // The reader yields only the 2 characters asked for and then end of stream, although the
    // buffer has room for 4.
    assertEquals(2, reader.read(range));
    assertEquals(-1, reader.read(range));
    // Asking for 9 characters from position 4 gives only the 1 that is left, with no error.
    assertEquals("z", clob.getSubString(4, 9));
    // The ASCII stream starts at the first character, 'a'.
    assertEquals('a', clob.getAsciiStream().read());
    FileClob copy = (FileClob)copy(clob);
    assertEquals(4, copy.length());
    assertEquals(TEXT, copy.getSubString(1, 4));
  }

  /**
   * PostgreSQL's own setBlob and setClob make large objects, which a bytea or text column refuses:
   * the file LOBs must go in as streams.
   */
  @Test
  public void fileLobsGoInAsStreamParameters() throws Exception {
    RemoteConnection connection = postgres();
    run(connection, "create temp table f(b bytea, c text)");
    RemotePreparedStatement insert = connection.prepareStatement("insert into f values (?, ?)");
    insert.setBlob(1, new FileBlob(file(BYTES)));
    insert.setClob(2, new FileClob(file(TEXT.getBytes(StandardCharsets.UTF_8)), "UTF-8"));
    assertEquals(1, insert.executeUpdate());
    RemoteResultSet resultSet = query(connection, "select b, c from f");
    assertTrue(resultSet.next());
    // Both columns give back the exact file contents, so each file was read in full on insert.
    assertArrayEquals(BYTES, resultSet.getBytes(1));
    assertEquals(TEXT, resultSet.getString(2));
    connection.close();
  }
}
