/*
 * Makes JDBC driver property descriptions serializable by copying a DriverPropertyInfo's fields
 * and streaming them in one fixed order.
 */
package com.intellij.persistence.jdbc.impl;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.DriverPropertyInfo;

public class SerializableDriverPropertyInfo extends DriverPropertyInfo implements Externalizable {
  /**
   * Externalizable needs this public no-argument constructor; name and value stay empty strings
   * until readExternal overwrites them.
   */
  public SerializableDriverPropertyInfo() {
    super("", "");
  }

  public SerializableDriverPropertyInfo(DriverPropertyInfo info) {
    super(info.name, info.value);
    description = info.description;
    required = info.required;
    // The choices array reference is shared with the source, not duplicated.
    choices = info.choices;
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeObject(name);
    out.writeObject(value);
    out.writeObject(choices);
    out.writeBoolean(required);
    out.writeObject(description);
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    // Reads must mirror writeExternal's order exactly, including the primitive boolean between
    // objects.
    name = (String)in.readObject();
    value = (String)in.readObject();
    choices = (String[])in.readObject();
    required = in.readBoolean();
    description = (String)in.readObject();
  }
}
